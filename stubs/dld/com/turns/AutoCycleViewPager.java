// Stand-in for the "dld.com.turns" auto-cycling banner library (no public artifact in any registry; its class
// dld.com.turns.a.a is obfuscated and kept under that name because the app extends it).
// A ViewPager that, after startAutoCycle(), moves to the next page every few seconds; a touch pauses it.
package dld.com.turns;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import dld.com.turns.adapter.CyclePagerAdapter;

public class AutoCycleViewPager extends ViewPager {
    private static final long INTERVAL_MS = 3000;

    private boolean cycling;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (!cycling || adapter == null || adapter.getCount() < 2) {
                return;
            }
            int next = getCurrentItem() + 1;
            if (next >= adapter.getCount()) {
                next = adapter instanceof CyclePagerAdapter ? ((CyclePagerAdapter) adapter).getStartPosition() : 0;
                setCurrentItem(next, false);
            } else {
                setCurrentItem(next, true);
            }
            postDelayed(this, INTERVAL_MS);
        }
    };

    public AutoCycleViewPager(Context context) {
        super(context);
    }

    public AutoCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof CyclePagerAdapter) {
            setCurrentItem(((CyclePagerAdapter) adapter).getStartPosition(), false);
        }
    }

    public void startAutoCycle() {
        cycling = true;
        removeCallbacks(nextPage);
        postDelayed(nextPage, INTERVAL_MS);
    }

    public void stopAutoCycle() {
        cycling = false;
        removeCallbacks(nextPage);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (cycling) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(nextPage);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(nextPage);
                postDelayed(nextPage, INTERVAL_MS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (cycling) {
            removeCallbacks(nextPage);
            postDelayed(nextPage, INTERVAL_MS);
        }
    }
}
