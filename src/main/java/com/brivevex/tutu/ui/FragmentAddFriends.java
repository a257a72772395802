/*
 * Entry screen for adding friends, offering search, phone contacts, QR scanning and sharing the
 * user's own code. The content starts invisible and is animated in by a Handler message sent 400
 * ms after creation. Contact and camera taps go through the PermissionsDispatcher annotations on
 * this class: the @NeedsPermission methods run when permission is granted, and rationale and
 * denial go to the matching methods. The WeChat and QQ taps both share the user's id through
 * ShareUtils; its success and fail callbacks end the loading state. A successful response for
 * request code 1 opens a person or seller detail fragment, reusing one already added.
 */
package com.brivevex.tutu.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.utils.AnimationUtils2;
import com.brivevex.tutu.utils.ShareUtils;
import com.brivevex.tutu.utils.ToastUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 用户添加页面
 */

@RuntimePermissions
public class FragmentAddFriends extends FragmentBase implements ShareUtils.ShareListener {

    /**
     * Kept so later results show the existing detail fragment instead of adding another.
     */
    private FragmentPersonAccountDetail personDetailFragment;
    private FragmentSellerAccountDetail sellerDetailFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_add_friends, container, false);
        return contentView;
    }

    private TextView myPhoneNumberView;

    private Handler handler3;
    private View viewContainer;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Messages are handled by this fragment's handleMessage, which runs the fade-in.
        handler3 = new Handler(this);
        viewContainer = contentView.findViewById(R.id.viewContainer);
        // INVISIBLE keeps the layout space while hiding content until the delayed animation runs.
        viewContainer.setVisibility(View.INVISIBLE);

        View addContactsFriendsView = contentView.findViewById(R.id.addContactsFriendsView);
        View addQRFriendsView = contentView.findViewById(R.id.addQRFriendsView);
        View addQQFriendsView = contentView.findViewById(R.id.addQQFriendsView);
        View addWeixinFriendsView = contentView.findViewById(R.id.addWeixinFriendsView);

        myPhoneNumberView = (TextView) contentView.findViewById(R.id.myPhoneNumber);

        View searchContactsView = contentView.findViewById(R.id.searchContactsView);
        searchContactsView.setOnClickListener(this);

        // Falls back to the cached login user when none was set.
        if (loginUser == null) {
            loginUser = getCachedLoginUser();
        }
        // The phone number line is filled only when both the login record and its nested user
        // exist.
        if (loginUser != null && loginUser.getUser() != null) {
            myPhoneNumberView.setText("我的手机号：" + loginUser.getUser().getMphonenum());
        }

        addContactsFriendsView.setOnClickListener(this);
        addQRFriendsView.setOnClickListener(this);
        addWeixinFriendsView.setOnClickListener(this);
        addQQFriendsView.setOnClickListener(this);
        if (activity != null) {
            activity.setOnBackPressedListener(this);
        }
        // Triggers handleMessage after 400 ms, which animates viewContainer in.
        handler3.sendEmptyMessageDelayed(0, 400);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is configured only when visible; a hidden fragment leaves the current
        // toolbar as it is.
        if (!isHidden() && toolbarState != null) {
            toolbarState.showRightIcon = false;
            toolbarState.showRightText = false;
            toolbarState.showSearch = false;
            toolbarState.showNavigation = true;
            toolbarState.rightIconRes = 0;
            toolbarState.title = getString(R.string.addFriends);
            super.setToolbar();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.searchContactsView: // 搜索联系人
                if (activity != null) {
                    Intent intent = new Intent(activity, ActivityContactsSearch.class);
                    // The static field is set before starting, so the search screen can read
                    // search type 3 when it opens.
                    FragmentContactsSearch.searchType = 3;
                    activity.startActivity(Constants.FRAGMENT_IDS.CONTACTS_SEARCH, intent);
                }
                break;
            case R.id.addContactsFriendsView: // 手机通讯录好友
                // Once granted, the flow reaches showContactsFriends; otherwise it reaches the
                // rationale or denial handler.
                FriendsPermissions.requestContacts(this);
                break;
            case R.id.addQRFriendsView: // 二维码
                FriendsPermissions.requestCamera(this);
                break;
            case R.id.addWeixinFriendsView: // weixin朋友
                shareMyCode();
                break;
            // QQ and WeChat both run the same share of the user's code.
            case R.id.addQQFriendsView: // qq好友
                shareMyCode();
                break;
        }
    }

    /**
     * Runs only once contacts permission is held. It marks the new list fragment as next and adds
     * it to the container.
     */
    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    public void showContactsFriends() {
        FragmentAddContactsFriends friends = new FragmentAddContactsFriends();
        setFragmentNext(friends);
        addFragment(R.id.activityMyAccountContainer, friends);
    }

    @OnShowRationale(Manifest.permission.READ_CONTACTS)
    public void showRationaleForContacts(PermissionRequest request) {
        if (activity != null) {
            // The dialog listener receives the pending request so it can continue or cancel it.
            activity.showYesNoDialog(getString(R.string.setting), getString(R.string.cancel),
                    getString(R.string.alert_contacts_permission), new FriendsRationaleClickListener(this, request));
        }
    }

    @OnPermissionDenied(Manifest.permission.READ_CONTACTS)
    public void onContactsDenied() {
        ToastUtils.getInstance().showDialog(activity, getString(R.string.denied_contacts_permission));
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void showCamera() {
        // 开启扫描二维码页面
        activity.startActivity(Constants.FRAGMENT_IDS.ADD_QR_FRIEDNS, ActivityDaDongmen.class);
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    public void showRationaleForCamera(PermissionRequest request) {
        if (activity != null) {
            activity.showYesNoDialog(getString(R.string.setting), getString(R.string.cancel),
                    getString(R.string.alert_camera_permission), new FriendsRationaleDialogListener(this, request));
        }
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onCameraDenied() {
        ToastUtils.getInstance().showDialog(activity, getString(R.string.denied_camera_permission));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the results is what lets the annotated grant or denial methods run after the
        // system dialog.
        FriendsPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void shareMyCode() {
        // Without a cached user it returns before showLoading, so no loading state is left open.
        if (getCachedLoginUser() == null || getCachedLoginUser().getUser() == null) {
            return;
        }
        // 开始分享
        showLoading();
        // Shares the user's dmId as text. One of the two share callbacks below later dismisses the
        // loading view.
        ShareUtils.getInstance().startShare(String.valueOf(getCachedLoginUser().getUser().getDmId()), 0, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        AnimationUtils2.afterLoadingAnim(viewContainer);
        return true;
    }

    private final int requestType = 1;

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        super.onNetworkResponse(requestCode, result);
        if (result.getCode() == 0) {
            switch (requestCode) {
                case requestType:
                    dismissLoading();
                    User user = result.getObject(result.getObjectString("user"), User.class);
                    // A missing user or detached fragment ends here with no navigation; loading is
                    // already dismissed.
                    if (user == null || activity == null) return;
                    if (user.getUserType() == 1) {
                        // The static id is set before the fragment is added or shown, so it reads
                        // the scanned user.
                        FragmentPersonAccountDetail.userDmId = user.getDmId();
                        if (personDetailFragment == null) {
                            personDetailFragment = new FragmentPersonAccountDetail();
                            setFragmentNext(personDetailFragment);
                            addFragment(R.id.activityContactsContainer, personDetailFragment);
                        } else {
                            // The reused fragment is shown again after its static id has been
                            // updated above.
                            showFragment(personDetailFragment, true);
                        }
                    } else {
                        FragmentSellerAccountDetail.sellerId = user.getDmId();
                        if (sellerDetailFragment == null) {
                            sellerDetailFragment = new FragmentSellerAccountDetail();
                            setFragmentNext(sellerDetailFragment);
                            addFragment(R.id.activityContactsContainer, sellerDetailFragment);
                        } else {
                            showFragment(sellerDetailFragment, true);
                        }
                    }
                    break;
            }
        } else {
            switch (requestCode) {
                case requestType:
                    dismissLoading();
                    ToastUtils.getInstance().showToast(activity, "好友获取失败，请重新扫描一次", Toast.LENGTH_SHORT);
                    break;
            }
        }
    }

    @Override
    public void onShareSuccessListener() {
        dismissLoading();
    }

    @Override
    public void onShareFailListener() {
        dismissLoading();
    }
}
