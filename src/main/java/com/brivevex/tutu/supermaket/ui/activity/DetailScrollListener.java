/*
 * Fades in the detail screen's title bar as its web view scrolls. Up to 44 dp of scroll, alpha
 * rises linearly with grey icons; past it, the bar is opaque with white icons.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import com.brivevex.tutu.R;
import com.brivevex.tutu.supermaket.ui.view.MyWebView;
import com.brivevex.tutu.utils.ViewUtils;

class DetailScrollListener implements MyWebView.OnCustomScrollChangeListener {
    final ActivityShowDetail detail;

    DetailScrollListener(ActivityShowDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onSChanged(int l, int t, int oldl, int oldt) {
        // The offset is read from the web view rather than the t argument, and abs turns a
        // negative overscroll offset into a positive one.
        int x = Math.abs(detail.webView.getScrollY());
        if (x <= ViewUtils.dip2px(detail,44)) {
            // If dip2px returns 132, a scroll of 66 gives alpha 66/132 = 0.5; the float cast
            // matters, since integer division would give 0.
            detail.titleBgView.setAlpha((float) x / ViewUtils.dip2px(detail,44));
            detail.titleLine.setAlpha((float) x / ViewUtils.dip2px(detail,44));
            detail.leftImage.setImageResource(R.drawable.super_market_detail_title_left_grey);
            detail.rightImage.setImageResource(R.drawable.super_market_detail_title_right_grey);
        } else {
            detail.titleBgView.setAlpha(1);
            detail.titleLine.setAlpha(1);
            detail.leftImage.setImageResource(R.drawable.super_market_detail_title_left_white);
            detail.rightImage.setImageResource(R.drawable.super_market_detail_title_right_white);
        }
    }
}
