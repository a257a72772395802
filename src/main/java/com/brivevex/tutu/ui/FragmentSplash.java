/*
 * Shows the launch screen and decides when to move on to ActivityMain. The splash image is either
 * a downloaded file in the splash cache or the bundled drawable. On each resume it checks
 * permissions: after an earlier denial it shows an explanation dialog; otherwise it requests
 * permissions through SplashPermissionHelper. Once the four permissions are granted,
 * getJPushPermission starts JPush and the splash service, then schedules message 0, which opens
 * ActivityMain after 3 seconds. On the first launch of a version with a stored token, it schedules
 * message 0 only after the logout response. A server-environment panel lets the backend be
 * switched or typed in; its handlers reset the splash through message 1.
 */
package com.brivevex.tutu.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.ServerEnv;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.services.SplashService;
import com.brivevex.tutu.thirdparty.viewbinding.ViewInjector;
import com.brivevex.tutu.utils.AppUtils;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.PreferenceUtils;
import com.brivevex.tutu.utils.StorageUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.wigdet.ConfirmDialog;
import com.orhanobut.logger.Logger;

import java.io.File;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * * <p>
 * Description:启动图类
 **/

@RuntimePermissions
public class FragmentSplash extends FragmentBase implements Handler.Callback {


    @BindView(R.id.fragment_splash_top_image)
    public ImageView mTopImage;

    /**
     * Server-environment panel; hidden on creation and on every reset.
     */
    @BindView(R.id.settingServerIpContainer)
    public View settingServerIpContainer;
    @BindView(R.id.txtCurrentEnv)
    public TextView txtCurrentEnv;
    @BindView(R.id.inputIpSerContainer)
    public View inputIpSerContainer;
    @BindView(R.id.editServerIpEditText)
    public EditText editServerIpEditText;
    @BindView(R.id.editServerPortEditText)
    public EditText editServerPortEditText;
    @BindView(R.id.editProjectNameEditText)
    public EditText editProjectNameEditText;
    private final int mode = 1;

    /**
     * Created in the constructor with this fragment as callback; what 0 moves to ActivityMain and
     * what 1 resets the splash.
     */
    private Handler timerHandler;

    /**
     * Set once JPush and the splash service have been started, so repeated resumes and resets do
     * not start them again.
     */
    private boolean jPushStarted;

