/*
 * Shows the first-launch pager of three welcome images, with a dot indicator and a start container
 * on the last page. onActivityCreated clears the image loader's disk cache and posts message 0
 * with a 100 ms delay. handleMessage, reached through the Handler built on this fragment, then
 * binds the views, attaches WelcomePagerAdapter and registers a gesture detector fed by the
 * activity's touch events. onPageSelected keeps currentIndicator and currentPage in step with the
 * pager, so it relies on handleMessage having run first. onDestroy drops the pending message and
 * releases the pager.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;

/**
 * 启动页面
 */
public class FragmentWelcome extends FragmentBase implements ViewPager.OnPageChangeListener {

    /**
     * onPageSelected uses the length of this array to decide which position is the last page.
     */
    String[] pageImageNames = {"w1.png", "w2.png", "w3.png"};
    private ViewPager viewPager;
    private LinearLayout nextPageContainer;
    private LinearLayout indicatorContainer;
    private ImageView currentIndicator;
    int currentPage;
    boolean isSwiping;

    GestureDetectorCompat gestureDetector;

    /**
     * Built with this fragment as its callback, so posted messages end up in handleMessage below.
     */
    private Handler handler = new Handler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_welcome, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ImageLoader.getInstance().clearDiskCache();
        // View binding is deferred through the handler by 100 ms instead of being done here.
        handler.sendEmptyMessageDelayed(0, 100);
    }

    @Override
    public boolean handleMessage(final Message msg) {
        // The delayed message can arrive after the fragment has left its activity, and in that
        // case nothing is bound.
        if (activity == null || isDetached()) return true;

        indicatorContainer = (LinearLayout) contentView.findViewById(R.id.pagerIndicatorContainer);
        nextPageContainer = (LinearLayout) contentView.findViewById(R.id.nextPageContainer);
        nextPageContainer.setOnClickListener(new WelcomeStartClickListener(this));

        //默认第一页为选中
        currentIndicator = (ImageView) indicatorContainer.getChildAt(0);

        viewPager = (ViewPager) contentView.findViewById(R.id.viewPager);
        viewPager.setOnPageChangeListener(this);
        // A limit of 3 on each side keeps all three pages built while the user swipes.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new WelcomePagerAdapter(this));

        if (activity == null || isDetached()) return true;
        gestureDetector = new GestureDetectorCompat(activity, new WelcomeGestureListener(this));
        // Touches dispatched to the activity are routed through WelcomeTouchListener, which is
        // given this fragment.
        activity.setOnActivityDispatchTouchEventListener(new WelcomeTouchListener(this));
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager.setAdapter(null);
        }
        pageImageNames = null;
        gestureDetector = null;
        // Removing message 0 stops a delayed bind that is still pending from running against a
        // destroyed fragment.
        handler.removeMessages(0);
        viewPager = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        toolbarState.style = 8;
        toolbarState.showBackButton = false;
        setToolbar();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;


        // The previous dot is cleared before the new one is marked; for example, moving from page
        // 0 to page 1 moves the selected drawable from child 0 to child 1 of indicatorContainer.
        currentIndicator.setImageResource(R.drawable.unselected);
        ImageView cuImageView = (ImageView) indicatorContainer.getChildAt(position);
        cuImageView.setImageResource(R.drawable.selected);
        currentIndicator = cuImageView;

        // With three image names, the start container appears only at position 2 and hides again
        // when the user swipes back.
        if (position == pageImageNames.length - 1) {
            nextPageContainer.setVisibility(View.VISIBLE);
        } else {
            nextPageContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
