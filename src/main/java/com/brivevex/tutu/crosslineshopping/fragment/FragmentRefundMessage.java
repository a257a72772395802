/*
 * Lets a customer send return-shipping details for a refund. onActivityCreated loads the refund
 * application by sourceId with a GET to getOrderApplyById and fills the order number, shop
 * address, consignee and phone. The refund button checks the express name, express number and a
 * yyyy/MM/dd date, then POSTs them with orderId to customerDelivery. After a successful POST it
 * shows a toast, goes back and posts a RefundEvent. sourceId is read in onActivityCreated and
 * orderId at submit time, and one HttpRequest serves both calls until onDestroyView finishes it.
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.model.eventbus.RefundEvent;
import com.brivevex.tutu.model.haitao.RefundInfo;
import com.brivevex.tutu.model.request.ReqHTApplyRefundObj;
import com.brivevex.tutu.model.request.ReqHTRefundObj;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.thirdparty.injector.ViewInjector;
import com.brivevex.tutu.ui.FragmentBase;
import com.brivevex.tutu.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FragmentRefundMessage extends FragmentBase {

    @BindView(R.id.txt_order_no)
    TextView txtOrderNo;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_phone)
    TextView txtPhone;
    @BindView(R.id.edit_exp_name)
    EditText expNameEdit;
    @BindView(R.id.edit_exp_number)
    EditText expNumberEdit;
    @BindView(R.id.edit_deliver_time)
    EditText deliverTimeEdit;
    @BindView(R.id.button_refund)
    Button refundButton;
    @BindView(R.id.button_cancel)
    Button cancelButton;

    private RefundInfo refundInfo;
    private HttpRequest httpClient;
    /**
     * Id of the refund application to look up; if it is never set it stays 0 and is sent as "0".
     */
    private long sourceId;
    /**
     * Sent as htOrderId on submit; it stays null if setOrderId was not called.
     */
    private String orderId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_refund_message, container, false);
        new ViewInjector(this, this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading view stays up until the getOrderApplyById response hides it in
        // onRequestSuccess.
        activity.showLoadingView(true);
        // The client is kept in a field so the submit can reuse it and onDestroyView can finish
        // it.
        httpClient = new HttpRequest(this);
        refundButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        ReqHTRefundObj refundObj = new ReqHTRefundObj();
        // Appending "" turns the long into text, e.g. 57 becomes "57".
        refundObj.setOrderApplyId(sourceId+"");
        httpClient.GET(HttpConfig.baseUrl.replace("/esh", ""), "v1.0/htOrder/getOrderApplyById", refundObj);
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void onRequestError(String url, int httpStatus, String errorMsg) {
        super.onRequestError(url, httpStatus, errorMsg);
        dismissLoading();
    }

    /**
     * Requires refundInfo to be set; its only caller runs after a successful lookup.
     */
    private void fillRefundInfo() {
        txtOrderNo.setText(refundInfo.getOrderId());
        txtAddress.setText(refundInfo.getShopAddress());
        txtName.setText(refundInfo.getShopConsignee());
        txtPhone.setText(refundInfo.getShopTel());
    }

    @Override
    public void onRequestSuccess(String url, ResObj data, boolean isFromCache) {
        super.onRequestSuccess(url, data, isFromCache);
        // Responses are told apart by the relative path passed as url, so both requests share this
        // callback; a url can match at most one of the two checks.
        if ("v1.0/htOrder/getOrderApplyById".equals(url)) {
            activity.showLoadingView(false);
            // The loading view is hidden whatever the code, but the fields are filled only for a
            // success code with a RefundInfo payload.
            if (ResObj.CODE_SUCCESS == data.getCode() && data.getData() instanceof RefundInfo) {
                refundInfo = (RefundInfo) data.getData();
                fillRefundInfo();
            }
        }
        if ("v1.0/htOrder/customerDelivery".equals(url)) {
            dismissLoading();
            // On success a toast is shown and the fragment leaves with onBackPressed; the
            // RefundEvent then goes to the default EventBus for its subscribers.
            if (ResObj.CODE_SUCCESS == data.getCode()) {
                ToastUtils.getInstance().showToast(getContext(), "退货申请成功");
                onBackPressed();
                EventBus.getDefault().post(new RefundEvent());
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_refund:
                String expName = expNameEdit.getText().toString();
                String expNumber = expNumberEdit.getText().toString();
                String deliverTimeStr = deliverTimeEdit.getText().toString();
                // If any of the three fields is empty, the click does nothing and shows no
                // message.
                if (!TextUtils.isEmpty(expName) && !TextUtils.isEmpty(expNumber) && !TextUtils.isEmpty(deliverTimeStr)) {
                    // Parsing uses the default locale and is lenient, so a month of 13 rolls into
                    // the next year instead of failing; only text that doesn't fit the pattern
                    // reaches the ParseException toast.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                    try {
                        Date deliverTime = format.parse(deliverTimeStr);
                        // showLoading runs only after the date has parsed, so a format error never
                        // leaves the indicator showing.
                        showLoading();
                        ReqHTApplyRefundObj refundObj = new ReqHTApplyRefundObj();
                        refundObj.setHtOrderId(orderId);
                        // The date has no time part, so it is sent as the epoch milliseconds of
                        // local midnight on that day, as decimal text.
                        refundObj.setDeliverTime(deliverTime.getTime()+"");
                        refundObj.setExpress(expName);
                        refundObj.setExpressCode(expNumber);
                        httpClient.POST(HttpConfig.baseUrl.replace("/esh", ""),"v1.0/htOrder/customerDelivery", refundObj);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        ToastUtils.getInstance().showToast(getContext(), "时间格式不正确: yyyy/MM/dd");
                    }
                }
                break;
            case R.id.button_cancel:
                onBackPressed();
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // toolbarState may be null on the first resume, so it is created when missing before the
        // title is set on each resume.
        if (toolbarState == null) {
            toolbarState = new ToolbarState();
        }
        toolbarState.showMiddleTitle = true;
        toolbarState.middleTitle = "消息";
        setToolbar();
    }

    @Override
    public void onDestroyView() {
        // The client is released along with the view; onActivityCreated makes a new one when a
        // view is created again.
        super.onDestroyView();
        if (httpClient != null) {
            httpClient.finish();
            httpClient = null;
        }
    }
}
