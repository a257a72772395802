/*
 * Opens the person account detail page from a row of the detail screen's comment list, but only
 * for users whose type is 1.
 */
package com.brivevex.tutu.ui.dynamic;

import android.view.View;

import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.model.Puser;
import com.brivevex.tutu.ui.ActivityDaDongmen;
import com.brivevex.tutu.ui.FragmentPersonAccountDetail;

class DetailUserClickListener implements View.OnClickListener {

    final Puser puser;
    final ActivityDynamicDetail.CommentAdapter holder;

    DetailUserClickListener(ActivityDynamicDetail.CommentAdapter holder, Puser puser) {
        this.holder = holder;
        this.puser = puser;
    }

    @Override
    public void onClick(View view) {
        // A user of any other type gets no response to the click.
        if (puser.getUserType() == 1) {
            // The user id reaches the target through a static field on the fragment class, set
            // before the activity starts, not through an intent extra.
            FragmentPersonAccountDetail.userDmId = puser.getDmId();
            holder.detail.startActivity(Constants.FRAGMENT_IDS.PERSON_ACCOUNT_DETAIL, ActivityDaDongmen.class);
        }
    }
}
