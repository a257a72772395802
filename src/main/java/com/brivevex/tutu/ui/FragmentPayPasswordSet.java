/*
 * Shows one of two screens chosen by showType from the arguments: 1 enters a six-digit pay
 * password and 2 confirms that the password was set. In mode 1 the password is hashed with SHA-256
 * and sent together with the verify code from the previous step. When request 19 succeeds, a
 * mode-2 instance replaces this fragment. A showType of -1 (no arguments value) or a mode 1 with
 * no verify code hides the whole view.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.utils.AnimationUtils2;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.wigdet.payment.GridPasswordView;

public class FragmentPayPasswordSet extends FragmentBase {
    /**
     * -1 when the argument is missing, 1 for password entry, 2 for the success screen; any other
     * value shows both containers.
     */
    private int showType;
    private GridPasswordView passwordView;
    private Button nextButton;
    private String verifyCode;

    /**
     * Mode 2 is created with a null code, because the success screen sends nothing.
     */
    public static FragmentPayPasswordSet newInstance(int showType, String verifyCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("showType", showType);
        bundle.putString("verifyCode",verifyCode);
        FragmentPayPasswordSet fragment = new FragmentPayPasswordSet();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The default of -1 makes a fragment built without newInstance hide its view.
            showType = bundle.getInt("showType", -1);
            verifyCode = bundle.getString("verifyCode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_pay_password_set_pwd, container, false);
        return contentView;
    }

    @Override
    public void onResume() {
        if (!isHidden() && toolbarState != null)
            toolbarState.title = "新密码";
        super.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View payPasswordContainer = contentView.findViewById(R.id.payPasswordSucceedContainer);
        View setPayPasswordContainer = contentView.findViewById(R.id.setPayPasswordContainer);
        // Hiding the root view leaves the fragment attached but blank.
        if (showType == -1) //不显示任何界面
            contentView.setVisibility(View.GONE);
        else {
            switch (showType) {
                case 1: //支付密码设置界面
                    // Returns early, so the click listener is not set and the entry animation does
                    // not run.
                    if (StringUtils.isEmpty(verifyCode)){
                        contentView.setVisibility(View.GONE);
                        return;
                    }
                    passwordView = (GridPasswordView) contentView.findViewById(R.id.payPasswordView);
                    nextButton = (Button) contentView.findViewById(R.id.nextStepBtn);
                    nextButton.setOnClickListener(this);
                    // In mode 1 only the entry container stays visible; in mode 2 only the success
                    // container does.
                    payPasswordContainer.setVisibility(View.GONE);
                    break;
                case 2: //支付密码修改成功
                    setPayPasswordContainer.setVisibility(View.GONE);
                    break;
            }
            // Runs for every non-hidden case, including unknown showType values.
            AnimationUtils2.afterLoadingAnim(contentView, 0.9f, 800);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.nextStepBtn:
                String password = passwordView.getPassWord();
                // The six-digit format is checked with the same validator as the SMS code.
                if (!StringUtils.isValidateVerifyCode(password)) {
                    ToastUtils.getInstance().showToast(activity, "无效的密码,密码由六个数字组成");
                } else {
                    // Disabled while the request is in flight and enabled again only when it
                    // fails.
                    nextButton.setEnabled(false);
                    // Only the SHA-256 hash of the password is sent, never the plain digits.
                    String sha256Password = StringUtils.encodeToSHA256(password);
                    HttpUtils.getHttpUtils().setPayPassword(getClass().getSimpleName(), sha256Password,verifyCode, this);
                }
                break;
        }
    }

    @Override
    public void onNetworkResponse(int requestId, NetworkResult response) {
        super.onNetworkResponse(requestId, response);
        int code = response.getCode();
        if (code == 0) {
            switch (requestId) {
                case 19:
                    addFragment(R.id.activityPayPasswordContainer, FragmentPayPasswordSet.newInstance(2,null));
                    // The success screen is added before this fragment is removed, so the
                    // container always holds a fragment.
                    removeFragmentWithNoAnim(FragmentPayPasswordSet.this);
                    break;
            }
        } else {
            // Any failing request enables the button again and shows the message mapped from the
            // error code.
            nextButton.setEnabled(true);
            ToastUtils.getInstance().showToast(activity, Constants.networkErrorMap.get(code));
        }
    }
}
