/*
 * Field annotation, read at runtime, for a single-choice selector; selected is required and
 * noSelected defaults to empty.
 */
package com.talletra.economic.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 单选选择器
 */
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface Select {

	String selected();
	
	String noSelected() default "";
}
