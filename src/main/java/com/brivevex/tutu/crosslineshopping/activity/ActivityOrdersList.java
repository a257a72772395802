/*
 * Shows the user's orders in a tab strip over a ViewPager, one page per status, and opens the
 * order filter screen when the title is clicked. onCreate binds the views, fills the five status
 * titles, builds the pager adapter from them, then registers on the default EventBus. While
 * registered, any ActivityFinishEvent posted there finishes this screen, and onDestroy
 * unregisters.
 */
package com.brivevex.tutu.crosslineshopping.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.ActivityBaseCompat;
import com.brivevex.tutu.crosslineshopping.adapter.OrdersPagerAdapter;
import com.brivevex.tutu.model.eventbus.ActivityFinishEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityOrdersList extends ActivityBaseCompat {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rl_container)
    LinearLayout rl_container;

    /**
     * Tab titles in page order; the adapter is built from this list, so the order here decides
     * which status each page shows.
     */
    private List<String> statusTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs_activity_orders);
        ButterKnife.bind(this);
        setTitle("凸凸订单");

        setTitleClickListener(new OrdersListTitleClickListener(this));

        // Must run before setupTabs, which passes statusTitles to the adapter and would otherwise
        // pass null.
        initStatusTitles();

        setupTabs();
        // EventBus throws when the same subscriber is registered twice, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initStatusTitles() {
        statusTitles = new ArrayList<>();
        statusTitles.add("待付款");
        statusTitles.add("待发货");
        statusTitles.add("待收货");
        statusTitles.add("已完成");
        statusTitles.add("全部");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupTabs() {
        OrdersPagerAdapter adapter = new OrdersPagerAdapter(this, statusTitles);
        viewPager.setAdapter(adapter);

        tabLayout.setTabsFromPagerAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // The spinner is hidden and the content shown only after the pager has its adapter.
        progressBar.setVisibility(View.GONE);
        rl_container.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEvent(ActivityFinishEvent event) {
        finish();
    }

}
