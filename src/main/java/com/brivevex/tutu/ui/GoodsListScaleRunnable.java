/*
 * Second step of the pulse: run 200 ms after the animation ends, it sets the fragment's spring
 * target from 1.5 back to 1.
 */
package com.brivevex.tutu.ui;

class GoodsListScaleRunnable implements Runnable {
    final GoodsListAnimationListener listener;

    GoodsListScaleRunnable(GoodsListAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.spring.setEndValue(1);
    }
}
