package com.brivevex.tutu.ui;

import android.view.View;
import android.widget.AbsListView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.utils.ViewUtils;

/**
 * 首页顶部title栏颜色调整 (FragmentMainBackNew): once the list has scrolled more than 48dp, the
 * title bar turns solid white with a dark location arrow; back near the top it returns to its
 * see-through style.
 */
class ScrollListener implements AbsListView.OnScrollListener {
    final FragmentMainBackNew fragment;

    ScrollListener(FragmentMainBackNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (fragment.lvMain.getFirstVisiblePosition() == 0) {
            View firstView = fragment.lvMain.getChildAt(0);
            // An empty list has no child; the bar keeps its current style.
            if (firstView == null) {
                return;
            }
            // -getTop() is how far the first row has scrolled up.
            if (-firstView.getTop() > ViewUtils.dip2px(fragment.getActivity(), 48.0F)) {
                setScrolledStyle();
            } else {
                fragment.imgLocation.setImageResource(R.drawable.location_main);
                fragment.vLineTitle.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.white));
                fragment.llMainTitleBg.setBackgroundResource(R.drawable.grey_color_shape_main);
                fragment.imgSearch.setBackgroundResource(R.drawable.main_fragment_search_bg);
            }
        } else {
            setScrolledStyle();
        }
    }

    private void setScrolledStyle() {
        fragment.imgLocation.setImageResource(R.drawable.arrow_down_black);
        fragment.vLineTitle.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.line_cc));
        fragment.llMainTitleBg.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.white));
        fragment.imgSearch.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.white));
    }
}
