/*
 * Binds a bank card for the logged-in user. On start it fetches the person authentication info.
 * Status 1 fills the read-only cardholder name; every other status shows a dialog. Card type and
 * opening area are picked from OptionsPickerView lists that come from a cache or, on a miss, from
 * a request whose response fills the list, caches it and opens the picker. The next button is
 * enabled only when name, number, card type and area are all filled. Submitting posts a
 * ReqBindBankCardObj through HttpRequest, and success switches to FragmentCreditCardShow.
 * Responses arrive through two channels: onNetworkResponse keyed by request type for HttpUtils
 * calls, and onRequestSuccess keyed by path for HttpRequest.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.brivevex.tutu.R;
import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.cache.FileCache;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.BankCardType;
import com.brivevex.tutu.model.CreditCard;
import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.model.RegionNew;
import com.brivevex.tutu.model.UserPersonAuthInfo;
import com.brivevex.tutu.model.request.ReqBindBankCardObj;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.utils.AnimationUtils2;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.ArrayList;

import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;

/**
 * 银行卡添加
 */
public class FragmentCreditCardAdd extends FragmentBase implements TextWatcher, View.OnTouchListener {
    private EditText cardNameEdit;
    private EditText cardNumEdit;
    /**
     * cardTypeName and bankArea must both be non-empty for the next button and for submitting, and
     * submitCard sends them as bank name and bank area.
     */
    TextView cardTypeView,bankAreaView;
    private View nextButton;
    private OptionsPickerView<String> cardTypePicker;
    private OptionsPickerView areaPicker;
    String cardTypeName,bankArea;

    /**
     * Top-level regions, each holding its child regions; the two levels feed the two columns of
     * the area picker.
     */
    ArrayList<RegionNew> regions;

