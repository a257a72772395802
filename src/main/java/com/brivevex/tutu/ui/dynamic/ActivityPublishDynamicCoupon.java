/*
 * Lets the user write text to go with a coupon passed in the "coupon" extra, then publish both as
 * one dynamic. onCreate inflates the layout, looks up the views, fills them from the coupon and
 * adds a "发表" toolbar action. submitDynamic uploads the text with the coupon id. A successful
 * response with request id 100 hands the created dynamic back to the caller as the activity
 * result.
 */
package com.brivevex.tutu.ui.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.Coupon;
import com.brivevex.tutu.model.UserDynamic;
import com.brivevex.tutu.ui.ActivityBase;
import com.brivevex.tutu.ui.coupon.CouponUiHelper;
import com.brivevex.tutu.ui.customeview.LimitTextSizeEdit;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.TimeUtils;
import com.brivevex.tutu.utils.ToastUtils;

public class ActivityPublishDynamicCoupon extends ActivityBase {
    private Coupon coupon;
    private LimitTextSizeEdit contentEdit;
    private TextView couponMoneyView;
    private TextView couponNameView;
    private TextView couponTimeView;
    private View couponTypeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_publish_dynamic_coupon_layout);
        coupon = (Coupon) getIntent().getSerializableExtra("coupon");
        couponMoneyView = (TextView) findViewById(R.id.coupon_money);
        contentEdit = (LimitTextSizeEdit) findViewById(R.id.limitEdit);
        couponNameView = (TextView) findViewById(R.id.coupon_name);
        couponTimeView = (TextView) findViewById(R.id.couponTime);
        couponTypeView = findViewById(R.id.couponType);
        // Runs after the findViewById calls, since it writes into those views. With no coupon the
        // views keep their layout text.
        ensureContentContainer();
        setToolBarRightMenu("发表", new PublishCouponMenuListener(this));
    }

    private void ensureContentContainer(){
        if (coupon != null) {
            couponMoneyView.setText(coupon.getMeasure());
            couponNameView.setText(coupon.getName());
            couponTimeView.setText("有效期：" + TimeUtils.getFormatTime(coupon.getEndTime(), "yyyy-MM-dd HH:mm"));
            CouponUiHelper.getInstance().setCouponIcon(coupon.getType(), couponTypeView);
        }
    }

    /**
     * Empty text only shows a toast and sends nothing. Otherwise a loading dialog stays up until
     * onNetworkResponse dismisses it.
     */
    final void submitDynamic() {
        String content = contentEdit.getLimitEditText();
        if (StringUtils.isEmpty(content)) {
            ToastUtils.getInstance().showToast(this, getString(R.string.please_input_content));
        } else {
            showLoadingDialogWithTitle( "发布中...");
            HttpUtils.getHttpUtils().uploadCouponDynamic(content, coupon.getDmId(), 100, this );
        }
    }

    @Override
    public void onNetworkResponse(int requestId, NetworkResult result) {
        super.onNetworkResponse(requestId, result);
        int code = result.getCode();
        // The dialog is dismissed on errors too, so a failed upload leaves the screen open with a
        // toast and the text still there.
        dissmissLoadingDialog();
        if(code == 0){
            //成功
            switch(requestId){
                case 100:
                  final UserDynamic dynamic = result.getObject(UserDynamic.class);
                  // The created dynamic goes back under the "UserDynamic" key with RESULT_OK, and
                  // finish closes the screen.
                  setResult(RESULT_OK, new Intent().putExtra("UserDynamic", dynamic));
                  finish();
                  break;
            }
        }else {
            //出错
            ToastUtils.getInstance().showToast(this, Constants.errorMessages.get(code));
        }
    }
}
