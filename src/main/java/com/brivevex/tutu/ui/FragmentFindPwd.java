/*
 * Screen for resetting a forgotten password (mode 0) or changing the logged-in user's password
 * (mode 1). It binds TimerService for the resend countdown on the verification-code button.
 * Request ID 1 asks for a code, and a success starts or resumes the timer. Request ID 2 submits
 * the new password, and a success updates the cached login user and returns to the previous
 * fragment. The next button is enabled only while all three inputs are non-empty.
 */
package com.brivevex.tutu.ui;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.services.TimerService;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;

/**
 * 忘记密码
 */
public class FragmentFindPwd extends FragmentBase implements TextWatcher {

    private EditText mobileView;
    private EditText verifyCodeView;
    private EditText newPwdView;
    private Button nextButton;
    private FragmentLogin loginFragment;
    /**
     * Static, so the value set for one instance is seen by every instance. It must be set before
     * onResume and onClick read it.
     */
    public static int mode = 0;// 0表示找回密码，1表示修改当前登录用户的密码

    private ImageView backButton;

    /**
     * Only used as the label shown right after a code request succeeds. Later labels come from the
     * timer service listener.
     */
    private static int countdownSeconds = 60;
    Button authCodeButton;

    /**
     * Stays null until assigned, so every use checks it first.
     */
    TimerService.TimerBinder timerServiceBinder;
    private ServiceConnection connection = new FindPwdServiceConnection(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return this.contentView = inflater.inflate(R.layout.fragment_find_pwd, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Intent intent = new Intent(activity, TimerService.class);
        // The service is bound here and unbound in onDestroy. BIND_AUTO_CREATE starts it if it is
        // not already running.
        activity.bindService(intent, connection, Service.BIND_AUTO_CREATE);

        mobileView = (EditText) contentView.findViewById(R.id.mobileInputView);
        mobileView.addTextChangedListener(this);
        verifyCodeView = (EditText) contentView.findViewById(R.id.verifyCodeView);
        verifyCodeView.addTextChangedListener(this);
        authCodeButton = (Button) contentView.findViewById(R.id.getAuthCodeBtn);
        newPwdView = (EditText) contentView.findViewById(R.id.newPwdView);
        newPwdView.addTextChangedListener(this);
        nextButton = (Button) contentView.findViewById(R.id.nextStepBtn);
        backButton = (ImageView)contentView.findViewById(R.id.img_back);

        authCodeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && toolbarState!=null) {
            // The shared toolbar is hidden. The screen uses its own back image instead, though the
            // title and menu fields are still filled in.
            toolbarState.toolbarVisibility = View.GONE;
            toolbarState.showNavigation = false;
            toolbarState.showTitle = true;
            toolbarState.title = mode==0?getString(R.string.findPwd):"修改密码";
            toolbarState.showLeftMenu = false;
            toolbarState.showRightIcon = false;
            toolbarState.showRightMenu = true;
            toolbarState.rightMenuText = getString(R.string.login);
            if(mode==1) {//重置密码
                // In change-password mode, the number comes from the cached login user and the
                // field is locked.
                mobileView.setText(SupermarketDataUtil.getCachedLoginUser().getUser().getMphonenum());
                mobileView.setEnabled(false);
            }
            // Clearing both fields fires afterTextChanged, so the next button falls back to
            // disabled on every resume.
            verifyCodeView.setText("");
            newPwdView.setText("");
            setToolbar();
        }

        if(timerServiceBinder!=null) {
            // Timer state 1 is treated as a running countdown, so the code button stays disabled
            // and shows the remaining seconds.
            if(timerServiceBinder.getTimerServiceState()== 1) {
                authCodeButton.setEnabled(false);
                authCodeButton.setText("剩余"+timerServiceBinder.getRemainTime()+"秒");
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when this fragment handled the back press by showing the fragment that
        // opened it.
        if (this.previousFragment != null) {
            showFragment(this.previousFragment, true);
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onNetworkResponse(int requestID, NetworkResult result) {
        super.onNetworkResponse(requestID, result);
        final int resCode = result.getCode();
        if (activity != null) {//防止activity关闭之后，fragment还在执行activity的某些方法
            if (resCode == 0) {
                switch (requestID) {
                    case 1:
                        dismissLoading();
                        ToastUtils.getInstance().showToast(activity, "验证码获取成功", 0);

                        if(timerServiceBinder!=null) {
                            // Timer state 2 is resumed rather than restarted. Any other state
                            // starts a fresh countdown.
                            if(timerServiceBinder.getTimerServiceState()== 2) {
                                timerServiceBinder.resumeTimerService();
                            }else {
                                timerServiceBinder.startTimerService();
                            }
                            authCodeButton.setText("剩余"+countdownSeconds+"秒");
                            timerServiceBinder.setOnRemainTimeChangeListener(new FindPwdTimerListener(FragmentFindPwd.this));
                        }

                        break;
                    case 2:
                        nextButton.setEnabled(true);
                        nextButton.setText(R.string.finish);
                        // Keeps the cached user's phone and password in step with the value just
                        // set on the server.
                        loginUser = getCachedLoginUser();
                        if(loginUser!=null&&loginUser.getUser()!=null) {
                        	loginUser.getUser().setMphonenum(mobileView.getText().toString());
                        	loginUser.getUser().setPwd(newPwdView.getText().toString());
                        }
                        if (previousFragment != null) {
                            showFragment(previousFragment, true);
                            removeFragmentWithNoAnim(FragmentFindPwd.this);
                        }
                        if(mode==1) {//修改密码
                            ToastUtils.getInstance().showToast(activity, "修改成功", 0);
                        }else {//找回密码
                            ToastUtils.getInstance().showToast(activity, activity.getString(R.string.resetPwdSucceed), 0);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                switch (requestID) {
                    case 1:
                        // A failed code request re-enables the button so the user can retry, and
                        // shows the mapped error text.
                        authCodeButton.setEnabled(true);
                        dismissLoading();
                        ToastUtils.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(resCode), 0);
                        break;
                    case 2:
                        nextButton.setEnabled(true);
                        nextButton.setText(R.string.finish);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // 解绑计时服务
        try{
            activity.unbindService(connection);
        }catch(Exception e){
            LogUtils.error(tag,"解绑服务出错……"+e.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click. All three inputs are read up front because
        // several branches use them.
        super.onClick(v);
        String mobile = mobileView.getText().toString();
        String verifyCode = verifyCodeView.getText().toString();
        String newPwd = newPwdView.getText().toString();
        switch (v.getId()) {
            case R.id.nextStepBtn:// 确定
                // 校验手机号码
                if (!StringUtils.isValidatePhoneNumber(mobile)) {
                    mobileView.setError("请输入正确的手机号码");
                }
                // 校验验证码
                else if (!StringUtils.isValidateVerifyCode(verifyCode)) {
                    verifyCodeView.setError("请输入正确的验证码");
                }
                // 校验密码
                else if (!StringUtils.isValidatePassword(newPwd)) {
                    newPwdView.setError("无效的密码");
                } else {
                    nextButton.setEnabled(false);
                    // The first findPwd argument is false when recovering a password and true when
                    // changing the current one. Both send request ID 2.
                    if(mode==0) {//找回密码
                        nextButton.setText("密码修改中...");
                        HttpUtils.getHttpUtils().findPwd(false, mobile, verifyCode, newPwd, 2, FragmentFindPwd.this);
                    }else {//重置密码
                        nextButton.setText("密码重置中...");
                        HttpUtils.getHttpUtils().findPwd(true, mobile, verifyCode, newPwd, 2, FragmentFindPwd.this);
                    }

                }
                break;
            case R.id.getAuthCodeBtn:// 获取验证码
                if (StringUtils.isValidatePhoneNumber(mobile)) {
                    showLoadingDialog2("验证码获取中...");
                    authCodeButton.setEnabled(false);
                    if(mode==1) {//修改密码
                        // The change-password code request does not pass the typed number, which
                        // is the locked number filled from the cached user.
                        HttpUtils.getHttpUtils().resetPwdAuthCode(1,FragmentFindPwd.this);
                    }else {
                        HttpUtils.getHttpUtils().findPwdAuthCode(mobile, 1, FragmentFindPwd.this);
                    }
                } else {
                    mobileView.setError("请输入正确的手机号码");
                }
                break;
            case R.id.toolbarRightMenu:// 登录
                // Login goes to the previous fragment when there is one. Otherwise it reuses an
                // existing login fragment, or creates one and adds it to the login container.
                if (previousFragment != null) {
                    showFragment(previousFragment, true);
                } else if (loginFragment != null) {
                    setFragmentNext(loginFragment);
                    showFragment(loginFragment, true);
                } else {
                    loginFragment = new FragmentLogin();
                    setFragmentNext(loginFragment);
                    addFragment(R.id.activityLoginContainer, loginFragment);
                }
                break;
            case R.id.img_back:// 返回
                onBackPressed();
                break;
            default:
                break;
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

    private void updateNextButton() {
        // For example, a filled phone and code with an empty password gives the grey background
        // and a disabled button.
        if (mobileView != null && verifyCodeView != null && newPwdView != null
                && !TextUtils.isEmpty(mobileView.getText().toString())
                && !TextUtils.isEmpty(verifyCodeView.getText().toString())
                && !TextUtils.isEmpty(newPwdView.getText().toString())) {
            nextButton.setBackgroundResource(R.drawable.btn_red_selector);
            nextButton.setEnabled(true);
        } else {
            nextButton.setBackgroundResource(R.drawable.btn_normal_bg);
            nextButton.setEnabled(false);
        }
    }

}
