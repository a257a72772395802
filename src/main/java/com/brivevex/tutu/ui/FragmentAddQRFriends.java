/*
 * Scans a single QR code with an embedded barcode view and takes the text after its last '=' as a
 * user id. It then requests that user's main page data. On success it opens the person or seller
 * detail activity according to user type. For request 1001 errors, codes 100082 and 100083 route
 * to the seller's goods list or seller detail. After handling a response it dismisses loading and
 * leaves through the activity's back press. Lifecycle and state-save calls are forwarded to
 * CaptureManager, which needs them to run the camera.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.ui.customeview.qrcode_embedded.CaptureManager;
import com.brivevex.tutu.ui.customeview.qrcode_embedded.MyCompoundBarcodeView;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.utils.ViewUtils;

import java.util.List;

/**
 * 扫描二维码添加朋友
 */
public class FragmentAddQRFriends extends FragmentBase implements BarcodeCallback {

    private CaptureManager captureManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_add_qrfriends,container,false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MyCompoundBarcodeView barcodeView = (MyCompoundBarcodeView) contentView.findViewById(R.id.barcodeView);
        // 设置扫描区域宽高都等于屏幕宽度
        int width = ViewUtils.getScreenWidth(ApplicationLike.instance);
        android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(width, width);
        barcodeView.setLayoutParams(lp);
        // 隐藏文字显示
        barcodeView.getStatusView().setVisibility(View.GONE);
        captureManager = new CaptureManager(activity, barcodeView);
        captureManager.initializeFromIntent(activity.getIntent(), savedInstanceState);
        // decodeSingle delivers one result to barcodeResult and then stops decoding.
        barcodeView.decodeSingle(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        captureManager.onResume();
        activity.setToolbarMiddleTitle("扫一扫");
    }

    @Override
    public void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        // 取二维码中最后一个“=”之后的 id
        String text = result.getText();
        try {
            // For "a=b=42" the last '=' is followed by "42", so the id is 42. Text without '='
            // gives index -1, and substring(0) keeps the whole text.
            int position = text.lastIndexOf("=");
            String id = text.substring(position + 1);
            // Non-numeric text throws NumberFormatException; the catch below tells the user and scans again.
            // The scanned id stays in a field so the error branch can route on it.
            dmId = Long.parseLong(id);
            // 获取用户信息
            showLoading();
            // The response arrives in onNetworkResponse, which also dismisses the loading view.
            HttpUtils.getHttpUtils().getMainPageUserData(className, dmId, this);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.getInstance().showToast(activity, "无法识别的二维码");
            // The scanner stops a single decode right after this callback returns, so it is re-armed afterwards.
            final MyCompoundBarcodeView barcodeView = (MyCompoundBarcodeView) contentView.findViewById(R.id.barcodeView);
            barcodeView.post(new Runnable() {
                @Override
                public void run() {
                    barcodeView.decodeSingle(FragmentAddQRFriends.this);
                }
            });
        }
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {

    }


    /**
     * Last scanned id, kept for the error-code routing in onNetworkResponse.
     */
    private long dmId;
    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        super.onNetworkResponse(requestCode, result);
        int code = result.getCode();
        // On success the request code is not checked; any successful response with a user
        // navigates.
        if (code == 0) {
            User user = result.getObject(result.getObjectString("user"), User.class);
            if (user == null || activity == null) return;
            if (user.getUserType() == 1) {
                // 个人账户
                if (activity!= null) {
                    FragmentPersonAccountDetail.userDmId = user.getDmId();
                    activity.startActivity(Constants.FRAGMENT_IDS.PERSON_ACCOUNT_DETAIL, ActivityDaDongmen.class);
                }
            } else {
                if (activity != null) {
                    FragmentSellerAccountDetail.sellerId = user.getDmId();
                    activity.startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL, ActivityDaDongmen.class);
                }
            }
        } else {
            switch (requestCode) {
                // Code 100082 opens the seller's goods list with showType 1, and 100083 opens
                // seller detail. Other codes show their message.
                case 1001:
                    dismissLoading();
                    switch (code) {
                        case 0:
                        case 100082:
                            FragmentSellerAccountDetail.toolbarReady = 0;
                            FragmentMyShop.showType = 1;
                            FragmentMyShop.userId = dmId;
                            activity.startActivity(Constants.FRAGMENT_IDS.SELLER_GOOD_LIST, ActivityDaDongmen.class);
                            break;
                        case 100083:
                            FragmentSellerAccountDetail.sellerId = dmId;
                            FragmentSellerAccountDetail.toolbarReady = 1;
                            activity.startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL, ActivityDaDongmen.class);
                            break;
                        default:
                            ToastUtils.getInstance().showToast(activity, Constants.CODE_MESSAGES.get(code));
                            break;
                    }
                    break;
                default:
                    ToastUtils.getInstance().showToast(activity, Constants.CODE_MESSAGES.get(code), Toast.LENGTH_SHORT);
                    break;
            }
        }
        // Every response path except the early return above reaches this point. It ends loading
        // and pops this screen.
        dismissLoading();
        if (activity!= null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Only toolbar back is handled. It returns to previousFragment when set; otherwise the
        // base class handles the click.
        switch (v.getId()) {
            case R.id.toolbarNavigation:
                if (previousFragment!=null){
                    showFragment(previousFragment,true);
                }else {
                    super.onClick(v);
                }
                break;
        }
    }
}
