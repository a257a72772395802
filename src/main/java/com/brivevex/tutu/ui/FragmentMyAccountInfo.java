/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, account, signature and the
 * QR entry. On activity creation it wires click listeners and requests fresh user info, but only
 * while needsRefresh is set and at most once a minute, tracked in the "openTime" preferences.
 * Responses arrive in onNetworkResponse, where they are copied into the cached login user, saved
 * and shown by refreshUserInfo. An avatar change goes through camera or gallery, then cropping and
 * compression on a separate thread; an uploadDoneCode message on handler5 then starts the upload,
 * whose progress is tracked by uploading. Nickname and signature edits return through
 * onActivityResult, and a sex choice from its dialog is confirmed under genderCode.
 */
package com.brivevex.tutu.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.MyUser;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.ui.customeview.ImageHelper;
import com.brivevex.tutu.ui.customeview.ProgressWheel;
import com.brivevex.tutu.ui.customeview.SettingItemView;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.OssUploadTask;
import com.brivevex.tutu.utils.StorageUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.wigdet.ListDialog;

import java.io.File;
import java.io.FileNotFoundException;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class FragmentMyAccountInfo extends FragmentBase implements ImageHelper.ImageSelectCallback {
    /*访问网络完成*/
    private final int uploadDoneCode = 1;

    private SettingItemView accountItem;
    private SettingItemView nameItem;
    SettingItemView sexItem;
    private ImageView headImageView;
    private TextView signatureText;
    /*性别选择*/
    static int pendingSex = 0;
    /*上传进度*/
    ProgressWheel uploadProgress;
    /*上传图片路径*/
    private String localPath;
    /*上传的远程图片路径*/
    String remoteKey;
    /*头像地址*/
    String headimgUrl;
    /*性别*/
    private final int genderCode = 3;
    /*请求个人信息*/
    private final int userInfoCode = 4;
    /*相机代码*/
    private final int cameraRequest = 6;
    /*相册代码*/
    private final int galleryRequest = 7;
    /*签名代码*/
    private final int signatureRequest = 90;
    /*昵称代码*/
    private final int nameRequest = 100;
    /*根容器*/
    View contentContainer;
    /**
     * Created in onActivityCreated with this fragment as its callback, so the messages it
     * receives, such as uploadDoneCode, reach handleMessage.
     */
    Handler handler5;
    /*签名布局*/
    private RelativeLayout signatureLayout;
    /*上传头像*/
    boolean uploading;
    /*弹出个人信息界面的时候是否需要刷新用户信息*/
    protected static boolean needsRefresh = true;
    /*第一次load, 来做动画*/
    private boolean firstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // contentView is the base-class field that onActivityCreated reads; all view lookups
        // happen there, not here.
        contentView = inflater.inflate(R.layout.fragment_my_account_info, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handler5 = new Handler(this);
        //头像容器
        contentView.findViewById(R.id.headImagePareatView).setOnClickListener(this);
        //上传进度条
        uploadProgress = (ProgressWheel) contentView.findViewById(R.id.progressWheel);
        // Stays hidden until uploadHeadImage starts an upload.
        uploadProgress.setVisibility(View.GONE);
        //头像
        headImageView = (ImageView)contentView.findViewById(R.id.headImageView);
        headImageView.setOnClickListener(this);
        //昵称
        nameItem = (SettingItemView) contentView.findViewById(R.id.nameView);
        nameItem.setOnClickListener(this);
        //性别
        sexItem = (SettingItemView) contentView.findViewById(R.id.sexView);
        sexItem.setOnClickListener(this);
        //账户
        accountItem = (SettingItemView) contentView.findViewById(R.id.accountView);
        accountItem.setOnClickListener(this);
        //我的二维码
        contentView.findViewById(R.id.myQRView).setOnClickListener(this);
        //签名
        signatureLayout = (RelativeLayout) contentView.findViewById(R.id.signatureView);
        signatureLayout.setOnClickListener(this);
        signatureText = (TextView) contentView.findViewById(R.id.signatureContent);

        contentContainer = contentView.findViewById(R.id.viewContainer);
        // Kept invisible until refreshUserInfo has user data to show; it is then made visible and
        // animated on the first load.
        contentContainer.setVisibility(View.INVISIBLE);

        // openTime stores the wall-clock time of the last user-info request. If it was saved 45000
        // ms ago, the request is skipped; at 61000 ms, which is over 60000, the request is sent
        // and the time is overwritten.
        SharedPreferences prefs = activity.getSharedPreferences("openTime", Context.MODE_PRIVATE);
        long openTime = prefs.getLong("openTime", 0);

        // needsRefresh is static, so every instance shares it. onDestroy resets it to true, which
        // lets the next fragment created request again, still subject to the one-minute limit.
        if(needsRefresh) {
            if(openTime == 0 || System.currentTimeMillis() - openTime > 60000) {
                SharedPreferences.Editor edit = prefs.edit();
                edit.putLong("openTime", System.currentTimeMillis());
                edit.apply();
                //请求个人信息
                HttpUtils.getHttpUtils().getMyUserInfo(userInfoCode, this);
            }

            // Cleared even when the one-minute check skipped the request.
            needsRefresh = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is only set up when the fragment is visible and the base class has a toolbar
        // state.
        if(!isHidden() && toolbarState != null) {
            toolbarState.title = "个人信息";
            toolbarState.showRight = false;
            setToolbar();
        }
        // Runs on every resume, so values saved in onActivityResult appear when the fragment comes
        // back to the front.
        refreshUserInfo();
    }

    @Override
    public void onDestroy() {
        needsRefresh = true;
        super.onDestroy();
    }

    private void refreshUserInfo() {
        // Falls back to the cached user when no login user is set. If neither exists, nothing is
        // filled in and the container stays invisible.
        if(loginUser == null)
            loginUser = getCachedLoginUser();

        if(loginUser != null && loginUser.getUser() != null) {
            User user = loginUser.getUser();
            headimgUrl = user.getHeadimg();

            // An empty avatar URL leaves the image view as it was.
            if(!StringUtils.isEmpty(headimgUrl))
                ImageLoader.getInstance().displayImage(headimgUrl, headImageView, ImageOptionsUtils.getRoundCornerImageOptions(5));

            if(user != null) {
                sexItem.setVisibility(View.VISIBLE);
                String name = user.getNickname();
                nameItem.setSettingItemCount(name);

                // A sex of 0 shows 女 and any other value shows 男; a null sex shows an empty value.
                if(loginUser.getUser().getSex() != null) {
                    int sex = user.getSex();
                    sexItem.setSettingItemCount(sex == 0 ? "女" : "男");
                } else {
                    sexItem.setSettingItemCount("");
                }

                String account = user.getMphonenum();
                accountItem.setSettingItemCount(account);
                // An empty signature shows the no_sinature placeholder string instead.
                if(StringUtils.isEmpty(user.getSignat())) {
                    signatureText.setText(getString(R.string.no_sinature));
                } else
                    signatureText.setText(loginUser.getUser().getSignat());

                contentContainer.setVisibility(View.VISIBLE);
                // The entry animation runs once per fragment instance, 300 ms after data is first
                // shown.
                if(firstLoad) {
                    firstLoad = false;
                    contentContainer.postDelayed(new AccountInfoAnimRunnable(this), 300);
                }
            }
        }


    }

    //相机需要许可
    @NeedsPermission({Manifest.permission.CAMERA})
    public void getCameraPermission() {
        // Reached only once camera permission is granted. The photo returns to onActivityResult
        // under cameraRequest.
        ImageHelper.captureForResult(FragmentMyAccountInfo.this, cameraRequest);
    }

    //被拒绝1次后,告诉用户需要权限的原因
    @OnShowRationale({Manifest.permission.CAMERA})
    public void showRationaleForCamera(final PermissionRequest request) {
        // The dialog listener gets the pending request so it can continue or cancel the permission
        // flow.
        if(activity != null) {
            activity.showYesNoDialog(getString(R.string.setting), getString(R.string.cancel),
                    getString(R.string.alert_camera_permission), new AccountPermissionDialogListener(this, request));
        }
    }

    //拒绝访问权限被调用
    @OnPermissionDenied({Manifest.permission.CAMERA})
    public void deniedCameraPermission() {
        ToastUtils.getInstance().showDialog(activity, getString(R.string.denied_camera_permission));
    }

    @Override
    public void onClick(View v) {
        // The base class handles shared clicks first, and this switch then handles the fragment's
        // own ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbarNavigation:
                // Leaving the screen during an avatar upload asks for confirmation first.
                if(uploading) {
                    confirmExit();
                } else {
                    activity.finish();
                }
                break;

            case R.id.headImagePareatView:
                new ListDialog(activity, new String[]{"拍照", "从相册中选择"},
                        new AccountPhotoPickListener(this)).show();
                break;

            case R.id.headImageView:
                new ListDialog(activity, new String[]{"查看大图"},
                        new AccountImageShowListener(this)).show();
                break;

            //跳转修改昵称
            case R.id.nameView:
                // The current text is passed along with the request code. The edited value comes
                // back in onActivityResult under nameRequest, or under signatureRequest for the
                // signature below.
                updateUserInfo(FragmentMyAccountInfo.this, 9,
                        nameItem.getSettingItemCount(), nameRequest);
                break;

            case R.id.accountView:
                // The account-update screen opens only when no account is set yet; once an account
                // exists, the click does nothing.
                if(StringUtils.isEmpty(loginUser.getUser().getAccount())) {
                    activity.switchFragment(activity.getBeingOpendFragment(Constants.FRAGMENT_IDS.UPDATE_USER_ACCOUNT),
                            R.id.activityMyAccountContainer, true, false);
                }
                break;

            case R.id.signatureView:
                updateUserInfo(FragmentMyAccountInfo.this, 7,
                        signatureText.getText().toString(), signatureRequest);
                break;

            case R.id.sexView:
                // Disabled while the choice is pending. The genderCode result in
                // onNetworkResponse, or cancelling the dialog, enables it again.
                sexItem.setEnabled(false);
                showSexDialog();
                break;

            case R.id.myQRView:
                activity.startActivity(Constants.FRAGMENT_IDS.MY_QR, ActivityDaDongmen.class);
                break;
        }
    }

    private void confirmExit() {
        // Checked here as well because onBackPressed calls this method directly.
        if(uploading) {
            // One listener serves both the confirm and the cancel buttons.
            AccountClearDialogListener l = new AccountClearDialogListener(this);
            Dialog d = new AlertDialog.Builder(activity)
                    .setMessage("确定要取消正在上传的图像吗?")
                    .setPositiveButton(R.string.sure, l)
                    .setNegativeButton(R.string.cancel, l).create();
            d.show();
        } else {
            if(activity != null)
                activity.finish();
        }
    }

    @Override
    public boolean onBackPressed() {
        confirmExit();
        // Always consumes the back press, so confirmExit alone decides whether the activity
        // finishes.
        return true;
    }

    //性别选择
    private void showSexDialog() {
        String[] items = new String[]{"女", "男"};
        // The initial 1 is always overwritten. A stored sex of 0 preselects 女 at index 0, any
        // other stored value preselects 男 at index 1, and a null sex preselects index 0.
        int checked = 1;
        loginUser = getLoginUser();
        if(loginUser.getUser().getSex() != null)
            checked = loginUser.getUser().getSex() == 0 ? 0 : 1;
        else
            checked = 0;

        AlertDialog dialog = new AlertDialog.Builder(activity).setSingleChoiceItems(items, checked, new SexPickDialogListener(this, items))
                .setTitle("选择性别：").create();
        // Touching outside cannot close the dialog, so only a cancel such as the back key fires
        // the listener below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                sexItem.setEnabled(true);
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The loading indicator is hidden for every result. A result other than RESULT_OK changes
        // nothing else.
        dismissLoading();
        loginUser = getLoginUser();
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case cameraRequest:
                    ImageHelper.cropImage(this);
                    break;
                case galleryRequest:
                    // This fragment is passed as the ImageSelectCallback, so cropping the chosen
                    // image ends in onSelectDone or onSelectFail.
                    if(data != null) {
                        Uri uri = data.getData();
                        ImageHelper.galleryResultCropImage(this, uri, this);
                    }
                    break;
                case signatureRequest:
                    // A missing intent is reported as a failure. An empty returned string leaves
                    // the stored signature unchanged; the nickname case below follows the same
                    // rules.
                    if(data == null) {
                        ToastUtils.getInstance().showToast(activity, "操作失败");
                        break;
                    }
                    String signature = data.getStringExtra(ActivityUpdateUserInfo.extraResult);
                    if(!StringUtils.isEmpty(signature)) {
                        loginUser.getUser().setSignat(signature);
                        saveLoginUser();
                    }
                    break;
                case nameRequest:
                    if(data == null) {
                        ToastUtils.getInstance().showToast(activity, "操作失败");
                        break;
                    }
                    String name = data.getStringExtra(ActivityUpdateUserInfo.extraResult);
                    if(!StringUtils.isEmpty(name)) {
                        loginUser.getUser().setNickname(name);
                        saveLoginUser();
                    }
                    break;
            }
        }
    }

    @Override
    public void onSelectDone() {
        File file = ImageHelper.getCropFile();
        // If the crop file is missing or empty, the code falls back to ImageHelper.imageFileName
        // in the temp cache directory. If that file is also missing or empty, the user is asked to
        // retry and nothing is uploaded.
        if (file == null || !file.exists() || file.length() == 0) {
            file = new File(StorageUtils.getTempCacheDir(), ImageHelper.imageFileName);
            if (file == null || !file.exists() || file.length() == 0) {
                ToastUtils.getInstance().showToast(getActivity(), "上传图片失败, 请重试!");
                return;
            }
        }

        // Compression runs on its own thread so the main thread is not blocked.
        new CompressImageThread(this, file).start();
    }

    @Override
    public void onSelectFail() {
        ToastUtils.getInstance().showToast(activity, R.string.image_format_fail);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case uploadDoneCode:
                // handleMessage expects the path of the file to upload in msg.obj of the
                // uploadDoneCode message.
                localPath = (String) msg.obj;
                loginUser = getLoginUser();
                // The key has the form dmId/unique.jpeg; with a dmId of 42 it becomes 42/ followed
                // by a fresh unique string, so each upload gets a new object name under the user's
                // id.
                remoteKey = loginUser.getUser().getDmId() + "/" + StringUtils.getUniqueString() + ".jpeg";
                uploadProgress.setVisibility(View.GONE);
                uploadHeadImage();
                break;
        }
        // Returning false means the message is not marked as consumed.
        return false;
    }

    //上传头像
    void uploadHeadImage() {
        loginUser = getLoginUser();
        // Nothing happens when no remote key was built, and uploading keeps its previous value.
        if(!TextUtils.isEmpty(remoteKey)) {
            uploadProgress.setVisibility(View.VISIBLE);
            uploading = true;
            try {
                // The bucket comes from the login user's stored OSS settings, and upload progress
                // is reported to AvatarUploadListener.
                new OssUploadTask(localPath, remoteKey, loginUser.getAliOos().getBucketOne(), activity, new AvatarUploadListener(this)).upload();
            } catch (FileNotFoundException e) {
                // On FileNotFoundException, the flag and the progress wheel are reset at once, so
                // leaving the screen no longer asks for confirmation.
                uploading = false;
                uploadProgress.setVisibility(View.GONE);
                LogUtils.e(TAG, "图像上传失败原因：" + e);
                ToastUtils.getInstance().showToast(activity, "图像上传失败", 0);
            }
        }
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        super.onNetworkResponse(requestCode, result);
        // Responses that arrive after the fragment has lost its activity are ignored.
        if(activity == null)
            return;
        int state = result.getCode();
        dismissLoading();
        loginUser = getLoginUser();
        // A result code of 0 means success. Any other code shows the message mapped to it in
        // Constants.errorMessages.
        switch (state) {
            case 0:
                dismissLoading();
                switch (requestCode) {
                    case genderCode:
                        if(loginUser != null && loginUser.getUser() != null) {
                            sexItem.setEnabled(true);
                            // The cached user's sex takes pendingSex only after the server reports
                            // success.
                            loginUser.getUser().setSex(pendingSex);
                            saveLoginUser();
                            ToastUtils.getInstance().showToast(activity, "性别设置成功", 0);
                        }
                        break;

                    case userInfoCode:
                        if(loginUser != null && loginUser.getUser() != null) {
                            MyUser myUser = result.getObject(MyUser.class);
                            User user = loginUser.getUser();
                            // If either object is missing, the handler returns without saving or
                            // refreshing.
                            if(myUser == null || user == null)
                                return;
                            // Only these fields are copied from the response; the cached sex and
                            // phone number keep their values.
                            user.setAuthen(myUser.getAuthen());
                            user.setRegion(myUser.getRegion());
                            user.setNickname(myUser.getNickname());
                            user.setHeadimg(myUser.getHeadImg());
                            user.setAccount(myUser.getAccount());
                            user.setSignat(myUser.getSignat());
                            user.setCtrime(myUser.getCtrime());
                            dismissLoading();
                            saveLoginUser();
                            refreshUserInfo();
                        }
                        break;

                    // The returned user's headimg replaces the cached avatar URL and is displayed
                    // at once.
                    case uploadDoneCode:
                        User tempUser = result.getObject(User.class);
                        if(tempUser != null) {
                            String headimg = tempUser.getHeadimg();
                            loginUser = getLoginUser();
                            loginUser.getUser().setHeadimg(headimg);
                            saveLoginUser();
                            ImageLoader.getInstance().displayImage(headimg, headImageView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                        }
                        break;
                }
                break;

            default:
                ToastUtils.getInstance().showToast(activity, Constants.errorMessages.get(state), 1);
                // A failed sex request re-enables the item so the user can try again.
                if(requestCode == genderCode)
                    sexItem.setEnabled(true);
                dismissLoading();
                break;
        }
    }
}
