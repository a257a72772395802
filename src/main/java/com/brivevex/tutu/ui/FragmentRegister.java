/*
 * Registration screen: it checks a phone number, SMS code and password, requests the code, and
 * submits the registration. A bound `TimerService` drives the countdown on the "get code" button.
 * Because the countdown lives in the service, `onResume` can show the remaining time again. The
 * phone number is kept in a static field across pauses. `onNetworkResponse` splits by request tag
 * and result code. On success it saves the returned user and goes back. When the code is sent it
 * starts the countdown. Some registration error codes save the entered credentials and switch to
 * the login screen.
 */
package com.brivevex.tutu.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.ServerEnv;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.services.TimerService;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;

public class FragmentRegister extends FragmentBase implements HttpUtils.ResponseListener2 {
    EditText mobileInput;
    EditText verifyCodeInput;
    EditText passwordInput;
    CheckBox agreeCheckBox;
    Button nextStepButton;
    Button authCodeButton;

    /**
     * The binder is set and cleared only by the connection callbacks. `serviceBound` keeps
     * `unbindTimerService` from unbinding twice.
     */
    TimerService.TimerBinder timerBinder;
    boolean serviceBound = false;
    //缓存的手机号
    private static String cachedPhone;
    private FragmentLogin loginFragment;
    private FragmentAboutApp aboutAppFragment;
    //验证码倒计时秒数
    private static int countdownSeconds = 60;
    /**
     * On connect, the static countdown is seeded with the service's remaining time, so a countdown
     * still running in the service shows the correct value on the button.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceBound = true;
            timerBinder = (TimerService.TimerBinder) service;
            countdownSeconds = timerBinder.getRemainTime();
            LogUtils.info(tag," onServiceConnected: " + countdownSeconds);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
            timerBinder = null;
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_register_new,container,false);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent intent = new Intent(activity, TimerService.class);
        // `BIND_AUTO_CREATE` starts the service if needed. The binder arrives asynchronously, so
        // `timerBinder` may still be null while the views below are set up.
        activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        mobileInput = (EditText) contentView.findViewById(R.id.mobileInputView);
        // Separate watchers are attached to the phone, password and code fields, and a listener to
        // the agreement checkbox. The next button starts disabled with the normal background until
        // these listeners change it.
        mobileInput.addTextChangedListener(new RegisterFormWatcher(this));
        passwordInput = (EditText) contentView.findViewById(R.id.passwordInputView);
        passwordInput.addTextChangedListener(new RegisterFormWatcher2(this));
        agreeCheckBox = (CheckBox) contentView.findViewById(R.id.argeeServierCheckBox);
        agreeCheckBox.setOnCheckedChangeListener(new RegisterCheckedListener(this));
        nextStepButton = (Button) contentView.findViewById(R.id.nextStepBtn);
        nextStepButton.setEnabled(false);
        nextStepButton.setBackgroundResource(R.drawable.btn_register_normal);
        verifyCodeInput = (EditText) contentView.findViewById(R.id.verifyCodeView);
        verifyCodeInput.addTextChangedListener(new RegisterFormWatcher3(this));
        authCodeButton = (Button) contentView.findViewById(R.id.getAuthCodeBtn);
        contentView.findViewById(R.id.privacyView).setOnClickListener(this);
        contentView.findViewById(R.id.txt_tologin).setOnClickListener(this);
        authCodeButton.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
    }

    /**
     * Unbinds only when it is still bound. Any exception from `unbindService` is logged rather
     * than thrown, and the flag is cleared either way so later calls do nothing.
     */
    private void unbindTimerService() {
        if (activity != null && serviceConnection != null && serviceBound) {
            try {
                activity.unbindService(serviceConnection);
            } catch (Exception e) {
                LogUtils.error(tag,e);
            }
            serviceBound = false;
        }
    }


