/*
 * Decides what follows once the logged-in user is fetched for the phone-number purchase link. A
 * user holding two or more phones gets an alert that the card allowance is used up; anyone else is
 * sent to BuyPhoneNumberActivity.
 */
package com.brivevex.tutu.supermaket.web;

import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.phonecharge.ui.activity.BuyPhoneNumberActivity;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.utils.ActivityNavigator;
import com.brivevex.tutu.wigdet.ConfirmDialog;

import java.util.List;

class LoginCheckCallback implements SupermarketDataUtil.LoginUserCallback {

    final ShopWebViewClient owner;

    LoginCheckCallback(ShopWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void back(LoginUser loginUser) {
        // A null user ends silently, and a null phone list counts as fewer than two.
        if (loginUser != null) {
            List<String> phoneList = loginUser.getUser().getPhoneList();
            if (phoneList != null && phoneList.size() >= 2)
                ConfirmDialog.newInstance(owner.context).showAlertDialog("你的开卡资格已使用完毕！");
            else
                ActivityNavigator.gotoActivityForCheckLogin(owner.context, BuyPhoneNumberActivity.class);
        }
    }
}
