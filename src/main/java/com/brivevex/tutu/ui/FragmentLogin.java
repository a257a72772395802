/*
 * Phone-and-password login screen inside the login activity's container. The next-step button
 * validates the input, disables itself and sends the login request. onNetworkResponse handles the
 * reply for id 2: users whose steps value is 1 go on to the second registration fragment. All
 * other users have their password, id and invite code stored and then leave according to the
 * SKIP_PAGE argument. Registration and password recovery fragments are added to the same container
 * on the first click and shown again on later ones. Saved credentials are filled back in whenever
 * the fragment resumes while visible.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brivevex.tutu.R;
import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.thirdparty.push.PushManager;
import com.brivevex.tutu.ui.customeview.OneKeyDeleteEditView;
import com.brivevex.tutu.utils.PreferenceUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;

public class FragmentLogin extends FragmentBase implements HttpUtils.ResponseListener2 {

    /**
     * Disabled at start and while a request is pending; re-enabled on a failed reply or after a
     * completed login.
     */
    Button nextStepButton;
    OneKeyDeleteEditView mobileInputView, passwordInputView;
    /**
     * Comes from the "SKIP_PAGE" argument and defaults to 0. After login, 0 restarts the main
     * activity, 1 to 3 just finish, and other values keep the activity open.
     */
    private int skipPage;
    /**
     * Created on first use and kept, so later clicks show the same instance instead of adding
     * another.
     */
    private FragmentRegister registerFragment;
    private FragmentFindPwd findPwdFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return contentView = inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 初始化传值
        if (getArguments() != null) {
            // A missing key reads as 0, which sends the user to the main screen after login.
            skipPage = getArguments().getInt("SKIP_PAGE");
        }

        // 初始化手机号输入框
        this.mobileInputView = (OneKeyDeleteEditView) contentView.findViewById(R.id.mobileInputView);
        mobileInputView.setMaxLength(11); // 中国大陆11位手机号码
        mobileInputView.setInputType(InputType.TYPE_CLASS_PHONE);
        mobileInputView.setHint("请输入手机号码");
        mobileInputView.setInputViewActionListener(new LoginUsernameActionListener(this));
        mobileInputView.setTextChangedListener(new LoginMobileTextWatcher(this));

        // 初始化密码输入框
        this.passwordInputView = (OneKeyDeleteEditView) contentView.findViewById(R.id.passwordInputView);
        passwordInputView.setMaxLength(16);
        passwordInputView.setHint("请输入密码");
        passwordInputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInputView.setInputViewActionListener(new LoginPasswordActionListener(this));
        passwordInputView.setTextChangedListener(new LoginPasswordTextWatcher(this));

        // 初始化下一步
        this.nextStepButton = (Button) contentView.findViewById(R.id.nextStepBtn);
        // Starts disabled; in this class it is enabled again only after a login reply.
        this.nextStepButton.setEnabled(false);
        // 初始化注册
        ((TextView) contentView.findViewById(R.id.registerView)).setOnClickListener(this);
        // 初始化找回密码
        ((TextView) contentView.findViewById(R.id.findPwdView)).setOnClickListener(this);
        // 点击事件
        nextStepButton.setOnClickListener(this);

        hideSoftKeyboard();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.nextStepBtn:
                String mobile = mobileInputView.getText().toString();
                String password = passwordInputView.getText().toString();
                // Both fields are checked before any request; the first failing field shows its
                // error and nothing is sent.
                if (!StringUtils.isValidatePhoneNumber(mobile)) {
                    this.mobileInputView.setError("请输入正确的手机号码");
                    return;
                }
                if (!StringUtils.isValidatePasswordByLogin(password)) {
                    this.passwordInputView.setError(getString(R.string.passwordRule));
                    return;
                }
                // Disabled before the request so repeated taps cannot send a second login while
                // the first is pending.
                nextStepButton.setEnabled(false);
                // 隐藏软键盘
                hideSoftKeyboard();
                // 显示提示信息
                showLoading();
                // 网络请求登录
                HttpUtils.getHttpUtils().login(className, mobile, password, 1, this);
                break;
            case R.id.findPwdView:
                if (findPwdFragment == null) {
                    findPwdFragment = new FragmentFindPwd();
                    // mode is a static field on FragmentFindPwd and is set to 0 before the
                    // fragment is added.
                    FragmentFindPwd.mode = 0;
                    setFragmentNext(findPwdFragment);
                    addFragment(R.id.activityLoginContainer, findPwdFragment);
                } else {
                    showFragment(findPwdFragment, false);
                }
                break;
            case R.id.registerView:
                // When set, previousFragment is shown with the back flag so the user returns to
                // the registration step already reached; otherwise the first registration fragment
                // is reused or created.
                if (previousFragment != null) {
                    // 返回上一个注册Fragment
                    showFragment(previousFragment, true);
                } else if (registerFragment != null) {
                    // 显示第一个注册
                    showFragment(registerFragment, false);
                } else {
                    registerFragment = new FragmentRegister();
                    setFragmentNext(registerFragment);
                    addFragment(R.id.activityLoginContainer, registerFragment);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible fragment with toolbar state refreshes here: the toolbar is hidden and the
        // fields are refilled from the saved login.
        if (!isHidden() && toolbarState != null) {
            toolbarState.visibility = View.GONE;
            fillLoginInfo();
            setToolbar();
        }
    }

    /**
     * 填充账号密码信息
     */
    private void fillLoginInfo() {
        // Prefers the user returned by getLoginUser and falls back to the static
        // FragmentLogin.loginUser set by a successful login reply.
        loginUser = getLoginUser();
        if (loginUser != null && loginUser.getUser() != null) {
            String mobile = loginUser.getUser().getMphonenum();
            this.mobileInputView.setText(mobile);
            // Moves the cursor to the end of the filled phone number.
            if(mobile.length() > 0) {
                this.mobileInputView.setSelection(mobile.length(), mobile.length());
            }
            this.passwordInputView.setText(loginUser.getUser().getPwd());
        } else if (FragmentLogin.loginUser != null) {
            LoginUser loginUser = FragmentLogin.loginUser;
            if (loginUser != null && loginUser.getUser() != null) {
                this.mobileInputView.setText(loginUser.getUser().getMphonenum());
                this.passwordInputView.setText(loginUser.getUser().getPwd());
            }
        }
    }

    @Override
    public void onStop() {
        // Clears the activity's back listener once this fragment stops.
        activity.setOnBackPressedListener(null);
        super.onStop();
    }

    @Override
    public boolean onBackPressed() {
        // Never consumes back presses, so the activity handles them.
        return false;
    }

    @Override
    public void onNetworkResponse(int id, NetworkResult result) {
        // Only code 0 counts as success; loading is dismissed at the end unless a branch returns
        // earlier.
        super.onNetworkResponse(id, result);
        if (activity != null) {
            if (result != null) {
                int code = result.getCode();
                if (code == 0) {
                    switch (id) {
                        // Request id 2 carries the login reply.
                        case 2:
                            LoginUser loginUser = result.getObject(LoginUser.class);
                            if (loginUser != null && loginUser.getUser() != null) {
                                // 清除token
                                HttpUtils.getHttpUtils().clearUserToken();
                                // Kept in the static field that fillLoginInfo falls back to.
                                FragmentLogin.loginUser = loginUser;
                                User user = FragmentLogin.loginUser.getUser();
                                int userSteps = user.getSteps();
                                // The stored phone number is the one typed here, replacing
                                // whatever the reply carried.
                                FragmentLogin.loginUser.getUser().setMphonenum(this.mobileInputView.getText().toString());
                                // steps 1 opens the second registration fragment with the invite
                                // code and the typed password, and the button stays disabled; any
                                // other value completes the login.
                                switch (userSteps) {
                                    case 1:
                                        // 显示注册Fragment-2
                                        dismissLoading();
                                        // 保存loginUser
                                        saveLoginUser();
                                        FragmentRegisterSecond registerSecondFragment = FragmentRegisterSecond.newInstance(user.getVistUserCode(), this.passwordInputView.getText().toString());
                                        setFragmentNext(registerSecondFragment);
                                        addFragment(R.id.activityLoginContainer, registerSecondFragment);
                                        return;
                                    case 0:
                                    case 2:
                                    default:
                                        // 设置密码
                                        FragmentLogin.loginUser.getUser().setPwd(this.passwordInputView.getText().toString());
                                        // 缓存用户ID
                                        PreferenceUtils.putLong("user_id", user.getDmId());

                                        // 保存邀请码到缓存
                                        if (!TextUtils.isEmpty(FragmentLogin.loginUser.getUser().getVistUserCode())) {
                                            // The invite code is cached under "invitor_code" only
                                            // when it is non-empty.
                                            CacheManager2.sharedInstance().put("invitor_code",
                                                    FragmentLogin.loginUser.getUser().getVistUserCode());
                                        }

                                        // 保存用户
                                        saveLoginUser();

                                        // 初始化OSS
                                        initAliyunOSS();
                                        // 设置按钮
                                        nextStepButton.setEnabled(true);
                                        if (this.activity != null) {
                                            // 设置一个Alias：用于对指定用户推送消息
                                            PushManager.getInstance().setAlias(FragmentLogin.loginUser.getTokenID());
                                            // skipPage 0 starts ActivityMain with NEW_TASK and
                                            // CLEAR_TOP, which removes activities above an
                                            // existing main activity, then finishes this one; 1, 2
                                            // and 3 only finish.
                                            if (skipPage == 0) {
                                                //需要清空fragment的栈
                                                Intent intent = new Intent(activity, ActivityMain.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                activity.startActivity(intent);
                                                nextStepButton.setText(activity.getString(R.string.login));
                                                activity.finish();
                                            } else if (skipPage == 1) {
                                                activity.finish();
                                            } else if (skipPage == 2) {
                                                activity.finish();
                                            } else if(skipPage == 3) {
                                                activity.finish();
                                            }
                                        }
                                        break;
                                }
                                break;
                            } else {
                                // 设置按钮
                                nextStepButton.setEnabled(true);
                                // A success code without a user is shown as a login failure.
                                ToastUtils.getInstance().showToast(activity, "登录失败");
                                return;
                            }
                    }
                } else {
                    // On failure replies the login button is enabled again and the toast text is
                    // looked up in ERROR_CODE_MESSAGES by code.
                    switch (id) {
                        case 2:
                            if (nextStepButton != null) {
                                nextStepButton.setEnabled(true);
                            }
                            ToastUtils.getInstance().showToast(activity, Constants.ERROR_CODE_MESSAGES.get(result.getCode()), Toast.LENGTH_SHORT);
                            break;
                    }

                    switch (code) {
                        // This code also gets a dialog; both buttons share one dismiss listener
                        // and outside taps are ignored.
                        case 100038:
                            LoginDismissDialogListener dismissListener = new LoginDismissDialogListener(this);
                            AlertDialog dialog = new AlertDialog.Builder(activity)
                                    .setTitle(R.string.tips)
                                    .setMessage("商家账号不能登录个人版应用,请点击确定前往官网下载商家版应用")
                                    .setPositiveButton(R.string.sure, dismissListener)
                                    .setNegativeButton(R.string.cancel, dismissListener)
                                    .create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            break;
                    }
                }
            }
            dismissLoading();
        }
    }

    /**
     * Public entry for the host to refill the fields from the saved login.
     */
    public void refreshData() {
        fillLoginInfo();
    }
}
