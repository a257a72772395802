/*
 * Shows one coupon that a user can claim. onCreate reads the coupon id and an optional owner from
 * the intent, hides the content and requests the detail. onNetworkResponse stores the returned
 * Coupon, and ensureContentContainer fills the views from it and reveals them. A successful claim
 * increments the user's claimed count locally and re-runs ensureContentContainer, so the counts
 * and button state are recomputed from the same fields. The share item is disabled while a share
 * runs and re-enabled by either share callback, and the user type read in onCreate decides whether
 * claiming is possible.
 */
package com.brivevex.tutu.ui.coupon;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.Coupon;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.ui.ActivityBase;
import com.brivevex.tutu.ui.ActivityDaDongmen;
import com.brivevex.tutu.ui.ActivityMain;
import com.brivevex.tutu.ui.FragmentSellerAccountDetail;
import com.brivevex.tutu.ui.customeview.VerticalItemView;
import com.brivevex.tutu.utils.AnimationUtils2;
import com.brivevex.tutu.utils.DensityUtils;
import com.brivevex.tutu.utils.DynamicTagUtils;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.ShareUtils;
import com.brivevex.tutu.utils.ToastUtils;

public class ActivityPullCouponDetail extends ActivityBase implements ShareUtils.ShareListener{

    /**
     * Set only by a successful detail response (case 1); until then it is null and the claim
     * button sends nothing.
     */
    private Coupon coupon;
    private View contentContainer2;
    /**
     * Id from the "couponId" extra; 0 means the extra was absent, and onCreate then stops after a
     * toast.
     */
    private long couponId;

    private ImageView headImageView;
    private TextView couponStatusView;
    private TextView couponNameView;
    private TextView couponRemainNumView; //可领取剩余数量
    private TextView getCouponNumView;   //我领取的张数

    /**
     * Owner's avatar URL and id, first taken from the optional "couponUser" extra and then
     * replaced by the owner inside the loaded coupon; a nonzero dmId lets the avatar tap open the
     * seller page.
     */
    private String headImg;
    private long dmId;

    private Button getCouponButton;

    private VerticalItemView couponRuleItem;
    private VerticalItemView couponTimeItem;
    private VerticalItemView couponNotesItem;

    private View topView;
    private View ivLeft;
    private View ivRight;

    private View waveView;

