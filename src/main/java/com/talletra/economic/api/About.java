/*
 * Plain data holder pairing a numeric id with its text content.
 */
package com.talletra.economic.api;

public class About {

    public int id;
    public String content;
}
