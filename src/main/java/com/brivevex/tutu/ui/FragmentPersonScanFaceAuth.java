/*
 * Shows the outcome of a face scan and submits the personal verification. newInstance packs three
 * bitmaps and the request object into arguments. onActivityCreated unpacks them and, only when all
 * four are present, creates the handler and HTTP helper and shows the pre-scan layout. A result
 * with request code 103 switches to the result layout for pass or fail, and its buttons rescan,
 * leave or submit. Submission starts an upload thread, posts status 0 or 1, or posts a handler
 * message; server codes then update retryCount and manualReview, which steer later attempts.
 */
package com.brivevex.tutu.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivevex.tutu.R;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.request.ReqPersonScanAuthObj;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.thirdparty.binding.FragmentBinder;
import com.brivevex.tutu.ui.customeview.LoadImageView;
import com.brivevex.tutu.utils.BulkImageUploader;
import com.brivevex.tutu.utils.CryptoUtils;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.wigdet.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class FragmentPersonScanFaceAuth extends FragmentBase {

    /**
     * The keys written here must match those read in onActivityCreated character for character,
     * including "idcard_font_bitmap". Bitmaps go in as Parcelables and the request object as a
     * Serializable.
     */
    public static FragmentPersonScanFaceAuth newInstance(Bitmap frontImage, Bitmap backImage, Bitmap faceImage, ReqPersonScanAuthObj authObj) {
        FragmentPersonScanFaceAuth fragmentPersonScanFaceAuth = new FragmentPersonScanFaceAuth();
        Bundle bundle = new Bundle();
        bundle.putParcelable("idcard_font_bitmap", frontImage);
        bundle.putParcelable("idcard_back_bitmap", backImage);
        bundle.putParcelable("idcard_face_bitmap", faceImage);
        bundle.putSerializable("req_params_obj", authObj);
        fragmentPersonScanFaceAuth.setArguments(bundle);
        return fragmentPersonScanFaceAuth;
    }
    @BindView(R.id.scanBeforeContainer)
    LinearLayout scanBeforeContainer;
    @BindView(R.id.scanAfterContainer)
    LinearLayout scanAfterContainer;

    @BindView(R.id.scanResultImageView)
    LoadImageView scanResultImageView;
    @BindView(R.id.scanResultRightBottomImageView)
    LoadImageView scanResultRightBottomImageView;
    @BindView(R.id.scanResultTitleTextView)
    TextView scanResultTitleTextView;
    @BindView(R.id.scanResultDesTextView)
    TextView scanResultDesTextView;

    @BindView(R.id.scanResultLeftBtn)
    Button scanResultLeftBtn;
    @BindView(R.id.scanResultRightBtn)
    Button scanResultRightBtn;

    Bitmap frontBitmap;
    Bitmap backBitmap;
    Bitmap faceBitmap;
    Bitmap scanResultBitmap;
    ReqPersonScanAuthObj authParams;

    /**
     * In the submit branch, false routes to submitAuth and true posts handler message 1 for the
     * bulk upload.
     */
    boolean faceScanDone;
    private boolean scanPassed; //脸部识别是否通过
    Handler uiHandler;
    /**
     * Incremented on server codes 82034 and 80000. submitAuth uses the upload thread only while it
     * is below 1, and the 80000 branch offers manual review once it reaches 2.
     */
    private int retryCount; //重试次数
    /**
     * Set from postAuthStatus's argument and forced true in the 80000 branch; it picks the posted
     * status in submitAuth and the success toast.
     */
    private boolean manualReview;
    private HttpRequest requestHelper;
    private final int layoutType = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_person_scan_face_auth, container, false);
        // Binds the annotated fields and clicks against contentView, so it must follow the inflate
        // and precede any use of those fields.
        new FragmentBinder(this, this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            frontBitmap = bundle.getParcelable("idcard_font_bitmap");
            backBitmap = bundle.getParcelable("idcard_back_bitmap");
            faceBitmap = bundle.getParcelable("idcard_face_bitmap");
            authParams = (ReqPersonScanAuthObj) getArguments().getSerializable("req_params_obj");
        }

        // The handler and request helper are created only in this all-present case.
        if (frontBitmap != null && backBitmap != null && faceBitmap != null && authParams != null) {
            uiHandler = new Handler(this);
            requestHelper = new HttpRequest(this);
            scanBeforeContainer.setVisibility(View.VISIBLE);
            scanAfterContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            if (toolbarState != null)
            toolbarState.currentTitle = "身份检测";
        }
        // The toolbar is refreshed even when hidden; only the title change depends on visibility.
        super.setToolbar();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbarNavigation:
                if (previousFragment != null) {
                    // 显示后退页面
                    showFragment(previousFragment, true);
                } else {
                    super.onClick(v);
                }
                break;
            default:
        }
    }

    @OnClick({R.id.scanResultLeftBtn, R.id.scanResultRightBtn, R.id.startScanBtn})
    public void onClickByButterknife(View v) {
        switch (v.getId()) {
            case R.id.scanResultLeftBtn:
                // Failure returns to the pre-scan layout for another try. Success goes back to the
                // previous fragment and removes this one without animation.
                if (!scanPassed) { //扫描识别未通过
                    scanBeforeContainer.setVisibility(View.VISIBLE);
                    scanAfterContainer.setVisibility(View.GONE);
                } else { //扫描识别通过
                    showFragment(previousFragment, true);
                    removeFragmentWithNoAnim(this);
                }
                break;
            case R.id.scanResultRightBtn:
                if (!scanPassed) { //扫描识别未通过
                    activity.finish();
                } else { //扫描识别通过
                    //提交图片信息
                    if (frontBitmap == null || backBitmap == null || faceBitmap == null || authParams == null || scanResultBitmap == null) {
                        ToastUtils.getInstance().showToast(activity, "录入认证信息不完整");
                        return;
                    }
                    // The loading indicator is dismissed in onRequestSuccess, onRequestError and
                    // onNetworkResponse.
                    showLoading();
                    if (!faceScanDone) {
                        submitAuth();
                    } else {
                        //通过handler上传图片
                        uiHandler.sendEmptyMessage(1);
                    }
                }
                break;
            default:
        }
    }

    /**
     * 提交认证
     */
    private void submitAuth() {
        // Example: on the first automatic attempt retryCount is 0 and the upload thread starts.
        // After one 82034 or 80000 response it is 1, and status 0 is posted directly. Under manual
        // review, status 1 is always posted.
        if (!manualReview) { //自动审核
            if (retryCount < 1) {
                ScanFaceAuthUploadThread scanFaceAuthUploadThread = new ScanFaceAuthUploadThread(this);
                scanFaceAuthUploadThread.start();
            } else {
                postAuthStatus(0);
            }
        } else {  //人工审核
            postAuthStatus(1);
        }
    }

    /**
     * Message 1 uploads these only when the list is non-empty.
     */
    List<BulkImageUploader.ImageItem> uploadItems = new ArrayList<>();

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: //上传身份信息
                if (uploadItems.size() > 0) {
                    new BulkImageUploader(activity, uploadItems, new ScanFaceAuthUploadCallback(this)).upload();
                }
                break;
        }
        // Returning false tells Handler that the callback did not consume the message, so
        // Handler's own handleMessage also runs.
        return false;
    }

    void postAuthStatus(int authStatus) {
        // Any nonzero status means manual review; postAuthStatus(1) later yields the "提交人工审核成功"
        // toast.
        manualReview = authStatus != 0;
        // pnoImg, pno and name must all be non-empty, and the status is sent as the string "0" or
        // "1".
        if (!TextUtils.isEmpty(authParams.getPnoImg()) && !TextUtils.isEmpty(authParams.getPno()) && !TextUtils.isEmpty(authParams.getName())) {
            authParams.setAuthStatus("" + authStatus);
            requestHelper.POST("v1.0/approve/person/generalAuthenication", authParams);
        } else {
            ToastUtils.getInstance().showToast(activity, "身份信息录入不完整, 请重新扫描");
        }
    }

    @Override
    public void onRequestSuccess(String apiPath, ResObj response, boolean isCache) {
        // If detached, it returns before dismissing the loading indicator or calling super.
        if (activity == null) return;
        dismissLoading();
        super.onRequestSuccess(apiPath, response, isCache);
        if (response.getCode() == 0) {
            switch (apiPath) {
                case "v1.0/approve/person/generalAuthenication": //个人认证
                    if (!manualReview) { //自动审核认证
                        ToastUtils.getInstance().showToast(activity, "认证成功");
                    } else { //人工审核
                        ToastUtils.getInstance().showToast(activity, "提交人工审核成功");
                    }
                    activity.finish();
                    break;
            }
        } else if (response.getCode() == 82034) {
            showFragment(previousFragment, true);
            removeFragmentWithNoAnim(this);
            retryCount++;
        } else if (response.getCode() == 80000) {
            // The dialog appears only once retryCount is already 2, for example after two earlier
            // failed responses. It also sets manualReview, so a later submitAuth posts status 1.
            if (retryCount >= 2) {
                manualReview = true;
                ConfirmDialog.newInstance(activity).
                        showConfirmDialog("提交人工审核", "取消", "认证失败",
                                Html.fromHtml(getScanTipsHtml()).toString()
                                , new ScanFaceAuthDialogListener(this));
            }
            retryCount++;
        }
    }

    @Override
    public void onRequestError(String apiPath, int code, String msg) {
        super.onRequestError(apiPath, code, msg);
        dismissLoading();
    }

    @Override
    public void onNetworkResponse(int flag, NetworkResult response) {
        // Only flag 1 with code 0 is acted on here; it ends the activity after a success toast.
        dismissLoading();
        super.onNetworkResponse(flag, response);
        if (response.getCode() == 0) {
            switch (flag) {
                case 1:
                    ToastUtils.getInstance().showToast(activity, "认证成功");
                    activity.finish();
                    break;
            }
        }
    }


    /**
     * Line breaks are written as <br/> because the caller runs the text through Html.fromHtml and
     * then toString, which turns them into plain newlines.
     */
    private String getScanTipsHtml() {
        StringBuilder tipsBuilder = new StringBuilder();
        tipsBuilder.append("建议尝试一下操作:").append("<br/>");
        tipsBuilder.append("1.换台手机试试(摄像头尽量清晰)").append("<br/>");
        tipsBuilder.append("2.资料提交后台进行人工审核");
        return tipsBuilder.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 103 with RESULT_OK and non-null data is handled; the "result" bundle
        // is read without a null check.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle resultBundle = data.getBundleExtra("result");
                boolean passed = resultBundle.getBoolean("check_pass");
                if (passed) {
                    scanPassed = true;
                    byte[] bytes = resultBundle.getByteArray("pic_result");
                    if (bytes != null) {
                        // If the bytes are missing or fail to decode, scanPassed is already true
                        // but the layout stays on the pre-scan view.
                        scanResultBitmap = CryptoUtils.ImageCompressor.Bytes2Bimap(bytes);
                        if (scanResultBitmap != null) {
                            scanBeforeContainer.setVisibility(View.GONE);
                            scanAfterContainer.setVisibility(View.VISIBLE);
                            scanResultImageView.setImageBitmap(scanResultBitmap);
                            scanResultRightBottomImageView.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.icon_scan_face_success));
                            scanResultTitleTextView.setText("检测成功");
                            scanResultDesTextView.setVisibility(View.GONE);
                            scanResultLeftBtn.setBackgroundResource(R.drawable.btn_normal_bg);
                            scanResultLeftBtn.setText("重新检测");
                            scanResultLeftBtn.setTextColor(getResources().getColor(R.color.white));
                            scanResultRightBtn.setBackgroundResource(R.drawable.btn_red_selector);
                            scanResultRightBtn.setText("提交认证");
                            scanResultRightBtn.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                } else { //脸部识别未通过
                    scanPassed = false;
                    // The failure reason is read under the key "mRezion" and mapped by the switch
                    // below; any code outside 0–8 shows "位置错误".
                    String mRegion = resultBundle.getString("mRezion");
                    scanBeforeContainer.setVisibility(View.GONE);
                    scanAfterContainer.setVisibility(View.VISIBLE);
                    scanResultRightBottomImageView.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.icon_scan_face_fail));
                    scanResultTitleTextView.setText("检测失败");
                    switch (mRegion) { //0:非常规操作 1:无人脸 2:多个人脸 3:检测动作失败 4:错误的动作 5:操作超时 6:图片加密失败 7:3D检测失败 8:肤色检测失败
                        case "0":
                            scanResultDesTextView.setText("非常规操作");
                            break;
                        case "1":
                            scanResultDesTextView.setText("无人脸");
                            break;
                        case "2":
                            scanResultDesTextView.setText("多个人脸");
                            break;
                        case "3":
                            scanResultDesTextView.setText("检测动作失败");
                            break;
                        case "4":
                            scanResultDesTextView.setText("错误的动作");
                            break;
                        case "5":
                            scanResultDesTextView.setText("操作超时");
                            break;
                        case "6":
                            scanResultDesTextView.setText("图片加密失败");
                            break;
                        case "7":
                            scanResultDesTextView.setText("3D检测失败");
                            break;
                        case "8":
                            scanResultDesTextView.setText("肤色检测失败");
                            break;
                        default:
                            scanResultDesTextView.setText("位置错误");
                            break;
                    }
                    // On failure the button emphasis is swapped: rescan gets the red style, and
                    // the exit button gets the plain one.
                    scanResultLeftBtn.setBackgroundResource(R.drawable.btn_red_selector);
                    scanResultLeftBtn.setText("重新检测");
                    scanResultLeftBtn.setTextColor(getResources().getColor(R.color.white));
                    scanResultRightBtn.setBackgroundResource(R.drawable.btn_normal_bg);
                    scanResultRightBtn.setText("退出认证");
                    scanResultRightBtn.setTextColor(getResources().getColor(R.color.white));
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