    /**
     * Logged-in user's type, left at 0 for guests; the value 2 makes ensureContentContainer
     * disable claiming and show zero counts.
     */
    private int userType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_pull_coupon_detail_layout);
        setToolbarDividerVisibility(false);
        setToolBarRightMenu(R.menu.menu_fragment_person_account_detail, this);
        toobarRightMenuVisiable(false);

        // Gives the toolbar's middle title a 60dp left inset and no right inset, so it fills the
        // rest of the bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        params.leftMargin =  DensityUtils.dp2px(60);
        params.rightMargin = DensityUtils.dp2px(0);
        middleTitleView.setLayoutParams(params);



        couponId = getIntent().getLongExtra("couponId", 0);

        User user = (User) getIntent().getSerializableExtra("couponUser");
        if ( user != null ) {
            headImg = user.getHeadimg();
            dmId = user.getDmId();
        }

        // If the user is logged in but no cached login user is available, onCreate returns before
        // initViews and before the detail request, so the screen is never filled.
        if ( ActivityMain.isUserLogin() ) {
            if ( getCachedLoginUser() == null
                    || getCachedLoginUser().getUser() == null ) {
                LogUtils.e(tag, "获取当前登录用户信息为null");
                return;
            }

            userType = getCachedLoginUser().getUser().getUserType();
        }

        if ( couponId == 0 ) {
            ToastUtils.getInstance().showToast(ActivityPullCouponDetail.this, "数据错误");
            return;
        }
        // The content stays hidden until ensureContentContainer has filled it, and the progress
        // bar shows in the meantime.
        contentContainer2 = findViewById(R.id.viewContainer);
        contentContainer2.setVisibility(View.GONE);

        initViews();

        // The 1 matches the case 1 branch in onNetworkResponse, which handles the detail reply.
        HttpUtils.getHttpUtils().getCouponDetail(couponId, 1, this);
    }

    /**
     * Renders the loaded coupon and can run repeatedly, because every view is set from coupon
     * fields each time. It returns without changes when the coupon or its owner is missing, which
     * also leaves the progress bar showing.
     */
    private void ensureContentContainer() {
        if ( coupon == null || coupon.getUser() == null ) {
            return;
        }

        User user = coupon.getUser();
        if ( user == null ) {
            return;
        }
        headImg = user.getHeadimg();
        dmId = user.getDmId();
        ImageLoader.getInstance().displayImage(headImg, headImageView, ImageOptionsUtils.getRoundCornerImageOptions(10));

        // Only discount coupons use the 折 format; every other type, free and gift included, is
        // shown as a price in 元. Float.parseFloat throws NumberFormatException if the measure
        // string is not a number.
        if ( coupon.getType() == CouponType.DISCOUNT.ordinal() ) {
            couponNameView.setText(Html.fromHtml(buildMeasureHtml(Float.parseFloat(coupon.getMeasure()), 2)));
        } else {
            couponNameView.setText(Html.fromHtml(buildMeasureHtml(Float.parseFloat(coupon.getMeasure()), 1)));
        }


        CouponUiHelper.getInstance().setCouponPullDetailMiddleTitle(this, coupon.getType());

        if ( coupon.isFailure() ) {
            couponStatusView.setVisibility(View.VISIBLE);
            DynamicTagUtils.setCouponExpiredRotate(ActivityPullCouponDetail.this, couponStatusView);
        }
        couponTimeItem.setContent(CouponUiHelper.getInstance().formatPersonalCouponTime(coupon.getStartTime()) + "至"
         + CouponUiHelper.getInstance().formatPersonalCouponTime(coupon.getEndTime()));

        // This overload colors the three count texts, gives the claim button a type-specific
        // drawable and tints the toolbar, top view and both side views. It must run before the
        // branches below, which may replace the button background with gray.
        CouponUiHelper.getInstance().setCouponToolbarBackground(context, coupon.getType(), waveView,
                new TextView[]{couponNameView, getCouponNumView, couponRemainNumView},getCouponButton,
                new View[]{toolbar, topView, ivLeft, ivRight});

        // Type 2 users cannot claim, so both counts read 0 whatever the coupon holds.
        if ( userType == 2 ) {
            getCouponButton.setEnabled(false);
            getCouponButton.setBackgroundResource(R.drawable.btn_big_circle_gray_bg);
            getCouponButton.setTextColor(getResources().getColor(R.color.white));
            getCouponNumView.setText("0");
            couponRemainNumView.setText("0");
        } else {
            // 剩余的券数小于1,则不可领取
            if ( coupon.getPullNum() >= coupon.getCreatNum() ) {
                // All issued copies are taken once pullNum reaches creatNum, e.g. 100 of 100, so
                // the button is grayed and the remaining count is forced to 0.
                setGetCouponButtonText("已领完");
                getCouponNumView.setText(""+coupon.getUserPullNum());
                couponRemainNumView.setText("0");
            } else {
                // The per-user limit astrictNum minus this user's claims gives how many more they
                // may take; a difference of exactly 0 labels the button as already claimed.
                if ( coupon.getAstrictNum()-coupon.getUserPullNum() == 0 ) {
                    setGetCouponButtonText("已领取");
                }
                getCouponNumView.setText(""+coupon.getUserPullNum());
                // Below 1 also covers a negative difference, which keeps the button disabled even
                // when the claims exceed the limit.
                if ( coupon.getAstrictNum()-coupon.getUserPullNum() < 1 ) {
                    getCouponButton.setEnabled(false);
                }
                // The remaining count shown is per user, not per coupon: astrictNum 3 with
                // userPullNum 1 shows 2 and leaves the button enabled, and after one more claim it
                // shows 1. Negative values are clamped to 0.
                int remainNum = coupon.getAstrictNum()-coupon.getUserPullNum();
                remainNum = remainNum < 0 ? 0 : remainNum;
                couponRemainNumView.setText(""+remainNum);
            }
        }

        couponRuleItem.setContent(coupon.getRulesString());
        StringBuilder sb = new StringBuilder("");
        String[] notes = coupon.getNotes();
        // The notes row is hidden when the coupon has no notes, whether the array is null or
        // empty.
        if ( notes != null && notes.length > 0 ) {
            couponNotesItem.setContent(notes);
        } else {
            couponNotesItem.setVisibility(View.GONE);
        }

        // This is reached only after a full render, so the spinner gives way to the animated
        // content only when every view is set.
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        contentContainer2.setVisibility(View.VISIBLE);
        AnimationUtils2.afterLoadingAnim(contentContainer2);
    }

    /**
     * Builds HTML with the integer part enlarged. For a price, 10.0f gives
     * "<big><big>10</big></big><small>.00元</small>". For a discount, a zero fraction is dropped,
     * so 8.0f gives "8折" and 8.5f gives "8.5折". Float.toString normally contains a dot, so the split usually
     * yields two parts.
     */
    private String buildMeasureHtml(float measure, int type) {
        String measureStr = measure+"";
        String[] strings = measureStr.split("[.]");
        measureStr = "";
        if ( type == 1 ) { //价格
            if ( strings.length > 1 ) {
                measureStr = measureStr + "<big><big>" + strings[0] + "</big></big>";
                // For a value like 9.5f, strings[1] has one digit and the appended 0 pads it to
                // two, giving <small>.50元</small>.
                measureStr = measureStr + "<small>." + strings[1] + "0元</small>";
            } else {
                measureStr = measureStr + "<big><big>" + measure + "</big></big>";
                measureStr = measureStr + "<small>.00元</small>";
            }
        } else {
            if ( strings.length > 1 ) {
                measureStr = measureStr + "<big><big>" + strings[0] + ("0".equals(strings[1]) ? "" : "." + strings[1]) + "</big></big>";
                measureStr = measureStr + "<small>折</small>";
            } else {
                measureStr = measureStr + "<big><big>" + measure + "</big></big>";
                measureStr = measureStr + "<small>折</small>";
            }

        }
        return measureStr;
    }

    /**
     * Caches view references from the inflated layout. It must run after addContentView and before
     * any response arrives, because ensureContentContainer uses these fields. Here, only the claim
     * button gets this activity as its click listener.
     */
    private void initViews() {
        headImageView = (ImageView) findViewById(R.id.headImageView);
        couponStatusView = (TextView) findViewById(R.id.couponStatus);
        couponNameView = (TextView) findViewById(R.id.couponName);
        couponRuleItem = (VerticalItemView) findViewById(R.id.verItemCouponRule);
        couponTimeItem = (VerticalItemView) findViewById(R.id.verItemCouponTime);
        couponNotesItem = (VerticalItemView) findViewById(R.id.verItemCouponNotes);
        getCouponNumView = (TextView) findViewById(R.id.getCouponNum);
        couponRemainNumView = (TextView) findViewById(R.id.couponRemainNum);

        topView = findViewById(R.id.topView);
        ivLeft = findViewById(R.id.ivLeft);
        ivRight = findViewById(R.id.ivRight);

        waveView = findViewById(R.id.waveView);

        getCouponButton = (Button) findViewById(R.id.btnGetCoupon);
        getCouponButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Guests get the login dialog instead of a request, and a coupon that is not loaded or
            // has dmId 0 sends nothing. The pull uses the coupon's dmId, not couponId. Its reply,
            // handled as case 2, dismisses the loading dialog.
            case R.id.btnGetCoupon:
                if ( !ActivityMain.isUserLogin() ) {
                    ActivityMain.showLoginDialog(ActivityPullCouponDetail.this, "");
                    return;
                }
                if ( coupon == null || coupon.getDmId() == 0l ) {
                    return;
                }
                showLoadingDialog();
                HttpUtils.getHttpUtils().pullCoupon(coupon.getDmId(), 4, 2, this);
                break;

            case R.id.headImageView:
                if ( dmId != 0 ) {
                    // The seller page reads its id from this static field, so the field has to be
                    // set before the activity starts.
                    FragmentSellerAccountDetail.sellerId = dmId;
                    startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL, ActivityDaDongmen.class);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // The item is disabled before sharing to block repeat taps, and setShareMenuEnabled
            // turns it back on from either share callback. After the switch, the click still
            // reaches super.onMenuItemClick.
            case R.id.shareMenu:
                if ( !ActivityMain.isUserLogin() ) {
                    ActivityMain.showLoginDialog(ActivityPullCouponDetail.this, "");
                    return true;
                }
                item.setEnabled(false);
                showLoadingDialog();
                ShareUtils.getInstance().startShare(String.valueOf(couponId), 2, this);
        }

        return super.onMenuItemClick(item);
    }

    @Override
    public void onNetworkResponse(int requestId, NetworkResult result) {
        super.onNetworkResponse(requestId, result);
        // A reply that arrives after the activity is destroyed is dropped before it can touch
        // dialogs or views.
        if ( isDestroyed() ) {
            return;
        }
        dissmissLoadingDialog();
        // Any nonzero code shows the mapped error message and skips both handlers. A failed claim
        // therefore leaves the counts unchanged, and a failed detail load leaves the spinner
        // showing.
        if ( result.getCode() != 0 ) {
            ToastUtils.getInstance().showToast(ActivityPullCouponDetail.this, Constants.ERROR_MESSAGES.get(result.getCode()), Toast.LENGTH_LONG);
            return;
        }
        switch (requestId) {
            case 1: {
                // A null body leaves the previous coupon and the loading view as they are.
                Coupon coupon = result.getObject(Coupon.class);
                if ( coupon == null ) {
                    break;
                }
                this.coupon = coupon;
                ensureContentContainer();
                break;
            }
            case 2:
                // A successful claim is applied locally without refetching. For example,
                // userPullNum 0 with astrictNum 1 becomes 1, and the re-render then labels the
                // button as already claimed and shows 0 remaining.
                if ( coupon != null ) {
                    int userPullNum = coupon.getUserPullNum()+1;
                    coupon.setUserPullNum(userPullNum);
                    ensureContentContainer();
                }
                break;
        }

    }

    /**
     * Puts the claim button into its final gray, disabled state with the given label.
     */
    private void setGetCouponButtonText(String text) {
        getCouponButton.setEnabled(false);
        getCouponButton.setText(text);
        getCouponButton.setBackgroundResource(R.drawable.btn_big_circle_gray_bg);
        getCouponButton.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Acts on the first menu item, taken to be the share item, and does nothing if the toolbar
     * menu is empty.
     */
    private void setShareMenuEnabled(boolean enabled) {
        LogUtils.d(tag, "menu.size:"+toolbar.getMenu().size());
        if ( (toolbar != null) && (toolbar.getMenu() != null) && (toolbar.getMenu().size() > 0) ) {
            if ( enabled ) {
                toolbar.getMenu().getItem(0).setEnabled(true);
            } else {
                toolbar.getMenu().getItem(0).setEnabled(false);
            }
        }
    }

    /**
     * Success and failure restore the same state: the dialog is closed and the share item is
     * enabled again.
     */
    @Override
    public void onShareSuccessListener() {
        dissmissLoadingDialog();
        setShareMenuEnabled(true);
    }

    @Override
    public void onShareFailListener() {
        dissmissLoadingDialog();
        setShareMenuEnabled(true);
    }

}
