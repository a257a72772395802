package com.brivevex.tutu.utils;

import android.view.View;
import android.view.animation.Animation;

/**
 * Vertical expand/collapse of a view; same behaviour as {@link AnimationUtils2#expand} and
 * {@link AnimationUtils2#collapse}.
 */
public class AnimationUtils {

    private AnimationUtils() {
    }

    public static void expand(View view, Animation.AnimationListener listener) {
        AnimationUtils2.resize(view, true, true, listener);
    }

    public static void collapse(View view, Animation.AnimationListener listener) {
        AnimationUtils2.resize(view, false, true, listener);
    }
}
