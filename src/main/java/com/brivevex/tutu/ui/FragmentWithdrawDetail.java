/*
 * Shows the server-computed details of a withdrawal and submits it once the user enters a payment
 * password. newInstance stores the bank card id, amount and source type in the arguments.
 * onActivityCreated reads them back and posts them to calcWithdrawals, and onRequestSuccess passes
 * the reply to bindCalcResult, which fills the views and keeps the reply in calcResult. The
 * withdraw button opens a reused PaymentPasswordDialog, whose inputDone callback dismisses it and
 * calls submitWithdraw to post createExtractApply. Until the calculation reply arrives, calcResult
 * is null and the tax-rate link, the dialog and the submission all do nothing.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivevex.tutu.R;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.model.request.ReqCalcWdMonObj;
import com.brivevex.tutu.model.request.ReqSubmitWithdrawObj;
import com.brivevex.tutu.model.response.ResCalcWdMonObj;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.thirdparty.inject.ViewInjector;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.wigdet.PaymentPasswordDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 提现详情
 */
public class FragmentWithdrawDetail extends FragmentBase implements PaymentPasswordDialog.OnInputDoneListener {
    @BindView(R.id.taxRateContainer)
    RelativeLayout taxRateContainer;
    @BindView(R.id.withDrawBtn)
    Button withDrawBtn;
    @BindView(R.id.bankCardTypeTextView)
    TextView bankCardTypeTextView;
    @BindView(R.id.bankCardHolderTextView)
    TextView bankCardHolderTextView;
    @BindView(R.id.withdrawTypeTextView)
    TextView withdrawTypeTextView;
    @BindView(R.id.realWithdrawMoneyTextView)
    TextView realWithdrawMoneyTextView;
    @BindView(R.id.taxRateTextView)
    TextView taxRateTextView;
    @BindView(R.id.predictToAccountMoneyTextView)
    TextView predictToAccountMoneyTextView;
    @BindView(R.id.predictToAccountTimeTextView)
    TextView predictToAccountTimeTextView;
    @BindView(R.id.topTitleDayTextView)
    TextView topTitleDayTextView;


    private HttpRequest apiRequest;
    private long bankId;                         //银行卡id
    private Long price;                          //提现金额
    private int sourceType;                      //提现类型

    /**
     * Reply of the calculation request; null until bindCalcResult receives non-null data, and
     * every action on this screen checks it first.
     */
    private ResCalcWdMonObj calcResult;

    /**
     * 声明提现输入密码的对话框
     */
    private PaymentPasswordDialog amountInputDialog;

