package com.talletra.economic.syntec;

/**
 * An item of a channel's listen list as GuanggaoActivity shows it; the same item as a Guanggao.
 */
public class GuangboAdd extends Guanggao {
}
