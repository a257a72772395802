/*
 * Shows one coupon held by the user: the seller avatar, a QR code and the code text, the value
 * headline, the validity period, the rules and the notes, with the toolbar coloured by coupon
 * type. The coupon comes from a serialized UserCoupon extra or, when a nonzero couponID extra is
 * present, from a getCouponDetail request. onNetworkResponse parses that reply before
 * ensureContentContainer renders it. Tapping the seller avatar requests that seller's main page,
 * and two error codes in the reply open a seller goods list or a seller account screen. The share
 * menu item and the right menu start a share for logged-in users, and the ShareUtils callbacks
 * close the loading dialog.
 */
package com.brivevex.tutu.ui.coupon;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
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
import com.brivevex.tutu.model.UserCoupon;
import com.brivevex.tutu.ui.ActivityDaDongmen;
import com.brivevex.tutu.ui.ActivityMain;
import com.brivevex.tutu.ui.FragmentMyShop;
import com.brivevex.tutu.ui.FragmentSellerAccountDetail;
import com.brivevex.tutu.ui.customeview.VerticalItemView;
import com.brivevex.tutu.utils.DensityUtils;
import com.brivevex.tutu.utils.DynamicTagUtils;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.QrCodeUtils;
import com.brivevex.tutu.utils.ShareUtils;
import com.brivevex.tutu.utils.TimeUtils;
import com.brivevex.tutu.utils.ToastUtils;

public class ActivityPersonalCouponDetail extends ActivityCouponBase implements ShareUtils.ShareListener {

    private View topView;
    private View waveView;
    private View leftView;
    private View rightView;

    private TextView statusText;
    private TextView nameText;
    private TextView detailText;
    private TextView pwdText;
    private VerticalItemView rulesView;
    private VerticalItemView timeView;
    private VerticalItemView notesView;
    private ImageView qrCodeImage;

