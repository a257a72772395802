/*
 * Lists the user's delivery addresses. The first load and later refreshes send the same GET, and
 * onRequestSuccess, matched by URL, refills addressList, which the adapter was built on, then runs
 * the distance check over it. Pull-to-refresh and any result for request code 1 reload the list.
 * reflushLocation lets other code push a distance-checked list straight to the adapter.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.ActivityBaseCompat;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.supermaket.model.AddressBean;
import com.brivevex.tutu.supermaket.ui.adapter.AddressAdapter;
import com.brivevex.tutu.supermaket.util.AmapGeoUtils;
import com.brivevex.tutu.supermaket.util.AppUtils;
import com.brivevex.tutu.ui.customeview.AbsToolbar;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.wigdet.TitleView;

import java.util.ArrayList;

public class ActivityOrderChoiceAddress extends ActivityBaseCompat {
    private TitleView titleView;
    XRefreshView refreshView;

    private HttpRequest httpClient;
    /**
     * One list instance for the screen's life; it is cleared and refilled in place, never
     * replaced.
     */
    private ArrayList<AddressBean> addressList = new ArrayList<AddressBean>();
    private AddressAdapter addressAdapter;
    private ListView listView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpClient = new HttpRequest(this);
        AppUtils.setNotifyColor(this, R.color.title_color_grey_sm);
        setContentView(R.layout.activity_super_market_choice_address);
        initTitle();
        initViews();
        loadAddresses();
    }

    private void initTitle() {
        titleView = AppUtils.setTitle(this, R.color.white, R.color.black_0a, getResources().getString(R.string.title_choice_address));
        titleView.setLeftIconRes(R.drawable.back_arrow_grey);
        titleView.setTxtSize(0, 12);
        titleView.setRight("新增", new AddAddressClickListener(this), R.color.black_43);
    }

    private void loadAddresses() {
        showLoadingDialog();
        // The adapter created next wraps this same addressList, which the response later refills.
        httpClient.GET("/v1.0/user/getReceivingInfo/1", true, new String[0]);
        addressAdapter = new AddressAdapter(this, addressList, R.layout.item_super_market_choice_address);
        listView.setAdapter(addressAdapter);
    }

    private void initViews() {
        refreshView = (XRefreshView) findViewById(R.id.custom_view);
        listView = (ListView) findViewById(R.id.lv_address_show);
        configureRefresh();
        refreshView.setXRefreshViewListener(new RefreshListener(this));
    }


    /**
     * Unlike loadAddresses, this only re-sends the request and keeps the existing adapter.
     */
    final void refreshAddresses() {
        showLoadingDialog();
        httpClient.GET("/v1.0/user/getReceivingInfo/1", true, new String[0]);
    }

    private void configureRefresh() {
        refreshView.setPullLoadEnable(true);
        refreshView.setPinnedTime(1000);
        refreshView.setAutoLoadMore(true);
        refreshView.setMoveForHorizontal(true);
    }

    @Override
    public AbsToolbar toolbar() {
        return null;
    }

    @Override
    public void onRequestSuccess(String url, ResObj resObj, boolean isnull) {
        // The loading dialog and the refresh indicator are stopped before any parsing, so they end
        // even when the data is empty or null.
        dissmissLoadingDialog();
        refreshView.stopRefresh();
        super.onRequestSuccess(url, resObj, isnull);
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("/v1.0/user/getReceivingInfo/1")) {
                ArrayList<AddressBean> temp = (ArrayList<AddressBean>) resObj.getData();
                if (temp != null) {
                    // An empty list only shows a toast and leaves the previous entries in place; a
                    // null payload shows a failure toast instead.
                    if (temp.size() == 0) {//没有配送地址时
                        ToastUtils.getInstance().showToast(ActivityOrderChoiceAddress.this, "您还未添加收货地址！");
                    } else {
                        addressList.clear();
                        addressList.addAll(temp);
                        addressAdapter.setData(addressList);
                        // The value returned by checkDistance is not used here, unlike in
                        // reflushLocation.
                        AmapGeoUtils.checkDistance(ActivityOrderChoiceAddress.this, addressList);
                    }
                } else {
                    ToastUtils.getInstance().showToast(ActivityOrderChoiceAddress.this, "获取数据失败");
                }
            } else if (url.contains("search/supermarketGoodsSearch")) {
            }
        }
    }

    @Override
    public void onRequestError(String url, int code, String message) {
        // Stops the pull indicator so a failed reload does not leave it running; the parent class
        // handles the rest.
        refreshView.stopRefresh();
        super.onRequestError(url, code, message);
    }

    public void reflushLocation(ArrayList<AddressBean> list) {
        // The checked list goes to the adapter, but addressList itself is not updated.
        addressAdapter.setData(AmapGeoUtils.checkDistance(this, list));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any result for request code 1 reloads the list, whatever the result code or data.
            case 1:
                refreshAddresses();
                break;
        }
    }
}
