/*
 * Immutable pair: both fields are final and set once in the constructor. There is no range check,
 * so zero or negative values pass through.
 */
package com.brivevex.tutu.model;

/**
 * A width/height pair in pixels (the screen size).
 */
public class Size {

    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