    @Override
    public void onClick(View v) {
        // All three inputs are read before the switch, so every click, including navigation, needs
        // the views from `onActivityCreated` to exist.
        String mobile = mobileInput.getText().toString();
        String password = passwordInput.getText().toString();
        String authCode = verifyCodeInput.getText().toString();
        switch (v.getId()) {
            case R.id.nextStepBtn:
                // Checks run in order: phone, then code, then password. Only the first failing
                // field gets an error, and nothing is sent until all three pass.
                if (!StringUtils.isValidatePhoneNumber(mobile)) {
                    mobileInput.setError("请输入正确的手机号码");
                } else if (!StringUtils.isValidateVerifyCode(authCode)) {
                    verifyCodeInput.setError("验证码错误");
                } else if (!StringUtils.isValidatePassword(password)) {
                    passwordInput.setError("无效的密码\n长度为6-16个字符，不能包含空格，不能是9位以下纯数字");
                } else {
                    // The button is disabled so the form cannot be sent twice; the tag 1 error
                    // branch enables it again. The stored user token is cleared before the
                    // register call.
                    nextStepButton.setEnabled(false);
                    hideSoftKeyboard();
                    showLoading();
                    HttpUtils.getHttpUtils().clearUserToken();
                    HttpUtils.getHttpUtils().register(className, mobile, authCode, password, 1, this);
                }
                break;
            case R.id.getAuthCodeBtn:
                // The button is disabled while the request is pending. The tag 3 error branch
                // enables it again, and on success it stays disabled until the countdown ends.
                if (StringUtils.isValidatePhoneNumber(mobile)) {
                    showLoadingDialog2("验证码获取中...");
                    authCodeButton.setEnabled(false);
                    HttpUtils.getHttpUtils().getRegisterAuthCode(className, mobile, this);
                } else {
                    mobileInput.setError("请输入正确的手机号码");
                }
                break;
            case R.id.toolbarNavigation:
                showLoginFragment();
                break;
            case R.id.privacyView:
                // The static title and URL are set before the about fragment is created. Any
                // earlier instance is removed first, so only one is ever added to the container.
                FragmentAboutApp.title = "凸凸生活软件许可及服务协议";
                FragmentAboutApp.aboutUrl = ServerEnv.sharedInstance().currServDomainName() + "/share/PersonalAgreement.html";
                if (aboutAppFragment != null) {
                    removeFragmentWithNoAnim(aboutAppFragment);
                    aboutAppFragment = null;
                }
                aboutAppFragment = new FragmentAboutApp();
                setFragmentNext(aboutAppFragment);
                addFragment(R.id.activityLoginContainer, aboutAppFragment);
                break;
            case R.id.txt_tologin:
                if(previousFragment!=null){
                    showFragment(previousFragment,true);
                }
                break;
        }
    }

