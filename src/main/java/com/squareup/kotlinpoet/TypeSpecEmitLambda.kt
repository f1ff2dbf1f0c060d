/*
 * A one-argument function object: a null argument goes to invoke(Value?), which throws
 * NullPointerException, while any other argument triggers CoroutineErrors.fail().
 */
package com.squareup.kotlinpoet

import kotlin.jvm.internal.Lambda
import unnamed.CoroutineErrors
import unnamed.Value

private class TypeSpecEmitLambda(
  private val constructorProperties: Map<String, Any>,
  private val codeWriter: CodeWriter,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
  override fun invoke(argument: Any?): Any? {
    if (argument == null) {
      invoke(null as Value?)
      return Unit
    }
    CoroutineErrors.fail()
    return null
  }

  fun invoke(value: Value?) {
    throw NullPointerException()
  }
}
