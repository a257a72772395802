/*
 * Shows an embedded QR scanner, reads a numeric user id from the scanned text and asks the server
 * for that user's data. The scanner is sized as a square and its lifecycle calls are forwarded to
 * a `CaptureManager`. `barcodeResult` parses the id after the last `=`, shows loading and starts
 * the request; if parsing fails it shows a toast and re-arms the scan. `onNetworkResponse` then
 * either opens the ordering screen for a seller or handles error codes by opening an account or
 * store page or showing a message. After that it always dismisses loading and backs out of the
 * screen.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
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
import com.brivevex.tutu.opt.ui.StoreDetailsActivityNew;
import com.brivevex.tutu.ui.customeview.qrcode_embedded.CaptureManager;
import com.brivevex.tutu.ui.customeview.qrcode_embedded.MyCompoundBarcodeView;
import com.brivevex.tutu.utils.ActivityNavigator;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.utils.ViewUtils;

import java.util.List;

public class FragmentQRToOrder extends FragmentBase implements BarcodeCallback {
    /**
     * Stored here and not just passed to the request, because the error path for code 100083
     * reuses it as the seller id.
     */
    private long userId;
    private CaptureManager captureManager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_be_order,container,false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The scanner is square, with each side equal to the screen width, and its status text is
        // set and then hidden straight away.
        MyCompoundBarcodeView barcodeScannerView = (MyCompoundBarcodeView) contentView.findViewById(R.id.barcodeView);
        barcodeScannerView.setStatusText("将取景框对准二维码\n即可自动扫描");
        int screenWidth = ViewUtils.getScreenWidth(ApplicationLike.instance);
        barcodeScannerView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth,screenWidth));
        barcodeScannerView.getStatusView().setVisibility(View.GONE);
        // The manager must exist before `onResume` and the other lifecycle methods run, since they
        // call it without a null check.
        captureManager = new CaptureManager(activity,barcodeScannerView);
        captureManager.initializeFromIntent(activity.getIntent(),savedInstanceState);
        // Requests a single decode with this fragment as the callback, so each scan delivers at
        // most one `barcodeResult`.
        barcodeScannerView.decodeSingle(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        captureManager.onResume();
        activity.setToolbarMiddleTitle("扫码付款");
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
    public void possibleResultPoints(List<ResultPoint> resultPoints) { }

    @Override
    public void barcodeResult(BarcodeResult result) {
        String text = result.getText();
        try {
            // 取二维码内容中最后一个 "=" 之后的用户id
            String substring = text.substring(text.lastIndexOf("=") + 1);
            // Example: the text "…?uid=123" gives "123" and the id 123. Text with no `=` gives an
            // index of −1, plus one is 0, so the whole text is parsed. Any text that is not a
            // number throws and lands in the catch below.
            userId = Long.parseLong(substring);
            showLoading();
            // The result arrives later in `onNetworkResponse`, which is also where loading is
            // dismissed.
            HttpUtils.getHttpUtils().getMainPageUserData(className, userId, this);
        } catch (Exception e){
            e.printStackTrace();
            ToastUtils.getInstance().showToast(activity, "无法识别该二维码，请重新扫描", Toast.LENGTH_SHORT);
            // The scanner stops a single decode right after this callback returns, so it is re-armed afterwards.
            final MyCompoundBarcodeView barcodeView = (MyCompoundBarcodeView) contentView.findViewById(R.id.barcodeView);
            barcodeView.post(new Runnable() {
                @Override
                public void run() {
                    barcodeView.decodeSingle(FragmentQRToOrder.this);
                }
            });
        }
    }

    @Override
    public void onNetworkResponse(int tag, NetworkResult result) {
        super.onNetworkResponse(tag, result);
        int ret = result.getCode();
        // A code of 0 means success. A missing user or a detached activity ends handling here, so
        // loading is not dismissed and the screen is not closed on this path.
        if (ret == 0) {
            User user = result.getObject(result.getObjectString("user"), User.class);
            if (user == null || activity == null)
                return;
            // User type 1 only gets a toast. Any other type opens `ToBeOrderActivity` with the
            // nickname and the id, which is turned into a string by appending "".
            if (user.getUserType() == 1) {
                if (activity != null)
                    ToastUtils.getInstance().showToast(activity, "请扫描凸凸生活商家版二维码！", Toast.LENGTH_SHORT);
            } else {
                if (activity != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("seller_name", user.getNickname());
                    bundle.putString("seller_id", user.getDmId() + "");
                    ActivityNavigator.gotoActivity(activity, ToBeOrderActivity.class, bundle);
                }
            }
        } else {
            switch (tag) {
                case 1001:
                    dismissLoading();
                    switch (ret) {
                        case 100083:

                            // The target screen reads these static fields, so they must be set
                            // before the activity starts.
                            FragmentSellerAccountDetail.sellerId = userId;
                            FragmentSellerAccountDetail.toolbarReady = 1;
                            activity.startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL, ActivityDaDongmen.class);
                            break;
                        case 100082:
                            User mUser = result.getObject(result.getObjectString("user"), User.class);
                            // The tab is chosen through a static field before the intent starts.
                            // The seller details are read again from the same response, just as on
                            // the success path.
                            StoreDetailsActivityNew.selectedTab = 1;
                            Intent intent = new Intent(activity, StoreDetailsActivityNew.class);
                            intent.putExtra("seller_id", mUser.getDmId());
                            intent.putExtra("seller_name", mUser.getNickname());
                            intent.putExtra("seller_headImg", mUser.getHeadimg());
                            startActivity(intent);
                            break;
                        default:
                            ToastUtils.getInstance().showToast(
                                    activity,
                                    Constants.ERROR_MESSAGES
                                            .get(ret));
                            break;
                    }
                    break;
                default:

                    ToastUtils.getInstance().showToast(
                            activity,
                            Constants.ERROR_MESSAGES
                                    .get(ret),Toast.LENGTH_SHORT);


                    break;

            }
        }
        // This runs after every branch, including after a new screen was started, so the scan
        // screen is always closed once any response arrives.
        dismissLoading();

        if (activity != null)
            activity.onBackPressed();

    }
    /**
     * Only the toolbar navigation is handled. It returns to the previous fragment if there is one,
     * and otherwise falls back to the base class.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbarNavigation:
                if (previousFragment != null) {
                    showFragment(previousFragment,true);
                }else {
                    super.onClick(v);
                }
                break;
        }
    }

}
