/*
 * Row click handler for contact search results. A user of type 1 opens the person account screen.
 * Any other type opens the seller account screen and, in the same click, shows loading, records
 * the user on the fragment and requests their main page data with the fragment as listener.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.User;

class ContactClickListener implements View.OnClickListener {
    final ContactsSearchAdapter adapter;
    final User user;

    ContactClickListener(ContactsSearchAdapter contactsSearchAdapter, User user) {
        this.adapter = contactsSearchAdapter;
        this.user = user;
    }

    @Override public void onClick(View view) {
        if (user.getUserType() == 1) {
            // This is set even when the activity is null, in which case no screen opens.
            FragmentPersonAccountDetail.userDmId = user.getDmId();
            if (adapter.fragment.activity != null) adapter.fragment.activity.startActivity(Constants.FRAGMENT_IDS
                    .PERSON_ACCOUNT_DETAIL, ActivityDaDongmen.class);
        } else {
            if (adapter.fragment.activity != null) {
                // The seller id is handed over through the static
                // FragmentSellerAccountDetail.sellerId before the screen starts.
                FragmentSellerAccountDetail.sellerId = user.getDmId();
                adapter.fragment.activity.startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL,
                        ActivityDaDongmen.class);
                adapter.fragment.showLoading();
                adapter.fragment.selectedId = user.getDmId();
                adapter.fragment.selectedName = user.getNickname();
                HttpUtils.getHttpUtils().getMainPageUserData(adapter.fragment.className, user.getDmId(), adapter.fragment);
            }
        }
    }
}
