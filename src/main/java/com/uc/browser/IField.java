/*
 * A field annotation kept at runtime that carries one string, readable through reflection.
 */
package com.uc.browser;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Keeps a field's former name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface IField {
	/**
	 * Required wherever the annotation is used, since it has no default.
	 */
	String value();
}
