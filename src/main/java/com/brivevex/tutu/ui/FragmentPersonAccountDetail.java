/*
 * Shows another user's profile for the id held in the static userDmId. onActivityCreated restores
 * that id from saved state, finds the views and requests the user info with request code 1, and
 * onNetworkResponse parses the "user" object and hands it to bindUserInfo to fill the views.
 * Clicks open the head-image viewer or the personal dynamic screen, or start a private chat behind
 * runtime permission checks run by the PermissionsDispatcher-generated class. The share menu item
 * is hidden while ShareUtils runs, and both share callbacks show it again. Callers must set
 * userDmId before the fragment is created, because a zero id stops all setup.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.ui.dynamic.ActivityPersonalDynamic;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.RongCloudUtils;
import com.brivevex.tutu.utils.ShareUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class FragmentPersonAccountDetail extends FragmentBase implements View.OnClickListener, ShareUtils.ShareListener {
    /**
     * Fixed at 1 in the constructor, while onNetworkResponse matches the literal case 1, so both
     * places have to change together.
     */
    private final int userInfoRequestCode;
    /**
     * Stays null until a successful info response is parsed, which is why the head-image click
     * checks it before use.
     */
    private User user;
    private ImageView headImageView;
    private TextView nicknameView;
    private ImageView sexTagView;
    private TextView accountView;
    private TextView signatureView;
    private View photoAlbumContainerView;
    private ImageView photoAlbumOneView;
    private ImageView photoAlbumTwoView;
    private ImageView photoAlbumThreeView;
    private ImageView photoAlbumFourView;
    private Button sendMessageButton;
    /**
     * Static, so every instance shares one id and the last value written wins; it is saved and
     * restored under the "dmId" key.
     */
    public static long userDmId;


    public FragmentPersonAccountDetail() {
        super();
        userInfoRequestCode = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_person_account_detail, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A saved bundle overrides whatever the static field currently holds, keeping the same
        // user after the fragment is recreated.
        if (savedInstanceState != null) {
            userDmId = savedInstanceState.getLong("dmId");
        }
        // Zero means there is no user to show: a toast appears and the method returns before any
        // view is looked up, any listener is set or any request is sent.
        if (userDmId == 0) {
            ToastUtils.getInstance().showToast(activity, "用户不存在", 0);
            return;
        }
        headImageView = (ImageView) contentView.findViewById(R.id.headImageView);
        headImageView.setOnClickListener(this);
        nicknameView = (TextView) contentView.findViewById(R.id.nicknameView);
        sexTagView = (ImageView) contentView.findViewById(R.id.sexTagView);
        accountView = (TextView) contentView.findViewById(R.id.accountView);
        signatureView = (TextView) contentView.findViewById(R.id.signatureView);
        photoAlbumContainerView = contentView.findViewById(R.id.photoAlbumContainer);
        photoAlbumContainerView.setOnClickListener(this);

        photoAlbumOneView = (ImageView) contentView.findViewById(R.id.photoAlbumOneView);
        photoAlbumTwoView = (ImageView) contentView.findViewById(R.id.photoAlbumTwoView);
        photoAlbumThreeView = (ImageView) contentView.findViewById(R.id.photoAlbumThreeView);
        photoAlbumFourView = (ImageView) contentView.findViewById(R.id.photoAlbumFourView);

        sendMessageButton = (Button) contentView.findViewById(R.id.sendMessageBtn);
        sendMessageButton.setOnClickListener(this);
        // The id goes out as a decimal string, and this fragment is passed as the callback that
        // receives onNetworkResponse.
        HttpUtils.getHttpUtils().getUserInfo(userDmId + "", userInfoRequestCode, this);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The key must match the one read back in onActivityCreated.
        savedInstanceState.putLong("dmId", userDmId);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.shareMenu:
                // A logged-out user gets the login dialog, and returning true here skips the base
                // class handling.
                if (!ActivityMain.isUserLogin()) {
                    ActivityMain.showLoginDialog(activity, "");
                    return true;
                }
                // Without a cached login user the click is consumed and nothing happens.
                if (getCachedLoginUser() == null || getCachedLoginUser().getUser() == null) {
                    return true;
                }
                // Hidden to block repeat shares while one is running. onShareSuccessListener and
                // onShareFailListener show it again as menu item 0.
                menuItem.setVisible(false);
                showLoading();
                // Shares the logged-in user's own dmId, not the displayed userDmId, and passes 0
                // and this fragment as the share listener.
                ShareUtils.getInstance().startShare(String.valueOf(getCachedLoginUser().getUser().getDmId()), 0, FragmentPersonAccountDetail.this);
                break;
        }
        // After a share starts, the base class also gets the menu click.
        return super.onMenuItemClick(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is applied only when this fragment is visible and the toolbar state exists.
        if (!isHidden() && toolbarState != null) {
            setToolbar();
        }
    }

    /**
     * 设置Toolbar相关配置
     */
    @Override
    public void setToolbar() {
        toolbarState.showNavigation = true;
        toolbarState.showMenu = true;
        toolbarState.menuResId = R.menu.menu_fragment_sharel;
        toolbarState.showLogo = false;
        toolbarState.showTitle = true;
        toolbarState.title = "详细资料";
        super.setToolbar();
    }

    private void bindUserInfo() {
        // An empty head-image URL leaves whatever the layout shows.
        if (!StringUtils.isEmpty(user.getHeadimg())) {
            ImageLoader.getInstance().displayImage(user.getHeadimg(), headImageView, ImageOptionsUtils.getRoundCornerImageOptions(10));
        }
        nicknameView.setText(user.getNickname());
        // A null sex leaves the icon untouched; 0 selects the women icon, and any other value
        // selects the man icon.
        if (user.getSex() != null) {
            if (user.getSex() == 0) {
                sexTagView.setImageResource(R.drawable.sex_women_icon);
            } else {
                sexTagView.setImageResource(R.drawable.sex_man_icon);
            }
        }
        accountView.setText("示例应用账号：" + user.getAccount());
        String sign = user.getSignat();
        // An empty or missing signature is replaced by a string resource.
        if (StringUtils.isEmpty(sign)) {
            signatureView.setText(activity.getString(R.string.no_sinature));
        } else {
            signatureView.setText(sign);
        }
        List<String> photos = user.getBackgroundImgs();
        // A null or empty list leaves all four album views as the layout sets them; longer lists
        // are cut to their first four URLs, so 6 URLs become 4.
        if (photos != null && photos.size() > 0) {
            if (photos.size() >= 4) {
                photos = photos.subList(0, 4);
            }
            // After the cap the size is always between 1 and 4; for example, 2 URLs make views one
            // and two visible and leave three and four untouched.
            switch (photos.size()) {
                case 1:
                    photoAlbumOneView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(photos.get(0), photoAlbumOneView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                    break;
                case 2:
                    photoAlbumOneView.setVisibility(View.VISIBLE);
                    photoAlbumTwoView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(photos.get(0), photoAlbumOneView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                    ImageLoader.getInstance().displayImage(photos.get(1), photoAlbumTwoView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                    break;
                case 3:
                    photoAlbumOneView.setVisibility(View.VISIBLE);
                    photoAlbumTwoView.setVisibility(View.VISIBLE);
                    photoAlbumThreeView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(photos.get(0), photoAlbumOneView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                    ImageLoader.getInstance().displayImage(photos.get(1), photoAlbumTwoView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                    ImageLoader.getInstance().displayImage(photos.get(2), photoAlbumThreeView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                    break;
                case 4:
                    photoAlbumOneView.setVisibility(View.VISIBLE);
                    photoAlbumTwoView.setVisibility(View.VISIBLE);
                    photoAlbumThreeView.setVisibility(View.VISIBLE);
                    photoAlbumFourView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(photos.get(0), photoAlbumOneView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                    ImageLoader.getInstance().displayImage(photos.get(1), photoAlbumTwoView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                    ImageLoader.getInstance().displayImage(photos.get(2), photoAlbumThreeView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                    ImageLoader.getInstance().displayImage(photos.get(3), photoAlbumFourView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The viewer receives the single head-image URL under "imageUrls" and is started
            // through the activity with the SHOW_IMAGES fragment id.
            case R.id.headImageView:
                if (user != null) {
                    String headImage = user.getHeadimg();
                    if (!StringUtils.isEmpty(headImage)) {
                        Intent intent = new Intent(activity, ActivityShowImages.class);
                        intent.putExtra("imageUrls", headImage);
                        activity.startActivity(Constants.FRAGMENT_IDS.SHOW_IMAGES, intent);
                    }
                }
                break;
            case R.id.photoAlbumContainer:
                // The whole user object is passed as the "user" extra, and the screen is started
                // through the fragment's own startActivity.
                Intent intent = new Intent(activity, ActivityPersonalDynamic.class);
                intent.putExtra("user", user);
                startActivity(intent);
                break;
            case R.id.sendMessageBtn:
                if (ActivityMain.isUserLogin()) {
                    // The generated dispatcher runs getChatPermission at once if all six
                    // permissions are granted; otherwise it requests them and may call
                    // showRationaleForChat first.
                    FragmentPersonAccountDetailPermissionsDispatcher.getChatPermissionWithCheck(FragmentPersonAccountDetail.this);
                } else {
                    ActivityMain.showLoginDialog(activity, "");
                }
                break;
            // Navigation goes back to the previous fragment when there is one; otherwise the base
            // class handles it.
            case R.id.toolbarNavigation:
                if (previousFragment != null) {
                    showFragment(previousFragment, true);
                } else {
                    super.onClick(v);
                }
                break;
        }
    }

    @NeedsPermission({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA", "android.permission.RECORD_AUDIO"})
    public void getChatPermission() {
        // Opens a private chat with the displayed user, using the id as a string.
        RongCloudUtils.getRongCloudUtils().startPrivateChat(activity, userDmId + "");
    }

    @OnShowRationale({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA", "android.permission.RECORD_AUDIO"})
    public void showRationaleForChat(PermissionRequest request) {
        // The rationale dialog offers setting and cancel, and PermissionProceedClickListener
        // receives the pending request to act on the choice.
        if (activity != null) {
            activity.showYesNoDialog(getString(R.string.setting), getString(R.string.cancel),
                    getString(R.string.alert_location_store_camera_audio_permission), new PermissionProceedClickListener(this, request));
        }
    }

    @OnPermissionDenied({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA", "android.permission.RECORD_AUDIO"})
    public void onChatDenied() {
        // A denial only shows a dialog, and the chat is not started.
        ToastUtils.getInstance().showDialog(activity, getString(R.string.denied_location_store_camera_audio));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the results to the dispatcher lets it call either getChatPermission or
        // onChatDenied.
        FragmentPersonAccountDetailPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        super.onNetworkResponse(requestCode, result);
        // A response that arrives when no activity is attached is ignored.
        if (activity == null) {
            return;
        }
        // Code 0 means success, and the "user" JSON string is then parsed into a User.
        if (result.getCode() == 0) {
            switch (requestCode) {
                case 1:
                    user = result.getObject(result.getObjectString("user"), User.class);
                    LogUtils.i(tag, "获取到的用户信息为： " + user);
                    if (user != null) {
                        bindUserInfo();
                    } else {
                        ToastUtils.getInstance().showToast(activity, "获取用户详情失败", 0);
                    }
                    dismissLoading();
                    break;
            }
        } else {
            switch (requestCode) {
                case 1:
                    ToastUtils.getInstance().showToast(activity, "获取用户详情失败", 0);
                    break;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back behaves like the toolbar navigation button: it returns to the previous fragment if
        // one is set.
        if (previousFragment != null) {
            showFragment(previousFragment, true);
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onShareSuccessListener() {
        dismissLoading();
        // Without an attached activity, only the loading indicator is dismissed.
        if (activity != null) {
            activity.toolbar.getMenu().getItem(0).setVisible(true);
        }
    }

    @Override
    public void onShareFailListener() {
        dismissLoading();
        if (activity != null) {
            activity.toolbar.getMenu().getItem(0).setVisible(true);
        }
    }
}
