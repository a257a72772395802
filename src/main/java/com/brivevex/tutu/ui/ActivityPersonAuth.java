/*
 * Routes identity verification to the right fragment. It shows PERSONAL_AUTH when there is no
 * "personAuth" extra or its apply status is -1, and PERSON_AUTH_RESULT otherwise. Activity results
 * are handed on by request code: 100 to 102 go to FragmentPersonScanIdCardAuthNew and 103 to
 * FragmentPersonScanFaceAuth. Each fragment is found by its simple class name as tag.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.os.Bundle;

import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.model.UserPersonAuthInfo;

/**
 * 选择性跳转到扫描身份证或扫描人脸或审核结果界面
 */
public class ActivityPersonAuth extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_person_auth);
        UserPersonAuthInfo userInfo = (UserPersonAuthInfo) getIntent().getSerializableExtra("personAuth");
        // A status of -1 starts the flow again, just as a missing extra does; any other value
        // opens the result screen.
        if (userInfo == null || userInfo.getApplyStatus() == -1) {
            switchFragment(getBeingOpendFragment(Constants.FRAGMENT_IDS.PERSONAL_AUTH), R.id.activityPersonAuthContainer, false, false);
        } else {
            switchFragment(getBeingOpendFragment(Constants.FRAGMENT_IDS.PERSON_AUTH_RESULT), R.id.activityPersonAuthContainer, false, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 || requestCode == 102 || requestCode == 100) {
            // These codes require the fragment to be attached under its simple class name; if it
            // is missing, the call below throws NullPointerException.
            FragmentPersonScanIdCardAuthNew mFragmentPersonScanIdCardAuthNew = (FragmentPersonScanIdCardAuthNew) getSupportFragmentManager().findFragmentByTag(FragmentPersonScanIdCardAuthNew.class.getSimpleName());
            mFragmentPersonScanIdCardAuthNew.onActivityResult(requestCode, resultCode, data);
        }else if(requestCode==103){
            FragmentPersonScanFaceAuth mFragmentPersonScanFaceAuth=(FragmentPersonScanFaceAuth)getSupportFragmentManager().findFragmentByTag(FragmentPersonScanFaceAuth.class.getSimpleName());
            // Same requirement as above, for the face-scan fragment; any request code other than
            // 100 to 103 is not forwarded.
            mFragmentPersonScanFaceAuth.onActivityResult(requestCode, resultCode, data);
        }
    }

}
