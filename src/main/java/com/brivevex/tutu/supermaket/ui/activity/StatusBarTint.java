/*
 * Builds the status-bar overlay for one activity in the constructor; after that, callers only
 * switch it on and pick its colour. The constructor reads the window flags once to decide whether
 * the overlay exists at all. When it doesn't, tintView stays null and both setters do nothing. The
 * insets listener then keeps the overlay's height equal to the window's real top inset.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Colours the area behind a translucent status bar (API 19+). A plain view the height of the
 * status bar is laid over the top of the activity's decor view; it stays hidden until tinting is
 * enabled. Once the window reports its insets, the view is as high as the status bar over this
 * window (none over a window without one, e.g. the lower one in split screen), so it never covers
 * the title below.
 */
public class StatusBarTint {

    /**
     * Colour used until setStatusBarTintResource replaces it.
     */
    private static final int DEFAULT_TINT_COLOR = 0x99000000;

    private final Activity activity;
    /**
     * Read once in the constructor, so later changes to the window flags are not picked up.
     */
    private final boolean translucentStatus;
    /**
     * Null whenever translucentStatus is false, which is why every setter checks it first.
     */
    private View tintView;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public StatusBarTint(Activity activity) {
        this.activity = activity;
        Window window = activity.getWindow();
        boolean translucent = false;
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices keep translucent false
        // and get no overlay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int flags = window.getAttributes().flags;
            translucent = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        }
        translucentStatus = translucent;
        // Without a translucent status bar there is nothing behind it to colour.
        if (translucentStatus) {
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            tintView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity.getResources()));
            params.gravity = Gravity.TOP;
            tintView.setLayoutParams(params);
            tintView.setBackgroundColor(DEFAULT_TINT_COLOR);
            // Stays hidden until setStatusBarTintEnabled(true) is called.
            tintView.setVisibility(View.GONE);
            ViewCompat.setOnApplyWindowInsetsListener(tintView, new StatusBarInsetsListener());
            // The decor view is a FrameLayout, hence the FrameLayout params with top gravity.
            // Added as its last child, the overlay draws above the content.
            decorView.addView(tintView);
        }
    }

    /**
     * Shows or hides the tint view. Has no effect when the status bar isn't translucent.
     */
    public void setStatusBarTintEnabled(boolean enabled) {
        if (tintView != null) {
            tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Colours the tint view with a colour resource.
     */
    @SuppressWarnings("deprecation")
    public void setStatusBarTintResource(int res) {
        if (tintView != null) {
            tintView.setBackgroundColor(activity.getResources().getColor(res));
        }
    }

    /** Sizes the tint view to the status bar's inset of the window. */
    private static class StatusBarInsetsListener implements OnApplyWindowInsetsListener {
        @Override
        public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
            // Relayout happens only when the height actually differs. For example, a dimension
            // height of 72 px with a reported top inset of 0 sets the height to 0.
            if (view.getLayoutParams().height != insets.getSystemWindowInsetTop()) {
                view.getLayoutParams().height = insets.getSystemWindowInsetTop();
                view.requestLayout();
            }
            // The insets are returned unchanged.
            return insets;
        }
    }

    private static int getStatusBarHeight(Resources res) {
        // Looks up the platform dimension by name; when the id isn't found the height is 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
