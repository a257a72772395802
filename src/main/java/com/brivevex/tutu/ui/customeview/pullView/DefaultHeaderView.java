/*
 * Receives PtrUIHandler callbacks from the frame and turns them into ring fill, spin and text.
 * onUIPositionChange fills the ring as the content is pulled during PREPARE, and onUIRefreshBegin
 * sets it to three quarters and starts the spin. onUIRefreshComplete fills the ring and stops the
 * spin, and onUIReset clears everything. The rotation is built once in initView and reused for
 * every refresh.
 */
package com.brivevex.tutu.ui.customeview.pullView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header built in code: a RingView that fills up as the content is pulled down,
 * next to a line of text that follows the refresh state. The ring spins while refreshing.
 */
public class DefaultHeaderView extends LinearLayout implements PtrUIHandler {
    private static final int RING_BACK_COLOR = Color.parseColor("#e0e0e0");
    private static final int RING_PROGRESS_COLOR = Color.parseColor("#ff5a5f");

    private RingView ringView;
    private TextView stateText;
    private RotateAnimation spinAnimation;

    public DefaultHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public DefaultHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = dp(15);
        setPadding(0, padding, 0, padding);

        int ringSize = dp(22);
        // RingView gets the two colors above and a 2dp value, and is placed in a 22dp square.
        ringView = new RingView(context, RING_BACK_COLOR, RING_PROGRESS_COLOR, dp(2));
        addView(ringView, new LayoutParams(ringSize, ringSize));

        stateText = new TextView(context);
        stateText.setTextSize(13);
        stateText.setTextColor(Color.parseColor("#999999"));
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(10);
        addView(stateText, textParams);

        // One full turn per second, repeated until the refresh completes.
        spinAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setDuration(1000);
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setInterpolator(new LinearInterpolator());

        // Puts the ring and the text in their idle state before the first callback arrives.
        resetState();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void resetState() {
        // The spin is stopped first, so a reset in the middle of a refresh leaves no rotated ring
        // behind.
        ringView.clearAnimation();
        ringView.reset();
        ringView.setPercent(0f);
        stateText.setText("下拉刷新");
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetState();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Clears any spin left from an earlier refresh; the fill is left for onUIPositionChange to
        // set.
        ringView.clearAnimation();
        stateText.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // May be called twice for one refresh (frame handler and UI handler); start the spin once.
        ringView.setPercent(0.75f);
        // getAnimation is null again after clearAnimation, so the next refresh starts the spin
        // anew.
        if (ringView.getAnimation() == null) {
            ringView.startAnimation(spinAnimation);
        }
        stateText.setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        ringView.clearAnimation();
        // A full ring with no spin marks the end of the refresh until onUIReset empties it.
        ringView.setPercent(1f);
        stateText.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // Outside PREPARE (refreshing, completing or resetting) the ring keeps what the refresh
        // callbacks set, so the 0.75 and 1.0 values are not overwritten while the header moves.
        if (status != PtrFrameLayout.PTR_STATUS_PREPARE) {
            return;
        }
        // The ring is full once the pull reaches the refresh line.
        float percent = Math.min(1f, indicator.getCurrentPercent());
        ringView.setPercent(percent);
        // The text changes only while the finger is down; after release the header keeps the last
        // prompt.
        if (isUnderTouch) {
            stateText.setText(indicator.isOverOffsetToRefresh() ? "松开立即刷新" : "下拉刷新");
        }
    }
}
