/*
 * Sets the spring's target back to 1, ending the 1.5 bump that springBackAnim started 200 ms
 * earlier.
 */
package com.brivevex.tutu.supermaket.util;

import com.facebook.rebound.Spring;

final class SpringEndRunnable implements Runnable {
    final Spring spring;

    SpringEndRunnable(Spring spring) {
        this.spring = spring;
    }

    public void run() {
        spring.setEndValue(1d);
    }
}
