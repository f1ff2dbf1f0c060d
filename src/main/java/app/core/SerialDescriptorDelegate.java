/*
 * Stands in for another SerialDescriptor under a different serialName. a() returns the name given
 * at construction. Every other method, including getKind, getAnnotations and getElementIndex,
 * returns whatever the wrapped descriptor returns for the same arguments. Both constructor
 * arguments are null-checked, so a delegate always has a name and a target to forward to.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import java.lang.annotation.Annotation;
import java.util.List;

public final class SerialDescriptorDelegate implements SerialDescriptor {
    @NotNull
    public final String serialName;
    public final SerialDescriptor original;

    public SerialDescriptorDelegate(@NotNull String serialName,
                                    @NotNull SerialDescriptor original) {
        Intrinsics.checkNotNullParameter(serialName, "serialName");
        Intrinsics.checkNotNullParameter(original, "original");
        this.original = original;
        this.serialName = serialName;
    }

    /**
     * The only member whose result does not come from original.
     */
    @Override
    @NotNull
    public String a() {
        return this.serialName;
    }

    @Override
    public boolean c() {
        return this.original.c();
    }

    @Override
    public boolean isInline() {
        return this.original.isInline();
    }

    @Override
    @ch0
    public int getElementIndex(@NotNull String name) {
        // name is null-checked before forwarding, so a null fails here, with this parameter named,
        // and not inside original.
        Intrinsics.checkNotNullParameter(name, "name");
        return this.original.getElementIndex(name);
    }

    @Override
    public int e() {
        return this.original.e();
    }

    @Override
    @ch0
    @NotNull
    public String f(int index) {
        return this.original.f(index);
    }

    @Override
    @ch0
    @NotNull
    public List<Annotation> g(int index) {
        return this.original.g(index);
    }

    @Override
    @NotNull
    public List<Annotation> getAnnotations() {
        return this.original.getAnnotations();
    }

    @Override
    @NotNull
    public SerialKind getKind() {
        // The kind comes from original, so renaming the descriptor leaves its kind unchanged.
        return this.original.getKind();
    }

    @Override
    @ch0
    @NotNull
    public SerialDescriptor h(int index) {
        return this.original.h(index);
    }

    @Override
    @ch0
    public boolean i(int index) {
        return this.original.i(index);
    }
}
