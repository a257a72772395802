/*
 * Handles a tap on a new-client row according to its fixed action code. Code 1 opens the person
 * account detail screen, code 2 loads the user through the fragment's httpRequest, and any other
 * code shows a notice that the user has not completed their information.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.view.View;

import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.model.ClientInfo;
import com.brivevex.tutu.utils.ToastUtils;

/**
 * 客户项点击监听器
 */
class ClientNewItemClickListener implements View.OnClickListener {
    final FragmentMyClientNew fragment;
    final ClientInfo clientInfo;
    final int action;

    ClientNewItemClickListener(FragmentMyClientNew fragment, ClientInfo info, int action) {
        this.fragment = fragment;
        this.clientInfo = info;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Set before the switch, so the tapped client is recorded even when only the notice is
        // shown.
        fragment.selectedClient = clientInfo;
        switch (action) {
            case 1:
                // The detail screen gets the id through this static field, not through the intent,
                // so the field is written before startActivity.
                FragmentPersonAccountDetail.userDmId = clientInfo.getDmId();
                Intent intent = new Intent(fragment.getActivity(), ActivityMyAccount.class);
                intent.putExtra("beingOpenedFragmentID", Constants.FRAGMENT_IDS.PERSON_ACCOUNT_DETAIL);
                fragment.startActivity(intent);
                break;
            case 2:
                fragment.showLoadingDialog();
                fragment.httpRequest.GET("v1.0/user/getUser", true, new String[]{"" + clientInfo.getDmId()});
                break;
            default:
                ToastUtils.getInstance().showToast(fragment.getActivity(), "该用户没有完善信息");
                break;
        }
    }
}
