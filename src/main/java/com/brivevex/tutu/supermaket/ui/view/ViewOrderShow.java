/*
 * Paged list of supermarket orders for one status menu entry and one order type, with
 * pull-to-refresh and auto load-more. initView inflates the layout, wires the refresh and touch
 * listeners, binds an OrderAdapter to the shared orders list, and fetches the first page when a
 * status menu is present. getOrders sends a GET built from the status filter, the cached user id,
 * paging values and type, with OrderRequestCallback handling the reply. setData, goReflush and
 * refreshData reset paging and the list before fetching again. reflushOrder patches the status of
 * one order in place from an Intent.
 */
package com.brivevex.tutu.supermaket.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.R;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.supermaket.model.OrderBean;
import com.brivevex.tutu.supermaket.model.OrderStatusMenuBean;
import com.brivevex.tutu.supermaket.ui.activity.ActivityOrderListByStatus;
import com.brivevex.tutu.supermaket.ui.activity.ActivitySuperMarket;
import com.brivevex.tutu.supermaket.ui.adapter.OrderAdapter;
import com.brivevex.tutu.supermaket.util.MyHashMap;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;

import java.util.ArrayList;

public class ViewOrderShow extends LinearLayout
{
	/**
	 * Set to true by initView, setData and goReflush.
	 */
	boolean loaded;
	
	XRefreshView refreshView;
	
	ListView listView;
	
	Context context;
	
    int lastCount;
	
	OrderAdapter orderAdapter;
	
	
	TextView emptyView;
	
	int pendingCount;
	
	/**
	 * Pages are numbered from 1; every reset path sets pageIndex back to 1 before fetching.
	 */
	int pageIndex = 1;
	
	int pageSize = 10;
	
	/**
	 * Static, so one value is shared by every ViewOrderShow: goReflush sets it to true and setData
	 * sets it to false.
	 */
	public static boolean needReload = false;

    /**
     * The same list object is handed to OrderAdapter, so clearing or changing it here changes what
     * the adapter sees.
     */
    ArrayList<OrderBean> orders = new ArrayList<OrderBean>();

    private OrderStatusMenuBean statusMenu;


    private HttpRequest requestClient;

    private int orderType = 1;

    public ViewOrderShow(Context paramContext)
	{
		super(paramContext);
		initView(paramContext);
	}
	
	public ViewOrderShow(Context paramContext, AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);
		initView(paramContext);
	}
	
	public ViewOrderShow(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
	{
		super(paramContext, paramAttributeSet, paramInt);
		initView(paramContext);
	}

    /**
     * The fields are assigned before initView because initView passes statusMenu and orderType to
     * the adapter and fetches only if statusMenu is non-null.
     */
    public ViewOrderShow(FragmentActivity context, OrderStatusMenuBean statusMenu, HttpRequest requestClient, int orderType) {
        super(context);
        this.statusMenu = statusMenu;
        this.requestClient = requestClient;
        this.orderType = orderType;
        initView(context);
    }

    private void initView(Context paramContext)
	{

		context = paramContext;
		View view = View.inflate(paramContext, R.layout.view_super_market_order_show, this);

		refreshView = (XRefreshView)view.findViewById(R.id.custom_view);
		emptyView = (TextView)view.findViewById(R.id.txt_empty_mention);
		listView = (ListView) view.findViewById(R.id.lv_order_show);
			
		configureRefresh();

		listView.setOnTouchListener(new ScrollPositionListener(this));
        refreshView.setXRefreshViewListener(new RefreshListener(this,paramContext));


        // Built after statusMenu is set; for the XML constructors it receives a null statusMenu
        // and the default orderType of 1.
        orderAdapter = new OrderAdapter(paramContext, orders, R.layout.item_super_market_order_show, this, statusMenu,orderType);
		listView.setAdapter(orderAdapter);
		loaded = true;
        // Views created without a status menu stay empty until setData supplies one, since
        // getOrders dereferences statusMenu.
        if(statusMenu != null) {
            getOrders();
        }

	}

    
    /**
     * Shows the loading dialog, builds the parameters, and sends a fresh HttpRequest to
     * headOrder/order/getList. A status of -1 leaves the status parameter out, so all statuses are
     * requested. It requires a cached login user.
     */
    final void getOrders()
	{
	    showLoading(true);
		MyHashMap localGetUserReportParams = new MyHashMap();

        if(statusMenu.getStatus() != -1) {
            localGetUserReportParams.put("status",statusMenu.getStatus() + "");
        }

		localGetUserReportParams.put("userId", SupermarketDataUtil.getCachedLoginUser().getUser().getDmId() + "");
		localGetUserReportParams.put("pageIndex", pageIndex + "");
		localGetUserReportParams.put("pageSize", pageSize + "");
		localGetUserReportParams.put("type",orderType + "");



        // The parameter map's toString() output is appended after the '?'. A new HttpRequest is
        // created per call with OrderRequestCallback bound to this view.
        new HttpRequest(new OrderRequestCallback(this)).GET(HttpConfig.smHttp(), "headOrder/order/getList?"+localGetUserReportParams.toString(), true, new String[0]);




	}


    /**
     * Only contexts that are ActivitySuperMarket or ActivityOrderListByStatus get a loading
     * dialog; any other context makes this a no-op.
     */
    void showLoading(boolean show) {

        if(context instanceof  ActivitySuperMarket) {
            if(show == true) {
                ((ActivitySuperMarket)context).showLoadingDialog();
            } else {
                ((ActivitySuperMarket)context).dissmissLoadingDialog();

            }
        } else if (context instanceof ActivityOrderListByStatus) {
            if(show == true) {
                ((ActivityOrderListByStatus)context).showLoadingDialog();
            } else {
                ((ActivityOrderListByStatus)context).dissmissLoadingDialog();
            }
        }
    }

    
    /**
     * Enables pull-up loading with auto load-more, pins the refresh header for 1000 ms, and allows
     * horizontal moves during a pull.
     */
    private void configureRefresh(){
		refreshView.setPullLoadEnable(true);
		refreshView.setPinnedTime(1000);
		refreshView.setAutoLoadMore(true);
		refreshView.setMoveForHorizontal(true);
	}


    /**
     * Switches to another status menu: it resets to page 1 and empties the list before fetching,
     * so results from the previous status are not mixed in.
     */
    public void setData(OrderStatusMenuBean pAdapter)
	{
		statusMenu = pAdapter;
        pageIndex = 1;
        orders.clear();
        loaded = true;
        needReload = false;
        getOrders();
	}

    /**
     * Same reset as setData but keeps the current statusMenu and sets needReload to true.
     */
    public void goReflush() {
        pageIndex = 1;
        orders.clear();
        loaded = true;
        needReload = true;
        getOrders();
    }

    /**
     * Re-applies the refresh settings before reloading, for callers that need the refresh view
     * restored to its configured state.
     */
    public void refreshData(){
        configureRefresh();
        goReflush();
    }

    public void reflushOrder(Intent intent) {


        // Both keys come from string resources; a missing status extra defaults to 0.
        String id = intent.getStringExtra(context.getResources().getString(R.string.intent_key_id));
        int status = intent.getIntExtra(context.getResources().getString(R.string.intent_key_status),0);

        if(TextUtils.isEmpty(id)) {
            return;
        }

        // Every order whose string id matches gets the new status, and the adapter receives the
        // whole list again for each match; a missing or empty id changes nothing.
        for(int i =0;i <orders.size(); i++) {
            if(id.equals(orders.get(i).getOrderStringID())) {
                orders.get(i).setOrderStatus(status);
                orderAdapter.setData(orders);
            }
        }


    }
}
