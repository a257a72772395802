package com.brivevex.tutu.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for money, so that e.g. 0.1 + 0.2 gives 0.3 rather than 0.30000001.
 */
public class ArithUtils {

    private ArithUtils() {
    }

    public static float add(float a, float b) {
        return new BigDecimal(Float.toString(a)).add(new BigDecimal(Float.toString(b))).floatValue();
    }

    /** Price times count, e.g. 2.5 x 3 gives 7.5. */
    public static float mul(float price, int count) {
        return new BigDecimal(Float.toString(price)).multiply(BigDecimal.valueOf(count)).floatValue();
    }
}
