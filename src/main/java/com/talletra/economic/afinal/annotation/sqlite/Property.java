/*
 * Marks a field as a stored column, readable at runtime, with an optional column name and default
 * value that are both empty unless given.
 */
package com.talletra.economic.afinal.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface Property {
	String column() default "";
	/**
	 * default
	 */
	String defaultValue() default "";
}
