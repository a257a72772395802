/*
 * Changes the title bar background of FragmentMeNew as the over-scroll view reports scrolling:
 * grey once j exceeds 48 dp converted to pixels, and transparent otherwise.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.R;
import com.brivevex.tutu.ui.customeview.OverSrollView;
import com.brivevex.tutu.utils.ViewUtils;

class MeScrollListener implements OverSrollView.OverScrollListener {
    final FragmentMeNew fragment;

    MeScrollListener(FragmentMeNew fragmentmenew) {
        fragment = fragmentmenew;
    }

    public void back(int i, int j, int k, int l) {
        // A j equal to the converted limit still gives transparent; only a larger value turns the
        // bar grey.
        if (j > ViewUtils.dip2px(fragment.getActivity(), 48F))
            fragment.rlTitle.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.grey_f8));
        else
            fragment.rlTitle.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.transparent));
    }
}
