/*
 * Asks the user for a POS transaction number and checks it against one order. On submit, the order
 * id and the number are posted to "v1.0/posPay/checkOrder" through HttpRequest. A success code
 * makes the fragment go back and then announces a POS payment on EventBus, so that subscribers can
 * react to the payment result. The order id comes from the argument bundle written by newInstance
 * and is read in onActivityCreated.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivevex.tutu.R;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.model.eventbus.PayResultEvent;
import com.brivevex.tutu.model.request.ReqCheckPOSNumberObj;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.thirdparty.binding.ViewInjector;
import com.brivevex.tutu.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class FragmentPOSPayCheck extends FragmentBase {
    /**
     * Assigned by the generated FragmentPOSPayCheck_ViewBinding, which ViewInjector sets up in
     * onCreateView.
     */
    @BindView(R.id.inputNumberEditText)
    EditText inputNumberEditText;
    private HttpRequest httpHelper;
    private long orderId;

    /**
     * The id is kept in the arguments; without them orderId stays 0 and the check is sent for
     * order "0".
     */
    public static FragmentPOSPayCheck newInstance(long orderId) {
        FragmentPOSPayCheck fragmentPOSPayCheck = new FragmentPOSPayCheck();
        Bundle bundle = new Bundle();
        bundle.putLong("order_id", orderId);
        fragmentPOSPayCheck.setArguments(bundle);
        return fragmentPOSPayCheck;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_pos_pay_check, container, false);
        // Binds the annotated field and the submit click before the view is returned, so both are
        // ready before any user input.
        new ViewInjector(this, this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        httpHelper = new HttpRequest(this);
        if (getArguments() != null) {
            orderId = getArguments().getLong("order_id");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            setToolbar();
        }
    }

    @Override
    public void setToolbar() {
        // The toolbar state changes only when the fragment is visible, but super.setToolbar() is
        // still called in every case.
        if (!isHidden() && toolbarState != null) {
            toolbarState.showNavigation = true;
            toolbarState.showBack = true;
            toolbarState.showMenu = false;
            toolbarState.title = "线下POS机支付";
        }
        super.setToolbar();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Goes back to the previous fragment if there is one; otherwise the base class handles
            // the click.
            case R.id.toolbarNavigation:
                if (previousFragment != null)
                    showFragment(previousFragment, true);
                else
                    super.onClick(v);
                break;
        }
    }

    @OnClick(R.id.submitBtn)
    public void onClickByButterknife(View v) {
        switch (v.getId()) {
            case R.id.submitBtn: {
                String checkNum = inputNumberEditText.getText().toString();
                // An empty number only shows a toast; nothing is sent and no loading indicator
                // appears.
                if (TextUtils.isEmpty(checkNum)) {
                    ToastUtils.getInstance().showToast(activity, "请输入正确的交易号");
                    break;
                }
                showLoading();
                ReqCheckPOSNumberObj reqCheckPOSNumberObj = new ReqCheckPOSNumberObj();
                // The long order id is sent as a decimal string, for example 1024 becomes "1024".
                reqCheckPOSNumberObj.setOrderId(orderId+"");
                reqCheckPOSNumberObj.setCheckNum(checkNum);
                httpHelper.POST("v1.0/posPay/checkOrder", reqCheckPOSNumberObj);
                break;
            }
        }
    }

    /**
     * Loading is dismissed for every route and code, but only code 0 on the check route leaves the
     * screen.
     */
    @Override
    public void onRequestSuccess(String route, ResObj resObj, boolean needCache) {
        super.onRequestSuccess(route, resObj, needCache);
        dismissLoading();
        if (resObj.getCode() == 0) {
            switch (route) {
                case "v1.0/posPay/checkOrder":
                    // The fragment goes back first, and then the POS_PAY result is posted for
                    // subscribers.
                    onBackPressed();
                    EventBus.getDefault().post(new PayResultEvent(PayResultEvent.PayType.POS_PAY));
                    break;
            }
        }
    }

    @Override
    public void onRequestError(String route, int code, String error) {
        super.onRequestError(route, code, error);
        // Failed requests only hide the loading indicator; no message is shown here.
        dismissLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
