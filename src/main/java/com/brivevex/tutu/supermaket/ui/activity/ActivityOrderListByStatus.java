/*
 * Shows the orders that match one status. It reads an OrderStatusMenuBean from the launching
 * Intent and uses that menu for the title text. It then adds a ViewOrderShow to the container
 * layout, built with the menu and the activity's HttpRequest. A result that comes back with
 * RESULT_OK and request code 101 replaces the menu and refreshes both the title and the same list
 * view. A single-order refresh broadcast reaches the list only while the current status is -1.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.brivevex.tutu.R;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.supermaket.model.OrderStatusMenuBean;
import com.brivevex.tutu.supermaket.ui.view.ViewOrderShow;
import com.brivevex.tutu.supermaket.util.AppUtils;
import com.brivevex.tutu.ui.customeview.AbsToolbar;
import com.brivevex.tutu.utils.ViewUtils;
import com.brivevex.tutu.wigdet.TitleView;

public class ActivityOrderListByStatus extends ActivityBase {

    /**
     * onActivityResult accepts a returned status menu only when the result's request code equals
     * this package-visible static value.
     */
    static int requestCode = 101;

    private TitleView titleView;

    private ViewOrderShow orderShow;

    private HttpRequest httpClient;

    private LinearLayout containerLayout;

    /**
     * The menu currently shown. It is null until buildActionFilter reads it from the Intent, and
     * later picker results replace it.
     */
    OrderStatusMenuBean statusMenu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setNotifyColor(this, R.color.title_color_green_sm);
        setContentView(R.layout.activity_super_market_order_list_by_status);

        // Must run first: setTitle just below and initOrderView both dereference statusMenu.
        buildActionFilter();
        //头部标题控件
        titleView = AppUtils.setTitle(this, R.color.title_color_green, R.color.white, getResources().getString(R.string.title_order_prise));
        titleView.setTitle(statusMenu.getTitle(), new TitleClickListener(this));
        //设置标题右侧图标
        Drawable drawable = getResources().getDrawable(R.drawable.super_market_order_right_icon);
        //这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The drawable goes in the right-hand slot, so the icon appears after the title text.
        titleView.getTitle().setCompoundDrawables(null, null, drawable, null);
        titleView.getTitle().setCompoundDrawablePadding(ViewUtils.dip2px(this, 5.0F));
        //http请求
        httpClient = new HttpRequest(this);
        initOrderView();
        initListeners();
    }
    private void initListeners() {

    }

    @Override
    public void initview() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onReceiver(Context context, Intent intent) {
        String action = intent.getAction();
        //收到刷新单个订单的广播时刷新列表
        if (action.equals("BROADCAST_ACTION_SUPERMARKET_REFRESH_ONE_ORDER")){
            // Lists for any other status ignore the broadcast.
            if (statusMenu.getStatus() == -1){
                orderShow.reflushOrder(intent);
            }
        }
    }

    /**
     * 从Intent中读取订单状态菜单
     */
    private void buildActionFilter() {

        // Expects the Intent extras to carry a serialized OrderStatusMenuBean under the
        // intent_key_bean key.
        statusMenu = (OrderStatusMenuBean) getIntent().getExtras().getSerializable(getResources().getString(R.string.intent_key_bean));
    }

    @Override
    public AbsToolbar toolbar() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK){
            if (requestCode == ActivityOrderListByStatus.requestCode){
                //获取弹出的状态菜单消息
                OrderStatusMenuBean bean = (OrderStatusMenuBean) data.getSerializableExtra(getResources().getString(R.string.intent_key_position));
                if (bean != null){
                    statusMenu = bean;
                    //赋值标题控件
                    titleView.setTitle(statusMenu.getTitle());
                    // The existing ViewOrderShow gets the new menu through setData; no second view
                    // is added to the container.
                    orderShow.setData(statusMenu);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestError(String apiName, int errorCode, String msg) {
        super.onRequestError(apiName, errorCode, msg);
    }

    private void initOrderView(){
        containerLayout = (LinearLayout) findViewById(R.id.ll_container);
        orderShow = new ViewOrderShow(this, statusMenu, httpClient, 1);
        containerLayout.addView(orderShow);
    }
}
