/*
 * Shows the settings screen for a logged-in user: account security, about, and logout. Setup hides
 * the content, attaches click handlers, and posts a delayed message whose handling reveals the
 * content with an animation. Account security and about open child fragments in the activity's
 * container. Logout sends request type 1 and shows a loading dialog. A successful response clears
 * login data and the shopping cart, closes the open activities, and restarts ActivityMain on the
 * login fragment; an error code shows a toast.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.utils.AnimationUtils2;
import com.brivevex.tutu.utils.ToastUtils;

/**
 * * <p>
 * Description:系统设置
 **/

public class FragmentSetting extends FragmentBase {
    /**
     * Wrapper of the settings rows; kept invisible until handleMessage reveals it with the loading
     * animation.
     */
    private View containerView;
    /**
     * Created on the first account-security tap and reused afterwards; later taps only show it
     * again.
     */
    private FragmentFindPwd findPwdFragment;
    /**
     * Replaced on every about tap; the previous instance is removed first, so only one stays in
     * the container.
     */
    private FragmentAbout aboutFragment;
    private Handler handler;
    /**
     * Copied into the static FragmentFindPwd.mode before that fragment is added.
     */
    private final int fragmentType = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_setting, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        containerView = contentView.findViewById(R.id.viewContainer);
        // With no logged-in user the method returns below, so the content stays hidden and no
        // click handlers are set.
        containerView.setVisibility(View.INVISIBLE);
        loginUser = getLoginUser();
        if (loginUser == null || loginUser.getUser() == null) {
            return;
        }
        // Messages posted here are delivered to this fragment's handleMessage.
        handler = new Handler(this);
        final View accountSecurityView = contentView.findViewById(R.id.accountSecurityView);
        final View aboutView = contentView.findViewById(R.id.aboutView);
        Button logoutTextView = (Button) contentView.findViewById(R.id.logoutView);

        logoutTextView.setOnClickListener(this);
        accountSecurityView.setOnClickListener(this);
        aboutView.setOnClickListener(this);

        // Reveals after 300 ms; message 0 is sent, but handleMessage ignores its code, so any
        // message reveals the content.
        handler.sendEmptyMessageDelayed(0, 300);
    }

    @Override
    public boolean handleMessage(Message msg) {
        containerView.setVisibility(View.VISIBLE);
        AnimationUtils2.afterLoadingAnim(containerView);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is configured only while this fragment is shown and toolbarState exists.
        if (isHidden() || toolbarState == null) {
            return;
        }
        toolbarState.showRightText = false;
        toolbarState.showRightButton = false;
        toolbarState.showBackButton = true;
        toolbarState.title = getString(R.string.settings);
        setToolbar();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.logoutView:// 退出
                // Request type 1 marks the logout; onNetworkResponse matches on it and closes the
                // loading dialog.
                showLoadingDialog2("正在退出登录……");
                HttpUtils.getHttpUtils().logout(1, this);
                break;
            case R.id.accountSecurityView:// 账户安全
                if (findPwdFragment == null) {
                    findPwdFragment = new FragmentFindPwd();
                    // The static mode is written before the fragment is added to the container.
                    FragmentFindPwd.mode = fragmentType;
                    super.setFragmentNext(findPwdFragment);
                    super.addFragment(R.id.activityMyAccountContainer, findPwdFragment);
                } else {
                    super.showFragment(findPwdFragment, false);
                }
                break;
            case R.id.aboutView:// 关于
                if (aboutFragment != null) {
                    super.removeFragmentWithNoAnim(aboutFragment);
                }
                aboutFragment = new FragmentAbout();
                super.setFragmentNext(aboutFragment);
                super.addFragment(R.id.activityMyAccountContainer, aboutFragment);
                break;
        }
    }

    @Override
    public void onNetworkResponse(int requestType, NetworkResult result) {
        super.onNetworkResponse(requestType, result);
        int statusCode = result.getCode();
        // Loading is dismissed on every response, success or error, before the code is checked.
        dismissLoading();
        // Code 0 is success; any other code, for any request type, shows the message mapped to it
        // in Constants.ERROR_MESSAGES.
        if (statusCode == 0) {
            switch (requestType) {
                case 1:// 退出登录
                    dismissLoading();
                    ActivityBase.clearLoginInfo();
                    if (activity != null) {
                        // The application-wide cart is emptied, so the next login starts with
                        // none.
                        ApplicationLike.shoppingCartList.clear();
                        Intent intent = new Intent(activity, ActivityMain.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // CLEAR_TOP and NEW_TASK start the main activity afresh, and the extra
                        // asks it to open the login fragment.
                        intent.putExtra("beingOpenedFragmentID", Constants.FRAGMENT_IDS.LOGIN);
                        if (ApplicationLike.instance != null) {
                            // Open activities are closed before the main activity is started, so
                            // the new main screen is the one left.
                            ActivityBase.closeAllOpenedActivity();
                            ApplicationLike.instance.startActivity(intent);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            ToastUtils.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(statusCode), Toast.LENGTH_LONG);
        }
    }
}
