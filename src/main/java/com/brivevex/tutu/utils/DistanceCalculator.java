/*
 * Singleton that turns a distance in metres into a short label and measures the straight-line
 * distance between two AMap coordinates.
 */
package com.brivevex.tutu.utils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

/**
 * 功能描述：计算距离工具类
 */
public class DistanceCalculator {

    private DistanceCalculator() {
    }

    private static DistanceCalculator instance;

    public static DistanceCalculator getInstance() {
        if (instance == null)
            synchronized (DistanceCalculator.class) {
                instance = new DistanceCalculator();
            }

        return instance;
    }

    /**
     * 获取格式化后距离
     * 千米以内,显示距离多少米
     * 千米之外,显示距离多少千米
     * 未知,显示千里之外
     */
    public String getFormatDistance(double distance) {
        if (distance < 1000) {
            // The int cast truncates, so 999.9 gives "999m".
            return (int) distance + "m";
        } else if (distance >= 1000) {
            // This also truncates, so 1999.9 gives "1km".
            return (int) (distance / 1000) + "km";
        } else {
            // Reached only for NaN, which fails both comparisons.
            return "千里之外";
        }
    }


    /**
     * 直线距离
     */
    public float calculateLineDistance(LatLng startPoint, LatLng endPoint) {
        if (startPoint == null || endPoint == null) {
            // A missing point yields 0, which getFormatDistance shows as "0m".
            return 0;
        }
        return AMapUtils.calculateLineDistance(startPoint, endPoint);
    }

}
