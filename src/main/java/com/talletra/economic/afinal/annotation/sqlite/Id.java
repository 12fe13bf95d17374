/*
 * Marks, at runtime, the field holding an entity's id; column optionally names its database
 * column.
 */
package com.talletra.economic.afinal.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
	String column() default "";
}
