/*
 * Lets the logged-in user change their password. A click on the done button validates the form and
 * sends resetPwd. A successful reply saves the new password into the stored login user and returns
 * to the previous fragment, while a failed reply re-enables the button.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.utils.StringUtils;

public class FragmentChangePwd extends FragmentBase {

    private EditText ensurePwdInput;
    private EditText currentPwdInput;
    private EditText passwordInput;
    private TextView phoneText;
    private Button doneButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_change_pwd, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        phoneText = (TextView) contentView.findViewById(R.id.phoneView);
        passwordInput = (EditText) contentView.findViewById(R.id.passwordInputView);
        ensurePwdInput = (EditText) contentView.findViewById(R.id.ensurePwdView);
        currentPwdInput = (EditText) contentView.findViewById(R.id.currentPwdView);
        doneButton = (Button) contentView.findViewById(R.id.doneBtn);
        doneButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.doneBtn:
                String pwd = passwordInput.getText().toString();
                String ensurePsw = ensurePwdInput.getText().toString();
                String cPwd = currentPwdInput.getText().toString();
                // Checks run in this order: the current password must be valid and equal the
                // stored one, the new one must be valid, the confirmation must match, and the new
                // one must differ from the old. The first failure marks its field and breaks, so
                // no request is sent.
                if (!StringUtils.isValidatePassword(cPwd) || !cPwd.equals(getLoginUser().getUser().getPwd())) {
                    currentPwdInput.setError("当前密码不正确");
                    break;
                }
                if (!StringUtils.isValidatePassword(pwd)){
                    passwordInput.setError("无效的密码");
                    break;
                }
                if (!pwd.equals(ensurePsw)){
                    ensurePwdInput.setError("两次输入的密码不一致");
                    break;
                }

                if (pwd.equals(getLoginUser().getUser().getPwd())) {
                    passwordInput.setError("新旧密码不能相同");
                    break;
                }

                // The button stays disabled with a progress label until a reply arrives. A failed
                // reply restores the label and enables the button again.
                doneButton.setEnabled(false);
                doneButton.setText("密码重置中...");
                HttpUtils.getHttpUtils().resetPwd("", cPwd, pwd, 1, this);
                break;
            case R.id.toolbarNavigation:
                if (null != previousFragment){
                    showFragment(previousFragment, true);
                }else{
                    super.onClick(view);
                }
                break;
        }
    }

    @Override
    public void onNetworkResponse(int requestType, NetworkResult result) {
        super.onNetworkResponse(requestType, result);
        if (null != activity){
            if (0 == result.getCode()){
                switch (requestType){
                    case 1:
                        // Saves the text still in the input as the stored password, so the
                        // current-password check on the next change compares against the new
                        // value.
                        if (null != getLoginUser() && null != getLoginUser().getUser()){
                            loginUser = getLoginUser();
                            loginUser.getUser().setPwd(passwordInput.getText().toString());
                            saveLoginUser();

                            showFragment(previousFragment, true);
                        }
                        break;
                }
            }else{
               switch (requestType){
                   case 1:
                       doneButton.setText(R.string.finish);
                       doneButton.setEnabled(true);
                       break;
                   default:
                       break;
               }
            }
        }

    }

    @Override
    public boolean onBackPressed() {
        boolean b = true;
        if (null != previousFragment){
            showFragment(previousFragment, true);
            removeFragment(this);
        }else{
            b = super.onBackPressed();
        }
        return b;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!isHidden()){
            if (null != toolbarState){
                toolbarState.showNavigation = true;
                toolbarState.showSearchView = false;
                toolbarState.showTitle = true;
                toolbarState.showRightIcon = false;
                toolbarState.title = getString(R.string.changePwd);

                setToolbar();
            }
        }

        // Runs on every resume, hidden or not, and assumes a logged-in user is present.
        loginUser = getLoginUser();
        String phoneNumber = loginUser.getUser().getMphonenum();
        phoneText.setText(phoneNumber);
    }
}
