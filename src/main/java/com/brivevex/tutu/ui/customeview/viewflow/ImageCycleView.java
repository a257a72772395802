/*
 * setImageResources fills infoList, builds one indicator dot per image and lets CycleAdapter show
 * either the real pages or, with two or more images, LOOP_PAGE_COUNT virtual pages that
 * realPosition maps back to an image index. A Handler on the main looper posts cycleRunnable,
 * which moves the pager one page on and posts itself again while cycling is set. startImageCycle
 * and stopImageCycle are the only methods that change that flag. Touch, attach, detach and window
 * visibility pause and resume the cycle, and the page-change listener keeps the highlighted dot in
 * step with the page on screen.
 */
package com.brivevex.tutu.ui.customeview.viewflow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivevex.tutu.model.ViewFlowInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图：a ViewPager of banner images that moves to the next image every few seconds, with a
 * row of indicator dots at the bottom. Images are loaded and clicks handled by an
 * ImageCycleListener (the callers load with Universal Image Loader). With more than one image the
 * pages wrap around endlessly; touching the banner pauses the cycling until the finger lifts.
 */
public class ImageCycleView extends FrameLayout {
    /** Time each image stays on screen. */
    private static final long CYCLE_DELAY = 3000L;
    /** Virtual page count used to let the pager wrap around in both directions. */
    private static final int LOOP_PAGE_COUNT = 10000;

    private static final int DOT_SELECTED_COLOR = Color.WHITE;
    private static final int DOT_NORMAL_COLOR = Color.parseColor("#80ffffff");

    private ViewPager viewPager;
    private LinearLayout indicatorGroup;
    /**
     * An empty array instead of null lets selectIndicator run zero times before any data arrives
     * or with one image.
     */
    private ImageView[] indicatorDots = new ImageView[0];

    /**
     * A private copy that the adapter, the runnable and the dots all read; it changes only in
     * setImageResources, which then calls notifyDataSetChanged.
     */
    private final List<ViewFlowInfo> infoList = new ArrayList<>();
    private ImageCycleListener imageCycleListener;
    private final CycleAdapter adapter = new CycleAdapter();

    /**
     * The main looper makes the runnable touch the pager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only by startImageCycle when there is more than one image; cleared by stopImageCycle.
     */
    private boolean cycling = false;
    private final Runnable cycleRunnable = new Runnable() {
        @Override
        public void run() {
            // Both checks are repeated, so a run after a stop or after the data shrinks to one
            // image ends the chain.
            if (cycling && infoList.size() > 1) {
                // With 3 images the pager goes from page 4998 (image 0) to 4999 (image 1), and the
                // smooth scroll fires onPageSelected.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    public ImageCycleView(Context context) {
        super(context);
        initView(context);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ImageCycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages turned by hand update the dots in the same way.
                selectIndicator(realPosition(position));
            }
        });