    /**
     * Client for the bind request; it is created only for a logged-in user and finished in
     * onDestroyView.
     */
    private HttpRequest requestHelper;
    ArrayList<BankCardType> bankCardTypes = new ArrayList<BankCardType>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView = inflater.inflate(R.layout.fragment_credit_card_add, container, false);

        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A user who is not logged in gets no listeners and no requests; the layout is inflated
        // but never wired.
        if (ActivityMain.isUserLogin()) {
            requestHelper = new HttpRequest(this);
            cardNameEdit = (EditText) contentView.findViewById(R.id.cardNameView);
            // The holder name cannot be typed; it is filled only from approved authentication info
            // in handleAuthInfo.
            cardNameEdit.setFocusable(false);
            cardNameEdit.setEnabled(false);
            cardNumEdit = (EditText) contentView.findViewById(R.id.creditCardNumView);
            cardTypeView = (TextView) contentView.findViewById(R.id.txt_card_type);
            bankAreaView = (TextView)contentView.findViewById(R.id.txt_open_acc_addr);
            nextButton = contentView.findViewById(R.id.nextStepBtn);

            ImageView scanPhotoBtn = (ImageView) contentView.findViewById(R.id.scanPhotoImageView);

            // The next button starts disabled with the normal background; updateNextButton
            // re-enables it once every field is filled.
            nextButton.setEnabled(false);
            nextButton.setBackgroundResource(R.drawable.btn_normal_bg);
            nextButton.setOnClickListener(this);
            cardTypeView.setOnTouchListener(this);
            bankAreaView.setOnTouchListener(this);

            // Only the card number has a text watcher, so typing there rechecks the next button.
            cardNumEdit.addTextChangedListener(this);
            scanPhotoBtn.setOnClickListener(this);

            //获取实名认证信息
            showLoading();
            HttpUtils.getHttpUtils().getPersonAuthInfo(className, this);

            AnimationUtils2.afterLoadingAnim(contentView, 0.9f, 800);
        }
    }

    /**
     * Resets the button to disabled first, so clearing any of the four values disables it again;
     * only when all four are non-empty does it get the red selector.
     */
    final void updateNextButton() {
        nextButton.setEnabled(false);
        nextButton.setBackgroundResource(R.drawable.btn_normal_bg);
        if (cardNameEdit != null && !TextUtils.isEmpty(cardNameEdit.getText().toString()) && cardNumEdit != null && !TextUtils.isEmpty(cardNumEdit.getText().toString()) && !TextUtils.isEmpty(cardTypeName) && !TextUtils.isEmpty(bankArea)) {
            nextButton.setEnabled(true);
            nextButton.setBackgroundResource(R.drawable.btn_red_selector);
        }
    }

    @Override
    public void onResume() {
        if (!isHidden()) {
            if (toolbarState != null) {
                toolbarState.title = "添加银行卡";
            }
        }

        super.onResume();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Repeats the next button's checks in order and stops at the first missing value with its
        // own message, so submitCard only runs with all four values present.
        switch (v.getId()) {
            case R.id.nextStepBtn:
                if (TextUtils.isEmpty(cardNameEdit.getText().toString())) {
                    ToastUtils.getInstance().showToast(activity, R.string.card_person_incomplete);
                    return;
                }
                if (TextUtils.isEmpty(cardNumEdit.getText().toString())) {
                    cardNumEdit.setError("无效的银行卡号");
                    return;
                }

                if (TextUtils.isEmpty(cardTypeName)) {
                    ToastUtils.getInstance().showToast(activity, "请选择卡类型");
                    return;
                }

                if (TextUtils.isEmpty(bankArea)) {
                    ToastUtils.getInstance().showToast(activity, "请选择开户地区");
                    return;
                }

                submitCard();

                break;
            default:
                break;
        }
    }

    /**
     * PermissionsDispatcher callbacks for the camera permission: the rationale dialog gets the
     * PermissionRequest so it can proceed or cancel, and a denial shows an explanatory dialog.
     */
    @OnShowRationale("android.permission.CAMERA")
    public void showRationaleForCamera(PermissionRequest request) {
        if (activity != null)
            activity.showYesNoDialog(getString(R.string.setting),getString(R.string.cancel),getString(R.string.alert_camera_permission), new PermissionDialogListener(FragmentCreditCardAdd.this,request));
    }

    @OnPermissionDenied("android.permission.CAMERA")
    public void onCameraDenied() {
        ToastUtils.getInstance().showDialog(activity, getString(R.string.denied_camera_permission));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The account type is always "2". The reply is handled in onRequestSuccess under the same path
     * string.
     */
    private void submitCard() {

        String cardNameInput = cardNameEdit.getText().toString();
        String cardNumInput = cardNumEdit.getText().toString();

        ReqBindBankCardObj rb = new ReqBindBankCardObj();
        rb.setCardNum(cardNumInput);
        rb.setCardholderName(cardNameInput);
        rb.setAccountType("2");
        rb.setBankArea(bankArea);
        rb.setBankName(cardTypeName);

        showLoading();
        requestHelper.POST("v1.0/wallet/userindingBankCard",rb);

    }

    @Override
    public void onRequestSuccess(String path, ResObj obj, boolean sucFromCash) {
        super.onRequestSuccess(path, obj, sucFromCash);
        dismissLoading();
        // A success code with the bind path opens the card screen with the returned CreditCard.
        // 333333 shows the server's message. Any other code only hides the loading indicator.
        if (obj.getCode()==0){
            switch (path){
                case "v1.0/wallet/userindingBankCard":
                    FragmentCreditCardShow fragmentCreditCardShow = new FragmentCreditCardShow();
                    Bundle args = new Bundle();
                    args.putSerializable("creditCard", (CreditCard) obj.getData());
                    fragmentCreditCardShow.setArguments(args);
                    if (activity != null)
                        activity.switchFragment(fragmentCreditCardShow, R.id.activityPurseContainer, false, false);
                    break;
            }
        }else if(obj.getCode()==333333){
            ToastUtils.getInstance().showToast(getContext(),obj.getMsg());
        }
    }

    @Override
    public void onRequestError(String path, int errorType, String message) {
        super.onRequestError(path, errorType, message);
        dismissLoading();
    }

    @Override
    public void onNetworkResponse(int requestType, NetworkResult result) {
        // Loading is dismissed before the detach and result-code checks, so the indicator is
        // hidden even when the response is ignored.
        dismissLoading();
        super.onNetworkResponse(requestType, result);
        if (isDetached())
            return;
        if (result.getCode() != 0){
            return;
        }
        switch (requestType) {
            case 22://上传银行卡
                FragmentCreditCardShow fragmentCreditCardShow = new FragmentCreditCardShow();
                Bundle args = new Bundle();
                CreditCard creditCard = new CreditCard();
                // The card shown is built locally: dmId is parsed from the response, and the name
                // combines type and area, so type "X" with area "Y" gives "X(Y)".
                creditCard.setDmId(Long.parseLong(result.getObjectString("dmId")));
                creditCard.setBankName(cardTypeName+"("+bankArea+")");
                creditCard.setCardNum(cardNumEdit.getText().toString());
                args.putSerializable("creditCard", creditCard);
                fragmentCreditCardShow.setArguments(args);
                if (activity != null)
                    activity.switchFragment(fragmentCreditCardShow, R.id.activityPurseContainer, false, false);
                break;

            case 30://获取认证信息
                try {
                    // A parse failure is only logged, so no dialog or name fill happens.
                    UserPersonAuthInfo userPersonAuthInfo = (UserPersonAuthInfo)result.getObject(result.getObjectString("authen"),UserPersonAuthInfo.class);
                    handleAuthInfo(userPersonAuthInfo);
                }catch (Exception e){
                    LogUtils.e(e);
                }
                break;
            case 33://获取卡列表
                String data = result.getData();
                if (!TextUtils.isEmpty(data)){
                    // The card types are cached under "bank_card_list", where onCardTypeClick
                    // looks first. An empty parsed list shows an error toast; empty response data
                    // does nothing.
                    bankCardTypes = (ArrayList<BankCardType>)result.getObjectList(data,BankCardType.class);
                    if (bankCardTypes != null && bankCardTypes.size()>0){
                        showCardTypePicker();
                        CacheManager2.sharedInstance().put("bank_card_list", bankCardTypes);
                    }else {
                        ToastUtils.getInstance().showToast(getContext(), R.string.get_data_err);
                    }
                }
                break;

            case 34://获取地区
                // The regions are cached in CacheManager2 under "region_info" before showing the
                // picker; empty response data shows an error toast.
                data = result.getData();
                if (!TextUtils.isEmpty(data)) {
                    regions = (ArrayList<RegionNew>) result.getObjectList(data, RegionNew.class);
                    showAreaPicker();
                    CacheManager2.sharedInstance().put("region_info", regions);
                } else {
                    ToastUtils.getInstance().showToast(getContext(), R.string.get_data_err);
                }
                break;
        }
    }

    /**
     * Null info is treated as status -1. Statuses -1, 0 and 2 show a blocking dialog with their
     * own text and buttons. Status 1 saves the info into the cached login user and fills the
     * holder name without a dialog. Any other status reaches the dialog with no message or button
     * text.
     */
    private void handleAuthInfo(UserPersonAuthInfo userPersonAuthInfo) {

        String posBtn = null;
        String negBtn = null;
        String msg = null;
        int userStatus = userPersonAuthInfo != null ? userPersonAuthInfo.getApplyStatus() : -1;

        switch (userStatus) {
            case -1:
                negBtn = "认证";
                posBtn = "返回";
                msg = "添加银行卡前，请完善认证信息";
                break;
            case 0:
                negBtn = "查看";
                posBtn = "返回";
                msg = "认证信息正在审核中，不能添加银行卡";
                break;
            case 2:
                posBtn = "返回";
                negBtn = "查看";
                msg = "提交的认证信息未通过审核，不能添加银行卡";
                break;
            case 1:
                // Stores the approved info on the cached user, sets newAuthen to 1 and persists
                // it, so the saved login state matches the server.
                LoginUser loginUser = getCachedLoginUser();
                if (loginUser != null) {
                    loginUser.getUser().setUserPersion(userPersonAuthInfo);
                    loginUser.getUser().setNewAuthen(1);
                    FragmentBase.loginUser = loginUser;
                    FragmentBase.saveLoginUser();
                }
                cardNameEdit.setText(userPersonAuthInfo.getName());
                return;

            default:
                break;
        }

        PersonAuthDialogListener dialogListener = new PersonAuthDialogListener(FragmentCreditCardAdd.this,userPersonAuthInfo);
        AlertDialog.Builder hintBuilder = new AlertDialog.Builder(activity).setTitle(R.string.tips)
                .setMessage(msg)
                .setNegativeButton(negBtn, dialogListener);
        hintBuilder.setPositiveButton(posBtn, dialogListener);
        AlertDialog hintDialog = hintBuilder.create();
        // The dialog cannot be cancelled, so the user must pick a button, and
        // PersonAuthDialogListener handles both buttons.
        hintDialog.setCancelable(false);

        hintDialog.show();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only ACTION_UP opens a picker; returning true consumes the touch, so the two text fields
        // work as picker triggers.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            switch (v.getId()) {
                case R.id.txt_card_type://卡类型
                    onCardTypeClick();
                    return true;

                case R.id.txt_open_acc_addr:
                    onAreaClick();
                    return true;
            }
        }

        return false;
    }

    /**
     * Uses the cached list when it is non-empty; otherwise it requests the list, and the type 33
     * response opens the picker.
     */
    private void onCardTypeClick(){
        //获取缓存
        bankCardTypes = (ArrayList<BankCardType>) CacheManager2.sharedInstance().get("bank_card_list");
        if (bankCardTypes != null && bankCardTypes.size()>0){
            showCardTypePicker();
        }else{//请求
            showLoading();
            HttpUtils.getHttpUtils().getSupportedCardTypeList(this);
        }
    }

    private void showCardTypePicker() {
        if (bankCardTypes != null && bankCardTypes.size() > 0) {
            // The picker is built once from the list present at that moment, with getKeyValue as
            // each option's text; later lists do not rebuild its options.
            if (cardTypePicker == null) {
                cardTypePicker = new OptionsPickerView<>(activity);
                cardTypePicker.setOnoptionsSelectListener(new BankCardTypePickerListener(FragmentCreditCardAdd.this));
                ArrayList<String> options = new ArrayList<>();
                for (BankCardType item : bankCardTypes) {
                    options.add("" + item.getKeyValue());
                }
                cardTypePicker.setPicker(options);
                cardTypePicker.setCyclic(false);
            }
            cardTypePicker.show();
        }
    }

    private void requestRegions(){
        showLoading();
        HttpUtils.getHttpUtils().getRegionNew(this);
    }

    /**
     * Reads regions from FileCache; on a miss the type 34 response fills regions and opens the
     * picker.
     */
    private void onAreaClick() {
        regions = (ArrayList<RegionNew>) FileCache.sharedInstance().get("region_info");
        if (regions != null && regions.size() > 0) {
            showAreaPicker();
        } else {
            showLoading();
            requestRegions();
        }
    }

    private void showAreaPicker() {
        // Built only once: the first column holds the top-level region names, and the second holds
        // each region's child names at the same index, with an empty list when a region has no
        // children.
        if (areaPicker == null) {
            areaPicker = new OptionsPickerView(getContext());

            ArrayList<String> options1Items = new ArrayList<>();
            ArrayList<ArrayList<String>> options2ItemsS = new ArrayList<>();

            if (regions != null && regions.size() > 0) {
                for (RegionNew item : regions) {
                    options1Items.add("" + item.getName());

                    ArrayList<String> options2Items = new ArrayList<>();

                    ArrayList<RegionNew> children = item.getRegions();

                    if (children != null) {
                        for (RegionNew child : children) {
                            options2Items.add("" + child.getName());
                        }
                    }
                    options2ItemsS.add(options2Items);
                }
            }

            areaPicker.setPicker(options1Items, options2ItemsS, true);
            areaPicker.setCyclic(false);
        }
        // The selection listener is set again on every call, and the isShowing check keeps a
        // second show from stacking the picker.
        areaPicker.setOnoptionsSelectListener(new RegionPickerListener(this));
        if (!areaPicker.isShowing()) {
            areaPicker.show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateNextButton();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the user was not logged in, because it is created only in that branch of
        // onActivityCreated.
        if (requestHelper != null) {
            requestHelper.finish();
        }
    }
}
