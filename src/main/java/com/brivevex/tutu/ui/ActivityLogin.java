/*
 * Container for login and registration: it opens the fragment named by beingOpenedFragmentID,
 * defaulting to LOGIN, and passes the SKIP_PAGE value along. It runs an update check each time it
 * starts, and jumpToMainPage moves on to ActivityMain.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.os.Bundle;

import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.thirdparty.update.UpdateManager;

/**
 * 功能：登录注册界面容器
 */
public class ActivityLogin extends ActivityBase {

    public static void jumpToMainPage(ActivityBase activityBase) {
        if (activityBase != null) {
            Intent intent = new Intent(activityBase, ActivityMain.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // CLEAR_TOP closes the activities above an existing ActivityMain in its task instead
            // of stacking another one on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activityBase.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is absent.
        int skipToPage = getIntent().getIntExtra("SKIP_PAGE",0);
        addContentView(R.layout.activity_login);
        Constants.FRAGMENT_IDS beingOpenedID = (Constants.FRAGMENT_IDS) getIntent().getSerializableExtra("beingOpenedFragmentID");
        FragmentBase fragment;
        if (beingOpenedID == null) {
            fragment = getBeingOpendFragment(Constants.FRAGMENT_IDS.LOGIN, skipToPage);
        } else {
            fragment = getBeingOpendFragment(beingOpenedID, skipToPage);
        }
        switchFragment(fragment, R.id.activityLoginContainer, false, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, not only after creation, so the update
        // check repeats each time.
        UpdateManager.getInstance().update(this);
    }
}
