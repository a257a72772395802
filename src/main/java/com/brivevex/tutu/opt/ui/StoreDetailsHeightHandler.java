/*
 * Animates the shop-info panel's height in 6-pixel steps, one every 6 ms. Message 0 collapses the
 * panel and message 1 expands it. Each step writes the new height to the layout, fades the top
 * content, and reposts the same message until the end value is reached.
 */
package com.brivevex.tutu.opt.ui;

import android.os.Handler;
import android.os.Message;

class StoreDetailsHeightHandler extends Handler{

    final StoreDetailsActivityNew2 activity;

    StoreDetailsHeightHandler(StoreDetailsActivityNew2 activity){

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:// 逐渐隐藏控制项
                // Clamping at 0 makes the repost condition fail, which ends the loop; starting
                // from 30 the heights go 24, 18, 12, 6, 0.
                activity.shopInfoFullHeight -= 6;
                if (activity.shopInfoFullHeight <= 0) {
                    activity.shopInfoFullHeight = 0;
                }
                activity.shopInfoParams.height = activity.shopInfoFullHeight;
                activity.ll_shopinfo_show.setLayoutParams(activity.shopInfoParams);
                // At full height the alpha is 0 and at zero height it is 1, so the top content
                // shows as the panel collapses.
                activity.llTopContent.setAlpha(1-activity.shopInfoParams.height/activity.shopInfoHeight);
                if (activity.shopInfoFullHeight > 0) {
                    activity.handler.sendEmptyMessageDelayed(0, 6);
                }
                break;
            case 1:// 逐渐显示控制项
                activity.shopInfoFullHeight += 6;
                if (activity.shopInfoFullHeight >= activity.shopInfoHeight) {
                    // The cap at shopInfoHeight ends the expand loop, even when the full height is
                    // not a multiple of 6.
                    activity.shopInfoFullHeight = (int) activity.shopInfoHeight;
                }
                activity.shopInfoParams.height = activity.shopInfoFullHeight;
                activity.ll_shopinfo_show.setLayoutParams(activity.shopInfoParams);
                activity.llTopContent.setAlpha(1-activity.shopInfoParams.height/activity.shopInfoHeight);
                if (activity.shopInfoFullHeight < activity.shopInfoHeight) {
                    activity.handler.sendEmptyMessageDelayed(1, 6);
                }
                break;
            default:
                break;
        }
    }
}
