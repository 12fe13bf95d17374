package com.talletra.economic.data;

/**
 * A treasure in the treasure-hunt grid; the same item as a BabyDataModle.
 */
public class BabyModle extends BabyDataModle {
}