    /**
     * @param bankId     银行卡id
     * @param price      提现金额
     * @param sourceType 提现来源
     */
    public static FragmentWithdrawDetail newInstance(long bankId, long price, int sourceType) {
        // The three argument keys must match the ones read in onActivityCreated, or Bundle.getLong
        // and getInt return 0 for the missing keys.
        FragmentWithdrawDetail instance = new FragmentWithdrawDetail();
        Bundle bundle = new Bundle();
        bundle.putLong("bankId", bankId);
        bundle.putLong("price", price);
        bundle.putInt("sourceType", sourceType);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw_detail, null);
        // The inflated view is handed to ViewInjector; the @BindView fields must be set from this
        // view before bindCalcResult writes to them.
        new ViewInjector(this, this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All setup is skipped when activity is null, which also leaves apiRequest null for
        // onDestroyView to check.
        if (null != activity) {
            if (getArguments() != null) {
                bankId = getArguments().getLong("bankId");
                price = getArguments().getLong("price");
                sourceType = getArguments().getInt("sourceType");
            }
            // The request object is given this fragment, whose onRequestSuccess matches each reply
            // by the path string posted here.
            apiRequest = new HttpRequest(this);
            activity.showLoadingView(true);  //显示加载框
            try {
                // The numeric arguments are sent as strings; for example bankId 12, price 500 and
                // sourceType 4 become "12", "500" and "4".
                ReqCalcWdMonObj reqObj = new ReqCalcWdMonObj();
                reqObj.setBankId(String.valueOf(bankId));
                reqObj.setPrice(String.valueOf(price));
                reqObj.setSourceType(String.valueOf(sourceType));
                apiRequest.POST("v1.0/userwallet/calcWithdrawals", reqObj);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped for a hidden fragment, which then leaves the toolbar title and menu as they are.
        if (!isHidden() && null != toolbarState) {
            toolbarState.title = "提现详情";
            toolbarState.showMenu = false;
            super.setToolbar();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // apiRequest stays null if onActivityCreated found no activity, hence the check.
        if (null != apiRequest) {
            apiRequest.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbarNavigation: {
                // Back navigation returns to previousFragment when one was set; otherwise the base
                // class handles the click.
                if (null != previousFragment) {
                    showFragment(previousFragment, true);
                } else {
                    super.onClick(v);
                }
                break;
            }
        }
    }

    @OnClick({R.id.taxRateContainer, R.id.withDrawBtn})
    public void onClickByButtonKnife(View v) {
        switch (v.getId()) {
            case R.id.taxRateContainer: { //进入“免征额税率说明”
                // The explanation page opens only when the calculation reply carried a non-empty
                // URL; it is shown in ActivityBrowser with the WebView cache disabled.
                if (null != calcResult && !TextUtils.isEmpty(calcResult.getTaxRateUrl())) {
                    Intent intent = new Intent(activity, ActivityBrowser.class);
                    intent.putExtra("default_url", calcResult.getTaxRateUrl());
                    intent.putExtra("cache_mode", WebSettings.LOAD_NO_CACHE);
                    activity.startActivity(intent);
                }
                break;
            }
            case R.id.withDrawBtn: {  //立即提现
                showPasswordDialog();
                break;
            }
        }
    }

    /**
     * 显示输入支付密码的对话框
     */
    private void showPasswordDialog() {
        // The dialog is created once and reused, with this fragment as listener so inputDone
        // receives the entered password.
        if (null == amountInputDialog) {
            amountInputDialog = new PaymentPasswordDialog(getContext());
            amountInputDialog.setOnInputListener(this);
        }
        // Before the calculation reply arrives the button does nothing; the dialog's amount is set
        // from actualArrival on every tap, and the dialog is not shown again while it is already
        // open.
        if (null != calcResult) {
            amountInputDialog.setAmount(calcResult.getActualArrival() + "");
            if (!amountInputDialog.isShowing()) {
                amountInputDialog.show();
                amountInputDialog.showSoftKeyboard();
            }
        }
    }

    @Override
    public void inputDone(String password) {
        // The dialog is dismissed before the request is sent; if it was never created, no
        // submission happens.
        if (null != amountInputDialog) { //首先隐藏掉对话框
            amountInputDialog.dismiss();
            submitWithdraw(password);
        }
    }

    /**
     * 提交提现
     */
    private void submitWithdraw(String password) {
        // All four conditions must hold or nothing is sent and no message is shown, although the
        // dialog is already closed; for example sourceType 0 stops here. The request's price is
        // calcResult's actualArrival, not the price argument, and the password is sent only as the
        // output of encodeToSHA256.
        if (0L != bankId && price > 0 && sourceType > 0 && null != calcResult) {
            showLoading();
            ReqSubmitWithdrawObj request = new ReqSubmitWithdrawObj();
            request.setBankId(String.valueOf(bankId));
            request.setPrice(String.valueOf(calcResult.getActualArrival()));
            request.setSourceType(String.valueOf(sourceType));
            request.setPwd(StringUtils.encodeToSHA256(password));
            apiRequest.POST("v1.0/userwallet/createExtractApply", request);
        }
    }

    @Override
    public void onRequestSuccess(String method, ResObj result, boolean okStatus) {
        // Loading is dismissed for every reply before the base class handles it, so success and
        // error replies both clear it.
        dismissLoading(); //隐藏“加载框”
        super.onRequestSuccess(method, result, okStatus);
        // Replies are told apart by the path string passed to POST. A successful submission shows
        // a toast and adds FragmentPurse2 to the container. A failed calculation also goes to
        // FragmentPurse2, because without a result every action here stays disabled. A failed
        // submission gets no handling here beyond the base class.
        if (ResObj.CODE_SUCCESS == result.getCode()) {
            switch (method) {
                case "v1.0/userwallet/calcWithdrawals": { //计算提现,显示提现规则
                    ResCalcWdMonObj data = (ResCalcWdMonObj) result.getData();
                    bindCalcResult(data);
                    break;
                }
                case "v1.0/userwallet/createExtractApply": { //提交提现
                    ToastUtils.getInstance().showToast(activity, R.string.alert_withdraw_submit);
                    addFragment(R.id.activityMyAccountContainer, new FragmentPurse2());
                    break;
                }
            }
        } else {
            switch (method) {
                case "v1.0/userwallet/calcWithdrawals": { //计算提现失败
                    addFragment(R.id.activityMyAccountContainer, new FragmentPurse2());
                    break;
                }
            }
        }
    }

    /**
     * 绑定计算结果
     */
    private void bindCalcResult(ResCalcWdMonObj data) {
        // A null reply leaves calcResult and every view unchanged, and also leaves the loading
        // view that onActivityCreated turned on.
        if (null != data) {
            calcResult = data;
            // For example arrivalDays 3 gives "3天之内到账"; the card line is the bank name, three
            // spaces, then the tail number.
            topTitleDayTextView.setText(data.getArrivalDays() + "天之内到账");
            bankCardTypeTextView.setText(data.getBankName() + "   " + data.getTailNumber());
            bankCardHolderTextView.setText(data.getCardholderName());
            //根据提现来源显示提现类型
            switch (data.getSourceType()) {
                case 4: {
                    withdrawTypeTextView.setText("分润提现");
                    break;
                }
                case 5: {
                    withdrawTypeTextView.setText("补贴提现");
                    break;
                }
                case 6: {
                    withdrawTypeTextView.setText("退款提现");
                    break;
                }
                case 8: {
                    withdrawTypeTextView.setText("金元宝提现");
                    break;
                }
            }
            // Both amounts go through StringUtils.formatAmount with 2 and get the 元 suffix, and
            // the tax rate is shown as received with a percent sign appended. The payment date is
            // passed to new Date and printed in the yyyy年MM月dd日 pattern.
            realWithdrawMoneyTextView.setText(StringUtils.formatAmount(data.getActualArrival(), 2) + "元");
            taxRateTextView.setText(data.getTaxDeductionRate() + "%");
            predictToAccountMoneyTextView.setText(StringUtils.formatAmount(data.getArrivalAmount(), 2) + "元");
            predictToAccountTimeTextView.setText(new SimpleDateFormat("yyyy年MM月dd日").format(new Date(data.getPaymentDate())));
            activity.showLoadingView(false); //提现规则数据绑定完之后，隐藏加载框
        }
    }

}
