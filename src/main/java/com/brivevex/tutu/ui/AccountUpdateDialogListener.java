/*
 * Dialog click handler that, for whichever button is pressed, hides the soft keyboard, disables
 * the stored menu item and shows loading, then sends the account update with the stored password.
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;
import android.view.MenuItem;

import com.brivevex.tutu.http.oldhttp.HttpUtils;

class AccountUpdateDialogListener implements DialogInterface.OnClickListener {
    final FragmentUpdateAccount account;
    final String password;
    final MenuItem menuItem;
    AccountUpdateDialogListener(FragmentUpdateAccount account, MenuItem item, String s) {
        this.account = account;
        this.menuItem = item;
        this.password = s;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        account.hideSoftKeyboard();
        // Disabling the item before the request starts stops the same action from being triggered
        // again while loading is shown.
        menuItem.setEnabled(false);
        account.showLoading();
        HttpUtils.getHttpUtils().updateAccount(account.operateType, password, 1, account);
    }
}