    /**
     * Prefers the fragment this one was opened from. Otherwise it reuses a login fragment made
     * earlier, and only creates and adds a new one the first time.
     */
    private void showLoginFragment() {
        if (previousFragment != null) {
            showFragment(previousFragment, true);
        } else if (loginFragment != null) {
            setFragmentNext(loginFragment);
            showFragment(loginFragment, false);
        } else {
            loginFragment = new FragmentLogin();
            setFragmentNext(loginFragment);
            addFragment(R.id.activityLoginContainer, loginFragment);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible fragment with toolbar state hides the toolbar, restores the cached phone
        // and takes over back presses.
        if (!isHidden() && toolbarState != null) {
            toolbarState.visibility = View.GONE;
            mobileInput.setText(cachedPhone);
            activity.setOnBackPressedListener(this);
            setToolbar();
        }
        // State 1 from the service makes the button disabled and labelled with the time left. This
        // runs only if the binder has already connected.
        if (timerBinder != null && timerBinder.getTimerServiceState() == 1) {
            authCodeButton.setEnabled(false);
            authCodeButton.setText("剩余" + timerBinder.getRemainTime() + "秒");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved statically so that a later resume, even on a new instance, can put the number
        // back; `onDestroy` clears it.
        cachedPhone = mobileInput.getText().toString();
    }

    @Override
    public void onStop() {
        activity.setOnBackPressedListener(null);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The timer service is told to stop before unbinding, so the countdown does not go on
        // after the fragment is gone.
        if (timerBinder != null) {
            timerBinder.destroyTimerService();
        }
        unbindTimerService();
        cachedPhone = "";
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        unbindTimerService();
        if (previousFragment != null) {
            showFragment(previousFragment, true);
        } else {
            return false;
        }

        return true;
    }

    @Override
    public void onNetworkResponse(int tag, NetworkResult result) {
        // Loading is dismissed first, so every response closes the indicator, including paths that
        // return early.
        dismissLoading();
        super.onNetworkResponse(tag, result);
        int ret = result.getCode();
        if (ret == 0) {
            switch (tag) {
                case 1:
                    // If the response has no user, handling stops here and the user is not saved;
                    // the next button is also left disabled.
                    loginUser = result.getObject(LoginUser.class);
                    if (loginUser != null && loginUser.getUser() != null) {
                        loginUser.getUser().setMphonenum(mobileInput.getText().toString());
                    } else {
                        return;
                    }
                    // The phone number from the input is put into the user before saving, because
                    // it was set on the object above rather than read from the response.
                    saveLoginUser();
                    LogUtils.info(this.tag," 当前注册用户： " + loginUser  + "  " + loginUser.getAliOos());
                    initAliyunOSS();
                    dismissLoading();
                    if (previousFragment != null && previousFragment instanceof FragmentLogin) {
                        ((FragmentLogin) previousFragment).refreshData();
                    }
                    onBackPressed();
                    break;
                case 3:
                    dismissLoading();
                    ToastUtils.getInstance().showToast(activity, "验证码获取成功", Toast.LENGTH_SHORT);
                    // State 2 resumes the service's timer, and any other state starts it. This
                    // assumes the binder has connected; a null binder here would throw.
                    if (timerBinder.getTimerServiceState() == 2) {
                        timerBinder.resumeTimerService();
                    } else {
                        timerBinder.startTimerService();
                    }
                    // The first label uses the static `countdownSeconds` seeded on connect. Later
                    // labels come from the listener's `remainTime`.
                    authCodeButton.setText("剩余" + countdownSeconds + "秒");
                    // Button changes are posted to the UI thread, because Android views must be
                    // changed there. When the time reaches 0, the button is reset, the service is
                    // stopped and it is unbound, so a new request starts a fresh countdown.
                    timerBinder.setOnRemainTimeChangeListener(new TimerService.OnTimeChangeListener() {
                        @Override
                        public void onTimeChange(final int remainTime) {
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (remainTime != 0) {
                                            authCodeButton.setText("剩余" + remainTime + "秒");
                                        } else {
                                            authCodeButton.setEnabled(true);
                                            authCodeButton.setText("发送验证码");
                                            timerBinder.destroyTimerService();
                                            unbindTimerService();
                                        }
                                    }
                                });
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        } else {
            switch (tag) {
                case 1:
                    // Any registration error enables the button again with the red background, and
                    // the input is kept.
                    nextStepButton.setEnabled(true);
                    nextStepButton.setBackgroundResource(R.drawable.btn_red_selector);
                    // For codes 48, 12 and 5, the entered phone and password are saved as a local
                    // user and the login screen opens, so the user can sign in with what they
                    // typed. Code 5 shows one message and the other two codes show a different
                    // one.
                    if (ret == 48 || ret == 12 || ret == 5) {
                        loginUser = new LoginUser();
                        User user = new User();
                        user.setMphonenum(mobileInput.getText().toString());
                        user.setPwd(passwordInput.getText().toString());
                        loginUser.setUser(user);
                        saveLoginUser();
                        showLoginFragment();
                        if (ret == 5) {
                            ToastUtils.getInstance().showToast(activity, "手机号码已经被注册,请直接登录", Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils.getInstance().showToast(activity, "注册成功，请直接登录", Toast.LENGTH_SHORT);
                        }
                    }
                    break;
                case 3:
                    dismissLoading();
                    // The toast text is looked up by the result code, and the code button is
                    // enabled so the user can ask again.
                    ToastUtils.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(result.getCode()), Toast.LENGTH_SHORT);
                    authCodeButton.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    }
}
