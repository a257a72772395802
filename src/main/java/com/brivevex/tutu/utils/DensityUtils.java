/*
 * Converts density-independent pixels to pixels by multiplying by the display density and rounding
 * to the nearest pixel. The overloads without a context use the application instance, and a null
 * context falls back to the system display metrics.
 */
package com.brivevex.tutu.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.brivevex.tutu.ApplicationLike;

/**
 * Converts dp to px using the display metrics of the application (or of the given context).
 */
public class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(float dp) {
        return dip2px(dp);
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive values: 10 dp at density
        // 2.75 gives 27.5 + 0.5, cast to 28 px.
        return (int) (dp * density(ApplicationLike.instance) + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * density(context) + 0.5f);
    }

    private static float density(Context context) {
        DisplayMetrics metrics = context != null
                ? context.getResources().getDisplayMetrics()
                : android.content.res.Resources.getSystem().getDisplayMetrics();
        return metrics.density;
    }
}
