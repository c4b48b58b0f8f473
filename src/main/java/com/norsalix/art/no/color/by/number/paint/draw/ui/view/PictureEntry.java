/*
 * Carries one picture's key, title, subtitle, path, size, timestamp and ImageBean; the
 * eight-argument constructor fills every field, while the empty one leaves all of them null.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.norsalix.art.no.color.by.number.paint.draw.bean.ImageBean;

public class PictureEntry {
    /**
     * key, path, timestamp and image have no setters, so only the constructor or a direct field
     * write changes them.
     */
    public String key;
    public String path;
    public String subtitle;
    public String title;
    /**
     * These are boxed, so an entry from the empty constructor returns null from getTimestamp,
     * getWidth and getHeight until set, and unboxing those throws NullPointerException.
     */
    public Long timestamp;
    public Integer width;
    public Integer height;
    public ImageBean image;

    public PictureEntry(String key, String title, String subtitle, String path, Integer width, Integer height, Long timestamp, ImageBean image) {
        this.key = key;
        this.title = title;
        this.subtitle = subtitle;
        this.path = path;
        this.width = width;
        this.height = height;
        this.timestamp = timestamp;
        this.image = image;
    }

    public PictureEntry() {
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    public Integer getWidth() {
        return this.width;
    }

    public ImageBean getImage() {
        return this.image;
    }

    public String getKey() {
        return this.key;
    }

    public String getPath() {
        return this.path;
    }

    public Integer getHeight() {
        return this.height;
    }

    /**
     * Stores its argument in title, the value getTitle returns.
     */
    public void setClickSquareJson(String title) {
        this.title = title;
    }

    /**
     * Stores its argument in subtitle, the value getSubtitle returns.
     */
    public void setColorMapJson(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setPictureWidth(Integer width) {
        this.width = width;
    }

    public void setPictureHeight(Integer height) {
        this.height = height;
    }
}
