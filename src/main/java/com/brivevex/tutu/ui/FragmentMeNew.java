/*
 * Builds the user's profile screen: a fragment that inflates its layout, binds views through
 * ButterKnife, and on each resume fills in avatar, nickname, account line and sex icon from the
 * logged-in user before requesting wallet totals from the server. The reply is handled in
 * onNetworkResponse under request id 35 and written into four amount TextViews through
 * formatAmountHtml. Taps on the thirteen bound clickable views all route to onClick, which opens
 * other screens; the four bill rows and the address row first write static fields on the target
 * fragment classes. refreshData lets callers repeat the wallet request without the resume checks.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.constant.Constants.FRAGMENT_IDS;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.UserPurseInfo;
import com.brivevex.tutu.opt.ui.MyFavoriteActivity;
import com.brivevex.tutu.ui.customeview.LoadImageView;
import com.brivevex.tutu.ui.customeview.OverSrollView;
import com.brivevex.tutu.ui.customeview.SettingItemView;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.StringUtils;

/**
 * 我的
 */

public class FragmentMeNew extends FragmentBase {
    @BindView(R.id.img_head)
    LoadImageView imgHead;
    @BindView(R.id.ll_userinfo)
    LinearLayout llUserinfo;
    @BindView(R.id.ll_w_1)
    LinearLayout llW1;
    @BindView(R.id.ll_w_2)
    LinearLayout llW2;
    @BindView(R.id.ll_w_3)
    LinearLayout llW3;
    @BindView(R.id.ll_w_4)
    LinearLayout llW4;
    @BindView(R.id.siv_my_users)
    SettingItemView sivMyUsers;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.osv_content)
    OverSrollView osvContent;
    @BindView(R.id.siv_my_shoucang)
    SettingItemView sivMyShoucang;
    @BindView(R.id.siv_myQr)
    SettingItemView sivMyQr;
    @BindView(R.id.siv_my_addre)
    SettingItemView sivMyAddre;
    @BindView(R.id.txt_setting)
    TextView txtSetting;
    @BindView(R.id.txt_nick)
    TextView txtNick;
    @BindView(R.id.limg_sex)
    LoadImageView limgSex;
    @BindView(R.id.txt_acount)
    TextView txtAcount;
    @BindView(R.id.txt_point)
    TextView txtPoint;
    @BindView(R.id.txt_fenrun)
    TextView txtFenrun;
    @BindView(R.id.txt_point_out)
    TextView txtPointOut;
    @BindView(R.id.txt_price_back)
    TextView txtPriceBack;
    @BindView(R.id.siv_use_detail)
    SettingItemView sivUseDetail;
    @BindView(R.id.siv_pay_pwd)
    SettingItemView sivPayPwd;
    /**
     * Holds whatever the last successful id-35 reply parsed to, which may be null; it stays null
     * until such a reply arrives.
     */
    private UserPurseInfo purseInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the root is also kept in the inherited contentView field.
        contentView = inflater.inflate(R.layout.fragment_me_new, container, false);
        // Resolves FragmentMeNew_ViewBinding for this class, which fills every @BindView field and
        // wires the click listeners; before this line those fields are null.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so osvContent is already bound when the listener built around
        // this fragment is attached.
        osvContent.setOnScrollchangerListener(new MeScrollListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume; the rest of this method and onClick read this inherited
        // field.
        loginUser = getLoginUser();
        // Skips all header updates and the wallet request when no user is logged in, the fragment
        // is hidden, or the inherited toolbarState is unset; the views then keep whatever they
        // last showed.
        if (loginUser == null || loginUser.getUser() == null || isHidden() || toolbarState == null)
            return;
        // This tab hides the back button, the title and the right action, and setToolbar applies
        // the three flags together.
        toolbarState.showBack = false;
        toolbarState.titleVisibility = View.GONE;
        toolbarState.showRight = false;
        setToolbar();
        String url = loginUser.getUser().getHeadimg();
        // A non-empty head image URL is loaded asynchronously with round-corner options; an empty
        // or null one falls back to the bundled default avatar.
        if (!StringUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, imgHead, ImageOptionsUtils.getRoundCornerImageOptions(1000));
        } else {
            imgHead.setImageResource(R.drawable.default_head_image);
        }
        txtNick.setText(loginUser.getUser().getNickname());
        // With no account value the phone number is shown alone; otherwise the account is shown
        // after the 平台号 label.
        if (StringUtils.isEmpty(loginUser.getUser().getAccount())) {
            txtAcount.setText(loginUser.getUser().getMphonenum());
        } else
            txtAcount.setText("平台号: " + loginUser.getUser().getAccount());
        limgSex.setVisibility(View.VISIBLE);
        // Sex 1 shows the male icon and any other non-null value the female icon; a null sex hides
        // the icon, overriding the VISIBLE set just above.
        if (loginUser.getUser().getSex() != null) {
            limgSex.setVisibility(View.VISIBLE);
            if (loginUser.getUser().getSex() == 1) {
                limgSex.setImageResource(R.drawable.sex_man_icon);
            } else {
                limgSex.setImageResource(R.drawable.sex_women_icon);
            }
        } else {
            limgSex.setVisibility(View.GONE);
        }
        // Issued last, only after the early-return checks pass; the reply is taken up in
        // onNetworkResponse, where id 35 is parsed as UserPurseInfo.
        requestPurseInfo();
    }


    /**
     * 请求用户消费金币等信息
     */
    private void requestPurseInfo() {
        // Shared by onResume and refreshData; hands the inherited className and this fragment as
        // the response target to the HTTP helper.
        HttpUtils.getHttpUtils().getUserPurseInfo(className, this);
    }

    @Override
    public void onNetworkResponse(int id, NetworkResult result) {
        // The loading indicator is dismissed before the base handling and before the code check,
        // so it closes on failed replies too.
        dismissLoading();
        super.onNetworkResponse(id, result);
        // Only code 0 counts as success; any other code leaves the shown amounts unchanged.
        if (result.getCode() == 0) {
            switch (id) {
                case 35:
                    purseInfo = result.getObject(UserPurseInfo.class);
                    // Both the parsed body and the inherited activity must be non-null before any
                    // view is touched; otherwise the reply is dropped after parsing.
                    if (purseInfo != null && activity != null) {
                        activity.showLoadingView(false);
                        // Each amount is formatted with a precision argument of 2, wrapped by
                        // formatAmountHtml, run through Html.fromHtml and put in place of the
                        // #amount placeholder; txtFenrun and txtPriceBack get a ¥ prefix,
                        // txtPointOut and txtPoint none.
                        txtFenrun.setText("¥#amount".replace("#amount", Html.fromHtml(formatAmountHtml(StringUtils.formatAmount(purseInfo.getRunSubTotalAmount(), 2)))));
                        txtPriceBack.setText("¥#amount".replace("#amount", Html.fromHtml(formatAmountHtml(StringUtils.formatAmount(purseInfo.getReimburseTotalAmount(), 2)))));
                        txtPointOut.setText("#amount".replace("#amount", Html.fromHtml(formatAmountHtml(StringUtils.formatAmount(purseInfo.getConsumeTotalAmount(), 2)))));
                        txtPoint.setText("#amount".replace("#amount", Html.fromHtml(formatAmountHtml(StringUtils.formatAmount(purseInfo.getGoldTotalAmount(), 2)))));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // 整数部分放大、小数部分缩小显示
    private String formatAmountHtml(String amount) {
        // split takes a regex, so the dot sits in a character class; a bare "." would match every
        // character. Example: "1234.56" gives "<big>1234</big><small>.56</small>", and "100" gives
        // "<big>100</big><small>.00</small>".
        String[] strs = amount.split("[.]");
        // Only the first two pieces are used, so text after a second dot is dropped; an empty
        // string splits into one empty piece and becomes an empty big part followed by .00.
        if (strs.length > 1) {
            return "<big>" + strs[0] + "</big><small>." + strs[1] + "</small>";
        } else {
            return "<big>" + amount + "</big><small>.00</small>";
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back on this screen always switches to home and returns true, reporting the press as
        // handled.
        navigateToHome();
        return true;
    }

    /**
     * These thirteen ids match the views given click listeners in FragmentMeNew_ViewBinding; an id
     * listed here without a case below does nothing, as the switch has no default.
     */
    @OnClick({R.id.img_head, R.id.ll_userinfo, R.id.ll_w_1, R.id.ll_w_2, R.id.ll_w_3, R.id.ll_w_4,
            R.id.txt_setting, R.id.siv_my_users, R.id.siv_my_addre, R.id.siv_myQr, R.id.siv_my_shoucang,R.id.siv_use_detail,R.id.siv_pay_pwd})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Some rows use the platform startActivity with an Intent, others the inherited
            // activity's overload that takes a fragment id and a host activity class.
            case R.id.siv_pay_pwd:
                startActivity(new Intent(activity,ActivityPayPassword.class));
                break;
            case R.id.siv_my_shoucang:
                startActivity(new Intent(activity, MyFavoriteActivity.class));
                break;
            case R.id.img_head:
                // Only this case guards against a missing user, returning before any screen opens.
                if (loginUser == null || loginUser.getUser() == null) return;
                // With no avatar yet the tap starts picking an image from the library; with one,
                // its URL is passed as the single imageUrls extra to the image viewer.
                if (StringUtils.isEmpty(loginUser.getUser().getHeadimg())) {
                    ActivityImageLibraryBrowser.chooseImageFromLibrary(this);
                } else {
                    Intent intent = new Intent(activity, ActivityShowImages.class);
                    intent.putExtra("imageUrls", loginUser.getUser().getHeadimg());
                    activity.startActivity(FRAGMENT_IDS.SHOW_IMAGES, intent);
                }
                break;
            case R.id.ll_userinfo:
                // Only user type 1 opens the account info screen; for any other type this tap does
                // nothing.
                if (loginUser.getUser().getUserType() == 1)
                    activity.startActivity(FRAGMENT_IDS.MY_ACCOUNT_INFO, ActivityMyAccount.class);
                break;
            case R.id.ll_w_1:
                // Each bill row writes a bill type (13, 3, 7 or 4) and the current time into
                // static fields of FragmentDayBill, then opens the same CONSUMPTION_DETAIL_DAY
                // screen; those static values are the only difference between the four rows.
                FragmentDayBill.billType = 13;
                FragmentDayBill.selectedDate = System.currentTimeMillis();
                activity.startActivity(FRAGMENT_IDS.CONSUMPTION_DETAIL_DAY, ActivityMyAccount.class);
                break;
            case R.id.ll_w_2:
                FragmentDayBill.billType = 3;
                FragmentDayBill.selectedDate = System.currentTimeMillis();
                activity.startActivity(FRAGMENT_IDS.CONSUMPTION_DETAIL_DAY, ActivityMyAccount.class);
                break;
            case R.id.ll_w_3:
                FragmentDayBill.billType = 7;
                FragmentDayBill.selectedDate = System.currentTimeMillis();
                activity.startActivity(FRAGMENT_IDS.CONSUMPTION_DETAIL_DAY, ActivityMyAccount.class);
                break;
            case R.id.ll_w_4:
                FragmentDayBill.billType = 4;
                FragmentDayBill.selectedDate = System.currentTimeMillis();
                activity.startActivity(FRAGMENT_IDS.CONSUMPTION_DETAIL_DAY, ActivityMyAccount.class);
                break;
            case R.id.txt_setting://设置
                activity.startActivity(FRAGMENT_IDS.SETTING, ActivityMyAccount.class);
                break;
            case R.id.siv_my_users:
                startActivity(new Intent(activity, ActivityMyClient.class));
                break;
            case R.id.siv_myQr://我的二维码
                activity.startActivity(FRAGMENT_IDS.MY_QR, ActivityDaDongmen.class);
                break;
            case R.id.siv_my_addre:
                //地址处理跳转地址管理页面
                FragmentPersonShippingAddress.operationType = 1;
                // As with the bill rows, operationType is set on a static field before this start.
                activity.startActivity(Constants.FRAGMENT_IDS.PERSON_SHIPPING_ADDRESS, ActivityDealDetail.class);
                break;
            case R.id.siv_use_detail:
                activity.startActivity(FRAGMENT_IDS.CONSUMPTION_DETAIL, ActivityMyAccount.class);
                break;
        }
    }

    public void refreshData() {
        // Public re-request of wallet totals; unlike onResume it skips the login, visibility and
        // toolbar checks.
        requestPurseInfo();
    }
}
