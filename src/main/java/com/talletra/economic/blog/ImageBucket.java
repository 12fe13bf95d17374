/*
 * Plain album record holding a name, an image count, a selection flag and its images.
 */
package com.talletra.economic.blog;

import java.util.List;

/**
 * 相册实体
 */
public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public boolean selected = false;
    public List<ImageItem> imageList;
}
