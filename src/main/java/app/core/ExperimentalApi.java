package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.RequiresOptIn;
import kotlin.annotation.AnnotationRetention;

/** Marks an API that requires an explicit opt-in before use. */
@hu2(AnnotationRetention.BINARY)
@w02
@Documented
@Retention(RetentionPolicy.CLASS)
@a83(version = "1.3")
@RequiresOptIn
public @interface ExperimentalApi {}
