/*
 * Drives a personal ID-card verification screen: the user captures the front and back of the card,
 * fills in name, number, issuing office and validity period, and submits them. Each camera tap
 * records the card side in scanSide and then goes through a runtime camera permission request.
 * Capture and gallery results come back through onActivityResult and are cropped by ImageHelper.
 * ImageHelper then calls onSelectDone, which hands the image file to IdCardCompressThread. A text
 * watcher on all four fields enables the Next button only when two images and all fields are
 * present, and Next copies the fields into authRequest and posts to handler6.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivevex.tutu.R;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.ReqPersonScanAuthObjNew;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.thirdparty.injection.ViewInjector;
import com.brivevex.tutu.ui.customeview.ImageHelper;
import com.brivevex.tutu.ui.customeview.OneKeyDeleteEditView;
import com.brivevex.tutu.ui.customeview.ProgressWheel;
import com.brivevex.tutu.utils.BulkImageUploader;
import com.brivevex.tutu.utils.StorageUtils;
import com.brivevex.tutu.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 个人扫描身份认证
 * new
 */
@RuntimePermissions
public class FragmentPersonScanIdCardAuthNew extends FragmentBase implements TextWatcher, ImageHelper.ImageSelectCallback {

    @BindView(R.id.idCardFrontImageView)
    ImageView idCardFrontImageView;
    @BindView(R.id.idCardNameEditText)
    OneKeyDeleteEditView idCardNameEditText;
    @BindView(R.id.idCardNumberContainer)
    LinearLayout idCardNumberContainer;
    @BindView(R.id.idCardNumberEditText)
    OneKeyDeleteEditView idCardNumberEditText;
    @BindView(R.id.idCardReverseImageView)
    ImageView idCardReverseImageView;
    @BindView(R.id.nextButton)
    Button nextButton;
    @BindView(R.id.idFrontProgressWheel)
    ProgressWheel idFrontProgressWheel;
    @BindView(R.id.idBackProgressWheel)
    ProgressWheel idBackProgressWheel;
    @BindView(R.id.idCardOfficeContainer)
    LinearLayout idCardOfficeContainer;
    @BindView(R.id.idCardNameContainer)
    LinearLayout idCardNameContainer;
    @BindView(R.id.idCardValiddateContainer)
    LinearLayout idCardValiddateContainer;
    @BindView(R.id.idCardOfficeEditText)
    OneKeyDeleteEditView idCardOfficeEditText;
    @BindView(R.id.idCardValiddateEditText)
    OneKeyDeleteEditView idCardValiddateEditText;
    /**
     * Created in onActivityCreated only when the fragment has an activity; submitAuth posts
     * through it, so it must not run before that.
     */
    private HttpRequest requester;
    private final int authType = 1;


