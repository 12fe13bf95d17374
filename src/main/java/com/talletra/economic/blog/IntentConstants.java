/*
 * String keys for Intent extras: how many images can still be added, the image list, the current
 * position and a bucket name.
 */
package com.talletra.economic.blog;

public class IntentConstants {
    /** 剩余可加入图片数量 */
    public static final String EXTRA_CAN_ADD_IMAGE_SIZE = "can_add_image_size";

    public static final String EXTRA_IMAGE_LIST = "image_list";

    public static final String EXTRA_CURRENT_IMG_POSITION = "current_img_position";

    public static final String EXTRA_BUCKET_NAME = "buck_name";
}
