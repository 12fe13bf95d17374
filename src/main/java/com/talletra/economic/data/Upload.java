/*
 * Single-field model holding a picture path string.
 */
package com.talletra.economic.data;

public class Upload {

    public String picPath ;

}