    public FragmentSplash() {
        super();
        timerHandler = new Handler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.fragment_splash, container, false);
        // The @BindView fields are read in onActivityCreated, so they must be bound to the
        // inflated view here.
        new ViewInjector(this, this, contextView);
        return contextView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTopImage.setVisibility(View.VISIBLE);
        settingServerIpContainer.setVisibility(View.GONE);
        loadSplashImage();
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.setToolbarDividerVisibility(false);
        activity.setToolbarVisibility(false);
        // Runs on every resume, for example after returning from the system settings screen, so
        // the permission check repeats each time.
        checkWelcomeDialog();
    }

    @OnClick({R.id.switchToExternalPrdEvnTextView,
        R.id.switchToInternalPrdEvnTextView,
        R.id.inputInputAddrTextView,
        R.id.addIpBtn,
        R.id.skipSetting})
    public void onClickByButterKnife(View v) {
        switch (v.getId()) {
            case R.id.skipSetting:
                // Skip resets at once; the environment switches below wait 200 ms after updating
                // the label.
                timerHandler.sendEmptyMessage(MSG_RESET_SPLASH);
                break;
            case R.id.addIpBtn:
                saveServerSettings();
                break;
            case R.id.inputInputAddrTextView:
                if (inputIpSerContainer.getVisibility() != View.VISIBLE) {
                    inputIpSerContainer.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.switchToInternalPrdEvnTextView:
                inputIpSerContainer.setVisibility(View.GONE);
                ServerEnv.sharedInstance().switchToInternalProductEnv();
                // The label's #ipAddr placeholder is replaced with the chosen environment's name.
                txtCurrentEnv.setText(getString(R.string.place_holder_curr_env).replace("#ipAddr", getString(R.string.internal_product_env)));
                timerHandler.sendEmptyMessageDelayed(MSG_RESET_SPLASH, 200);
                break;
            case R.id.switchToExternalPrdEvnTextView:
                inputIpSerContainer.setVisibility(View.GONE);
                ServerEnv.sharedInstance().switchToExternalProductEnv();
                txtCurrentEnv.setText(getString(R.string.place_holder_curr_env).replace("#ipAddr", getString(R.string.external_product_env)));
                timerHandler.sendEmptyMessageDelayed(MSG_RESET_SPLASH, 200);
                break;
        }
    }

    private void saveServerSettings() {
        final String addr = editServerIpEditText.getText().toString();
        final String project = editProjectNameEditText.getText().toString();
        // Port stays 0 when the field is blank or fails to parse, and 0 means no port was given.
        int port = 0;
        try {
            if (!TextUtils.isEmpty(editServerPortEditText.getText().toString())) {
                port = Integer.parseInt(editServerPortEditText.getText().toString());
            }

        } catch (Exception e) {
            Logger.t(tag).e(e.getMessage());
        }
        //--1. 验证IP端口 || 2. 验证域名
        if (TextUtils.isEmpty(addr) || port == 0 || TextUtils.isEmpty(project)) {
            if (!TextUtils.isEmpty(addr) && port == 0 && TextUtils.isEmpty(project)) {
                if (TextUtils.isEmpty(addr) || !StringUtils.isValidDomainName(addr)) {
                    ToastUtils.getInstance().showToast(activity, R.string.tip_input_valid_domain);
                    return;
                }
            } else {
                ToastUtils.getInstance().showToast(activity, R.string.tip_input_valid);
                return;
            }
        } else {
            if (!StringUtils.isValidServIP(addr)) {
                ToastUtils.getInstance().showToast(activity, R.string.tip_input_valid_ip);
                return;
            } else if (StringUtils.isValidServPort(port)) {

            } else {
                ToastUtils.getInstance().showToast(activity, R.string.tip_input_valid_port);
                return;
            }
        }
        final String baseServerUrl = addr + (port == 0 ? "" : (":" + port)) + (StringUtils.isValidDomainName(addr) ? "" : "/") + (TextUtils.isEmpty(project) ? "" : project);
        // Stored trimmed under curr_server_ip, and the label shows the same text.
        CacheManager2.sharedInstance().put("curr_server_ip", baseServerUrl.trim());
        txtCurrentEnv.setText(getString(R.string.place_holder_curr_env).replace("#ipAddr", baseServerUrl.trim()));
        inputIpSerContainer.setVisibility(View.GONE);
        hideSoftKeyboard(editServerPortEditText);
        timerHandler.sendEmptyMessage(MSG_RESET_SPLASH);
    }

    /**
     * Repeats the onActivityCreated steps and then rechecks permissions; reached through message
     * 1.
     */
    private void resetSplashView() {
        mTopImage.setVisibility(View.VISIBLE);
        settingServerIpContainer.setVisibility(View.GONE);
        loadSplashImage();
        checkWelcomeDialog();
    }

    private void checkWelcomeDialog() {
        if (activity == null) {
            return;
        }
        // This flag is set to true only by onJPushDenied in this class; when true, a confirm
        // dialog replaces the direct permission request.
        boolean isFastLaunch = PreferenceUtils.getBoolean("showWelcome", "shouldShowRequestPermissionRationale", false);
        if (isFastLaunch) {
            ConfirmDialog.newInstance(activity).showConfirmDialog(
                getString(R.string.cancel),
                getString(R.string.setting),
                getString(R.string.tip_grant_primary_permission_loc),
                new SplashPermissionDialogListener(this));
        } else {
            SplashPermissionHelper.requestJPushPermission(this);
        }
    }

    /**
     * Runs when all four listed permissions are held, either from a direct request or after the
     * rationale dialog.
     */
    @NeedsPermission({Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_FINE_LOCATION})
    public void getJPushPermission() {
        if (jPushStarted) {
            return;
        }
        initJPush();
        if (activity == null) {
            return;
        }
        jPushStarted = true;
        SplashService.startActionLoadingImg(activity);
        // The welcome flag is keyed per version code, for example V12, so each new version takes
        // the first-launch branch once.
        final String verFlag = "V" + AppUtils.getVersionCode();
        boolean isFirstTimeLaunch = PreferenceUtils.getBoolean("showWelcome", verFlag, true);
        if (isFirstTimeLaunch) {
            //设置不再显示欢迎界面
            PreferenceUtils.putBoolean("showWelcome", verFlag, false);
            //清除图片缓存
            ImageLoader.getInstance().clearDiskCache();
            // With a stored token the app first logs out (request type 1) and returns. Navigation
            // waits until the response schedules message 0; a failure also shows a toast.
            if (!TextUtils.isEmpty(StorageUtils.getStringFromInternalStorage("tokenID"))) { //如果是登陆后清除数据的，等待请求数据完成后再跳转到主页面
                HttpUtils.getHttpUtils().logout(1, this);
                return;
            }
        }
        // Without the logout wait, ActivityMain opens after 3 seconds.
        timerHandler.sendEmptyMessageDelayed(0, 3000);

    }

    @OnShowRationale({Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_FINE_LOCATION})
    public void showRationaleForJPush(final PermissionRequest request) {
        if (activity == null) {
            return;
        }
        // The pending PermissionRequest goes to the dialog listener together with this fragment.
        ConfirmDialog.newInstance(activity).showConfirmDialog(
            getString(R.string.cancel),
            getString(R.string.setting),
            getString(R.string.alert_location_store_camera_audio_permission),
            new SplashPermissionDialogListener2(this, request));
    }

    @OnPermissionDenied({Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_FINE_LOCATION})
    public void onJPushDenied() {
        if (activity == null) {
            return;
        }
        // Records the denial so the next launch shows the explanation dialog, then closes the
        // activity.
        PreferenceUtils.putBoolean("showWelcome", "shouldShowRequestPermissionRationale", true);
        activity.finish();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SplashPermissionHelper.handleJPushPermissionResult(this, requestCode, grantResults);
    }

    private void initJPush() {
        // JPush debug logging is turned off before JPush is initialised with the host activity.
        JPushInterface.setDebugMode(false);
        JPushInterface.init(activity);
    }

    /**
     * 加载launcherimg
     */
    private void loadSplashImage() {

        // A downloaded splash file, when present, takes priority over the bundled drawable.
        File imgFile = new File(StorageUtils.getSplashCacheDir() + "/splash.jpg");
        if (imgFile.exists()) {
            ImageLoader.getInstance()
                .getDiskCache().remove(Uri.fromFile(imgFile).toString());
            ImageLoader.getInstance().displayImage(Uri.fromFile(imgFile).toString(), mTopImage, ImageOptionsUtils.getDisplayImageOptions());
        } else {
            ImageLoader.getInstance()
                .displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.splash), mTopImage, ImageOptionsUtils.getDisplayImageOptions());
        }
    }

    @Override
    public void onNetworkResponse(int requestType, NetworkResult result) {
        super.onNetworkResponse(requestType, result);
        int statusCode = result.getCode();
        if (statusCode == 0) {
            // Only request type 1, the logout from getJPushPermission, is acted on. It schedules
            // navigation after 3 s on success, and also after the error toast, so start-up
            // continues either way.
            switch (requestType) {
                case 1:// 退出登录
                    ActivityBase.clearLoginInfo();
                    if (activity != null) {
                        timerHandler.sendEmptyMessageDelayed(0, 3000);
                    }
                    break;
                default:
                    break;
            }
        } else {
            ToastUtils.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(statusCode), Toast.LENGTH_LONG);
            if (requestType == 1 && activity != null) {
                timerHandler.sendEmptyMessageDelayed(0, 3000);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Code 1 equals MSG_RESET_SPLASH, sent by the environment panel handlers.
            case 1:
                resetSplashView();
                break;
            case 0:
                if (activity != null) {
                    Intent intent = new Intent(activity, ActivityMain.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    // The splash activity finishes after starting ActivityMain, so going back does
                    // not return to it.
                    activity.finish();
                }
                break;
            default:
                break;
        }


        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the drawable's callback and the image and background, so the released view no
        // longer holds the splash bitmap.
        if (mTopImage != null) {
            Drawable drawable = mTopImage.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
            mTopImage.setImageDrawable(null);
            // setBackground exists from API 16; older releases use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT > 15) {
                mTopImage.setBackground(null);
            } else {
                mTopImage.setBackgroundDrawable(null);
            }
            mTopImage = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // 重置启动页并重新检查权限
    private static int MSG_RESET_SPLASH = 1;

}
