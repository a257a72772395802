/*
 * Shows the logged-in user's team counts on three levels and the person who invited them, and lets
 * the user bind an inviter by typing a code. onActivityCreated looks up the views and makes this
 * fragment their click listener. Each onResume asks the server for the inviter (when the stored
 * user has an inviter code) and for the team counts. onNetworkResponse tells the answers apart by
 * methodFlag and fills the counts, shows the inviter card or resets the code input. The count
 * strings are kept in fields so that openTeamList can later open a FragmentMyTeamList only for a
 * level that has members.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.CatergoryTag;
import com.brivevex.tutu.model.IndustryCatergory;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.model.UserRegion;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.List;

/**
 * 我的团队
 *
 */
public class FragmentMyTeam extends FragmentBase implements HttpUtils.ResponseListener2 {
    private TextView oneLevelCountView;
    private TextView twoLevelCountView;
    private TextView threeLevelCountView;
    /**
     * Raw count text from the last successful count response. openTeamList parses it, so it stays
     * null until that response arrives, and a tap before then parses to no level and opens
     * nothing.
     */
    private String oneLevelCount;
    private String twoLevelCount;
    private String threeLevelCount;
    private TextView signatureView;
    private TextView serviceTagView;
    private ImageView invitedHeadImage;
    private ImageView invitedSexImage;
    private TextView invitedNickname;
    /**
     * Shown in place of inputContainer once an inviter is known; showUserInfo is what switches
     * between the two.
     */
    private View invitedPersonContainer;
    private EditText inviteCodeEdit;
    private View inputContainer;
    private Button addInviteButton;
    private View oneLevelTeamContainer;
    private View twoLevelTeamContainer;
    private View threeLevelTeamContainer;
    /**
     * Set only by showUserInfo with a non-null user; the click handler and the 1001 failure branch
     * read it to pick which of the inviter's pages to open.
     */
    private User invitedUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // contentView is kept on the base class so that onActivityCreated can look up views in it
        // later.
        contentView = inflater.inflate(R.layout.fragment_my_team, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no logged-in user no views are looked up and no listeners are set, so every view
        // field stays null.
        if (loginUser == null) {
            return;
        }
        inputContainer = contentView.findViewById(R.id.inputInvitationCodeContainer);
        inviteCodeEdit = (EditText) contentView.findViewById(R.id.inputInvitationCodeExitText);
        addInviteButton = (Button) contentView.findViewById(R.id.addInvitataionCodeBtn);
        // The fragment itself receives the clicks, and onClick dispatches on the view id.
        addInviteButton.setOnClickListener(this);
        invitedPersonContainer = contentView.findViewById(R.id.invivationPersonDetailContainer);
        invitedPersonContainer.setOnClickListener(this);
        invitedHeadImage = (ImageView) contentView.findViewById(R.id.invivationPersonHeadImageView);
        invitedNickname = (TextView) contentView.findViewById(R.id.invivationPersonNickNameView);
        invitedSexImage = (ImageView) contentView.findViewById(R.id.invivationPersonSexView);
        serviceTagView = (TextView) contentView.findViewById(R.id.serviceTagView);
        signatureView = (TextView) contentView.findViewById(R.id.signatureView);
        oneLevelCountView = (TextView) contentView.findViewById(R.id.oneLevelTeamCountView);
        twoLevelCountView = (TextView) contentView.findViewById(R.id.twoLevelTeamCountView);
        threeLevelCountView = (TextView) contentView.findViewById(R.id.threeLevelTeamCountView);
        oneLevelTeamContainer = contentView.findViewById(R.id.oneLevelTeamContainer);
        oneLevelTeamContainer.setOnClickListener(this);
        twoLevelTeamContainer = contentView.findViewById(R.id.twoLevelTeamContainer);
        twoLevelTeamContainer.setOnClickListener(this);
        threeLevelTeamContainer = contentView.findViewById(R.id.threeLevelTeamContainer);
        threeLevelTeamContainer.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is only set up while this fragment is visible, so a hidden instance leaves
        // the shared toolbar as it is.
        if (!isHidden()) {
            setToolbar();
        }
        // This runs on every resume, so the inviter and the counts are reloaded whenever the user
        // comes back here, for example from a team list. The inviter lookup is skipped when no
        // inviter code is stored, which leaves the code input as the layout shows it.
        if (loginUser != null && loginUser.getUser() != null && !TextUtils.isEmpty(loginUser.getUser().getVistUserCode())) {
            //读取邀请人信息
            showLoading();
            // This request and the count request below both answer through onNetworkResponse,
            // which tells them apart by methodFlag.
            HttpUtils.getHttpUtils().getUsrByVistCode(className, loginUser.getUser().getVistUserCode(), this);
        }
        //加载团队数字
        HttpUtils.getHttpUtils().getMyTeamCount(className, this);
        hideSoftKeyboard();
    }

