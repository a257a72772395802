/*
 * Shows one order in two swipeable pages, an order-detail page and an order-status page, with a
 * tab strip above them. onActivityCreated copies the type and order from the arguments into static
 * fields, then builds both child fragments and a two-page adapter, and links the TabLayout and
 * ViewPager both ways. If there is no order, it only shows the activity's loading view and builds
 * no pages. Choosing a tab moves the pager, and choosing a page hands the toolbar to that page's
 * child fragment through updateToolbar.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.Order;
import com.brivevex.tutu.ui.customeview.ViewPagerCustomDuration;

public class FragmentMyOrder extends FragmentBase implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener, ActivityBase.OnActivityDispatchTouchEventListener {
    /**
     * Static, so every instance shares it and its value outlives the fragment; onActivityCreated
     * overwrites it only when arguments exist.
     */
    public static int orderType;
    public static Order order;

    private ViewPagerCustomDuration viewPager;
    private TabLayout tabLayout;

    private FragmentOrderDetail orderDetailFragment;
    private FragmentOrderStatus orderStatusFragment;

    /**
     * Packs type and order into the arguments under "order_type" and "order", which
     * onActivityCreated reads back; the order goes in through putSerializable.
     */
    public static FragmentMyOrder newInstance(int type, Order order) {
        FragmentMyOrder fragment = new FragmentMyOrder();
        Bundle args = new Bundle();
        args.putInt("order_type", type);
        args.putSerializable("order", order);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_my_order, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // A missing key yields type 0.
            orderType = getArguments().getInt("order_type", 0);
            order = (Order) getArguments().getSerializable("order");
        }
        // With no order, neither child nor the pager is set up, so viewPager stays null and
        // updateToolbar does nothing.
        if (order == null) {
            activity.showLoadingView(true);
        } else {
            FragmentManager fm = getChildFragmentManager();

            tabLayout = (TabLayout) contentView.findViewById(R.id.tabLayout);
            viewPager = (ViewPagerCustomDuration) contentView.findViewById(R.id.viewPager);

            orderDetailFragment = FragmentOrderDetail.newInstance(order, orderType);
            // Both children get this fragment as their back listener, so their back actions come
            // back here.
            orderDetailFragment.setBackListener(this);

            // The status page is built from the order's dmId alone, not from the whole order.
            orderStatusFragment = FragmentOrderStatus.newInstance(order.getDmId());
            orderStatusFragment.setTitleAndBackListener("订单信息", this);

            // Must match the two cases in OrderPagerAdapter.getItem; a count of 3 would make
            // position 2 return null.
            int pageCount = 2;
            OrderPagerAdapter adapter = new OrderPagerAdapter(fm, pageCount);

            viewPager.setAdapter(adapter);
            // Builds the tabs from the adapter's page titles, so tabs and pages come from the same
            // adapter.
            tabLayout.setupWithViewPager(viewPager);

            tabLayout.addOnTabSelectedListener(this);
            viewPager.addOnPageChangeListener(this);

            viewPager.setCurrentItem(0);
            // Runs MyOrderRefreshRunnable with this fragment 300 ms after setup, on the pager's
            // message queue.
            viewPager.postDelayed(new MyOrderRefreshRunnable(this), 300);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbarNavigation:
                // The toolbar back arrow returns to previousFragment when there is one; any other
                // view id is ignored here.
                if (previousFragment != null) {
                    showFragment(previousFragment, true);
                } else {
                    super.onClick(v);
                }
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back closes the whole host activity, not just this fragment.
        activity.finish();
        return false;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int index = tab.getPosition();
        viewPager.setCurrentItem(index, true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting a tab scrolls to its page again, as in onTabSelected.
        int index = tab.getPosition();
        viewPager.setCurrentItem(index, true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each page change, by swipe or by tab, passes the toolbar to the page now shown.
        updateToolbar();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onActivityDispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Page 0 sets the detail fragment's toolbar; any other page sets the status fragment's
     * toolbar. It does nothing until the pager exists.
     */
    final void updateToolbar() {
        if (viewPager != null) {
            if (viewPager.getCurrentItem() == 0) {
                orderDetailFragment.setToolbar();
            } else {
                orderStatusFragment.setToolbar();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is refreshed only while the fragment is visible and has a toolbar state.
        if (!isHidden()) {
            if (toolbarState != null) {
                updateToolbar();
            }
        }
    }

    /**
     * Serves the two child fragments made in onActivityCreated instead of creating new ones, so
     * both must exist before the pager asks for pages.
     */
    class OrderPagerAdapter extends FragmentPagerAdapter {
        private int pageCount;

        private OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public OrderPagerAdapter(FragmentManager fm, int pageCount) {
            this(fm);
            this.pageCount = pageCount;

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
                    // Positions past 1 use the base class title.
                    title = super.getPageTitle(position);
            }
            return title;
        }

        @Override
        public Fragment getItem(int position) {
            FragmentBase fragment = null;
            switch (position) {
                case 0:
                    fragment = orderDetailFragment;
                    break;
                case 1:
                    fragment = orderStatusFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return this.pageCount;
        }
    }
}