    /**
     * Card images; refreshNextButton and the Next check both need at least two entries, and Next
     * also needs index 0 and index 1 to be non-null before submission is allowed.
     */
    List<BulkImageUploader.ImageItem> imageList = new ArrayList<>();
    boolean scanBusy;
    /**
     * Set by the scan taps before the camera permission request, so it holds the side of the
     * latest tap while that capture is in flight.
     */
    int scanSide;  //1 正面, 2 反面

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_person_scan_idcard_auth, container, false);
        // Keeps the inflated root in contentView and passes it, with this fragment twice, to
        // ViewInjector before returning it.
        new ViewInjector(this, this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are configured and the requester is built only when an activity is attached;
        // otherwise requester stays null.
        if (activity != null) {
            idCardNameEditText.setHint("身份证姓名");
            idCardNameEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            idCardNameEditText.setTextChangedListener(this);

            idCardNumberEditText.setHint("身份证号");
            idCardNumberEditText.setMaxLength(18);
            idCardNumberEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            // All four text fields register this watcher, so typing in any of them updates the
            // Next button.
            idCardNumberEditText.setTextChangedListener(this);

            idCardOfficeEditText.setHint("签发机构");
            idCardOfficeEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            idCardOfficeEditText.setTextChangedListener(this);

            idCardValiddateEditText.setHint("有效期限");
            idCardValiddateEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            idCardValiddateEditText.setTextChangedListener(this);
            requester = new HttpRequest(this);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Title and display mode are updated only while the fragment is visible, but setToolbar
        // runs either way, so a hidden fragment reapplies whatever toolbarState already holds.
        if (!isHidden()) {
            if (toolbarState != null) {
                toolbarState.displayMode = 0;
                toolbarState.title = "个人认证";
            }
        }
        super.setToolbar();
    }

    @Override
    public void onClick(View v) {
        // Navigation returns to previousFragment when one is set and otherwise defers to the base
        // class; the right menu opens the manual authentication screen.
        switch (v.getId()) {
            case R.id.toolbarNavigation:
                if (previousFragment != null) {
                    showFragment(previousFragment, true);
                } else {
                    super.onClick(v);
                }
                break;
            case R.id.toolbarRightMenu:
                FragmentPersonManulAuth nextFragment = new FragmentPersonManulAuth();
                // Links the new fragment as this one's next before adding it to the auth
                // container.
                FragmentPersonScanIdCardAuthNew.this.setFragmentNext(nextFragment);
                addFragment(R.id.activityPersonAuthContainer, nextFragment);
                break;

        }
    }

    @OnClick({R.id.scanIdCardFrontBtn, R.id.scanIdCardFrontCamera, R.id.scanIdCardReverseBtn, R.id.scanIdCardReverseCamera, R.id.nextButton})
    public void onClickByButterknife(View v) {
        switch (v.getId()) {
            case R.id.scanIdCardFrontBtn:
            case R.id.scanIdCardFrontCamera:
                // The side is recorded before the permission request, because the capture result
                // arrives later with no side information of its own.
                scanSide = 1;
                toCamarago();
                break;
            case R.id.scanIdCardReverseBtn:
            case R.id.scanIdCardReverseCamera:
                scanSide = 2;
                toCamarago();
                break;
            // Next re-checks everything on tap: both image slots must exist and be non-null, and
            // all four fields must be non-empty. For example, with only one image captured the
            // size check fails and the incomplete-input toast shows.
            case R.id.nextButton:
                String name = idCardNameEditText.getText();
                String persno = idCardNumberEditText.getText();
                String office = idCardOfficeEditText.getText();
                String validdate = idCardValiddateEditText.getText();
                if (imageList.size() < 2 || imageList.get(0) == null || imageList.get(1) == null ||
                        TextUtils.isEmpty(name) || TextUtils.isEmpty(persno) ||
                        TextUtils.isEmpty(office) || TextUtils.isEmpty(validdate)) {
                    ToastUtils.getInstance().showToast(activity, "录入信息不完整");
                } else {
                    authRequest.setName(name);
                    authRequest.setPersno(persno);
                    authRequest.setOffice(office);
                    authRequest.setValiddate(validdate);
                    // Submission continues on handler6 with message 2 instead of posting the
                    // request in this method.
                    handler6.sendEmptyMessage(2);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Posts authRequest to the person authentication endpoint; onRequestSuccess matches replies on
     * this same action string.
     */
    final void submitAuth() {
        requester.POST("v1.0/approve/person/generalAuthenication", authRequest);
    }

    /**
     * Filled with the four text fields on Next; this one instance is reused, so a second tap
     * overwrites the earlier values.
     */
    ReqPersonScanAuthObjNew authRequest = new ReqPersonScanAuthObjNew();

    /**
     * Receives message 2 from the Next button; its handling lives in ScanIdCardHandler, which is
     * constructed with this fragment.
     */
    Handler handler6 = new ScanIdCardHandler(this);

    @Override
    public void onRequestSuccess(String action, ResObj param, boolean isCache) {
        // Does nothing once the fragment has no activity. Otherwise loading closes first, and only
        // code 0 for the submit action shows the success toast and finishes the activity; non-zero
        // codes get nothing beyond the base class.
        if (activity != null) {
            dismissLoading();
            super.onRequestSuccess(action, param, isCache);
            if (param.getCode() == 0) {
                switch (action) {
                    case "v1.0/approve/person/generalAuthenication":
                        ToastUtils.getInstance().showToast(activity, "提交审核成功");
                        activity.finish();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onRequestError(String url, final int errorType, final String errorMessage) {
        super.onRequestError(url, errorType, errorMessage);
        dismissLoading();
    }

    @Override
    public void onNetworkResponse(final int what, NetworkResult param) {
        // Loading is dismissed before the base class runs; only code 0 with what equal to 1 shows
        // the success toast and finishes the activity.
        dismissLoading();
        super.onNetworkResponse(what, param);
        if (param.getCode() == 0) {
            switch (what) {
                case 1:
                    ToastUtils.getInstance().showToast(activity, "认证成功");
                    activity.finish();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Runs when the camera permission is refused; the user gets a dialog instead of the capture
     * screen.
     */
    @OnPermissionDenied(android.Manifest.permission.CAMERA)
    public void onCameraDenied() {
        ToastUtils.getInstance().showDialog(activity, getString(R.string.denied_camera_permission));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission outcome is forwarded to CameraPermissionHelper3 together with this
        // fragment and the request code.
        CameraPermissionHelper3.onCameraPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Loading is dismissed for every result, including cancelled ones, before the result code
        // is checked.
        dismissLoading();
        if (resultCode == activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 6 matches the capture started in getCameraPermission, so a returned
                // photo goes straight to cropping.
                case 6:
                    ImageHelper.cropImage(this);
                    break;
                case 7:
                    // Gallery results need the returned intent's URI; a null intent is skipped
                    // without any message.
                    if (data != null) {
                        ImageHelper.galleryResultCropImage(this, data.getData(), this);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @NeedsPermission(android.Manifest.permission.CAMERA)
    public void getCameraPermission() {
        // Starts the camera with request code 6, which onActivityResult routes to cropping.
        ImageHelper.captureForResult(this, 6);
    }

    @OnShowRationale(android.Manifest.permission.CAMERA)
    public void showRationaleForCamera(final PermissionRequest request) {
        // Continues the request at once, so no rationale is shown before the system prompt appears
        // again.
        request.proceed();
    }


    @Override
    public void onSelectDone() {
        // fall back to the cached temp file when the crop file is missing or empty
        File imageFile = ImageHelper.getCropFile();
        if (imageFile == null || !imageFile.exists() || imageFile.length() == 0) {
            imageFile = new File(StorageUtils.getTempCacheDir(), ImageHelper.imageFileName);
            if (imageFile == null || !imageFile.exists() || imageFile.length() == 0) {
                ToastUtils.getInstance().showToast(getActivity(), "上传图片失败, 请重试!");
                return;
            }
        }
        new IdCardCompressThread(this, imageFile).start();
    }

    @Override
    public void onSelectFail() {
        ToastUtils.getInstance().showToast(getActivity(), R.string.image_format_fail);
    }

    public void toCamarago() {
        // Camera taps go through CameraPermissionHelper3 rather than opening the camera directly.
        CameraPermissionHelper3.requestCameraPermission(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the after-change hook is used; every edit in any of the four fields re-evaluates
        // the Next button.
        refreshNextButton();
    }

    /**
     * Starts from the disabled style and enables the button only when every condition holds, so
     * any failing check leaves it disabled. For example, two images with the validity field empty
     * keep the normal background and setEnabled(false). The null checks cover calls made after
     * unbind has cleared the view fields.
     */
    private void refreshNextButton() {
        if (nextButton != null) {
            nextButton.setBackgroundResource(R.drawable.btn_normal_bg);
            nextButton.setEnabled(false);
            if (imageList.size() >= 2 && idCardNameEditText != null && !TextUtils.isEmpty(idCardNameEditText.getText()) && idCardNumberEditText != null && !TextUtils.isEmpty(idCardNumberEditText.getText())
                    && idCardOfficeEditText != null && !TextUtils.isEmpty(idCardOfficeEditText.getText())
                    && idCardValiddateEditText != null && !TextUtils.isEmpty(idCardValiddateEditText.getText())) {
                nextButton.setBackgroundResource(R.drawable.btn_red_selector);
                nextButton.setEnabled(true);
            }
        }
    }

}
