package com.talletra.economic.data;

/**
 * A treasure the user buried; the same item as a BabyDataModle.
 */
public class MyBabyModle extends BabyDataModle {
}
