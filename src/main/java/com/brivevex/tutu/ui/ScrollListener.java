/*
 * Restyles four title-bar views of FragmentMainBackNew on every scroll callback. It reads the
 * fragment's list position and its first child's offset to choose between two fixed sets of
 * drawables and colours. The scroll-state callback does nothing.
 */
package com.brivevex.tutu.ui;

import android.view.View;
import android.widget.AbsListView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.utils.ViewUtils;

/**
 * 首页顶部title栏颜色调整 (FragmentMainBackNew): white bar once the list has scrolled past 48dp,
 * the see-through style at the top.
 */
class ScrollListener implements AbsListView.OnScrollListener {
    final FragmentMainBackNew fragment;

    ScrollListener(FragmentMainBackNew fragment) {
        this.fragment = fragment;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Child 0 is the first row on screen, not adapter item 0; it is null while the list has no
        // rows laid out.
        View first = fragment.lvMain.getChildAt(0);
        // At position 0 with no rows there is nothing to measure, so the title bar is left as it
        // was.
        if (fragment.lvMain.getFirstVisiblePosition() == 0 && first == null) {
            return;
        }
        // -first.getTop() is how many pixels the top row has moved above the list's edge. Example
        // at density 2: the limit is 96px, so 90px keeps the top style and 100px switches. Any
        // first visible position above 0 always takes the else branch.
        if (fragment.lvMain.getFirstVisiblePosition() == 0
                && -first.getTop() <= ViewUtils.dip2px(fragment.getActivity(), 48.0F)) {
            fragment.imgLocation.setImageResource(R.drawable.location_main);
            fragment.vLineTitle.setBackgroundColor(fragment.getResources().getColor(R.color.white));
            fragment.llMainTitleBg.setBackgroundResource(R.drawable.grey_color_shape_main);
            fragment.imgSearch.setBackgroundResource(R.drawable.main_fragment_search_bg);
        } else {
            fragment.imgLocation.setImageResource(R.drawable.arrow_down_black);
            fragment.vLineTitle.setBackgroundColor(fragment.getResources().getColor(R.color.line_cc));
            fragment.llMainTitleBg.setBackgroundColor(fragment.getResources().getColor(R.color.white));
            fragment.imgSearch.setBackgroundColor(fragment.getResources().getColor(R.color.white));
        }
    }
}
