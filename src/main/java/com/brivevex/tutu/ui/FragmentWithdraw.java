/*
 * Withdraws money from one of four wallet balances to the user's first bank card.
 * onActivityCreated shows the loading view and requests wallet and card data. showWalletAndBank
 * then stores walletInfo and selectedBankInfo and fills the balance labels. Typing is watched by
 * MoneyTextWatcher, and switching the balance type runs checkWithdrawAmount, which enables the
 * next button only for a multiple of 100 within the chosen balance. The next button first asks the
 * server whether a pay password exists: success opens FragmentWithdrawDetail with the card id, the
 * amount and a type number, while a non-success code shows the no-pay-password dialog.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.R;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.model.BankInfo;
import com.brivevex.tutu.model.WalletInfo;
import com.brivevex.tutu.model.request.ReqObj;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.model.response.ResWalletBankCardObj;
import com.brivevex.tutu.thirdparty.injector.ViewInjector;
import com.brivevex.tutu.ui.customeview.RoundedTextView;
import com.brivevex.tutu.utils.DoubleClickUtils;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ViewUtils;

import java.util.List;

public class FragmentWithdraw extends FragmentBase implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.withdrawTotalBalanceTextView)
    TextView withdrawTotalBalanceTextView;
    @BindView(R.id.inputWithdrawMontyEditText)
    EditText inputWithdrawMontyEditText;
    @BindView(R.id.nextButton)
    Button nextButton;
    @BindView(R.id.backCardBgImageView)
    ImageView backCardBgImageView;
    @BindView(R.id.bankIconView)
    ImageView bankIconView;
    @BindView(R.id.bankNameTextView)
    TextView bankNameTextView;
    @BindView(R.id.creditCardNumTextView)
    TextView creditCardNumTextView;
    @BindView(R.id.cardholderTextView)
    TextView cardholderTextView;
    @BindView(R.id.refundRadioButton)
    RadioButton refundRadioButton;
    @BindView(R.id.profitRadioButton)
    RadioButton profitRadioButton;
    @BindView(R.id.retrunRadioButton)
    RadioButton retrunRadioButton;
    @BindView(R.id.rb_glod)
    RadioButton rb_glod;
    @BindView(R.id.view_septal_line)
    View septalLineView;
    //规则条目1
    @BindView(R.id.txt_index_one)
    RoundedTextView txtIndexOne;
    @BindView(R.id.txt_rule_one)
    TextView txtRuleOne;
    //规则条目2
    @BindView(R.id.txt_index_two)
    RoundedTextView txtIndexTwo;
    @BindView(R.id.txt_rule_two)
    TextView txtRuleTwo;
    //规则条目3
    @BindView(R.id.txt_index_three)
    RoundedTextView txtIndexThree;
    @BindView(R.id.txt_rule_three)
    TextView txtRuleThree;
    //规则条目4
    @BindView(R.id.txt_rule_four)
    TextView txtRuleFour;

    /**
     * Created in onActivityCreated and finished in onDestroyView; responses for the two paths it
     * calls are handled in onRequestSuccess.
     */
    private HttpRequest httpRequester;
    /**
     * Holds the first card from the wallet response; it stays null when the list is empty, which
     * blocks moving on to the detail screen.
     */
    private BankInfo selectedBankInfo;
    /**
     * Null until the wallet response arrives, and checkWithdrawAmount refuses any amount while it
     * is null.
     */
    private WalletInfo walletInfo;

    /**
     * Built the first time it is needed in showNoPayPwdDialog and reused after that.
     */
    AlertDialog noPayPwdDialog;

    @BindView(R.id.layout_withdraw_rule)
    LinearLayout withdrawRuleLayout;
    /**
     * These final fields with constant initializers are compile-time constants, which lets them
     * serve as case labels; the selected one is kept in withdrawType.
     */
    private final int refundType = 0;
    private final int profitType = 1;
    private final int cashBackType = 2;
    private final int goldType = 8;
    /**
     * Starts as the profit balance until a radio button reports a check.
     */
    private int withdrawType = profitType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw, container, false);
        new ViewInjector(this, this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity == null) return;
        httpRequester = new HttpRequest(this);

        // The loading view is hidden again only at the end of showWalletAndBank, so a response
        // that lacks wallet or card data leaves it showing.
        activity.showLoadingView(true);
        requestWalletInfo();

        inputWithdrawMontyEditText.addTextChangedListener(new MoneyTextWatcher(this));
    }

    /**
     * Resets the button to enabled and clears the error, then each failing rule disables it again;
     * for example, "250" fails because 250 % 100 is 50, and "300" with the profit type fails when
     * the profit balance is 200.
     */
    void checkWithdrawAmount(String currentAmount) {
        nextButton.setEnabled(true);
        nextButton.setBackgroundResource(R.drawable.btn_red_selector);
        inputWithdrawMontyEditText.setError(null);

        if (!TextUtils.isEmpty(currentAmount)) {
            double dm = Double.parseDouble(currentAmount);

            //判断是不是100的倍数
            if (dm % 100 != 0) {
                inputWithdrawMontyEditText.setError("请输入100的整数倍");
                nextButton.setBackgroundResource(R.drawable.btn_normal_bg);
                nextButton.setEnabled(false);
                return;
            }
            //判断跟最大提现金额的关系
            if (walletInfo == null) {
                nextButton.setBackgroundResource(R.drawable.btn_normal_bg);
                nextButton.setEnabled(false);
                return;
            }
            //提现的金额不能大于最大的提现金额
            switch (withdrawType) {
                //现金退款
                case refundType:
                    // Each branch compares the amount against the balance of the chosen type; an
                    // amount within that balance keeps the enabled state set at the top.
                    if (dm > walletInfo.getReimburseTotalAmount()) {
                        inputWithdrawMontyEditText.setError("最多可提现现金退款额度:" + walletInfo.getReimburseTotalAmount());
                        nextButton.setBackgroundResource(R.drawable.btn_normal_bg);
                        nextButton.setEnabled(false);
                    }
                    break;
                //分润
                case profitType:
                    if (dm > walletInfo.getRunSubTotalAmount()) {
                        inputWithdrawMontyEditText.setError("最多可提现分润额度:" + walletInfo.getRunSubTotalAmount());
                        nextButton.setBackgroundResource(R.drawable.btn_normal_bg);
                        nextButton.setEnabled(false);
                    }
                    break;
                case cashBackType:
                    if (dm > walletInfo.getCashBackTotalAmount()) {
                        inputWithdrawMontyEditText.setError("最多可提现补贴额度:" + walletInfo.getCashBackTotalAmount());
                        nextButton.setBackgroundResource(R.drawable.btn_normal_bg);
                        nextButton.setEnabled(false);
                    }
                    break;
                case goldType:
                    if (dm > walletInfo.getGoldTotalAmount()) {
                        inputWithdrawMontyEditText.setError("最多可提现补贴额度:" + walletInfo.getGoldTotalAmount());
                        nextButton.setBackgroundResource(R.drawable.btn_normal_bg);
                        nextButton.setEnabled(false);
                    }
                    break;
            }

        } else {
            // Empty input disables the button without showing an error.
            nextButton.setBackgroundResource(R.drawable.btn_normal_bg);
            nextButton.setEnabled(false);
        }
    }

    @Override
    public void onResume() {
        // The title is set before super.onResume, and only when the fragment is visible and has
        // toolbar state.
        if (!isHidden() && toolbarState != null) {
            toolbarState.title = "提现";
            toolbarState.showBackButton = false;
        }
        setToolbar();
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbarNavigation:
                // The navigation button returns to previousFragment when one is set; otherwise the
                // base class handles the click.
                if (previousFragment != null) {
                    showFragment(previousFragment, true);
                } else {
                    super.onClick(v);
                }
                break;
        }
    }

    @OnClick(R.id.nextButton)
    public void onClickByButterKnife(View view) {
        switch (view.getId()) {
            case R.id.nextButton:
                // Every press first asks the server whether a pay password exists; navigation
                // happens only when that response comes back.
                showLoading();
                httpRequester.POST("v1.0/userwallet/checkExistPayPwd", new ReqObj());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (httpRequester != null) {
            httpRequester.finish();
        }
    }

    @Override
    protected boolean checkResponse(int reqId, String apiPath, int code, String msg) {
        // Returns false only for the pay-password check path and true for every other path;
        // onRequestSuccess shows the no-pay-password dialog when that path returns a non-success
        // code.
        switch (apiPath) {
            case "v1.0/userwallet/checkExistPayPwd":
                return false;
        }
        return true;
    }

    @Override
    public void onRequestSuccess(String apiPath, ResObj res, boolean fromCache) {
        // Loading is dismissed for every response, before the base class sees it.
        dismissLoading();
        super.onRequestSuccess(apiPath, res, fromCache);

        int statusCode = res.getCode();
        if (ResObj.CODE_SUCCESS == statusCode) {

            // Maps the API path to a local code so that the second switch picks the action; an
            // unknown path stays at -1 and does nothing.
            int reqCode = -1;
            switch (apiPath) {
                case "v1.0/userwallet/getMyWalletAndBankCard":
                    reqCode = 0;
                    break;
                case "v1.0/userwallet/checkExistPayPwd":
                    reqCode = 1;
                    break;
            }

            switch (reqCode) {
                case 0:
                    showWalletAndBank((ResWalletBankCardObj) res.getData());
                    break;
                case 1:
                    //跳转到提现的详情
                    if (DoubleClickUtils.isFastDoubleClick()) return;
                    // With no card loaded there is no target for the money, so the response is
                    // ignored.
                    if (selectedBankInfo == null) return;
                    try {
                        // The amount is parsed as a whole number: "300" works, while "300.0"
                        // passes the multiple-of-100 check but throws here, is only logged, and
                        // opens nothing.
                        long currentAmount = Long.parseLong(inputWithdrawMontyEditText.getText().toString());
                        FragmentWithdrawDetail newFragmentWithDrawDetail = null;
                        // Each balance type is mapped to the number passed to
                        // FragmentWithdrawDetail.newInstance: refund 6, profit 4, cash back 5,
                        // gold 8.
                        switch (withdrawType) {
                            //现金退款
                            case refundType:
                                newFragmentWithDrawDetail = FragmentWithdrawDetail.newInstance(selectedBankInfo.getDmId(), currentAmount, 6);
                                break;
                            //分润
                            case profitType:
                                newFragmentWithDrawDetail = FragmentWithdrawDetail.newInstance(selectedBankInfo.getDmId(), currentAmount, 4);
                                break;
                            //补贴
                            case cashBackType:
                                newFragmentWithDrawDetail = FragmentWithdrawDetail.newInstance(selectedBankInfo.getDmId(), currentAmount, 5);
                                break;
                            case goldType:
                                newFragmentWithDrawDetail = FragmentWithdrawDetail.newInstance(selectedBankInfo.getDmId(), currentAmount, 8);
                                break;
                        }
                        // The detail fragment is recorded as the next fragment and then added into
                        // activityMyAccountContainer.
                        setFragmentNext(newFragmentWithDrawDetail);
                        addFragment(R.id.activityMyAccountContainer, newFragmentWithDrawDetail);
                    } catch (NumberFormatException ne) {
                        ne.printStackTrace();
                    }
                    break;
            }
        } else {
            switch (apiPath) {
                case "v1.0/userwallet/checkExistPayPwd":
                    showNoPayPwdDialog();
                    break;
            }
        }
    }

    @Override
    @OnCheckedChanged({R.id.refundRadioButton, R.id.profitRadioButton, R.id.retrunRadioButton, R.id.rb_glod})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the newly checked button is handled; the current text is then checked again against
        // the new type's balance, so 500 may be valid for refund yet fail for gold.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.refundRadioButton:
                    withdrawType = refundType;
                    checkWithdrawAmount(inputWithdrawMontyEditText.getText().toString());
                    break;
                case R.id.profitRadioButton:
                    withdrawType = profitType;
                    checkWithdrawAmount(inputWithdrawMontyEditText.getText().toString());
                    break;
                case R.id.retrunRadioButton:
                    withdrawType = cashBackType;
                    checkWithdrawAmount(inputWithdrawMontyEditText.getText().toString());
                    break;
                case R.id.rb_glod:
                    withdrawType = goldType;
                    checkWithdrawAmount(inputWithdrawMontyEditText.getText().toString());
                    break;
            }
        }
    }

    private void requestWalletInfo() {
        httpRequester.GET("v1.0/userwallet/getMyWalletAndBankCard", true, new String[]{""});
    }

    private void showWalletAndBank(ResWalletBankCardObj resData) {
        if (resData == null) return;

        // walletInfo is stored even when the bank list is empty, so amounts can still be validated
        // while selectedBankInfo stays null.
        List<BankInfo> bankList = resData.getBankList();
        walletInfo = resData.getWallet();

        if (bankList == null || bankList.size() == 0 || walletInfo == null) {
            return;
        }

        ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.credit_card_bg), backCardBgImageView, ImageOptionsUtils.getDisplayImageOptions());
        ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.union_pay), bankIconView, ImageOptionsUtils.getDisplayImageOptions());

        // The first card in the list becomes the target of the withdrawal.
        selectedBankInfo = bankList.get(0);
        bankNameTextView.setText(selectedBankInfo.getBankName());
        creditCardNumTextView.setText(StringUtils.hideCreditNumber(selectedBankInfo.getCardNum()));
        // An empty or null holder name replaces the #cardHolder placeholder with an empty string.
        cardholderTextView.setText(getString(R.string.place_holder_card_holder).replace("#cardHolder",
                !TextUtils.isEmpty(selectedBankInfo.getCardholderName()) ? selectedBankInfo.getCardholderName() : ""));
        // The total sums the cash-back, refund and profit balances, for example 100 + 50.5 + 20 =
        // 170.5, which is then passed to StringUtils.formatAmount with 2.
        double tmp = walletInfo.getCashBackTotalAmount() + walletInfo.getReimburseTotalAmount() + walletInfo.getRunSubTotalAmount();
        withdrawTotalBalanceTextView.setText(getString(R.string.place_holder_withdraw_total).replace("#amount",
                StringUtils.formatAmount(tmp, 2)));

        refundRadioButton.setText(getString(R.string.place_holder_cash_refund_amount).replace("#amount", StringUtils.formatAmount(walletInfo.getReimburseTotalAmount(), 2)));
        profitRadioButton.setText(getString(R.string.place_holder_pro_amount).replace("#amount", StringUtils.formatAmount(walletInfo.getRunSubTotalAmount(), 2)));
        retrunRadioButton.setText(getString(R.string.place_holder_return_cash_amount).replace("#amount", StringUtils.formatAmount(walletInfo.getCashBackTotalAmount(), 2)));
        rb_glod.setText(getString(R.string.place_holder_return_glod_amount).replace("#amount", StringUtils.formatAmount(walletInfo.getGoldTotalAmount(), 2)));
        //规则说明，监听规则说明的layout
        observeRuleLayout();
        // The loading view is hidden only after every label has been filled.
        activity.showLoadingView(false);
    }

    private void observeRuleLayout() {
        // Adds a WithdrawLayoutListener to the rule layout's tree observer; it runs once per
        // successful wallet response, so repeated responses add further listeners.
        ViewTreeObserver viewTreeObserver = withdrawRuleLayout.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new WithdrawLayoutListener(this));
    }

    private void showNoPayPwdDialog() {
        // The dialog is built once: its layout is inflated without a parent and it gets a fade
        // animation, a rounded white background and a width of 90% of the screen, for example 972
        // px on a 1080 px screen.
        if (noPayPwdDialog == null) {
            View noPayPwdLayout = LayoutInflater.from(activity).inflate(R.layout.fragment_no_pay_pwd_dialog, null, false);
            noPayPwdDialog = new AlertDialog.Builder(activity).setView(noPayPwdLayout).create();
            noPayPwdDialog.getWindow().setWindowAnimations(R.style.DialogFadeAnimation);
            noPayPwdDialog.getWindow().setBackgroundDrawableResource(R.drawable.btn_radius_rectangle_white_normal);
            int dialogWidth = (int) (ViewUtils.getScreenWidth(ApplicationLike.instance) * 0.9);
            noPayPwdDialog.getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
            TextView bottomTextView = (TextView) noPayPwdLayout.findViewById(R.id.noPayPwdBottomTextView);
            // The bottom text is rendered from HTML, and a tap on it is handled by
            // WithdrawPasswordClickListener, which is given this fragment.
            bottomTextView.setText(Html.fromHtml(getNoPayPwdMessage()));
            bottomTextView.setOnClickListener(new WithdrawPasswordClickListener(this));
            noPayPwdDialog.show();
        } else {
            // Later calls only show the existing dialog again when it is not already visible.
            if (!noPayPwdDialog.isShowing()) {
                noPayPwdDialog.show();
            }
        }
    }

    private String getNoPayPwdMessage() {
        // The message uses HTML line breaks and two phrases in red, and showNoPayPwdDialog parses
        // it with Html.fromHtml.
        String html = "&nbsp;您尚未设定支付密码，如需进行<br/>＂付款＂与＂提现＂操作，请前往＂钱包＂<br/>&nbsp;<font color='#ff2d4b'>支付密码管理</font>进行设定！<font color='#ff2d4b'>现在去！</font>";
        return html;
    }

}
