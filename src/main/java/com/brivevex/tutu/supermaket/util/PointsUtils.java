/*
 * Gives points lookup its own utility entry point. It only forwards to
 * SupermarketDataUtil.getPoints and adds no work of its own.
 */
package com.brivevex.tutu.supermaket.util;

/**
 * 积分查询
 */
public class PointsUtils {

    /**
     * Asks the server for the user's wallet (points) info and hands the result to callback; see
     * SupermarketDataUtil.getPoints, which this uses.
     */
    public static void getPoints(SupermarketDataUtil.PurseInfoCallback callback) {
        SupermarketDataUtil.getPoints(callback);
    }
}
