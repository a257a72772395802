/*
 * Shows the user's orders in three swipeable pages, one list per page: received orders on page 0,
 * shop orders on page 1 and insurance orders on page 2. Each list's first page is fetched when its
 * page is shown and its list is still empty. An OrderCommentEvent, and the first setup, reset the
 * received list and fetch it again. Order-list answers come back through onNetworkResponse with
 * request code 1009, and the answeredTab field says which list they fill. currentTab holds the
 * shown tab, and bindBaseView reads it to word one order status differently on the shop page.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.BxOrderBean;
import com.brivevex.tutu.model.Order;
import com.brivevex.tutu.model.eventbus.OrderCommentEvent;
import com.brivevex.tutu.supermaket.util.MyHashMap;
import com.brivevex.tutu.ui.customeview.BaseViewHolder;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;
import com.brivevex.tutu.ui.listener.ImageLoadScrollListener;
import com.brivevex.tutu.utils.AppUtils;
import com.brivevex.tutu.utils.DensityUtils;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.RongCloudUtils;
import com.brivevex.tutu.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher reads the annotations on the chat-permission methods below for this class;
 * onRequestPermissionsResult passes results on to FragmentMainOrderChatPermission.
 */
@RuntimePermissions
public class FragmentMainOrder extends FragmentBase implements ViewPager.OnPageChangeListener {
    /**
     * Built in onActivityCreated; the pager adds these list views themselves as page views, so
     * each page keeps the same list object for the fragment's lifetime.
     */
    private PullToRefreshRecyclerView<Order> shopOrderList;
    private PullToRefreshRecyclerView<Order> receivedOrderList;

    private ViewPager viewPager;
    private View tabsContainer;

    private View leftTabContainer;
    private View rightTabContainer;
    private View bxTabContainer;
    private TextView leftTab;
    private TextView rightTab;
    private TextView bxTab;

    private View centerLine;
    private View leftLine;
    private View rightLine;

    /**
     * Next page number to ask for on each order list; set back to 1 before a fresh load and raised
     * by one after each successful answer.
     */
    int shopOrderPage = 1;
    int receivedOrderPage = 1;
    /**
     * True while a request for that list is pending; checked so a page switch or refresh does not
     * start a second request for the same list.
     */
    boolean shopOrderLoading;
    boolean receivedOrderLoading;

    /**
     * Replaced in onActivityCreated by the list's own data, so the size checks in toSelectTab see
     * what the list actually shows.
     */
    List<Order> shopOrders = new ArrayList<>();
    List<Order> receivedOrders = new ArrayList<>();

