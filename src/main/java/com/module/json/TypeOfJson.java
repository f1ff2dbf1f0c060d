/*
 * Supplies a runtime Type for List<T>, which a plain Class literal cannot express, so it can be
 * passed to reflection-based JSON deserializers.
 */
package com.module.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/** Parameterized type List<T> for the given element class. */
public class TypeOfJson<T> implements ParameterizedType {
    public Class<?> type;
    public TypeOfJson(Class<T> pType) {
        type = pType;
    }
    @Override
    public Type[] getActualTypeArguments() {
        return new Type[]{type};
    }
    @Override
    public Type getOwnerType() {
        // Null because List is a top-level interface.
        return null;
    }
    @Override
    public Type getRawType() {
        return List.class;
    }
}
