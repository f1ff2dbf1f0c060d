package app.core

import java.lang.annotation.Repeatable
import java.lang.reflect.Method

/**
 * Builds a ContainerLoader once and keeps it for every later findContainerAnnotation call.
 */
object RepeatableContainerLoader {
    var cachedLoader: ContainerLoader? = null

    /**
     * 缓存的容器注解类及其value方法
     */
    class ContainerLoader(
        val containerClass: Class<out Annotation>?,
        val valueMethod: Method?
    )

    fun createLoader(): ContainerLoader {
        return try {
            val containerClass = Repeatable::class.java
            val valueMethod = containerClass.getMethod("value")
            ContainerLoader(containerClass, valueMethod)
        } catch (e: ClassNotFoundException) {
            ContainerLoader(null, null)
        }
    }

    /**
     * Get the container annotation for a repeatable annotation class.
     * @param klass the annotation class to inspect
     * @return the container annotation class, or null if not found
     */
    fun findContainerAnnotation(klass: Class<out Annotation>): Class<out Annotation>? {
        // The first read skips the lock once a loader exists; only the first callers lock, and the
        // loader is created once under that lock.
        val loader = cachedLoader ?: synchronized(this) {
            cachedLoader ?: createLoader().also { cachedLoader = it }
        }
        
        val containerClass = loader.containerClass ?: return null
        // Returns null when klass carries no @Repeatable.
        val annotation = klass.getAnnotation(containerClass) ?: return null
        val valueMethod = loader.valueMethod ?: return null
        
        // @Repeatable.value() returns the container annotation class, so this cast matches the
        // declared return type.
        @Suppress("UNCHECKED_CAST")
        return valueMethod.invoke(annotation) as Class<out Annotation>
    }
}
