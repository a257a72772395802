/*
 * Plays a drop-into-cart effect and bumps a Spring when it ends. showBall builds a ball image, and
 * animateBall places it in a full-screen overlay and flies it to an end point.
 * BallAnimationListener shows and hides the ball, then calls springBackAnim. That pushes the
 * spring to 1.5, and SpringEndRunnable sets it back to 1 after 200 ms. showItemAni is a separate
 * fade-and-grow entrance effect for any view.
 */
package com.brivevex.tutu.supermaket.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.rebound.Spring;
import com.brivevex.tutu.R;

public class AnimationUtils2 {

    /**
     * startLoc and endLoc are two-element x,y arrays. context must be an Activity because the ball
     * is added to its window.
     */
    public static void showBall(Context context, int[] startLoc, Spring spring, int[] endLoc) {
        //1.为了模拟小球的形状，创建一个ImageView
        ImageView ball = new ImageView(context);
        ball.setImageResource(R.drawable.ball);
        animateBall(ball, startLoc, context, spring, endLoc);
    }

    private static void animateBall(View ball, int[] startLocation,
                                    Context context, Spring spring, int[] endLoc) {
        // 2.添加小球到界面上
        LinearLayout mContainer = (LinearLayout) addOverlayLayout(context);

        mContainer.addView(ball);

        // 3.将小球添加到动画的起始点
        View view = setViewPosition(mContainer, ball, startLocation);
        // Distances are relative to the start. Start (100, 400) and end (600, 1500) give disX 530,
        // which includes the fixed extra 30 px, and disY 1100.
        int disX = endLoc[0] - startLocation[0] + 30;
        int disY = endLoc[1] - startLocation[1];
        //平移动画
        TranslateAnimation anim1 = new TranslateAnimation(0f, disX, 0f, 0f);
        anim1.setInterpolator(new LinearInterpolator());
        anim1.setRepeatCount(0);
        anim1.setFillAfter(true);
        //自由落体动画
        TranslateAnimation anim2 = new TranslateAnimation(0f, 0f, 0f, disY);
        anim2.setInterpolator(new AccelerateInterpolator());
        anim2.setRepeatCount(0);
        anim1.setFillAfter(true);
        //动画集合
        AnimationSet animSet = new AnimationSet(false);
        animSet.setFillAfter(false);
        animSet.addAnimation(anim2);
        animSet.addAnimation(anim1);
        animSet.setDuration(800);
        view.startAnimation(animSet);
        animSet.setAnimationListener(new BallAnimationListener(ball, spring));
    }

    public static void springBackAnim(Spring spring) {
        spring.setEndValue(1.5);
        //使用handler延迟
        Handler mHandler = new Handler();
        mHandler.postDelayed(new SpringEndRunnable(spring), 200);
    }

    private static ViewGroup addOverlayLayout(Context context) {
        // Throws ClassCastException for a non-Activity context. Every call adds another full-size
        // transparent layout to the decor view.
        Activity act = (Activity) context;
        ViewGroup rootView = (ViewGroup) act.getWindow().getDecorView();
        LinearLayout mContainer = new LinearLayout(context);
        mContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        mContainer.setBackgroundResource(android.R.color.transparent);
        rootView.addView(mContainer);
        return mContainer;
    }

    private static View setViewPosition(ViewGroup mContainer, View item, int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins on a WRAP_CONTENT child place the ball's top-left corner at the given x and y
        // inside the overlay.
        params.leftMargin = x;
        params.topMargin = y;
        item.setLayoutParams(params);
        return item;
    }

    public static void showItemAni(View view){
        AlphaAnimation alphaAnim = new AlphaAnimation(0.1f, 1.0f);
        alphaAnim.setDuration(300);
        alphaAnim.setRepeatCount(0);
        alphaAnim.setFillAfter(true);
        alphaAnim.setStartOffset(0);
        // Grows from half size to full around the view's centre, with the pivot at 0.5 of its own
        // width and height.
        ScaleAnimation scaleAnim=new ScaleAnimation(0.5f,1.0f,0.5f,1.0f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnim.setDuration(300);
        scaleAnim.setRepeatCount(0);
        scaleAnim.setFillAfter(true);
        scaleAnim.setStartOffset(0);
        //动画集合
        AnimationSet animSet = new AnimationSet(false);
        animSet.setFillAfter(false);
        animSet.addAnimation(alphaAnim);
        animSet.addAnimation(scaleAnim);
        // This overrides the 300 ms on each child, so the alpha rise from 0.1 and the scale both
        // run for 400 ms.
        animSet.setDuration(400);
        view.startAnimation(animSet);
    }
}
