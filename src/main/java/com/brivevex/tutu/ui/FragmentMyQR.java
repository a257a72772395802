/*
 * Shows the logged-in user's profile card, with avatar, nickname, sex icon and region, next to a
 * QR code of the user's share link. onResume sets up the toolbar and then refills every view from
 * the login user, so the card is rebuilt on each resume. The share menu item starts a share
 * through ShareUtils and hides itself while the share runs. The share success and failure
 * callbacks show it again.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.http.ServerEnv;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.QrCodeUtils;
import com.brivevex.tutu.utils.ShareUtils;
import com.brivevex.tutu.utils.StringUtils;

public class FragmentMyQR extends FragmentBase implements ShareUtils.ShareListener {
    private ImageView avatarView;
    private TextView nicknameView;
    private ImageView sexIconView;
    private ImageView qrCodeView;
    private TextView regionNameView;

    /**
     * Built once, when the class is loaded, from the server domain current at that time; a later
     * domain change does not alter it.
     */
    public static final String shareUrlPrefix = ServerEnv.sharedInstance().currServDomainName() + "/" + "share/index.html?tucode=";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_my_qr, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Looks up views from contentView, which onCreateView has already inflated.
        avatarView = (ImageView) contentView.findViewById(R.id.headImageView);
        nicknameView = (TextView) contentView.findViewById(R.id.nicknameView);
        sexIconView = (ImageView) contentView.findViewById(R.id.sexTagView);
        regionNameView = (TextView) contentView.findViewById(R.id.regionNameView);
        qrCodeView = (ImageView) contentView.findViewById(R.id.QRCodeView);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            if (toolbarState != null) {
                toolbarState.showNavigation = true;
                toolbarState.showMenu = true;
                toolbarState.menuResId = R.menu.menu_fragment_qr;
                toolbarState.showTitle = true;
                toolbarState.showCustomView = false;
                toolbarState.elevation = 0;
                toolbarState.title = "我的二维码";
            }
        }
        // Runs even when the fragment is hidden or has no toolbar state.
        setToolbar();

        // Without a login user, the whole card and the QR code are left as they are.
        if ((loginUser != null) && (loginUser.getUser() != null)) {
            User user = loginUser.getUser();
            LogUtils.d(tag, "user:" + user);
            // An empty avatar URL skips loading, so the image view keeps whatever it showed
            // before. The corner radius argument is 10.
            if (!StringUtils.isEmpty(user.getHeadimg())) {
                ImageLoader.getInstance().displayImage(user.getHeadimg(), avatarView, ImageOptionsUtils.getRoundCornerImageOptions(10));
            }

            nicknameView.setText(user.getNickname());
            // Sex 1 gives the man icon, and any other non-null value gives the women icon. The
            // region is set only inside this check, so a null sex leaves the region view
            // untouched.
            if (user.getSex() != null) {
                sexIconView.setImageResource((user.getSex() == 1) ? R.drawable.sex_man_icon : R.drawable.sex_women_icon);
                if (user.getUserRegion() != null) {
                    regionNameView.setText(user.getUserRegion().getRegion());
                } else {
                    regionNameView.setVisibility(View.GONE);
                }
            }

            // The link is the prefix, which ends in "tucode=", followed directly by the dmId (the
            // id the scanner reads after the last "=", and the one ShareUtils shares).
            String imgUrl = shareUrlPrefix + user.getDmId();
            // The QR image is drawn straight into qrCodeView, with 350 as the size argument.
            QrCodeUtils.generateQRCodeImage("" + imgUrl, this.qrCodeView, 350);
        }
    }

    @Override
    public void onClick(View v) {
        // Any id other than the back arrow goes to the base class.
        switch (v.getId()) {
            case R.id.toolbarNavigation:
                if (previousFragment != null) {
                    showFragment(previousFragment, true);
                } else {
                    super.onClick(v);
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.shareMenu:
                // Without a cached user, the tap is consumed and no share starts.
                if (getCachedLoginUser() == null || getCachedLoginUser().getUser() == null) {
                    return true;
                }
                // Hides the item while the share runs; onShareSuccessListener and
                // onShareFailListener make it visible again.
                item.setVisible(false);
                showLoading();
                if (getCachedLoginUser() != null&&getCachedLoginUser().getUser()!=null) {
                    ShareUtils.getInstance().startShare(String.valueOf(getCachedLoginUser().getUser().getDmId()), 0, FragmentMyQR.this);
                }
                break;
        }
        // After a share starts, the result comes from the base class handler.
        return super.onMenuItemClick(item);
    }

    @Override
    public void onShareSuccessListener() {
        dismissLoading();
        if (activity != null) {
            // Shows menu item 0 again, the item hidden in onMenuItemClick. Both callbacks do this,
            // so the item comes back whether the share works or fails.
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
