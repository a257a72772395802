/*
 * Touch listener that hands every touch event on its view to cuxiao.viewPager, so swipes there
 * move the pager. It returns whether the pager handled the event.
 */
package com.brivevex.tutu.wigdet;

import android.view.MotionEvent;
import android.view.View;

class PromotionTouchListener implements View.OnTouchListener {
    final ViewMainCuxiao cuxiao;

    PromotionTouchListener(ViewMainCuxiao cuxiao) {
        this.cuxiao = cuxiao;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return cuxiao.viewPager.dispatchTouchEvent(motionEvent);
    }
}
