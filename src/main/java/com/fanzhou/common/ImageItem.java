/*
 * An immutable, serializable image file path, so lists of them can travel in intent extras.
 */
package com.fanzhou.common;

import java.io.Serializable;

public class ImageItem implements Serializable {
    private final String imagePath;

    public ImageItem(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
