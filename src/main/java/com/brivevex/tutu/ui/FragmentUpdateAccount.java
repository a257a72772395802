/*
 * Lets the logged-in user set an account name. onMenuItemClick checks the text in accountEditText,
 * and a name that differs from the stored one goes through a confirmation dialog whose positive
 * button is handed to AccountUpdateDialogListener with this fragment, the menu item and the name.
 * The result arrives in onNetworkResponse under response id 1. On success the name is copied into
 * the cached login user and the screen is left; on failure the user only sees a message. onResume
 * must run before a menu click, because it looks up accountEditText and inflates the done menu.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.brivevex.tutu.R;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;

/**
 * 修改账户
 */
public class FragmentUpdateAccount extends FragmentBase {
    private final int defaultOperateType = 1;
    int operateType;
    private EditText accountEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_update_account, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            // Reads the int stored under the "opearType" argument key; without arguments
            // operateType keeps its default of 0.
            operateType = (int) getArguments().get("opearType");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        activity.setToolbarMiddleTitle("账户");
        // The edit text is looked up on resume rather than in onCreateView, so accountEditText is
        // only usable once the fragment has resumed.
        accountEditText = (EditText) contentView.findViewById(R.id.accountView);
        toolbar.inflateMenu(R.menu.fragment_menu_update_account);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.done:
                final String account = accountEditText.getText().toString();
                // A rejected name keeps the user on this screen with an inline error, and the
                // message tells them the allowed form.
                if (!StringUtils.isValidateAccount(account)) {
                    accountEditText.setError("账户由6到15个英文字母或者数字组成");
                } else {
                    // An unchanged name needs no request: the keyboard is hidden and success is
                    // reported directly.
                    if (account.equals(loginUser.getUser().getAccount())) {
                        hideSoftKeyboard();
                        ToastUtils.getInstance().showToast(activity, "账户名称修改成功", Toast.LENGTH_SHORT);
                    } else {
                        // A new name reaches AccountUpdateDialogListener only when the user
                        // presses the positive button of a warning that the name cannot be changed
                        // later; cancel just closes the dialog.
                        new AlertDialog.Builder(activity)
                                .setTitle(R.string.tips)
                                .setMessage("账户名称设置成功，以后不能修改，确定设置为"+account+"吗？")
                                .setPositiveButton(R.string.sure, new AccountUpdateDialogListener(this, item, account))
                                .setNegativeButton(R.string.cancel, null)
                                .create()
                                .show();
                    }
                }
                break;
        }
        return super.onMenuItemClick(item);
    }

    @Override
    public void onNetworkResponse(int respId, NetworkResult obj) {
        super.onNetworkResponse(respId, obj);
        int code = obj.getCode();
        // A response that arrives after the fragment has lost its activity is dropped, after the
        // base class has already seen it.
        if (activity == null) return;

        if (code == 0) {
            switch (respId) {
                case 1:
                    dismissLoading();
                    // The login user is read again so that the new name is written into the
                    // current cached user object.
                    loginUser = getLoginUser();
                    if (loginUser != null && loginUser.getUser() !=null) {
                        // Re-enables the first toolbar menu item, guarding against a missing
                        // toolbar, menu or item.
                        if(toolbar!=null && toolbar.getMenu() !=null && toolbar.getMenu().getItem(0) !=null) {
                            toolbar.getMenu().getItem(0).setEnabled(true);
                        }
                        ToastUtils.getInstance().showToast(activity,"账户名称修改成功", Toast.LENGTH_SHORT);
                        // The stored name is taken from the edit text when the response arrives,
                        // not from the value confirmed in the dialog.
                        loginUser.getUser().setAccount(accountEditText.getText().toString());
                        if (activity != null) {
                            activity.onBackPressed();
                        }
                    }
                    break;
            }
        } else {
            // Any non-zero code for response 1 clears the loading state, re-enables the menu item
            // and keeps the user here with a failure toast.
            switch (respId) {
                case 1:
                    dismissLoading();
                    if(toolbar!=null && toolbar.getMenu() !=null && toolbar.getMenu().getItem(0) !=null) {
                        toolbar.getMenu().getItem(0).setEnabled(true);
                    }
                    ToastUtils.getInstance().showToast(activity,"账户名称修改失败", Toast.LENGTH_SHORT);
                    break;
            }
        }
    }

}
