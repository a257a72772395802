/*
 * Shows a full-screen, tappable background image built in code without a layout file, and finishes
 * whenever a TimeOutExitEvent is posted on the default EventBus.
 */
package com.brivevex.tutu.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.eventbus.TimeOutExitEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityPurseIndex extends ActivityBase {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(lp);
        //设置背景
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = false;
        // Sample size 2 halves width and height, leaving a quarter of the pixels, and RGB_565
        // stores each in 2 bytes instead of the 4 of ARGB_8888; before any density scaling, a
        // 1000×2000 image decodes to about 1 MB instead of 8 MB.
        opt.inSampleSize = 2;//压缩1/2
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.purse_index, opt);
        relativeLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
        setContentView(relativeLayout);
        // A tap anywhere on the background goes to PurseCloseClickListener.
        relativeLayout.setOnClickListener(new PurseCloseClickListener(this));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //注册EventBus
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Any TimeOutExitEvent closes this screen, delivered on the posting thread since no threadMode
     * is given.
     */
    @Subscribe
    public void onEvent(TimeOutExitEvent timeOutExitEventt){
        this.finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移除EventBus
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
