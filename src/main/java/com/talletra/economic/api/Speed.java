/*
 * An Abs response envelope, used raw, that adds a speed string.
 */
package com.talletra.economic.api;

public class Speed extends Abs {
    public String speed;
}
