/*
 * Shows the result of a real-name authentication application, read from the hosting activity's
 * intent as the serializable extra "personAuth". Apply status 0, 1 and 2 set the status text and
 * colour, and status 2 also hides the applicant section and shows the failure reason. Without that
 * extra, a toast appears and the activity finishes. The resubmit click creates
 * FragmentPersonScanIdCardAuthNew on first use, links it as the next fragment and adds it to the
 * container, and later clicks only show it again.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.UserPersonAuthInfo;
import com.brivevex.tutu.utils.ToastUtils;

/**
 * 用户实名认证结果
 */
public class FragmentPersonAuthResult extends FragmentBase {
    private UserPersonAuthInfo authInfo;
    /**
     * Created on the first resubmit click and reused after that, so only one resubmit fragment is
     * ever added.
     */
    private FragmentPersonScanIdCardAuthNew authResubmitFragment;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_person_auth_result, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Intent intent = activity.getIntent();
        // Both the intent and the extra are required; if either is missing, the else branch toasts
        // and finishes the activity.
        if (intent != null && intent.getSerializableExtra("personAuth") != null) {
            TextView applicantStatus = (TextView) contentView.findViewById(R.id.applicantStatusView);
            TextView nameView = (TextView) contentView.findViewById(R.id.nameView);
            TextView ICNumberView = (TextView) contentView.findViewById(R.id.IDNumberView);
            LinearLayout workContainerView = (LinearLayout) contentView.findViewById(R.id.workContainer);
            TextView failedReasonView = (TextView) contentView.findViewById(R.id.authFailedReasonView);

            // The resubmit listener is registered only when auth data is present.
            contentView.findViewById(R.id.resubmitAuthView).setOnClickListener(FragmentPersonAuthResult.this);

            final View failedContainer = contentView.findViewById(R.id.applicantFailedView);
            // Hidden by default, so only status 2 makes the failure container visible.
            failedContainer.setVisibility(View.GONE);
            authInfo = (UserPersonAuthInfo) intent.getSerializableExtra("personAuth");
            if (authInfo != null) {
                // A status other than 0, 1 or 2 leaves the status text as the layout sets it,
                // while the name and ID number are still filled in.
                switch (authInfo.getApplyStatus()) {
                    case 0:
                        applicantStatus.setText("审核中");
                        applicantStatus.setTextColor(Color.RED);
                        break;
                    case 1:
                        applicantStatus.setTextColor(Color.GREEN);
                        applicantStatus.setText("审核通过");
                        break;
                    case 2:
                        // On failure the applicant parent view is removed from the layout and the
                        // failure container is shown in its place.
                        contentView.findViewById(R.id.applicantParentView).setVisibility(View.GONE);
                        failedContainer.setVisibility(View.VISIBLE);
                        applicantStatus.setText("审核失败");
                        applicantStatus.setTextColor(Color.RED);
                        failedReasonView.setText(authInfo.getApplyReviewContont());
                        failedReasonView.setTextColor(Color.RED);
                        break;
                }
                nameView.setText(authInfo.getName());
                ICNumberView.setText(authInfo.getPno());
            }
        } else {
            ToastUtils.getInstance().showToast(activity, "未知错误", 0);
            activity.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title and navigation are set only while this fragment is visible and toolbar state
        // exists.
        if (!isHidden() && toolbarState != null) {
            toolbarState.showTitle = true;
            toolbarState.title = activity.getString(R.string.personAuth);
            toolbarState.showNavigation = true;
            toolbarState.showRightButton = false;
            setToolbar();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first, before the resubmit case.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.resubmitAuthView:
                //重新提交认证
                if (authResubmitFragment == null) {
                    authResubmitFragment = new FragmentPersonScanIdCardAuthNew();
                    setFragmentNext(authResubmitFragment);
                    addFragment(R.id.activityPersonAuthContainer, authResubmitFragment);
                } else {
                    showFragment(authResubmitFragment, true);
                }
                break;
        }
    }
}
