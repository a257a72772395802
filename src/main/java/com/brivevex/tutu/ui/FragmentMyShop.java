/*
 * Shows a user's shop as a pager: a goods list on page 0 and, for show type 1, a seller-account
 * page on page 1. onCreate copies the arguments into static fields and then into instance fields.
 * onActivityCreated removes the product/shop pill switcher from the layout and builds the pages,
 * and onResume puts the switcher into the toolbar as its custom view. Pill clicks move the pager,
 * and onPageSelected restyles the pills, so both stay in step. The share menu shares the shop's
 * user id through ShareUtils, with this fragment as listener; onDestroy resets the statics and
 * clears that listener.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.ui.customeview.ViewPagerCustomDuration;
import com.brivevex.tutu.utils.ShareUtils;

public class FragmentMyShop extends FragmentBase implements ViewPager.OnPageChangeListener,
        View.OnClickListener, ActivityBase.OnActivityDispatchTouchEventListener, ShareUtils.ShareListener {
    /**
     * Static values shared by all instances; onDestroy resets them. title is passed to the account
     * page in onActivityCreated, and within this class it is only cleared.
     */
    public static int showType;
    public static long userId;
    public static String title;
    /**
     * Per-instance copies, so this fragment keeps its own type and user even after another
     * instance or onDestroy changes the statics.
     */
    private int shopShowType;
    private long shopUserId;
    private View topTabsView;

    private View productTabContainer, shopTabContainer;
    private TextView productTab, shopTab;
    private ViewPagerCustomDuration viewPager;

    private FragmentGoodsList goodsFragment;
    private FragmentSellerAccountDetail accountFragment;


    public static FragmentMyShop newInstance(int showType, long userId) {
        FragmentMyShop fragment = new FragmentMyShop();
        Bundle args = new Bundle();
        args.putInt("SHOW_TYPE", showType);
        args.putLong("USER_ID", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key gives type 1, the two-page layout.
            showType = getArguments().getInt("SHOW_TYPE", 1);
            userId = getArguments().getLong("USER_ID");
        }
        shopShowType = showType;
        shopUserId = userId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After a reset, an instance made without arguments copies showType -1. That value matches
        // no case in onActivityCreated, so it gets one page with the switcher shown.
        userId = 0;
        title = "";
        showType = -1;
        // Detaches this fragment from ShareUtils as its listener.
        ShareUtils.getInstance().setListener(null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_my_shop, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(toolbarState!=null){
            toolbarState.title = "产品列表";
        }

        // The container from which the pill switcher is removed below.
        LinearLayout layout = (LinearLayout)contentView.findViewById(R.id.myShopContainer);
        productTabContainer = contentView.findViewById(R.id.productTabContainer);
        shopTabContainer = contentView.findViewById(R.id.shopTabContainer);
        productTab = (TextView) contentView.findViewById(R.id.productTab);
        shopTab = (TextView) contentView.findViewById(R.id.shopTab);

        // the tab switcher is detached here and shown in the toolbar instead (see onResume)
        topTabsView = contentView.findViewById(R.id.topTabs);
        layout.removeView(topTabsView);

        viewPager = (ViewPagerCustomDuration) contentView.findViewById(R.id.viewPager);

        viewPager.addOnPageChangeListener(this);

        productTabContainer.setOnClickListener(this);
        shopTabContainer.setOnClickListener(this);
        productTab.setOnClickListener(this);
        shopTab.setOnClickListener(this);

        goodsFragment = new FragmentGoodsList();
        // The goods list is limited to this shop's user.
        goodsFragment.setUserId(shopUserId);

        // Styles the product pill as selected before the pager exists, matching the pager's first
        // page.
        selectTab(0);

        FragmentManager fm = getChildFragmentManager();
        int pageCount = 1;
        // Type 1 gives two pages. It sets the account page's static title, back listener, seller
        // id and toolbarReady before constructing it. Type 2 hides the tab container and keeps one
        // page. Any other type keeps one page with tabs shown, and accountFragment stays null.
        switch (shopShowType) {
            case 1:
                pageCount = 2;
                FragmentSellerAccountDetail.setTitleAndBackListener(title, this);
                FragmentSellerAccountDetail.sellerId = shopUserId;
                FragmentSellerAccountDetail.toolbarReady = 0;
                accountFragment = new FragmentSellerAccountDetail();
                break;
            case 2:
                contentView.findViewById(R.id.tabLayoutContainer).setVisibility(View.GONE);
                break;
        }

        ShopPagerAdapter adapter = new ShopPagerAdapter(fm, pageCount);
        viewPager.setAdapter(adapter);

        // Hides any loading view once the pages are in place.
        dismissLoading();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbarNavigation:
                super.onClick(v);
                break;
            case R.id.productTab:
            case R.id.productTabContainer:
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.shopTab:
            case R.id.shopTabContainer:
                // Scrolls the account page to its top before switching; with one page, ViewPager
                // clamps index 1 to page 0.
                if (accountFragment != null) {
                    accountFragment.setToTop();
                }
                viewPager.setCurrentItem(1, true);
                break;
        }
    }

    /**
     * Position 0 highlights the left (product) pill; any other position highlights the right
     * (shop) pill. Each branch swaps both the backgrounds and the text colours.
     */
    private void selectTab(int position) {
        if (position == 0) {
            productTabContainer.setBackgroundResource(R.drawable.circle_rectangle_tab_left_selected);
            productTab.setTextColor(getResources().getColor(R.color.tab_selected_text_color));
            shopTabContainer.setBackgroundResource(R.drawable.circle_rectangle_tab_right_unselected);
            shopTab.setTextColor(getResources().getColor(R.color.white));
        } else {
            productTabContainer.setBackgroundResource(R.drawable.circle_rectangle_tab_left_unselected);
            productTab.setTextColor(getResources().getColor(R.color.white));
            shopTabContainer.setBackgroundResource(R.drawable.circle_rectangle_tab_right_selected);
            shopTab.setTextColor(getResources().getColor(R.color.tab_selected_text_color));
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
         switch (item.getItemId()) {
            case R.id.shareMenu:
                // A logged-out user gets the login dialog, and the tap is consumed without
                // sharing.
                if (!ActivityMain.isUserLogin()) {
                    ActivityMain.showLoginDialog(activity, "");
                    return true;
                }
                showLoading();
                // Shares the shop owner's id as a string, so the share refers to this shop, not to
                // the viewer.
                ShareUtils.getInstance().startShare(String.valueOf(shopUserId), 0, FragmentMyShop.this);
                break;
        }
        return super.onMenuItemClick(item);
    }

    @Override
    public boolean onActivityDispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            if(toolbarState!=null){
                toolbarState.showNavigation = true;
                // Title hidden and pill switcher shown as the toolbar's custom view, with a margin
                // of 30.
                toolbarState.backgroundColor = 0;
                toolbarState.showTitle = false;
                toolbarState.showCustomView = true;
                toolbarState.customViewMargin = 30;
                toolbarState.customView = topTabsView;
                toolbarState.transparent = false;
                toolbarState.showMenu = true;
                toolbarState.menuResId = R.menu.menu_fragment_person_account_detail;
                toolbarState.menuOverflow = false;
                // Unlike the QR page, setToolbar runs only when visible and a toolbar state
                // exists.
                setToolbar();
            }
        }
    }

    @Override
    public void onShareSuccessListener() {
        dismissLoading();
        // Checks activity, toolbar and menu for null before touching menu item 0.
        if (activity != null && activity.toolbar != null && activity.toolbar.getMenu() != null) {
            activity.toolbar.getMenu().getItem(0).setEnabled(true);
        }
    }

    @Override
    public void onShareFailListener() {
        // A failed share only hides the loading view.
        dismissLoading();
    }

    /**
     * Page 1 returns accountFragment, which is null unless the type is 1. That is why
     * onActivityCreated uses a page count of 1 for the other types.
     */
    class ShopPagerAdapter extends FragmentPagerAdapter {

        private int pageCount;

        private ShopPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public ShopPagerAdapter(FragmentManager fm, int pageCount) {
            this(fm);
            this.pageCount = pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence title;
            switch (position) {
                case 0:
                    // Titles for the goods page (0) and the shop page (1); other positions use the
                    // base class title.
                    title = "菜单";
                    break;
                case 1:
                    title = "店铺";
                    break;
                default:
                    title = super.getPageTitle(position);
            }
            return title;
        }

        @Override
        public Fragment getItem(int position) {
            FragmentBase fragment = null;
            switch (position) {
                case 0:
                    fragment = goodsFragment;
                    break;
                case 1:
                    fragment = accountFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return this.pageCount;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Restyles the pills on every page change, so a swipe updates the header just as a pill
        // click does.
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
