/*
 * Holds only the Mode enum, a plain setting that has no behavior of its own.
 */
package com.brivevex.tutu.ui.customeview.swipe_layout;

/**
 * Options for lists whose rows are {@link SwipeLayout}s.
 */
public class Attributes {

    /**
     * Single: opening one row closes any other open row. Multiple: rows open and close
     * independently.
     */
    public enum Mode {
        Single, Multiple
    }
}
