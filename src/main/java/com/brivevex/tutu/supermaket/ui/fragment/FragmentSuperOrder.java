/*
 * Shows the user's supermarket orders as swipeable pages, one ViewOrderShow per order status, with
 * a SlidingTabLayout above them. onActivityCreated creates the shared HttpRequest first; initViews
 * then finds the pager and tabs, and initData builds the status menus, the pages and the adapter
 * and binds the tabs to the pager, so that order must hold. orderStatusMenus and orderViews are
 * parallel lists indexed by pager position, which the refresh methods rely on. Selecting a page
 * asks that page to refresh its data.
 */
package com.brivevex.tutu.supermaket.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brivevex.tutu.R;
import com.brivevex.tutu.fragment.FragmentBaseCompat;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.supermaket.model.OrderStatusMenuBean;
import com.brivevex.tutu.supermaket.ui.adapter.ViewPagerAdapter;
import com.brivevex.tutu.supermaket.ui.view.SlidingTabLayout;
import com.brivevex.tutu.supermaket.ui.view.ViewOrderShow;

import java.util.ArrayList;

public class FragmentSuperOrder extends FragmentBaseCompat {

    private RelativeLayout rootView;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
        
    /**
     * Entry i describes the status shown on page i.
     */
    private ArrayList<OrderStatusMenuBean> orderStatusMenus = new ArrayList<>();
    /**
     * Every element is a ViewOrderShow; the refresh methods cast without checking.
     */
    private ArrayList<View> orderViews = new ArrayList<>();

    private HttpRequest httpHelper;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_supermarket_order, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before initData, because every page is built with this requester.
        httpHelper = new HttpRequest(this);
        initViews();
        initData();
    }

    private void initViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.sliding_tabs);
        tabLayout.setDistributeEvenly(true);
        tabLayout.setFillViewport(true);
        tabLayout.setCustomTabColorizer(new SuperOrderColorizer(this));
    }

    private void initData() {
        ArrayList<String> titles = new ArrayList<>();
        String[] titleList = getResources().getStringArray(R.array.func_order_status2);
        // Status codes pair with titles by index, so title 0 gets status 1 and title 4 gets -1;
        // the title array must hold no more than five entries, or the lookup runs past this array.
        String[] statusList = {"1","5","4","0","-1"};
        for(int i = 0; i < titleList.length; i++) {
            OrderStatusMenuBean item = new OrderStatusMenuBean();
            item.setTitle(titleList[i]);
            item.setStatus(Integer.valueOf(statusList[i]));
            titles.add(item.getTitle());
            orderStatusMenus.add(item);
        }

        for (int i = 0; i < orderStatusMenus.size(); i++) {
            ViewOrderShow viewShow = new ViewOrderShow(getActivity(), orderStatusMenus.get(i), httpHelper, 1);
            orderViews.add(viewShow);
        }

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(orderViews, titles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void onRequestError(String responseUrl, int statusCode, String errorMsg) {
        super.onRequestError(responseUrl, statusCode, errorMsg);
    }

    @Override
    public void onRequestSuccess(String responseUrl, ResObj data, boolean isResult) {
        super.onRequestSuccess(responseUrl, data, isResult);
    }
    
    /**
     * The position is a tab index in the same order as the status array.
     */
    public void showStatus(int position) {
        tabLayout.setCurrent(position);
    }

    public int getSelectedPosition() {
        return tabLayout.getCurrentPosition();
    }

    /**
     * Reloads whichever page is currently showing.
     */
    public void reflushCurrentData() {
        ((ViewOrderShow)orderViews.get(viewPager.getCurrentItem())).goReflush();
    }

    public void reflushCurrentOrder(Intent intent) {
        // On the -1 status page the intent is handed to that page to update a single order; other
        // pages reload in full.
        if (orderStatusMenus.get(viewPager.getCurrentItem()).getStatus() == -1) {
            ((ViewOrderShow)orderViews.get(viewPager.getCurrentItem())).reflushOrder(intent);
        }
        else {
            reflushCurrentData();
        }
    }
    
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            ((ViewOrderShow)orderViews.get(position)).refreshData();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
