/*
 * Adds a coupon entry to the chat extension panel, titled 优惠券 and shown with the rc_ic_coupon
 * icon. Tapping it opens nothing by itself: it posts an OpenCouponEvent on the default EventBus
 * and leaves any subscriber to react. Activity results are ignored.
 */
package com.brivevex.tutu.thirdparty.rongcloud;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.brivevex.tutu.R;

import org.greenrobot.eventbus.EventBus;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class CouponPluginModule implements IPluginModule {

    public CouponPluginModule(RongContext context) {
        super();
    }


    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ic_coupon);
    }

    @Override
    public String obtainTitle(Context context) {
        return "优惠券";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        EventBus.getDefault().post(new OpenCouponEvent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * 发送打开优惠券消息
     */
    public static class OpenCouponEvent
    {

    }
}
