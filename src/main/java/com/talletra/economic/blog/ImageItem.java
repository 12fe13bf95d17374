/*
 * Serializable image record holding a selection flag, an id, and thumbnail and source paths. New
 * items start unselected.
 */
package com.talletra.economic.blog;

import java.io.Serializable;

public class ImageItem implements Serializable {
    private static final long serialVersionUID = -7188270558443739436L;
    public boolean isSelected;
    public String imageId;
    public String thumbnailPath;// 缩略图地址
    public String sourcePath;// 原图地址
    public ImageItem() {
        isSelected = false;
    }
}
