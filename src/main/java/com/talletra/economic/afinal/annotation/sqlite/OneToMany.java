/*
 * Marks a field as holding many related rows; manyColumn is required and names the column on that
 * side.
 */
package com.talletra.economic.afinal.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface OneToMany {
	String manyColumn();
}
