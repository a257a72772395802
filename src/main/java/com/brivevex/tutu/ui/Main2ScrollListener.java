/*
 * Switches the home title bar between two styles as lvMain scrolls, covering the title background,
 * the search background, the divider and the location arrow. While the first row is showing and
 * has scrolled no more than 48dp, the drawable-backed style with a white divider and the location
 * icon is used. Once it scrolls further, or any later row is first, the bar turns white with a
 * line_cc divider and a black down arrow. The style is set again on every onScroll call, and
 * scroll state changes are ignored.
 */
package com.brivevex.tutu.ui;

import android.view.View;
import android.widget.AbsListView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.utils.ViewUtils;

/**
 * 首页顶部title栏颜色调整
 * */
class Main2ScrollListener implements AbsListView.OnScrollListener {
    final FragmentMainBackNew2 fragment;

    Main2ScrollListener(FragmentMainBackNew2 fragmentMainBackNew2) {
        this.fragment = fragmentMainBackNew2;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int firstVisiableItem, int visibleItemCount, int totalItemCount) {
        if (fragment.lvMain.getFirstVisiblePosition() == 0) {
            View firstVisibaleView = fragment.lvMain.getChildAt(0);
            // With no laid-out child yet, the bar is left as it is.
            if (firstVisibaleView != null) {
                // 如果滑动的距离大于48dp，则设置标题栏变色
                if (-firstVisibaleView.getTop() > ViewUtils.dip2px(fragment.getActivity(), 48.0F)) {
                    fragment.llMainTitleBg.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.white));
                    fragment.imgSearch.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.white));
                    fragment.vLineTitle.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.line_cc));
                    fragment.imgLocation.setImageResource(R.drawable.arrow_down_black);
                } else {
                    fragment.imgLocation.setImageResource(R.drawable.location_main);
                    fragment.vLineTitle.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.white));

                    fragment.llMainTitleBg
                            .setBackgroundResource(R.drawable.grey_color_shape_main);
                    fragment.imgSearch
                            .setBackgroundResource(R.drawable.main_fragment_search_bg);
                }
            }
        } else {
            // Once a later row is first, row 0 is off screen, so the white style applies without
            // measuring.
            fragment.imgLocation.setImageResource(R.drawable.arrow_down_black);
            fragment.vLineTitle.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.line_cc));
            fragment.llMainTitleBg.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.white));
            fragment.imgSearch.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.white));
        }
    }
}
