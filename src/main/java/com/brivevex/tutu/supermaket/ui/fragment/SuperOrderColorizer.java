/*
 * Supplies SlidingTabLayout with its indicator color for the order fragment, always the green
 * title color from resources whatever the tab position.
 */
package com.brivevex.tutu.supermaket.ui.fragment;

import com.brivevex.tutu.R;
import com.brivevex.tutu.supermaket.ui.view.SlidingTabLayout;

class SuperOrderColorizer implements SlidingTabLayout.TabColorizer {

    final FragmentSuperOrder fragmentSuperOrder;

    SuperOrderColorizer(FragmentSuperOrder fragmentSuperOrder)
    {
        super();

        this.fragmentSuperOrder=fragmentSuperOrder;
    }

    @Override
    public int getIndicatorColor(int arg0)
    {
        @SuppressWarnings("deprecation")
        int color=fragmentSuperOrder.getResources().getColor(R.color.title_color_green);
        return color;
    }
}
