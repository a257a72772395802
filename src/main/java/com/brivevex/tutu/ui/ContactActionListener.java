/*
 * Click handler for a contact search result; what it does depends on the type given at
 * construction. Type 1 opens the person account screen in ActivityContacts. Type 2 records the
 * user on the fragment and requests their main page data with the fragment as listener. Any other
 * type only shows a toast saying the user has not completed their information.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.utils.ToastUtils;

class ContactActionListener implements View.OnClickListener {
    final FragmentContactsSearch fragment;
    final int type;
    final User user;

    ContactActionListener(FragmentContactsSearch fragmentContactsSearch, int type, User user) {
        fragment = fragmentContactsSearch;
        this.type = type;
        this.user = user;
    }

    @Override
    public void onClick(View paramView) {
        switch (type) {
            case 1:
                if (fragment.activity != null) {
                    // The id is handed over through the static
                    // FragmentPersonAccountDetail.userDmId, set just before the screen starts.
                    FragmentPersonAccountDetail.userDmId = user.getDmId();
                    fragment.activity.startActivity(Constants.FRAGMENT_IDS.PERSON_ACCOUNT_DETAIL,
                            ActivityContacts.class);
                }
                break;
            case 2: {
                fragment.showLoading();
                fragment.selectedId = user.getDmId();
                fragment.selectedName = user.getNickname();
                HttpUtils.getHttpUtils().getMainPageUserData(fragment.className, user.getDmId(), fragment);
                break;
            }
            default: {
                ToastUtils.getInstance().showToast(fragment.activity, "该用户没有完善信息");
                break;
            }
        }
    }
}
