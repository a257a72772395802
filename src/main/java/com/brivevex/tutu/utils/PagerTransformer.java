/*
 * Scales and fades ViewPager pages by their distance from the centre, so the current page stands
 * out from its neighbours.
 */
package com.brivevex.tutu.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Gallery-style ViewPager transformer: the centred page is full size and opaque, its neighbours
 * shrink to 85% and fade to 50% as they move away.
 */
public class PagerTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        // Clamped to 1, so pages two or more slots away stay at the minimum. For example, position
        // -0.5 gives scale 0.925 and alpha 0.75.
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * offset);
    }
}
