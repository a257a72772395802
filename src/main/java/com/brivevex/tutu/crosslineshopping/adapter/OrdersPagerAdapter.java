/*
 * Backs a ViewPager of order lists, one page per title. statusOf turns a title into the server
 * status that page filters by. instantiateItem builds a fresh OrdersRecyclerView, sets that status
 * and starts its load, while destroyItem drops the view. A page the pager lets go of is therefore
 * rebuilt and reloaded from the start when it is shown again.
 */
package com.brivevex.tutu.crosslineshopping.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.brivevex.tutu.crosslineshopping.view.OrdersRecyclerView;

import java.util.List;

/**
 * Pages of the cross-border orders list, one OrdersRecyclerView per tab title. The title picks
 * the order status the page asks for ("全部" asks for every status). A page loads its first
 * orders when it is created and keeps them while the pager holds it.
 */
public class OrdersPagerAdapter extends PagerAdapter {

    private final Context context;

    private final List<String> titles;

    public OrdersPagerAdapter(Context context, List<String> titles) {
        this.context = context;
        this.titles = titles;
    }

    /**
     * Server status of a tab title; null for "全部" and unknown titles (no filter).
     */
    static Integer statusOf(String title) {
        // A null title gets the same null as "全部", meaning no filter.
        if (title == null) {
            return null;
        }
        switch (title) {
            case "已完成":
                return 0;
            case "待付款":
                return 1;
            case "退款中":
                return 2;
            case "已关闭":
                return 3;
            case "待收货":
                return 4;
            case "待发货":
                return 5;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // With null titles the count is 0, so getPageTitle and instantiateItem are never asked for
        // a position.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        OrdersRecyclerView page = new OrdersRecyclerView(context);
        // The status is set before the refresh so the first load already uses it.
        page.setStatus(statusOf(titles.get(position)));
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Starts from page 1 with an empty list.
        page.onRefreshing();
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view is also its own key object, so an identity comparison is enough.
        return view == object;
    }
}