    /**
     * Paging state for the insurance page, used the same way as the order-list fields above.
     */
    int insurancePage = 1;
    boolean insuranceLoading;
    List<BxOrderBean> insuranceItems = new ArrayList<>();
    PullToRefreshRecyclerView<BxOrderBean> insuranceList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_main_order, container, false);
        return contentView;
    }

    /**
     * Setup has to run here because contentView and activity are needed; the three lists must
     * exist before the pager adapter is set, since instantiateItem adds them directly.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        viewPager = (ViewPager) contentView.findViewById(R.id.orderViewPager);
        leftTabContainer = contentView.findViewById(R.id.orderLeftTabContainer);
        rightTabContainer = contentView.findViewById(R.id.orderRightTabContainer);
        bxTabContainer = contentView.findViewById(R.id.orderbxTabContainer);
        bxTab = (TextView) contentView.findViewById(R.id.orderbxTab);

        leftTab = (TextView) contentView.findViewById(R.id.orderLeftTab);
        rightTab = (TextView) contentView.findViewById(R.id.orderRighTab);
        tabsContainer = contentView.findViewById(R.id.orderTabs);
        centerLine = contentView.findViewById(R.id.line1);
        leftLine = contentView.findViewById(R.id.line2);
        rightLine = contentView.findViewById(R.id.line3);
        leftTabContainer.setOnClickListener(this);
        rightTabContainer.setOnClickListener(this);
        bxTabContainer.setOnClickListener(this);
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
        bxTab.setOnClickListener(this);

        // Each list gets bottom footer padding of 10dp and no divider, and gets a scroll listener
        // built with ImageLoader and two true flags; the same setup is repeated for all three
        // lists.
        shopOrderList = new FragmentMainOrderPersonAdapter(this, activity);
        // Aliases the field to the adapter's backing list rather than keeping a separate copy.
        shopOrders = shopOrderList.getDatas();
        shopOrderList.getFooterView().setPadding(0, 0, 0, DensityUtils.dp2px(10.0F));
        shopOrderList.removeDivider();
        shopOrderList.getRecyclerView().addOnScrollListener(new ImageLoadScrollListener(ImageLoader.getInstance(), true, true));

        receivedOrderList = new FragmentMainOrderSecondAdapter(this, activity);
        receivedOrders = receivedOrderList.getDatas();
        receivedOrderList.getFooterView().setPadding(0, 0, 0, DensityUtils.dp2px(10.0F));
        receivedOrderList.removeDivider();
        receivedOrderList.getRecyclerView().addOnScrollListener(new ImageLoadScrollListener(ImageLoader.getInstance(), true, true));

        //保险的list
        insuranceList = new FragmentMainOrderBxAdapter(this, activity);
        insuranceItems = insuranceList.getDatas();
        insuranceList.getFooterView().setPadding(0, 0, 0, DensityUtils.dp2px(10.0F));
        insuranceList.removeDivider();
        insuranceList.getRecyclerView().addOnScrollListener(new ImageLoadScrollListener(ImageLoader.getInstance(), true, true));

        // Adding this as page-change listener routes every swipe through toSelectTab, which
        // handles lazy loading.
        OrderPagerAdapter pagerAdapter = new OrderPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        // Starts the first load of received orders with a null event; onEventMainThread does not
        // read its argument.
        onEventMainThread(null);
    }

    //绑定保险数据的显示
    final void bindInsuranceItem(BxOrderBean bean, RecyclerView.ViewHolder holder) {
        // Only the price and click target are bound for an insurance row; the price is prefixed
        // with the yen sign, e.g. 120.5 becomes "¥120.5".
        OrderPriceHolder priceHolder = (OrderPriceHolder) holder;
        priceHolder.priceView.setText("¥" + bean.getOrderMoney());
        priceHolder.itemView.setOnClickListener(new BxOrderDetailClickListener(this, bean));
    }

    //请求保险的数据
    final void requestInsuranceList() {
        // Posts the current insurancePage as pageIndex, as a string; the answer goes to
        // FragmentMainOrderBxRequestCallback rather than onNetworkResponse.
        showLoading();
        MyHashMap params = new MyHashMap();
        params.put("pageIndex", "" + insurancePage);
        new HttpRequest(new FragmentMainOrderBxRequestCallback(this)).POST("v1.0/insurance/getInsuranceList"
                , true, params);
    }

    // 2: received orders, 1: shop orders, 3: insurance
    private int currentTab = 2;
    // The tab (2 or 1) that the order-list answer being handled was asked for.
    int answeredTab;

    /**
     * Fired after an order comment is posted, and called once directly at setup: it clears
     * received orders, returns to page 0 and asks for page 1 again so a review state change shows.
     */
    @Subscribe
    public void onEventMainThread(OrderCommentEvent event) {
        // Tab lines and currentTab are set by hand here, because setCurrentItem does not fire
        // onPageSelected when page 0 is already the current item.
        updateTabLines(0);
        currentTab = 2;
        receivedOrderLoading = true;
        receivedOrderPage = 1;
        // Clearing before the request keeps toSelectTab from treating the list as filled;
        // notifying only when something was removed avoids a needless redraw.
        if (receivedOrders != null && receivedOrders.size() > 0) {
            receivedOrders.clear();
            receivedOrderList.notifyDataSetChanged();
        }
        viewPager.setCurrentItem(0, true);
        showLoading();
        // The trailing 2 asks for received orders; the listener records tab 2 so the answer fills
        // the received list.
        HttpUtils.getHttpUtils().getPersonOrderList(className, receivedOrderPage, -1, 2, new OrderListResponseListener(this, 2));
    }

    @Override
    public void onResume() {
        super.onResume();
        // When hidden or without toolbar state, the shared toolbar is left as another screen set
        // it.
        if (isHidden() || toolbarState == null)
            return;
        // While this screen shows, the shared toolbar is disabled, hidden and drawn without
        // shadow, then applied through setToolbar.
        toolbarState.enabled = false;
        toolbarState.visibility = View.GONE;
        toolbarState.showShadow = false;
        setToolbar();
    }

    /**
     * Chooses the tab from FragmentPaymentMode.wechatPayType: 2 selects page 0 and reloads
     * received orders, any other value selects page 1 and reloads shop orders.
     */
    public void refreshData() {
        // Before the view exists its own first load (onActivityCreated) asks for page 1; a second
        // request here would add that page twice.
        if (viewPager == null) return;
        showLoading();
        if (viewPager != null) {
            // currentTab takes the raw value, so a value such as 3 still opens page 1 and fetches
            // shop orders while currentTab stays 3.
            currentTab = FragmentPaymentMode.wechatPayType;
            viewPager.setCurrentItem(currentTab == 2 ? 0 : 1);
            updateTabLines(currentTab == 2 ? 0 : 1);
        }
        // A pending request for the chosen list is left to finish rather than duplicated; then
        // only the loading dialog shown above is added.
        if (currentTab == 2) {
            if (!receivedOrderLoading) {
                receivedOrderLoading = true;
                receivedOrderPage = 1;
                HttpUtils.getHttpUtils().getPersonOrderList(className, receivedOrderPage, -1, 2, new OrderListResponseListener(this, 2));
            }
        } else if (!shopOrderLoading) {
            shopOrderLoading = true;
            shopOrderPage = 1;
            HttpUtils.getHttpUtils().getPersonOrderList(className, shopOrderPage, -1, 1, new OrderListResponseListener(this, 1));
        }
    }

    /**
     * Fills a received- or shop-order row from an Order; the holder must be an OrderHolder or the
     * cast fails.
     */
    public void bindBaseView(final Order order, RecyclerView.ViewHolder viewHolder) {
        OrderHolder orderHolder = (OrderHolder) viewHolder;
        // Shop name and image are set only when the order has a seller; without one those views
        // keep what they showed before.
        if (null != order.getSeller()) {
            orderHolder.shopNameView.setText(order.getSeller().getNickname());

            // Image choice: the first goods image if present, else the seller's head image, else a
            // fixed drawable resource.
            if (order.getOrderGoods().size() > 0 && !TextUtils.isEmpty(order.getOrderGoods().get(0).getImgs())) {
                ImageLoader.getInstance().displayImage(order.getOrderGoods().get(0).getImgs(), orderHolder.goodsImageView,
                        ImageOptionsUtils.getRoundCornerImageOptions(0));
            } else if (!TextUtils.isEmpty(order.getSeller().getHeadimg())) {
                ImageLoader.getInstance().displayImage(order.getSeller().getHeadimg(), orderHolder.goodsImageView,
                        ImageOptionsUtils.getRoundCornerImageOptions(0));
            } else {
                ImageLoader.getInstance().displayImage("drawable://2130837926", orderHolder.goodsImageView,
                        ImageOptionsUtils.getRoundCornerImageOptions(0));
            }
        }

        // Reset to visible first, because holders are reused and cases 0 and default hide the chat
        // button.
        orderHolder.sendMessageView.setVisibility(View.VISIBLE);
        // Status codes map to labels: 0 done, 1 awaiting payment, 2 refunded, 3 refused, 4
        // awaiting receipt, 5 paid, 6 closed, 7 refunding; other codes read as completed.
        switch (order.getOrderStatus()) {
            case 0:
                orderHolder.statusView.setText("交易完成");
                orderHolder.statusView.setTextColor(AppUtils.getColorRes(R.color.lightTextColor));
                orderHolder.sendMessageView.setVisibility(View.GONE);
                // A finished order offers the comment button only while reviews is not 1; its
                // click is handled by OrderCommentsClickListener.
                if (order.getReviews() == 1)
                    orderHolder.commentButton.setVisibility(View.GONE);
                else {
                    orderHolder.commentButton.setVisibility(View.VISIBLE);
                    orderHolder.commentButton.setOnClickListener(new OrderCommentsClickListener(this, order));
                }
                break;
            case 1:
                orderHolder.statusView.setText("待付款");
                orderHolder.statusView.setTextColor(getResources().getColor(R.color.yellow_FF7A04));
                orderHolder.commentButton.setVisibility(View.GONE);
                break;
            case 2:
                orderHolder.statusView.setText("已退款");
                orderHolder.statusView.setTextColor(getResources().getColor(R.color.yellow_FF7A04));
                orderHolder.commentButton.setVisibility(View.GONE);
                break;
            case 3:
                orderHolder.statusView.setText("拒绝接单");
                orderHolder.statusView.setTextColor(getResources().getColor(R.color.yellow_FF7A04));
                orderHolder.commentButton.setVisibility(View.GONE);
                break;
            case 4:
                orderHolder.statusView.setText("待收货");
                // On the shop tab (currentTab 1) status 4 reads as not yet used instead of
                // awaiting receipt.
                if (currentTab == 1)
                    orderHolder.statusView.setText("未消费");
                orderHolder.statusView.setTextColor(getResources().getColor(R.color.yellow_FF7A04));
                orderHolder.commentButton.setVisibility(View.GONE);
                break;
            case 5:
                orderHolder.statusView.setText("已付款");
                orderHolder.statusView.setTextColor(getResources().getColor(R.color.yellow_FF7A04));
                orderHolder.commentButton.setVisibility(View.GONE);
                break;
            case 6:
                orderHolder.statusView.setText("已关闭");
                orderHolder.statusView.setTextColor(AppUtils.getColorRes(R.color.lightTextColor));
                orderHolder.commentButton.setVisibility(View.GONE);
                break;
            case 7:
                orderHolder.statusView.setText("退款中");
                orderHolder.statusView.setTextColor(getResources().getColor(R.color.yellow_FF7A04));
                orderHolder.commentButton.setVisibility(View.GONE);
                break;
            // The default case leaves commentButton visibility as the reused holder last had it.
            default:
                orderHolder.statusView.setText("已完成");
                orderHolder.sendMessageView.setVisibility(View.GONE);
                orderHolder.statusView.setTextColor(AppUtils.getColorRes(R.color.lightTextColor));
                break;
        }

        // One item shows its own name; more items add a count, e.g. three items named Tea give
        // "Tea 等3样商品".
        if (order.getOrderGoods() != null && order.getOrderGoods().size() > 0) {
            String name = order.getOrderGoods().get(0).getGoodsName();
            if (order.getOrderGoods().size() > 1)
                name += " 等" + order.getOrderGoods().size() + "样商品";
            orderHolder.goodsNameView.setText(name);
        }
        // crtime is taken as epoch milliseconds and shown in local time as yyyy-MM-dd HH:mm; 0
        // skips setting the time.
        if (0 != order.getCrtime()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date dt = new Date(order.getCrtime());
            String sDateTime = sdf.format(dt);
            orderHolder.timeView.setText(sDateTime);
        }
        // Price is shown as the raw number with no currency sign, unlike insurance rows.
        orderHolder.paymentPriceView.setText("" + order.getPaymentPrice());
        // Chat and detail clicks each get a listener holding this fragment and the order bound to
        // this row.
        orderHolder.sendMessageView.setOnClickListener(new OrderChatClickListener(this, order));
        orderHolder.itemView.setOnClickListener(new PersonOrderDetailClickListener(this, order));
    }

    /**
     * Order whose seller getChatPermission opens a chat with; nothing happens while it is null.
     */
    Order chatOrder;

    @NeedsPermission({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA", "android.permission.RECORD_AUDIO"})
    public void getChatPermission() {
        // Runs only once all six permissions are granted; the seller's dmId becomes the chat
        // target as a string.
        if (chatOrder != null)
            RongCloudUtils.getRongCloudUtils().startPrivateChat(activity, "" + chatOrder.getSeller().getDmId());
    }

    /**
     * Called when the system wants a reason shown before asking again.
     */
    @OnShowRationale({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA", "android.permission.RECORD_AUDIO"})
    public void showRationaleForChat(final PermissionRequest request) {
        // With no activity no dialog appears and the request is neither proceeded nor cancelled.
        if (activity != null)
            activity.showYesNoDialog(getString(R.string.setting), getString(R.string.cancel),
                    getString(R.string.alert_location_store_camera_audio_permission), new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            // Only the positive button proceeds. The other button cancels the request.
                            if (which == android.content.DialogInterface.BUTTON_POSITIVE)
                                request.proceed();
                            else
                                request.cancel();
                        }
                    });
    }

    /**
     * Shown when the user refuses the permissions; it explains with a dialog and does not start
     * chat.
     */
    @OnPermissionDenied({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA", "android.permission.RECORD_AUDIO"})
    public void onChatDenied() {
        ToastUtils.getInstance().showDialog(activity, getString(R.string.denied_location_store_camera_audio));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so the generated permission flow can call getChatPermission or the
        // denial handler.
        FragmentMainOrderChatPermission.handleChatPermissionResult(this, requestCode, grantResults);
    }

    /**
     * Takes a pager position: 0 shows leftLine, 2 shows rightLine, any other value shows
     * centerLine.
     */
    private void updateTabLines(int position) {
        if (position == 0) {
            leftLine.setVisibility(View.VISIBLE);
            centerLine.setVisibility(View.INVISIBLE);
            rightLine.setVisibility(View.INVISIBLE);
        } else if (position == 2) {
            centerLine.setVisibility(View.INVISIBLE);
            leftLine.setVisibility(View.INVISIBLE);
            rightLine.setVisibility(View.VISIBLE);
        } else {
            centerLine.setVisibility(View.VISIBLE);
            leftLine.setVisibility(View.INVISIBLE);
            rightLine.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only page selection matters here; scroll progress and scroll state are ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        toSelectTab(position);
    }

    /**
     * Called on every page change; sets currentTab for the page and may start its first load.
     */
    public void toSelectTab(int position) {
        updateTabLines(position);

        // Pages map to tabs as follows: 0 is received orders (currentTab 2), 1 is shop orders (1)
        // and 2 is insurance (3). A tab is fetched (from page 1) only when its list is empty and no
        // request for it is pending, so going back to a filled tab does not reload it.
        if (position == 0) {
            currentTab = 2;
            if (!receivedOrderLoading && receivedOrders.size() == 0) {
                receivedOrderLoading = true;
                receivedOrderPage = 1;
                HttpUtils.getHttpUtils().getPersonOrderList(className, receivedOrderPage, -1, 2, new OrderListResponseListener(this, 2));
            }
        } else if (position == 2) {
            // Insurance loads through requestInsuranceList, which shows the loading dialog; the
            // order lists here load without one.
            currentTab = 3;
            if (!insuranceLoading && insuranceItems.size() == 0) {
                insuranceLoading = true;
                requestInsuranceList();
            }

        } else {
            currentTab = 1;
            if (!shopOrderLoading && shopOrders.size() == 0) {
                shopOrderLoading = true;
                shopOrderPage = 1;
                HttpUtils.getHttpUtils().getPersonOrderList(className, shopOrderPage, -1, 1, new OrderListResponseListener(this, 1));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Handles order-list answers: on success it fills the list chosen by answeredTab; on failure
     * it marks that list as errored.
     */
    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        // dismissLoading runs both before and after handling, so every answer closes the dialog
        // whichever branch is taken.
        dismissLoading();
        super.onNetworkResponse(requestCode, result);
        // A code of 0 means success; any other code goes to the error branch.
        int code = result.getCode();
        if (code == 0) {
            switch (requestCode) {
                // The response carries no tab of its own, so OrderListResponseListener hands on
                // the tab it was asked for: 2 fills the received list, 1 the shop list.
                case 1009:
                    if (answeredTab == 2) {
                        // Rows are parsed into Order objects from the result before touching the
                        // list.
                        List<Order> orders = result.getObjectList(Order.class);
                        if (receivedOrderList != null) {
                            // Fewer than 2 rows is taken as the last page; e.g. an answer with 1
                            // order turns load-more off, 2 or more keep it on.
                            if (orders.size() < 2)
                                receivedOrderList.setCanLoadMore(false);
                            else
                                receivedOrderList.setCanLoadMore(true);
                            List<Order> datas = receivedOrderList.getDatas();
                            // Page 1 replaces the list: touch is blocked while the old rows are
                            // cleared and restored after the new ones are shown.
                            if (receivedOrderPage == 1) {
                                receivedOrderList.getRecyclerView().setTouchable(false);
                                datas.clear();
                            }
                            // oldEnd is the first new index; e.g. 10 rows shown and 5 received
                            // inserts range (10, 5).
                            int oldEnd = datas.size();
                            datas.addAll(orders);
                            // Appending to a non-empty list notifies only the new range; an empty
                            // old list or an empty answer redraws everything.
                            if (orders.size() > 0 && oldEnd > 0)
                                receivedOrderList.getAdapter().notifyItemRangeInserted(oldEnd, datas.size() - oldEnd);
                            else
                                receivedOrderList.notifyDataSetChanged();
                            receivedOrderList.setRefreshing(false);
                            // The page counter moves on only after success, so a failed load
                            // repeats the same page.
                            receivedOrderPage++;
                            receivedOrderLoading = false;
                            receivedOrderList.getRecyclerView().setTouchable(true);
                        }
                    } else {
                        List<Order> orders = result.getObjectList(Order.class);
                        if (shopOrderList != null) {
                            if (orders.size() < 2)
                                shopOrderList.setCanLoadMore(false);
                            else
                                shopOrderList.setCanLoadMore(true);
                            List<Order> datas = shopOrderList.getDatas();
                            if (shopOrderPage == 1) {
                                shopOrderList.getRecyclerView().setTouchable(false);
                                datas.clear();
                            }
                            int oldEnd = datas.size();
                            datas.addAll(orders);
                            if (orders.size() > 0 && oldEnd > 0)
                                shopOrderList.notifyItemRangeInserted(oldEnd, datas.size() - oldEnd);
                            else
                                shopOrderList.notifyDataSetChanged();
                            shopOrderList.setRefreshing(false);
                            shopOrderPage++;
                            shopOrderLoading = false;
                            shopOrderList.getRecyclerView().setTouchable(true);
                        }
                    }
                    break;
            }
        } else {
            // Only code 1009 failures are handled per list; any other request code shows the
            // message mapped to the code.
            switch (requestCode) {
                case 1009:
                    // setError marks the list as failed, and clearing the flag lets the next page
                    // switch or refresh try again.
                    if (answeredTab == 2) {
                        receivedOrderList.setError();
                        receivedOrderLoading = false;
                    } else {
                        shopOrderList.setError();
                        shopOrderLoading = false;
                    }
                    break;
                default:
                    ToastUtils.getInstance().showToast(activity, Constants.codeMessages.get(code));
                    break;
            }
        }
        dismissLoading();
    }

    /**
     * The left tab opens page 1 (shop orders), the right tab page 0 (received orders) and the
     * insurance tab page 2; toSelectTab then follows through onPageSelected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.orderLeftTabContainer:
            case R.id.orderLeftTab:
                viewPager.setCurrentItem(1, true);
                break;
            case R.id.orderRightTabContainer:
            case R.id.orderRighTab:
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.orderbxTabContainer:
            case R.id.orderbxTab:
                viewPager.setCurrentItem(2, true);
                break;
        }
    }

    /**
     * Lets other classes switch page by index, which triggers the same lazy loading as a swipe.
     */
    public void toSelectTabTo(int pagerIndex) {
        viewPager.setCurrentItem(pagerIndex, true);
    }

    /**
     * Serves the three list views built in onActivityCreated instead of inflating new pages.
     */
    class OrderPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Page 0 is the received list, 2 the insurance list and anything else the shop list,
         * matching toSelectTab.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            if (position == 0) {
                container.addView(receivedOrderList);
                view = receivedOrderList;
            } else if (position == 2) {
                container.addView(insuranceList);
                view = insuranceList;
            } else {
                container.addView(shopOrderList);
                view = shopOrderList;
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is detached only; the list and its data stay in the fragment, so a page
            // shown again keeps its rows.
            container.removeView((View) object);
        }
    }

    @Override
    public void onDestroyView() {
        // Resets the tab so a recreated view starts on received orders, matching the reload done
        // at setup.
        currentTab = 2;
        super.onDestroyView();
        // Paired with the registration in onActivityCreated, whose isRegistered check permits
        // registering again after a view is recreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        // Inside ActivityMain the back press is consumed to go to the home screen; elsewhere false
        // lets the default handling run.
        if (activity instanceof ActivityMain) {
            navigateToHome();
            return true;
        }
        return false;
    }
    /**
     * Holds the views of one order row; the ids are looked up once here so bindBaseView only sets
     * values.
     */
    public static class OrderHolder extends BaseViewHolder {
        public TextView shopNameView;
        public TextView statusView;
        public ImageView goodsImageView;
        public TextView goodsNameView;
        public TextView timeView;
        public TextView paymentPriceView;
        public TextView sendMessageView;
        public TextView commentButton;

        public OrderHolder(View itemView) {
            super(itemView);
            shopNameView = (TextView) itemView.findViewById(R.id.shopNameView);
            statusView = (TextView) itemView.findViewById(R.id.orderStatusView);
            goodsImageView = (ImageView) itemView.findViewById(R.id.goodsImageView);
            goodsNameView = (TextView) itemView.findViewById(R.id.goodsNameView);
            timeView = (TextView) itemView.findViewById(R.id.orderTimeView);
            paymentPriceView = (TextView) itemView.findViewById(R.id.orderPriceView);
            sendMessageView = (TextView) itemView.findViewById(R.id.sendMessageView);
            commentButton = (TextView) itemView.findViewById(R.id.tv_goToComment);
        }
    }

    //保险订单
    public static class OrderPriceHolder extends BaseViewHolder {
        /**
         * Insurance rows bind only this price view, which shares the orderPriceView id with order
         * rows.
         */
        public TextView priceView;

        public OrderPriceHolder(View itemView) {
            super(itemView);
            priceView = (TextView) itemView.findViewById(R.id.orderPriceView);

        }
    }

}
