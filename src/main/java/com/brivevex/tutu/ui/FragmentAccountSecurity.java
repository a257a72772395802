/*
 * Shows the signed-in user's account and phone number, with rows to set the account and change the
 * password. onActivityCreated finds the three rows and sends their clicks to onClick. onResume
 * refreshes the texts from getLoginUser on every resume, so changes made in child screens appear
 * on return. The child fragments are added into R.id.activityMyAccountContainer, which must exist
 * in the host activity's layout.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brivevex.tutu.R;
import com.brivevex.tutu.ui.customeview.SettingItemView;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;

/**
 * @Description: 帐号安全
 */
public class FragmentAccountSecurity extends FragmentBase {

    private SettingItemView accountView;//登陆帐号
    private SettingItemView phoneView;//手机号码
    /**
     * Cached in onResume; a non-empty value blocks the account row from opening the edit screen.
     */
    private String account;
    /**
     * Replaced by a new instance on every click of the change password row.
     */
    private FragmentChangePwd changePwdFragment;
    /**
     * Created on the first click, then shown again on later clicks.
     */
    private FragmentUpdateAccount updateAccountFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_account_security, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        accountView = (SettingItemView) contentView.findViewById(R.id.accountView);
        phoneView = (SettingItemView) contentView.findViewById(R.id.phoneView);
        SettingItemView changePwd = (SettingItemView) contentView.findViewById(R.id.changePwdView);

        accountView.setOnClickListener(this);
        // The phone row is wired to onClick, but onClick has no case for its id, so tapping it
        // does nothing.
        phoneView.setOnClickListener(this);
        changePwd.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && toolbarState != null) {
            toolbarState.showSearch = false;
            toolbarState.showNavigation = true;
            toolbarState.showMenu = false;
            toolbarState.showTitle = true;
            toolbarState.title = getString(R.string.accountSecurity);
            setToolbar();
        }
        // The inherited loginUser is refreshed on every resume; with no user, the texts from the
        // last resume stay.
        loginUser = getLoginUser();
        if (loginUser != null) {
            if (loginUser.getUser() != null) {
                account = loginUser.getUser().getAccount();
                String phoneNum = loginUser.getUser().getMphonenum();
                accountView.setSettingItemCount(account);
                phoneView.setSettingItemCount(phoneNum);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accountView://账号
                //用户名不可以修改
                if (!StringUtils.isEmpty(account)) {
                    // A set account cannot be changed, so only a toast is shown.
                    ToastUtils.getInstance().showToast(activity, "账户不能修改", Toast.LENGTH_SHORT);
                } else {
                    if (updateAccountFragment == null) {
                        updateAccountFragment = new FragmentUpdateAccount();
                        // setFragmentNext links the new screen to this one before it is added, so
                        // its back can return here.
                        setFragmentNext(updateAccountFragment);
                        addFragment(R.id.activityMyAccountContainer, updateAccountFragment);
                    } else {
                        // Reused instance; the false flag is passed unlike the back navigation,
                        // which passes true.
                        showFragment(updateAccountFragment, false);
                    }
                }
                break;
            case R.id.changePwdView://修改登录密码
                if (changePwdFragment != null) {
                    // The old instance is removed before a new one is added, so the container
                    // holds at most one password screen.
                    removeFragment(changePwdFragment);
                }
                changePwdFragment = new FragmentChangePwd();
                setFragmentNext(changePwdFragment);
                addFragment(R.id.activityMyAccountContainer, changePwdFragment);
                break;
            case R.id.toolbarNavigation:
                if (previousFragment != null) {
                    showFragment(previousFragment, true);
                } else {
                    super.onClick(v);
                }
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean result = true;
        // Back returns to previousFragment and reports true; without one, the base class decides.
        if (previousFragment != null) {
            showFragment(previousFragment, true);
        } else {
            result = super.onBackPressed();
        }
        return result;
    }
}
