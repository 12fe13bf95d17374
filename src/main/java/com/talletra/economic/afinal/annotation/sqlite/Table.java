/*
 * Marks a class, at runtime, with the required name of the table for its rows.
 */
package com.talletra.economic.afinal.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
	String name();
}
