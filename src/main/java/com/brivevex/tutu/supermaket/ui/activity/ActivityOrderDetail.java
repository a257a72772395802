/*
 * Order detail screen with two tabs, order details and order status, shown in a pager. The
 * intent's "order" extra, an OrderDetailBean, and "order_type" are copied into static fields and
 * used to build the two fragments. Tab taps move the pager, and page changes update the title. A
 * REFLUSH_DATA_ORDER broadcast closes the screen, with the receiver registered by
 * ActivityBase.onCreate.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.brivevex.tutu.R;
import com.brivevex.tutu.fragment.FragmentBaseCompat;
import com.brivevex.tutu.supermaket.model.OrderDetailBean;
import com.brivevex.tutu.supermaket.ui.fragment.FragmentSMOrderDetail;
import com.brivevex.tutu.supermaket.ui.fragment.FragmentSMOrderStatus;
import com.brivevex.tutu.supermaket.util.AppUtils;
import com.brivevex.tutu.ui.customeview.AbsToolbar;
import com.brivevex.tutu.ui.customeview.ViewPagerCustomDuration;
import com.brivevex.tutu.wigdet.TitleView;

public class ActivityOrderDetail extends ActivityBase implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    private TitleView titleView;

    private TabLayout tabLayout;
    private ViewPagerCustomDuration viewPager;

    private FragmentSMOrderDetail detailFragment;
    private FragmentSMOrderStatus statusFragment;

    /**
     * Static, so these values are shared across instances and hold whatever the most recently
     * created detail screen read; other code can read them.
     */
    public static int orderType;
    public static OrderDetailBean orderDetail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setNotifyColor(this, R.color.red);
        setContentView(R.layout.activity_super_market_order_detail);
        titleView = AppUtils.setTitle(this, R.color.red, R.color.white, getResources().getString(R.string.title_order_detail));
        // Reads the extras and builds the pager, so it must run after setContentView because it
        // looks up the tab and pager views. The next call is this class's own empty method, not
        // the base class one.
        buildActionFilter();
        registerActionReceiver();
    }

    @Override
    public void initview() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onReceiver(Context context, Intent intent) {
        if (intent.getAction().equals("BROADCAST_ACTION_SUPERMARKET_REFLUSH_DATA_ORDER")) {
            // Any order-data refresh broadcast closes this screen.
            finish();
        }
    }


    private void registerActionReceiver() {

    }

    private void buildActionFilter() {
        // getExtras() must not be null, so the activity has to be started with extras; order_type
        // defaults to 0.
        orderType = getIntent().getExtras().getInt("order_type", 0);
        orderDetail = (OrderDetailBean) getIntent().getExtras().getSerializable("order");
        // Without an order, the tabs and pager are left unset and viewPager stays null, which
        // updateTitle checks for.
        if (orderDetail != null) {
            FragmentManager fm = getSupportFragmentManager();
            tabLayout = (TabLayout) findViewById(R.id.tabLayout);
            viewPager = (ViewPagerCustomDuration) findViewById(R.id.viewPager);
            detailFragment = FragmentSMOrderDetail.newInstance(orderDetail, orderType);
            statusFragment = FragmentSMOrderStatus.newInstance(orderDetail.getDmId());
            // The count 2 matches the two positions that getItem and getPageTitle handle.
            OrderPagerAdapter adapter = new OrderPagerAdapter(fm, 2);
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setOnTabSelectedListener(this);
            viewPager.addOnPageChangeListener(this);
            // Shows the details tab first.
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public AbsToolbar toolbar() {
        return null;
    }


    /**
     * Serves the two fragments built in buildActionFilter instead of creating new ones, and
     * returns null for any other position. FragmentPagerAdapter calls getItem only for positions
     * not already held by the FragmentManager.
     */
    class OrderPagerAdapter extends FragmentPagerAdapter {
        private int pageCount;

        private OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public OrderPagerAdapter(FragmentManager fm, int count) {
            this(fm);
            pageCount = count;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence title;
            switch (position) {
                case 0:
                    title = "订单详情";
                    break;
                case 1:
                    title = "订单状态";
                    break;
                default:
                    // Positions other than 0 and 1 fall back to the parent's title.
                    title = super.getPageTitle(position);
                    break;
            }
            return title;
        }

        @Override
        public Fragment getItem(int position) {
            FragmentBaseCompat fragment = null;
            switch (position) {
                case 0:
                    fragment = detailFragment;
                    break;
                case 1:
                    fragment = statusFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab p1) {
        int pos = p1.getPosition();
        // Selecting or reselecting a tab scrolls the pager to that page with animation.
        viewPager.setCurrentItem(pos, true);
    }


    @Override
    public void onTabUnselected(TabLayout.Tab p1) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab p1) {
        int pos = p1.getPosition();
        viewPager.setCurrentItem(pos, true);
    }


    @Override
    public void onPageScrolled(int p1, float p2, int p3) {
    }

    @Override
    public void onPageSelected(int p1) {
        updateTitle();
    }

    @Override
    public void onPageScrollStateChanged(int p1) {
    }

    private void updateTitle() {
        if (viewPager != null) {
            // Page 0 gets the details title, and every other page gets the status title.
            if (viewPager.getCurrentItem() == 0) {
                titleView.setTitle("订单详情");
            } else {
                titleView.setTitle("订单状态");
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
