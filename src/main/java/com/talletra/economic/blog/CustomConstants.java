/*
 * Shared string keys for temporary image preferences, an application name, and the cap on how many
 * images may be picked.
 */
package com.talletra.economic.blog;

public class CustomConstants {

    public static final String PREF_TEMP_IMAGES = "pref_temp_images";
    public static final String MERCHER_PREF_TEMP_IMAGES = "mercher_pref_temp_images";
    public static final String APPLICATION_NAME = "myApp";
    public static final String MERCHER = "mercher";

    // 最多选择图片的个数
    public static final int MAX_IMAGE_SIZE = 9;
}