    @Override
    public void setToolbar() {
        // The state fields are only changed when the fragment is visible and a state object
        // exists; super.setToolbar() runs either way and applies whatever state is there.
        if (!isHidden() && toolbarState != null) {     //显示设置
            toolbarState.showNavigation = true;
            toolbarState.showTitle = true;
            toolbarState.showMenu = false;
            toolbarState.title = "我的粉丝";
        }
        super.setToolbar();
        if (activity != null) {
            activity.setOnBackPressedListener(this);
        }
    }

    @Override
    public void onNetworkResponse(int methodFlag, NetworkResult result) {
        super.onNetworkResponse(methodFlag, result);
        // An answer can arrive after the fragment has left its activity; with activity null the
        // response is ignored here.
        if (activity != null) {
            dismissLoading();
            int resultCode = result.getCode();
            // A result code of -2 disables the code field, whichever request returned it, so no
            // further code can be typed.
            if (resultCode == -2) {
                if (inviteCodeEdit != null) {
                    inviteCodeEdit.setEnabled(false);
                }
            } else if (resultCode == 0) {//请求成功
                switch (methodFlag) {
                    case 1024://获取团队数量
                        // Each count is shown exactly as the server string, such as "3", and is
                        // also stored for openTeamList, which opens that level only when the
                        // string parses to a non-zero number.
                        oneLevelCount = result.getObjectString("one");
                        oneLevelCountView.setText(oneLevelCount);
                        twoLevelCount = result.getObjectString("two");
                        twoLevelCountView.setText(twoLevelCount);
                        threeLevelCount = result.getObjectString("three");
                        threeLevelCountView.setText(threeLevelCount);
                        break;
                    case 1027://获取邀请人信息
                        User inviteUser = result.getObject(User.class);
                        showUserInfo(inviteUser);
                        break;
                    case 1026://添加邀请人信息
                        ToastUtils.getInstance().showToast(activity, "添加成功");
                        User inviteUser1 = result.getObject(User.class);
                        // The inviter's own code is stored as this user's inviter code and the
                        // login user is saved, so the next onResume looks this inviter up instead
                        // of offering the input again.
                        loginUser.getUser().setVistUserCode(inviteUser1.getVistCode());
                        saveLoginUser();
                        showUserInfo(inviteUser1);
                        break;
                }
            } else {//请求失败
                switch (methodFlag) {
                    // The failure code selects which seller page to open. 100082 opens the goods
                    // list and 100083 opens the account page. Both take the target from
                    // invitedUser and hand it over through static fields of the target fragments
                    // before starting ActivityDaDongmen.
                    case 1001://重新请求用户信息
                        dismissLoading();
                        switch (resultCode) {
                        case 100082: //跳转到商家商品列表页
                            FragmentMyShop.showType = 1;
                            FragmentMyShop.userId = invitedUser.getDmId();
                            FragmentMyShop.title = invitedUser.getNickname();
                            activity.startActivity(Constants.FRAGMENT_IDS.SELLER_GOOD_LIST, ActivityDaDongmen.class);
                            break;
                        case 100083: //跳转到商家账户主页
                            FragmentSellerAccountDetail.sellerId = invitedUser.getDmId();
                            activity.startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL, ActivityDaDongmen.class);
                            break;
                        }
                        break;
                    case 1024://获取团队数量
                        // Only the first-level label is reset to "0" here; the other two labels
                        // and all three stored count strings keep their earlier values.
                        if (oneLevelCountView != null) {
                            oneLevelCountView.setText("0");//默认为0
                        }
                        break;
                    case 1027://获取邀请人信息
                        // A failed inviter lookup or a failed add both fall back to an empty,
                        // enabled code input with the inviter card hidden.
                        showUserInfo((User) null);
                        break;
                    case 1026://添加邀请人信息
                        showUserInfo((User) null);
                        break;
                    default:
                        // Any other failing request shows the message that
                        // Constants.ERROR_MESSAGES maps to its result code.
                        ToastUtils.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(result.getCode()));
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        switch (resId) {
            // Back goes to the fragment that opened this one when it is known, and otherwise falls
            // to the base handling.
            case R.id.toolbarNavigation:
                if (previousFragment != null) {
                    showFragment(previousFragment, true);
                } else {
                    super.onClick(v);
                }
                break;
            case R.id.addInvitataionCodeBtn://确定按钮
                String inviteCode = inviteCodeEdit.getText().toString();
                // An empty code shows a prompt instead of sending a request.
                if (inviteCodeEdit != null && !TextUtils.isEmpty(inviteCode)) {
                    showLoading();
                    HttpUtils.getHttpUtils().addVistUserByCode(className, inviteCode, this);
                } else {
                    ToastUtils.getInstance().showToast(activity, "请输入邀请人的邀请码");
                }
                break;
            case R.id.invivationPersonDetailContainer://邀请人详情
                if (invitedUser != null) {
                    // Type 1 opens the person account page directly. Type 2 first requests the
                    // seller's main-page data, and the failure code of that answer in
                    // onNetworkResponse chooses the seller page. Any other type does nothing on
                    // tap.
                    switch (invitedUser.getUserType()) {
                        case 1://普通用户
                            if (activity != null) {
                                FragmentPersonAccountDetail.userDmId = invitedUser.getDmId();
                                activity.startActivity(Constants.FRAGMENT_IDS.PERSON_ACCOUNT_DETAIL, ActivityMyAccount.class);
                            }
                            break;
                        case 2://商家用户
                            //获取商家用户信息
                            showLoading();
                            HttpUtils.getHttpUtils().getMainPageUserData(className, invitedUser.getDmId(), this);
                            break;
                    }
                }
                break;
            case R.id.oneLevelTeamContainer://第一层
            case R.id.twoLevelTeamContainer://第二层
            case R.id.threeLevelTeamContainer://第三层
                openTeamList(v);
                break;
        }
    }

    /**
     * Parses the stored count for the tapped level and, if it is non-zero, creates a
     * FragmentMyTeamList for level 1, 2 or 3, links it as the next fragment and adds it to the
     * account activity's container. The local variable level holds the member count, not the
     * level. For example, oneLevelCount "5" gives 5 and opens level 1, while "0", null or a
     * non-number leaves 0 and nothing opens.
     */
    private void openTeamList(View v) {
        int level = 0;
        switch (v.getId()) {
            case R.id.oneLevelTeamContainer://第一层
                try {
                    level = Integer.parseInt(oneLevelCount);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (level != 0) {
                    FragmentMyTeamList oneFragment = FragmentMyTeamList.newInstance(1);
                    setFragmentNext(oneFragment);
                    addFragment(R.id.activityMyAccountContainer, oneFragment);
                }
                break;
            case R.id.twoLevelTeamContainer://第二层
                try {
                    level = Integer.parseInt(twoLevelCount);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (level != 0) {
                    FragmentMyTeamList secondFragment = FragmentMyTeamList.newInstance(2);
                    setFragmentNext(secondFragment);

                    addFragment(R.id.activityMyAccountContainer, secondFragment);
                }
                break;
            case R.id.threeLevelTeamContainer://第三层
                try {
                    level = Integer.parseInt(threeLevelCount);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (level != 0) {
                    FragmentMyTeamList thirdFragment = FragmentMyTeamList.newInstance(3);
                    setFragmentNext(thirdFragment);
                    addFragment(R.id.activityMyAccountContainer, thirdFragment);
                }
                break;
        }
    }

    /**
     * Given a user, stores it as invitedUser, hides the code input, shows the inviter card and
     * fills it by user type: 0 for not completed, 1 for a person, 2 for a seller. Any other type
     * leaves the sex icon, tag and second line as they were. Given null, shows an empty, enabled
     * code input and hides the card.
     */
    private void showUserInfo(User user) {
        if (user != null) {//已经输入了邀请码
            this.invitedUser = user;
            inputContainer.setVisibility(View.GONE);
            invitedPersonContainer.setVisibility(View.VISIBLE);
            // An empty head image URL leaves whatever image the view already shows.
            if (!TextUtils.isEmpty(user.getHeadimg())) {
                ImageLoader.getInstance().displayImage(user.getHeadimg(), invitedHeadImage, ImageOptionsUtils.getRoundCornerImageOptions(10));
            }
            // Falls back to the phone number when the nickname is empty.
            invitedNickname.setText(TextUtils.isEmpty(user.getNickname()) ? user.getMphonenum() : user.getNickname());
            int userType = user.getUserType();
            switch (userType) {
            case 0://未完善
                invitedSexImage.setVisibility(View.GONE);
                serviceTagView.setVisibility(View.VISIBLE);
                serviceTagView.setText("未完善");
                signatureView.setText(TextUtils.isEmpty(user.getSignat()) ? activity.getString(R.string.default_signat) : user.getSignat());
                break;
            case 1:
                invitedSexImage.setVisibility(View.VISIBLE);
                serviceTagView.setVisibility(View.GONE);
                // A sex of 1 shows the male icon and any other non-null value shows the female
                // icon; null leaves the icon unchanged.
                if (null != user.getSex()) {
                    if (user.getSex() == 1) {
                        invitedSexImage.setImageResource(R.drawable.me_sex_male);
                    } else {
                        invitedSexImage.setImageResource(R.drawable.me_sex_female);
                    }
                }
                signatureView.setText(user.getSignat());
                break;
            case 2:
                invitedSexImage.setVisibility(View.GONE);
                // For a seller the tag is the name of the first tag in the first category. If any
                // step of that chain is null or empty, the tag stays hidden.
                List<IndustryCatergory> categories = user.getCategorys();
                serviceTagView.setVisibility(View.GONE);
                if (categories != null && categories.size() > 0 && categories.get(0) != null) {
                    List<CatergoryTag> categoryTags = categories.get(0).getCategoryList();
                    if (categoryTags != null && categoryTags.size() > 0 && categoryTags.get(0) != null) {
                        String categoryTag = categoryTags.get(0).getName();
                        if (StringUtils.isEmpty(categoryTag)) {
                            serviceTagView.setVisibility(View.GONE);
                        } else {
                            serviceTagView.setVisibility(View.VISIBLE);
                            serviceTagView.setText(categoryTag);
                        }
                    }
                }
                // For a seller the second line shows the region with every '-' removed, so "A-B-C"
                // becomes "ABC". If the region is empty but an address exists, the line is blank;
                // the address text itself is never shown. With no region data at all, the
                // noSellerAddress string is shown.
                UserRegion userRegion = user.getUserRegion();
                String userAddressStr = getString(R.string.noSellerAddress);
                if (userRegion != null) {
                    String region = userRegion.getRegion();
                    String address = userRegion.getAddress();
                    if (!StringUtils.isEmpty(region) || !StringUtils.isEmpty(address)) {
                        String tempAddr = region;
                        if (StringUtils.isEmpty(region)) {
                            tempAddr = "";
                        } else {
                            tempAddr = tempAddr.replaceAll("-", "");
                        }
                        userAddressStr = tempAddr;

                    }
                }
                signatureView.setText(userAddressStr);
                break;
            }
        } else {
            inputContainer.setVisibility(View.VISIBLE);
            inviteCodeEdit.setText("");
            inviteCodeEdit.setEnabled(true);
            invitedPersonContainer.setVisibility(View.GONE);
        }
    }
}