    /**
     * Read from the userCoupon extra; it supplies the coupon code for the QR image and for the
     * code text.
     */
    private UserCoupon userCoupon;
    /**
     * Holds either the coupon fetched by id or, when none was fetched, the one inside userCoupon;
     * rendering and sharing both read it.
     */
    private Coupon coupon;
    private ImageView headImage;
    private long sellerDmId;
    private String sellerNickname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The layout is added before findViews so that its view lookups resolve.
        addContentView(R.layout.activity_personal_coupon_detail_layout);
        if (getIntent() == null) {
            ToastUtils.getInstance().showToast(this, "数据错误");
        } else {
            userCoupon = (UserCoupon) getIntent().getSerializableExtra("userCoupon");
            // The default of 0 marks the id as absent, so only a nonzero id triggers a fetch.
            long couponId = getIntent().getLongExtra("couponID", 0);
            // Views are bound on both paths, because rendering may happen now or later in
            // onNetworkResponse.
            findViews();
            if (couponId != 0) {//通过couponID
                // The reply arrives in onNetworkResponse, whose case 1 branch parses a Coupon and
                // renders it.
                HttpUtils.getHttpUtils().getCouponDetail(couponId, 1, this);
            } else if (userCoupon != null) {//通过userCoupon
                ensureContentContainer();
            } else {
                ToastUtils.getInstance().showToast(this, "数据错误");
            }
        }
	}

    private void ensureContentContainer() {
        // A fetched coupon takes priority; the coupon embedded in userCoupon is used only when no
        // fetch filled the field.
        if (coupon == null && userCoupon != null) {
            coupon = userCoupon.getCoupon();
        }
        // Without a coupon and its seller nothing is drawn, and an error toast is shown instead.
        if (coupon == null || coupon.getUser() == null) {
            ToastUtils.getInstance().showToast(this, "数据错误");
            return;
        }
        User seller = coupon.getUser();
        ImageLoader.getInstance().displayImage(seller.getHeadimg(), headImage, ImageOptionsUtils.getRoundCornerImageOptions(10));
        // getDimension returns pixels, which are truncated to int for the QR image size.
        int qrCodeSize = (int) getResources().getDimension(R.dimen.coupon_qrcode_size);
        QrCodeUtils.generateQRCodeImage(userCoupon.getCouponCode(), qrCodeImage, qrCodeSize);
        // Type 2 uses the discount format and every other type uses the amount format; a measure
        // string that is not a number makes Float.parseFloat throw NumberFormatException.
        if(coupon.getType() == 2){
            nameText.setText(Html.fromHtml(formatCouponText(Float.parseFloat(coupon.getMeasure()), 2)));
        }else{
            nameText.setText(Html.fromHtml(formatCouponText(Float.parseFloat(coupon.getMeasure()), 1)));
        }
        // An expired coupon makes the status label visible and rotates it as a tag.
        if (coupon.isFailure()) {
            statusText.setVisibility(View.VISIBLE);
            DynamicTagUtils.setCouponExpiredRotate(this, statusText);
        }
        pwdText.setText(userCoupon.getCouponCode());
        // Both ends use the same minute-precision pattern and are joined with 至.
        String start = formatTime(coupon.getStartTime());
        String end = formatTime(coupon.getEndTime());
        timeView.setContent(start + "至" + end);
        rulesView.setContent(coupon.getRulesString());
        // A null or empty notes array hides the notes row entirely.
        if (coupon.getNotes() == null || coupon.getNotes().length <= 0) {
            notesView.setVisibility(View.GONE);
        } else {
            notesView.setContent(coupon.getNotes());
        }
        // The background follows the coupon type across the toolbar and the three header views,
        // with waveView and nameText passed alongside.
        CouponUiHelper.getInstance().setCouponToolbarBackground(context, coupon.getType(), waveView, nameText, new View[]{toolbar, topView, leftView, rightView});
    }

    /**
     * Same rule as the list screen: 12.5 with type 1 gives "12" and ".50元"; 8.5 with type 2 gives
     * "8.5" and "折".
     */
    private String formatCouponText(float price, int type) {
        String[] temps = ("" + price).split("[.]");
        if (type == 1) {
            if (temps.length > 1) {
                return "<big><big>" + temps[0] + "</big></big><small>" + "." + temps[1] + "0元</small>";
            } else {
                return "<big><big>" + price + "</big></big><small>" + ".00元</small>";
            }
        } else {
            if (temps.length > 1) {
                return "<big><big>" + temps[0] + ("0".equals(temps[1]) ? "" : "." + temps[1]) + "</big></big><small>" + "折</small>";
            } else {
                return "<big><big>" + price + "</big></big><small>" + "折</small>";
            }
        }
    }

    private String formatTime(long time) {
        return TimeUtils.getFormatTime(time, "yyyy-MM-dd HH:mm");
    }

    private void findViews() {
        headImage = (ImageView) findViewById(R.id.headImageView);
        qrCodeImage = (ImageView) findViewById(R.id.ivQrCode);
        statusText = (TextView) findViewById(R.id.couponStatus);

        nameText = (TextView) findViewById(R.id.couponName);
        detailText = (TextView) findViewById(R.id.couponDetail);
        pwdText = (TextView) findViewById(R.id.couponPwd);

        topView = findViewById(R.id.topView);
        waveView = findViewById(R.id.waveView);
        leftView = findViewById(R.id.ivLeft);
        rightView = findViewById(R.id.ivRight);

        rulesView = (VerticalItemView) findViewById(R.id.verItemCouponRule);
        timeView = (VerticalItemView) findViewById(R.id.verItemCouponTime);
        notesView = (VerticalItemView) findViewById(R.id.verItemCouponNotes);

        // Avatar clicks are routed to this activity's onClick.
        headImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.headImageView:
                // The seller must be present on userCoupon, not only on a coupon fetched by id;
                // without it the tap does nothing.
                if (userCoupon == null || userCoupon.getCoupon() == null || userCoupon.getCoupon().getUser() == null) return;
                showLoadingDialog();
                // Kept in fields because the 1001 error branch of onNetworkResponse reads them to
                // open the seller screens.
                sellerDmId = userCoupon.getCoupon().getUser().getDmId();
                sellerNickname = userCoupon.getCoupon().getUser().getNickname();
                HttpUtils.getHttpUtils().getMainPageUserData(tag, sellerDmId, this);
                break;
            case R.id.btnGetCoupon:
                // Only the loading dialog is shown; onNetworkResponse dismisses it on the next
                // reply.
                showLoadingDialog();
                break;
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
		// The menu is cleared before setToolBarRightMenu inflates it again, so returning to the
		// screen does not stack duplicate items.
		toolbar.getMenu().clear();
		setToolbarMiddleTitle("我的优惠券");
		LogUtils.d(tag, "userCoupon:" + userCoupon);
		// Types 0 to 3 each replace the generic title with a type-specific one, and any other type
		// keeps the generic title.
		if (userCoupon != null && userCoupon.getCoupon() != null) {
			switch (userCoupon.getCoupon().getType()) {
			case 0:
				setToolbarMiddleTitle("优惠券");
				break;
			case 1:
				setToolbarMiddleTitle("免单券");
				break;
			case 2:
				setToolbarMiddleTitle("折扣券");
				break;
			case 3:
				setToolbarMiddleTitle("礼品券");
				break;
			}
		}
		setToolbarDividerVisibility(false);
		setToolBarRightMenu(R.menu.menu_fragment_person_account_detail, this);
        // The right menu is inflated and then hidden straight away.
        toobarRightMenuVisiable(false);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// The middle title starts 60dp from the left and fills the rest, replacing its previous
		// layout params.
		params.leftMargin = DensityUtils.dp2px(60.0F);
		params.rightMargin = DensityUtils.dp2px(0.0F);
		middleTitleView.setLayoutParams(params);
	}

	@Override
	public void onRightMenuClick() {
		// Sharing needs a logged-in user; otherwise the login dialog opens.
		if (!ActivityMain.isUserLogin()) {
			ActivityMain.showLoginDialog(this, "");
		} else {
			// With no coupon loaded yet, the click is ignored.
			if (coupon != null) {
                showLoadingDialog();
                LogUtils.d(tag, "COUPON_SHARE:2");
                // ShareUtils reports back to this activity through onShareSuccessListener or
                // onShareFailListener, and both close the loading dialog.
                ShareUtils.getInstance().startShare(coupon.getDmId() + "", 2, ActivityPersonalCouponDetail.this);
            }
        }
    }

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.shareMenu:
			if (!ActivityMain.isUserLogin()) {
				ActivityMain.showLoginDialog(this, "");
                return true;
			}
            // Without a coupon, the item falls through to the base handler and no share starts.
            if (coupon == null) return super.onMenuItemClick(item);
            // Disabled for the duration of the share to block repeated taps; onShareFailListener
            // turns it back on.
            item.setEnabled(false);
            showLoadingDialog();
            ShareUtils.getInstance().startShare(coupon.getDmId() + "", 2, ActivityPersonalCouponDetail.this);
            break;
		}
		return super.onMenuItemClick(item);
	}

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        super.onNetworkResponse(requestCode, result);
        // Every reply closes the loading dialog first, whichever request it answers.
        dissmissLoadingDialog();
        int retCode = result.getCode();
        if (retCode == 0) {
            switch (requestCode) {
                case 1:
                    Coupon coupon = result.getObject(Coupon.class);
                    if (coupon != null) {
                        // Stored before rendering because ensureContentContainer reads the field,
                        // not a parameter.
                        this.coupon = coupon;
                        ensureContentContainer();
                    } else {
                        ToastUtils.getInstance().showToast(this, "优惠券信息获取失败");
                    }
                    break;
            }
        } else {
            switch (requestCode) {
                case 1001:
                    dissmissLoadingDialog();
                    // Code 100082 opens the seller goods list and 100083 opens the seller account
                    // detail; both pass the seller saved on the avatar tap through static fields
                    // assigned just before startActivity.
                    if (retCode == 100082) {
                        FragmentSellerAccountDetail.toolbarReady = 0;
                        FragmentMyShop.showType = 1;
                        FragmentMyShop.userId = sellerDmId;
                        FragmentMyShop.title = sellerNickname;
                        startActivity(Constants.FRAGMENT_IDS.SELLER_GOOD_LIST, ActivityDaDongmen.class);
                    } else if (retCode == 100083) {
                        FragmentSellerAccountDetail.sellerId = sellerDmId;
                        FragmentSellerAccountDetail.toolbarReady = 1;
                        startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL, ActivityDaDongmen.class);
                    } else {
                        // Any other code shows the message mapped to it in
                        // Constants.ERROR_MESSAGES.
                        ToastUtils.getInstance().showToast(this, Constants.ERROR_MESSAGES.get(result.getCode()));
                    }
                    break;
                default:
                    ToastUtils.getInstance().showToast(this, Constants.ERROR_MESSAGES.get(result.getCode()), Toast.LENGTH_LONG);
                    break;
            }
        }
    }

    @Override
    public void onShareSuccessListener() {
        // Success only closes the dialog.
        dissmissLoadingDialog();
    }

    @Override
    public void onShareFailListener() {
        dissmissLoadingDialog();
        // Re-enables the share item that onMenuItemClick disabled, so the user can try again.
        if (toolbar != null && toolbar.getMenu().findItem(R.id.shareMenu) != null)
            toolbar.getMenu().findItem(R.id.shareMenu).setEnabled(true);
    }
}
