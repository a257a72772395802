/*
 * Second registration screen: it collects a nickname, a sex, a signature and an optional avatar,
 * then submits them as the user's profile. Tapping next asks the server for its time, and
 * onNetworkResponse chains the work from there: a clock-skew check, then an avatar upload through
 * OssUploadTask when uploadKey is set, then completePersonAccountInfo (request code 1), then
 * getMyUserInfo (request code 2), and finally a jump to the main page. Avatar picking runs from
 * ListDialog through the generated permission dispatcher to the camera or gallery, then
 * onActivityResult, cropping and onSelectDone. A worker thread then posts the path to handler7,
 * and handleMessage sets imagePath and uploadKey. The fields sex, uploadKey, imagePath, password
 * and loginUser are shared between these callbacks, so their order matters.
 */
package com.brivevex.tutu.ui;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.thirdparty.push.PushManager;
import com.brivevex.tutu.ui.customeview.ImageHelper;
import com.brivevex.tutu.ui.customeview.ProgressWheel;
import com.brivevex.tutu.utils.DynamicTagUtils;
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
public class FragmentRegisterSecond extends FragmentBase implements ImageHelper.ImageSelectCallback, ListDialog.PositionClickListener {

    /**
     * Built in onActivityCreated with this fragment as its callback, so messages sent from the
     * worker thread in startLoadingImageTask arrive in handleMessage on the thread that created
     * it.
     */
    Handler handler7;

    ProgressWheel progressWheel;//进度

    EditText nicknameEdit;
    TextView sexView;

    EditText signatureEdit;

    Button nextButton;

    ImageView avatarView;

    private final int cameraChoice = 1;
    private final int albumChoice = 2;

    private String[] photoOptions;
    private ListDialog photoDialog;


    /**
     * -1 means no choice yet. 0 and 1 match the indexes of the {"女", "男"} items in the sex dialog,
     * and the value is sent as-is to completePersonAccountInfo and stored with setSex.
     */
    int sex = -1;//初始为性别未知


