/*
 * Sizes the category header once its width is known. On the first global layout it unregisters
 * itself, sets rl_up's height to 7/25 of its width, and makes each of the three icons a square
 * with side width / 3 * 2 / 5.
 */
package com.brivevex.tutu.wigdet;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class MainCategeryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ViewMainCategeryShow show;

    MainCategeryLayoutListener(ViewMainCategeryShow viewMainCategeryShow) {
        this.show = viewMainCategeryShow;
    }

    @Override
    public void onGlobalLayout() {
        show.rl_up.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) show.rl_up.getLayoutParams();
        // For a width of 1080, the height is 7560 / 25 = 302 and each icon side is 360 * 2 / 5 =
        // 144, with integer division at every step.
        params.height = show.rl_up.getWidth() * 7 / 25;
        show.rl_up.setLayoutParams(params);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) show.imgC1.getLayoutParams();
        params1.width = show.rl_up.getWidth() / 3 * 2 / 5;
        params1.height = show.rl_up.getWidth() / 3 * 2 / 5;
        show.imgC1.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) show.imgC2.getLayoutParams();
        params2.width = show.rl_up.getWidth() / 3 * 2 / 5;
        params2.height = show.rl_up.getWidth() / 3 * 2 / 5;
        show.imgC2.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) show.imgC3.getLayoutParams();
        params3.width = show.rl_up.getWidth() / 3 * 2 / 5;
        params3.height = show.rl_up.getWidth() / 3 * 2 / 5;
        show.imgC3.setLayoutParams(params3);
    }
}
