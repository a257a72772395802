/*
 * First step of setting a pay password: it requests an SMS code for the logged-in user and checks
 * the entered code. A bound TimerService runs the resend countdown once the code request (id 18)
 * succeeds. The entered code is posted to "v1.0/userwallet/verificationCode"; on success the
 * service is unbound and FragmentPayPasswordSet in mode 1 replaces this fragment, carrying the
 * verified code. The serviceBound flag makes unbinding run at most once across success, back press
 * and view destruction.
 */
package com.brivevex.tutu.ui;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.request.ReqCheckVerificationCodeObj;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.services.TimerService;
import com.brivevex.tutu.utils.AnimationUtils2;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;

public class FragmentPayPasswordSendCode extends FragmentBase {
    private EditText authCodeEdit;
    Button getCodeButton;
    /**
     * The countdown length shown on the button as soon as a code has been sent.
     */
    private final int countdownSeconds = 60;
    /**
     * Set only after the code request succeeds; until then, "next" shows a toast and sends
     * nothing.
     */
    private boolean codeFetched = false;
    /**
     * Used in the request-18 success branch without a null check, so it must be set before that
     * response arrives.
     */
    TimerService.TimerBinder timerService;
    /*
        服务集成
     */
    boolean serviceBound = false;
    /**
     * Created together with the fragment, so the same connection object is used to bind in
     * onActivityCreated and to unbind later.
     */
    private ServiceConnection serviceConnection = new TimerServiceConnection(this);
    private HttpRequest httpHelper;
    private String verifyCode;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_pay_password_send_code, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        httpHelper = new HttpRequest(this);
        Intent serviceIntent = new Intent(activity, TimerService.class);
        // BIND_AUTO_CREATE starts the timer service if it is not running.
        activity.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        activity.showLoadingView(true);
        getCodeButton = (Button) contentView.findViewById(R.id.getCodeBtn);
        authCodeEdit = (EditText) contentView.findViewById(R.id.authCodeView);
        contentView.findViewById(R.id.nextStepBtn).setOnClickListener(this);
        TextView phoneView = (TextView) contentView.findViewById(R.id.phoneView);
        // The phone line stays at its layout text when there is no logged-in user.
        if (getLoginUser() != null && getLoginUser().getUser() != null)
            phoneView.setText("手机号：" + getLoginUser().getUser().getMphonenum());
        getCodeButton.setOnClickListener(this);
        AnimationUtils2.afterLoadingAnim(contentView, 0.9f, 800);
    }

    @Override
    public void onResume() {
        if (!isHidden() && toolbarState != null)
            toolbarState.title = "设置密码";
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.getCodeBtn:
                // Disabled before the request is sent so that it cannot be sent twice; it is
                // enabled again only when request 18 fails.
                getCodeButton.setEnabled(false);
                showLoading();
                HttpUtils.getHttpUtils().getPayPasswordCode(getClass().getSimpleName(),this);
                break;
            case R.id.nextStepBtn:
                verifyCode = authCodeEdit.getText().toString();
                if (!codeFetched) {
                    ToastUtils.getInstance().showToast(activity, "未获取验证码");
                } else if (!StringUtils.isValidateVerifyCode(verifyCode)) {
                    authCodeEdit.setError("无效的验证码");
                } else {
                    showLoading();
                    ReqCheckVerificationCodeObj reqCheckVerificationCodeObj = new ReqCheckVerificationCodeObj();
                    reqCheckVerificationCodeObj.setCode(verifyCode);
                    httpHelper.POST("v1.0/userwallet/verificationCode",reqCheckVerificationCodeObj);
                }
                break;
        }
    }

    @Override
    public void onRequestSuccess(String route, ResObj resObj, boolean needCache) {
        dismissLoading();
        super.onRequestSuccess(route, resObj, needCache);
        // Any other code or route does nothing here beyond dismissing the loading indicator.
        if (ResObj.CODE_SUCCESS == resObj.getCode()) {
            switch (route) {
                case "v1.0/userwallet/verificationCode":
                    // The service is unbound before this fragment is removed, so the countdown
                    // connection does not outlive the step.
                    unbindTimerService();
                    // The verified code is handed to the next step, which needs it to set the
                    // password.
                    addFragment(R.id.activityPayPasswordContainer, FragmentPayPasswordSet.newInstance(1, verifyCode));
                    removeFragmentWithNoAnim(FragmentPayPasswordSendCode.this);
                    break;
            }
        }
    }

    private void unbindTimerService() {
        // Unbinding an unbound connection throws IllegalArgumentException, so serviceBound guards
        // the call and any exception is logged and swallowed.
        if (activity != null && serviceConnection != null && serviceBound) {
            try {
                activity.unbindService(serviceConnection);
            } catch (Exception e) {
                LogUtils.error(tag, e);
            }
            // Reset even when unbinding threw, so later calls do not try again.
            serviceBound = false;
        }
    }

    @Override
    public void onNetworkResponse(int requestId, NetworkResult response) {
        dismissLoading();
        super.onNetworkResponse(requestId, response);
        int code = response.getCode();
        if (code == 0) {
            switch (requestId) {
                case 18:
                    codeFetched = true;
                    dismissLoading();
                    ToastUtils.getInstance().showToast(activity, "验证码获取成功", Toast.LENGTH_SHORT);
                    // state 2: the countdown is paused
                    if (timerService.getTimerServiceState() == 2) {
                        timerService.resumeTimerService();
                    } else {
                        // A paused timer is resumed rather than restarted.
                        timerService.startTimerService();
                    }
                    // Shows the full 60 seconds at once; the listener set next updates the button
                    // text while time runs down.
                    getCodeButton.setText("剩余" + countdownSeconds + "秒");
                    timerService.setOnRemainTimeChangeListener(new TimerRemainTimeListener(this));
                    break;
            }
        } else {
            switch (requestId) {
                case 18:
                    dismissLoading();
                    getCodeButton.setEnabled(true);
                    break;
            }
            // Shown for every failed request, using the message mapped from the error code.
            ToastUtils.getInstance().showToast(activity, Constants.networkErrorMap.get(code));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown is stopped before unbinding, so it does not keep running after the view is
        // gone.
        if (timerService != null)
            timerService.destroyTimerService();
        unbindTimerService();
        // httpHelper is still null if the view is destroyed before onActivityCreated ran.
        if (httpHelper != null)
            httpHelper.finish();
    }

    @Override
    public boolean onBackPressed() {
        // Unbinds before the base class handles the back press, so leaving this step also drops
        // the service.
        unbindTimerService();
        return super.onBackPressed();
    }
}
