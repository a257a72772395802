/*
 * Serializable value object for one picked image's path, pixel size and capture time. The
 * no-argument constructor leaves path null and the numbers 0 until callers set them.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * A gallery or camera image picked in ImageSelector: file path, size in pixels and the time it
 * was taken (milliseconds).
 */
public class ImageVO implements Serializable {

    private String path;
    /**
     * width and height are stored as given; nothing here checks them against the file.
     */
    private int width;
    private int height;
    private long dateTaken;

    public ImageVO() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }
}
