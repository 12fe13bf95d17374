package com.talletra.economic.data;

/**
 * A treasure in the user's basket (found, to collect before getend_time); the same item as a
 * BabyDataModle.
 */
public class PanniersModle extends BabyDataModle {
}
