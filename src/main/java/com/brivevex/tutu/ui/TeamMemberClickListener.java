/*
 * Handles a tap on a team member row according to the action code set at construction. Code 1
 * opens the person account detail screen inside ActivityContacts. Code 2 loads that member's main
 * page data through the old HTTP client, and any other value shows a notice that the user has not
 * completed their information.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.utils.ToastUtils;

/**
 * 团队成员项点击监听器
 */
class TeamMemberClickListener implements View.OnClickListener {
    final FragmentMyTeamList fragment;
    final int action;
    final User user;

    TeamMemberClickListener(FragmentMyTeamList fragment, int action, User user) {
        this.fragment = fragment;
        this.action = action;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 1:
                // Does nothing when the fragment has no activity.
                if (fragment.activity != null) {
                    FragmentPersonAccountDetail.userDmId = user.getDmId();
                    fragment.activity.startActivity(Constants.FRAGMENT_IDS.PERSON_ACCOUNT_DETAIL, ActivityContacts.class);
                }
                break;
            case 2:
                fragment.showLoading();
                // The member's id and nickname are kept on the fragment, which is also the
                // listener for the response.
                fragment.userDmId = user.getDmId();
                fragment.userNickname = user.getNickname();
                HttpUtils.getHttpUtils().getMainPageUserData(fragment.className, user.getDmId(), fragment);
                break;
            default:
                ToastUtils.getInstance().showToast(fragment.activity, "该用户没有完善信息");
                break;
        }
    }
}