    /**
     * Only "pwd" is read back in this file, in onActivityCreated into password. The final success
     * step in onNetworkResponse needs that password to be non-empty.
     */
    public static FragmentRegisterSecond newInstance(String vistUserCode, String password) {
        FragmentRegisterSecond registerFragment = new FragmentRegisterSecond();
        Bundle args = new Bundle();
        args.putString("vistUserCode", vistUserCode);
        args.putString("pwd", password);

        registerFragment.setArguments(args);
        return registerFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_new_register3_person, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments, password stays null, and a successful user-info reply (request code
        // 2) then does nothing.
        if (getArguments() != null) {
            password = getArguments().getString("pwd");
        }
        // onActivityCreated runs on the main thread, so this Handler delivers to the UI thread,
        // which handleMessage needs because it touches views.
        handler7 = new Handler(this);
        progressWheel = (ProgressWheel) contentView.findViewById(R.id.progressWheel);
        nicknameEdit = (EditText) contentView.findViewById(R.id.nicknameView);
        // Each edit re-evaluates whether next may be enabled; the signature watcher below does the
        // same.
        nicknameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButtonState();
            }
        });

        sexView = (TextView) contentView.findViewById(R.id.sexView);

        signatureEdit = (EditText) contentView.findViewById(R.id.signatureView);
        signatureEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButtonState();
            }
        });

        contentView.findViewById(R.id.sexChooseView).setOnClickListener(this);
        nextButton = (Button) contentView.findViewById(R.id.nextStepBtn);
        avatarView = (ImageView) contentView.findViewById(R.id.settingFavicon);

        nextButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);

        // Caps nickname input at 12 through the shared helper; full validity is still checked with
        // StringUtils.isValidateNickname on submit.
        DynamicTagUtils.setMaxInputWords(nicknameEdit, 12);
    }


    /**
     * Next is enabled only when the nickname and signature are both non-empty and sex is not -1;
     * an avatar is not required. It is called from both text watchers, from the sex dialog
     * listener and from handleMessage. The null checks cover calls made before the views are
     * bound.
     */
    final void updateNextButtonState() {

        if (nicknameEdit != null && signatureEdit != null
                && !TextUtils.isEmpty(nicknameEdit.getText().toString())
                && sex != -1
                && !TextUtils.isEmpty(signatureEdit.getText().toString())
                ) {

            nextButton.setBackgroundResource(R.drawable.btn_red_selector);
            nextButton.setEnabled(true);

        } else {
            nextButton.setBackgroundResource(R.drawable.btn_normal_bg);
            nextButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The dialog has no neutral state, so the first tap sets sex to female (0) and shows
            // it, even if the dialog is then dismissed without a pick. The button state is only
            // re-evaluated when an item is actually chosen.
            case R.id.sexChooseView:
                final String[] sexItems = new String[]{"女", "男"};
                if (sex == -1) {
                    sex = 0;
                    sexView.setText(R.string.main_female);
                }
                DialogInterface.OnClickListener gender = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped index, 0 or 1, and is stored directly as the sex
                        // code.
                        sex = which;
                        sexView.setText(sexItems[which]);
                        updateNextButtonState();
                        dialog.dismiss();
                    }
                };

                // The pre-checked item is male only when sex is 1; anything else, including the 0
                // set just above, checks female.
                new AlertDialog.Builder(activity).setSingleChoiceItems(sexItems, sex == 1 ? 1 : 0, gender)
                        .create().show();

                break;

            // Checks run in this order: signature empty, nickname invalid, sex unset. The first
            // failure marks its field or shows a toast and stops. Passing all three only starts
            // the server-time request, and the real submission continues in onNetworkResponse.
            case R.id.nextStepBtn:
                final String nickname = nicknameEdit.getText().toString();
                if (TextUtils.isEmpty(signatureEdit.getText().toString())) {
                    signatureEdit.setError(activity.getString(R.string.signature_error));
                    return;
                }
                if (!StringUtils.isValidateNickname(nickname)) {
                    nicknameEdit.setError(activity.getString(R.string.nickname_error));
                    return;
                }
                if (sex == -1) {
                    ToastUtils.getInstance().showToast(activity, "请选择性别", Toast.LENGTH_SHORT);
                    return;
                }

                showLoadingDialog2("信息完善中...");
                HttpUtils.getHttpUtils().getServerTime(getClass().getSimpleName(), this);
                break;
            // The options and the dialog are built once and reused. Position 0 (camera) and
            // position 1 (album) are mapped in onPositionClick.
            case R.id.settingFavicon:
                if (photoOptions == null) {
                    photoOptions = new String[]{"拍照", "从相册中选择"};
                }
                if (photoDialog == null) {
                    photoDialog = new ListDialog(activity, photoOptions, this);
                }
                photoDialog.show();
                break;

        }

    }

    /**
     * Locks the avatar and next controls and makes the loading dialog non-cancelable while the
     * file at imagePath uploads under uploadKey to the bucket taken from loginUser. loginUser must
     * already be loaded, which handleMessage does when uploadKey is set. On success, the profile
     * is submitted with uploadKey as the avatar key; on failure, the controls and the dialog's
     * cancelability are restored.
     */
    private void uploadAvatar() {
        showLoading();
        nextButton.setEnabled(false);
        progressWheel.setVisibility(View.VISIBLE);
        avatarView.setEnabled(false);
        loadingDialog.setCancelable(false);

        if (!TextUtils.isEmpty(imagePath)) {
            new File(imagePath);
            try {
                OssUploadTask task = new OssUploadTask(imagePath, uploadKey, loginUser.getAliOos().getBucketOne(), activity, new OssUploadTask.Callback() {
                    @Override
                    public void success(String dmId, String key) {
                        showLoading();
                        String nickname = nicknameEdit.getText().toString();
                        String signature = signatureEdit.getText().toString();
                        // Its reply arrives in onNetworkResponse with request code 1.
                        HttpUtils.getHttpUtils().completePersonAccountInfo(uploadKey, nickname, sex, null, signature, 1, FragmentRegisterSecond.this);
                    }

                    @Override
                    public void failed(Exception error) {
                        loadingDialog.setCancelable(true);
                        dismissLoading();
                        avatarView.setEnabled(true);
                        nextButton.setEnabled(true);
                        nextButton.setText(getString(R.string.done));
                        progressWheel.setVisibility(View.GONE);
                        ToastUtils.getInstance().showToast(activity, error.getMessage());
                    }
                });

                task.upload();
            } catch (FileNotFoundException e) {
                LogUtils.e(TAG, e.getMessage());

                dismissLoading();
                avatarView.setEnabled(true);
                nextButton.setEnabled(true);
                nextButton.setText(getString(R.string.done));
                progressWheel.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Returns true to consume the back press when there is a previous fragment to return to;
     * otherwise the host handles it.
     */
    @Override
    public boolean onBackPressed() {
        if (previousFragment != null) {
            showFragment(previousFragment, true);
            return true;
        }
        return false;
    }

    /**
     * loginUser is refreshed first because later steps read it. 6049 is the gallery request
     * started by showAlbum and 6048 the camera request started by showCamera; both lead into
     * cropping. 1001 shows the image at imagePath in the avatar view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        loginUser = getLoginUser();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 6049:
                    // Returning here also skips the super.onActivityResult call at the end.
                    if (data == null) {
                        return;
                    }
                    Uri uri = data.getData();
                    ImageHelper.galleryResultCropImage(this, uri, this);
                    break;
                case 6048:
                    ImageHelper.cropImage(this);
                    break;

                case 1001:
                    Uri selectedImage = Uri.fromFile(new File(imagePath));
                    ImageLoader.getInstance().displayImage(selectedImage.toString(), avatarView, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        }
                    });
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Prefers the crop output. If that is missing or empty, it falls back to
     * ImageHelper.imageFileName in the temp cache directory. If both are unusable, it shows a
     * toast and no path is posted, so imagePath and uploadKey keep their earlier values.
     */
    @Override
    public void onSelectDone() {
        File tempFile = ImageHelper.getCropFile();
        if (tempFile == null || !tempFile.exists() || tempFile.length() == 0) {
            tempFile = new File(StorageUtils.getTempCacheDir(), ImageHelper.imageFileName);
            if (tempFile == null || !tempFile.exists() || tempFile.length() == 0) {
                ToastUtils.getInstance().showToast(getActivity(), "上传图片失败, 请重试!");
                return;
            }
        }
        startLoadingImageTask(tempFile);
    }

    private String password;
    private String imagePath;

    /**
     * Only the path is posted; the worker thread does no image work itself, and all state changes
     * happen in handleMessage on the handler's thread.
     */
    private void startLoadingImageTask(final File file) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // 通知主线程已选好头像图片
                Message msg = handler7.obtainMessage();
                msg.what = 1;
                msg.obj = file.getPath();
                handler7.sendMessage(msg);
            }
        }.start();
    }

    @Override
    public void onSelectFail() {
        ToastUtils.getInstance().showToast(activity,R.string.image_format_fail);
    }

    String uploadKey;

    /**
     * For what == 1, the chosen path is stored and an upload key is built from the user's DmId and
     * a unique string. For example, DmId 42 and unique "ab12" give "42/ab12.jpeg". A non-empty
     * uploadKey is what later makes onNetworkResponse upload before submitting. The preview reads
     * ImageHelper.getCropFile(), and if that call or setImageURI throws, a toast is shown while
     * imagePath and uploadKey stay set.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                imagePath = (String) msg.obj;

                loginUser = getLoginUser();

                uploadKey = loginUser.getUser().getDmId() + "/" + StringUtils.getUniqueString() + ".jpeg";

                try {
                    avatarView.setImageURI(Uri.parse(ImageHelper.getCropFile().getPath()));
                } catch (Exception e) {
                    ToastUtils.getInstance().showToast(activity,"头像选择失败, 请重试");
                }

                updateNextButtonState();
                break;
        }
        // Returning false tells the Handler the message was not fully consumed by this callback.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies this screen's toolbar setup only while the fragment is visible and a toolbar
        // state exists.
        if (!isHidden() && toolbarState != null) {
            toolbarState.mode = 8;
            setToolbar();
        }
    }

    /**
     * Server time in milliseconds from the last request-code-10 reply; it is used only for the
     * skew check.
     */
    private long lastServerTime;

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        super.onNetworkResponse(requestCode, result);

        int code = result.getCode();
        // Replies that arrive after the fragment has lost its activity are ignored entirely.
        if (activity != null) {
            loginUser = getLoginUser();
            if (code == 0) {


                switch (requestCode) {

                    case 10://获取服务器时间
                    {
                        try {
                            lastServerTime = Long.parseLong(result.getData());
                            // The limit is 10 * 60 * 1000 = 600,000 ms, in either direction. For
                            // example, a server time of 1,000,000 and a device clock of 1,700,000
                            // differ by 700,000, so the time dialog is shown and submission stops.
                            // A difference of 500,000 continues.
                            if (Math.abs(System.currentTimeMillis() - lastServerTime) > 10 * 60 * 1000) {
                                dismissLoading();
                                showTimeErrorDialog(activity);
                                return;
                            }
                            if (!TextUtils.isEmpty(uploadKey)) {
                                //上传图片
                                uploadAvatar();
                            } else {
                                showLoading();
                                String nickname = nicknameEdit.getText().toString();
                                String signature = signatureEdit.getText().toString();
                                HttpUtils.getHttpUtils().completePersonAccountInfo(uploadKey, nickname, sex, null, signature, 1, this);
                            }

                        } catch (Exception e) {
                            //上传图片
                            if (!TextUtils.isEmpty(uploadKey)) {
                                uploadAvatar();
                            } else {
                                showLoading();
                                String nickname = nicknameEdit.getText().toString();
                                String signature = signatureEdit.getText().toString();
                                HttpUtils.getHttpUtils().completePersonAccountInfo(uploadKey, nickname, sex, null, signature, 1, this);
                            }
                            LogUtils.i(TAG, "系统时间解析失败……" + e.getMessage());
                        }
                    }
                    break;

                    // After the profile is accepted, the local user is marked type 1 with the
                    // entered sex and nickname and saved. Then the full user record is requested,
                    // and its reply arrives as request code 2.
                    case 1: {
                        loginUser.getUser().setUserType(1);
                        loginUser.getUser().setSex(sex);
                        loginUser.getUser().setNickname(nicknameEdit.getText().toString());
                        saveLoginUser();
                        HttpUtils.getHttpUtils().getMyUserInfo(2, this);
                    }
                    break;

                    case 2: {
                        // The server's User object replaces the local one, but the password from
                        // the arguments and the phone number from the previous local user are
                        // copied onto it first. The push alias is set to the token before moving
                        // to the main page.
                        if (!TextUtils.isEmpty(password)) {
                            nextButton.setEnabled(true);
                            String mphonenum = loginUser.getUser().getMphonenum();
                            User user = result.getObject(User.class);
                            user.setPwd(password);
                            user.setMphonenum(mphonenum);

                            loginUser.setUser(user);
                            saveLoginUser();

                            PushManager.getInstance().setAlias(loginUser.getTokenID());
                            ActivityLogin.jumpToMainPage(activity);
                        }
                    }
                    break;
                }
            } else {
                switch (requestCode) {
                    case 10://获取服务器时间
                    {

                        if (!TextUtils.isEmpty(uploadKey)) {
                            //上传图片
                            uploadAvatar();
                        } else {
                            showLoading();
                            String nickname = nicknameEdit.getText().toString();
                            String signature = signatureEdit.getText().toString();
                            HttpUtils.getHttpUtils().completePersonAccountInfo(uploadKey, nickname, sex, null, signature, 1, this);
                        }
                    }

                    break;

                    case 1: {
                        // The error text is looked up by result code in Constants.errorMessages,
                        // and next is re-enabled so the user can retry.
                        dismissLoading();
                        nextButton.setEnabled(true);
                        ToastUtils.getInstance().showToast(activity, Constants.errorMessages.get(code), Toast.LENGTH_SHORT);
                    }

                    break;

                    case 2: {
                        // Even if fetching the user record fails, the screen continues to the main
                        // page, clearing the activities above it. The nickname and user type are
                        // changed only on the in-memory loginUser, since saveLoginUser is not
                        // called on this path.
                        dismissLoading();
                        //获取用户信息失败也前往主页面

                        loginUser.getUser().setNickname(nicknameEdit.getText().toString());
                        loginUser.setUserType(2);
                        if (activity != null) {
                            final Intent intent = new Intent(activity, ActivityMain.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent);
                        }
                    }

                    break;
                }

            }
        }
    }

    /**
     * Static so other screens can show the same prompt; one DateSettingsDialogListener handles
     * both the confirm and cancel buttons.
     */
    public static void showTimeErrorDialog(ActivityBase context) {
        DateSettingsDialogListener dsdl = new DateSettingsDialogListener(context);
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.tips))
                .setMessage("检测到您当前设备的时间与标准时间误差较大，必须设置为正确时间才能继续接下来的操作，是否现在去设置？")
                .setPositiveButton(R.string.sure, dsdl)
                .setNegativeButton(R.string.cancel, dsdl)
                .create()
                .show();
    }

    @Override
    public void onPositionClick(int position) {
        if (photoDialog != null) {
            photoDialog.dismiss();
        }
        // Positions follow photoOptions, where 0 is take photo and 1 is choose from album. The
        // WithCheck methods either call showCamera or showAlbum directly when permission is held,
        // or go through the rationale and request flow.
        if (position == 0) {
            FragmentRegisterSecondPermissionsDispatcher.showCameraWithCheck(this);
        } else if (position == 1) {
            FragmentRegisterSecondPermissionsDispatcher.showAlbumWithCheck(this);
        }
    }

    //select photo from album
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void showAlbum() {
        // Its result returns to onActivityResult as 6049.
        ImageHelper.openGalleryForResult(this, 6049);

    }

    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void showRationaleForAlbum(final PermissionRequest request) {
        if (activity != null) {
            activity.showYesNoDialog(getString(R.string.setting), getString(R.string.cancel),
                    getString(R.string.alert_external_permission), new ActivityBase.YesNoDialogCallBack() {
                        @Override
                        public void onYesClick() {
                            request.proceed();
                        }

                        @Override
                        public void onNoClick() {
                            request.cancel();
                        }
                    });
        }
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void onAlbumDenied() {
        ToastUtils.getInstance().showDialog(activity, getString(R.string.denied_external_permission));
    }

    //open camera
    @NeedsPermission(Manifest.permission.CAMERA)
    public void showCamera() {
        // Its result returns to onActivityResult as 6048.
        ImageHelper.captureForResult(this, 6048);
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    public void showRationaleForCamera(final PermissionRequest request) {
        if (activity != null) {
            activity.showYesNoDialog(getString(R.string.setting), getString(R.string.cancel),
                    getString(R.string.alert_camera_permission), new ActivityBase.YesNoDialogCallBack() {
                        @Override
                        public void onYesClick() {
                            request.proceed();
                        }

                        @Override
                        public void onNoClick() {
                            request.cancel();
                        }
                    });
        }
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onCameraDenied() {
        ToastUtils.getInstance().showDialog(activity, getString(R.string.denied_camera_permission));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        FragmentRegisterSecondPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