        indicatorGroup = new LinearLayout(context);
        indicatorGroup.setOrientation(LinearLayout.HORIZONTAL);
        indicatorGroup.setGravity(Gravity.CENTER);
        LayoutParams groupParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        groupParams.bottomMargin = dp(8);
        addView(indicatorGroup, groupParams);
    }

    /**
     * Without a fixed height (wrap_content, or inside a scrolling list) the banner is half as
     * tall as it is wide, the 2:1 shape the home screens size it to.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            // An UNSPECIFIED width, e.g. inside a horizontal scroller, falls back to the screen
            // width.
            int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? getResources().getDisplayMetrics().widthPixels
                    : MeasureSpec.getSize(widthMeasureSpec);
            int height = width / 2;
            if (heightMode == MeasureSpec.AT_MOST) {
                // At 1080 px wide with AT_MOST 400, the height is min(540, 400) = 400.
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            // Both sizes become EXACTLY, so the pager and the dots are measured against the final
            // banner size.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Shows the given banners, starting at the first one, and starts cycling when there is more
     * than one. listener loads each image and receives taps.
     */
    public void setImageResources(List<ViewFlowInfo> infos, ImageCycleListener listener) {
        // Stopping first keeps a pending advance from running while the pages are rebuilt.
        stopImageCycle();
        imageCycleListener = listener;
        infoList.clear();
        if (infos != null) {
            infoList.addAll(infos);
        }
        buildIndicators();
        // getItemPosition returns POSITION_NONE, so every existing page is destroyed and built
        // again from the new list.
        adapter.notifyDataSetChanged();

        int count = infoList.size();
        if (count > 1) {
            // Start in the middle of the virtual range, on a page that maps to image 0.
            int middle = LOOP_PAGE_COUNT / 2;
            // With 3 images: 5000 - 5000 % 3 = 4998, and 4998 % 3 = 0.
            viewPager.setCurrentItem(middle - middle % count, false);
        } else {
            // With 0 or 1 image the adapter has that many real pages, so page 0 is the only one.
            viewPager.setCurrentItem(0, false);
        }
        selectIndicator(0);
        // Cycling starts only when there are at least two images.
        startImageCycle();
    }

    private void buildIndicators() {
        indicatorGroup.removeAllViews();
        int count = infoList.size();
        // A single banner needs no dots.
        if (count <= 1) {
            // Removing all dots here also clears the dots of an earlier, longer list.
            indicatorDots = new ImageView[0];
            return;
        }
        indicatorDots = new ImageView[count];
        int size = dp(6);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            indicatorGroup.addView(dot, params);
            indicatorDots[i] = dot;
        }
    }

    private void selectIndicator(int index) {
        for (int i = 0; i < indicatorDots.length; i++) {
            // Each dot gets its own drawable, so changing one color never affects another dot.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == index ? DOT_SELECTED_COLOR : DOT_NORMAL_COLOR);
            indicatorDots[i].setImageDrawable(circle);
        }
    }

    private int realPosition(int position) {
        int count = infoList.size();
        // Guards against division by zero when the list is empty; with 3 images, page 4999 maps to
        // 1.
        return count == 0 ? 0 : position % count;
    }

    private void startImageCycle() {
        // Pending runs are removed first, so repeated starts from touch, attach and visibility
        // never queue two chains that would double the speed.
        handler.removeCallbacks(cycleRunnable);
        if (infoList.size() > 1) {
            cycling = true;
            handler.postDelayed(cycleRunnable, CYCLE_DELAY);
        }
    }

    private void stopImageCycle() {
        cycling = false;
        handler.removeCallbacks(cycleRunnable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // dispatchTouchEvent runs before the children, so the pause happens even when the
                // pager consumes the touch.
                stopImageCycle();
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL arrives when a parent, e.g. a scrolling list, takes the gesture over; cycling
            // resumes then as well.
            case MotionEvent.ACTION_CANCEL:
                startImageCycle();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the cycle when the banner comes back on screen in a list.
        startImageCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A banner scrolled out of a list stops posting until it is attached again.
        stopImageCycle();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // A window that is hidden, e.g. behind another screen, stops posting until it shows again.
        if (visibility == VISIBLE) {
            startImageCycle();
        } else {
            stopImageCycle();
        }
    }

    private class CycleAdapter extends PagerAdapter {
        /** Image views of destroyed pages, reused for new ones. */
        private final List<ImageView> recycled = new ArrayList<>();

        @Override
        public int getCount() {
            int count = infoList.size();
            // With one image there is a single page and no swiping; an empty list gives no pages
            // at all.
            return count > 1 ? LOOP_PAGE_COUNT : count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int index = realPosition(position);
            final ViewFlowInfo info = infoList.get(index);
            // A recycled view is reused when there is one; new views are set to fill the page and
            // crop to fit.
            ImageView imageView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
            if (imageView == null) {
                imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // The listener is set on every bind, because it captures the info and real index of
            // this page.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageCycleListener != null) {
                        imageCycleListener.onImageClick(info, index, v);
                    }
                }
            });
            container.addView(imageView);
            // displayImage runs after the view is in the container, with the view already sized to
            // the page.
            if (imageCycleListener != null) {
                imageCycleListener.displayImage(info.getImgUrl(), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView imageView = (ImageView) object;
            container.removeView(imageView);
            // The listener and the image are cleared, so a recycled view holds no old banner.
            imageView.setOnClickListener(null);
            imageView.setImageDrawable(null);
            recycled.add(imageView);
        }

        @Override
        public int getItemPosition(Object object) {
            // New data replaces every page.
            return POSITION_NONE;
        }
    }

    /**
     * Loads each banner image and receives taps on it.
     */
    public interface ImageCycleListener {
        void displayImage(String imageURL, ImageView imageView);

        /**
         * position is the real image index from realPosition, not the virtual page number.
         */
        void onImageClick(ViewFlowInfo info, int position, View imageView);
    }
}
