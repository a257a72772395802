/*
 * Shows the logged-in user's profile page, namely avatar, nickname, account or phone number, sex,
 * VIP grade and links to other screens. onActivityCreated binds the views and click listeners,
 * onResume re-reads the login user each time and refills the fields and the toolbar, and onClick
 * re-reads the user again and routes by view id to other activities. The recharge link requests
 * VIP info and keeps an Intent that onNetworkResponse starts once the reply succeeds, with the
 * reply attached. Back always returns to the home screen.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;

public class FragmentMe extends FragmentBase {
    private ImageView headImageView;
    private TextView nicknameView;
    private TextView accountView;
    private TextView miliGradeView;
    private TextView goToRechargeView;
    private ImageView userGradeIcon;
    /**
     * Created in onClick when an upgrade is requested, then filled and started in
     * onNetworkResponse after the VIP-info reply.
     */
    private Intent rechargeIntent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_me, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        headImageView = (ImageView) contentView.findViewById(R.id.headImageView);
        nicknameView = (TextView) contentView.findViewById(R.id.nicknameView);
        accountView = (TextView) contentView.findViewById(R.id.accountView);
        miliGradeView = (TextView) contentView.findViewById(R.id.miliGrade);
        goToRechargeView = (TextView) contentView.findViewById(R.id.goToRecharge);
        userGradeIcon = (ImageView) contentView.findViewById(R.id.userGradeIcon);

        contentView.findViewById(R.id.meView).setOnClickListener(this);
        goToRechargeView.setOnClickListener(this);

        ((ImageView) contentView.findViewById(R.id.QRCode)).setImageResource(R.drawable.qr);
        ((ImageView) contentView.findViewById(R.id.forwardAarowView)).setImageResource(R.drawable.arrow);

        View myTeamView = contentView.findViewById(R.id.myTeamView);
        View addFriendsView = contentView.findViewById(R.id.addFriendsView);
        View myPurseView = contentView.findViewById(R.id.myPurse);
        View myQrView = contentView.findViewById(R.id.myQr);
        View myAddressView = contentView.findViewById(R.id.myAddressView);
        View settingView = contentView.findViewById(R.id.settingView);

        myTeamView.setOnClickListener(this);
        addFriendsView.setOnClickListener(this);
        myPurseView.setOnClickListener(this);
        myAddressView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        myQrView.setOnClickListener(this);

        // The back listener is registered only when a cached user exists. The recharge link
        // becomes INVISIBLE, so it keeps its layout space, when the user has no VIP text.
        if (activity != null && getCachedLoginUser() != null && getCachedLoginUser().getUser() != null) {
            activity.setOnBackPressedListener(this);
            if (StringUtils.isEmpty(loginUser.getUser().getVIPSTR())) {
                goToRechargeView.setVisibility(View.INVISIBLE);
            } else {
                goToRechargeView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login user is re-read on every resume, so changes made on other screens appear when
        // the page returns.
        loginUser = getLoginUser();
        // The profile is filled only when a user is logged in, the fragment is visible and
        // toolbarState exists; otherwise the views keep whatever they showed before.
        if (loginUser != null && loginUser.getUser() != null && !isHidden() && toolbarState != null) {
            toolbarState.showNavigation = false;
            toolbarState.showRightButton = false;
            toolbarState.title = getString(R.string.my);
            toolbarState.showRightText = false;
            setToolbar();

            String headImageUrl = loginUser.getUser().getHeadimg();
            if (!StringUtils.isEmpty(headImageUrl)) {
                // An avatar URL is loaded with rounded-corner options of radius 10; an empty one
                // falls back to the default head image.
                ImageLoader.getInstance().displayImage(headImageUrl, headImageView,
                        ImageOptionsUtils.getRoundCornerImageOptions(10));
            } else {
                headImageView.setImageResource(R.drawable.default_head_image);
            }
            nicknameView.setText(loginUser.getUser().getNickname());
            if (StringUtils.isEmpty(loginUser.getUser().getAccount())) {//当姓名号没有的情况下显示手机号
                accountView.setText(loginUser.getUser().getMphonenum());
            } else {
                // A non-empty account is shown after the fixed label "凸凸号: ".
                accountView.setText("凸凸号: " + loginUser.getUser().getAccount());
            }
            ImageView sex = (ImageView) contentView.findViewById(R.id.sexTagView);
            sex.setVisibility(View.VISIBLE);
            // Sex 1 shows the male icon; null or any other value shows the female icon.
            if (loginUser.getUser().getSex() != null && loginUser.getUser().getSex().intValue() == 1) {
                sex.setImageResource(R.drawable.me_sex_male);
            } else {
                sex.setImageResource(R.drawable.me_sex_female);
            }
            String memberGrade = loginUser.getUser().getMemberGrade();

            // The VIP text is written only when non-empty, otherwise the previous text stays.
            if (!TextUtils.isEmpty(loginUser.getUser().getVIPSTR())) {
                miliGradeView.setText(loginUser.getUser().getVIPSTR());
            }
            // Maps the grade to an icon: empty gives the normal icon, and "VIP.S", "VIP.M" and
            // "VIP.L" give the small, middle and big icons. Any other value leaves the icon
            // unchanged.
            if (memberGrade == null || StringUtils.isEmpty(memberGrade)) {
                userGradeIcon.setImageResource(R.drawable.mili_normal);
            } else {
                if (memberGrade.equals("VIP.S")) {
                    userGradeIcon.setImageResource(R.drawable.mili_small);
                } else if (memberGrade.equals("VIP.M")) {
                    userGradeIcon.setImageResource(R.drawable.mili);
                } else if (memberGrade.equals("VIP.L")) {
                    userGradeIcon.setImageResource(R.drawable.mili_big);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base handler runs first; after that, every click is ignored unless a user is logged
        // in.
        loginUser = getLoginUser();
        if (loginUser != null && loginUser.getUser() != null) {
            switch (v.getId()) {
                case R.id.headImageView:
                    if (loginUser != null && loginUser.getUser() != null) {
                        if (StringUtils.isEmpty(loginUser.getUser().getHeadimg())) {
                            ActivityImageLibraryBrowser.chooseImageFromLibrary(this);
                        } else {
                            Intent intent = new Intent(activity, ActivityShowImages.class);
                            intent.putExtra("imageUrls", loginUser.getUser().getHeadimg());
                            activity.startActivity(Constants.FRAGMENT_IDS.SHOW_IMAGES, intent);
                        }
                    }
                    break;
                case R.id.meView:
                    // Only user type 1 opens the account info screen; other types do nothing.
                    if (loginUser.getUser().getUserType() == 1) {
                        activity.startActivity(Constants.FRAGMENT_IDS.MY_ACCOUNT_INFO, ActivityMyAccount.class);
                    }
                    break;
                case R.id.goToRecharge:
                    // "VIP.L" users only get a toast saying they are already at the top grade.
                    // Everyone else triggers a VIP-info request with code 999, and the recharge
                    // Intent is prepared to be started on the reply.
                    if (loginUser.getUser().getMemberGrade() != null &&
                            loginUser.getUser().getMemberGrade().equals("VIP.L")) {
                        ToastUtils.getInstance().showToast(getActivity(),
                                "您已经是最高级别，无需升级");
                    } else {
                        HttpUtils.getHttpUtils().getVipInfo(999, this);
                        rechargeIntent = new Intent(activity, ActivityMeRecharge.class);
                    }
                    break;
                case R.id.myPurse:
                    activity.startActivity(Constants.FRAGMENT_IDS.PURSE, ActivityMyAccount.class);
                    break;
                case R.id.myQr:
                    activity.startActivity(Constants.FRAGMENT_IDS.MY_QR, ActivityDaDongmen.class);
                    break;
                case R.id.myTeamView:
                    startActivity(new Intent(activity, ActivityMyClient.class));
                    break;
                case R.id.myAddressView:
                    // The shipping address screen reads its mode from this static field, so it
                    // must be set before launching.
                    FragmentPersonShippingAddress.operationType = 1;
                    activity.startActivity(Constants.FRAGMENT_IDS.PERSON_SHIPPING_ADDRESS, ActivityDealDetail.class);
                    break;
                case R.id.addFriendsView:
                    activity.startActivity(Constants.FRAGMENT_IDS.ADD_FRIENDS, ActivityMyAccount.class);
                    break;
                case R.id.settingView:
                    activity.startActivity(Constants.FRAGMENT_IDS.SETTING, ActivityMyAccount.class);
                    break;
            }
        }
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        // Any reply with code 0 starts the prepared recharge Intent with the whole NetworkResult
        // as the "user_vip" extra; any other code only dismisses the loading dialog.
        super.onNetworkResponse(requestCode, result);
        if (activity != null) {
            int code = result.getCode();
            if (code == 0) {
                rechargeIntent.putExtra("user_vip", result);
                activity.startActivity(rechargeIntent);
            } else {
                dismissLoading();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back always goes to the home screen and returns true to consume the event.
        navigateToHome();
        return true;
    }
}
