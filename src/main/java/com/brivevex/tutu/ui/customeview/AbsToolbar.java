/*
 * Replaces the support Toolbar's own title with a single-line, end-ellipsized TextView added as a
 * centred child, and routes the title getters and setters to it. The Toolbar constructor can call
 * setTitle or setTitleTextColor before init runs, while titleView is still null, so those
 * overrides tolerate a missing view. Subclasses set colours and the navigation icon after super()
 * returns, when titleView exists.
 */
package com.brivevex.tutu.ui.customeview;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Toolbar of the compat activities. The title is a single-line TextView centred in the bar
 * (instead of the support Toolbar's start-aligned title), so setTitle/setTitleColor act on it and
 * a title click listener can be attached.
 */
public class AbsToolbar extends Toolbar {
    protected TextView titleView;

    public AbsToolbar(Context context) {
        this(context, null);
    }

    public AbsToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbsToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        // 18 sp, so the size follows the user's font scale.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Gravity.CENTER in Toolbar.LayoutParams places the title in the middle of the whole bar
        // rather than after the navigation button.
        addView(titleView, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Only the centred title is shown.
        super.setTitle(null);
        // Zero start and end insets so the bar's content area is not indented from the edges.
        setContentInsetsRelative(0, 0);
    }

    @Override
    public void setTitle(int resId) {
        // Resolves the resource text and goes through the CharSequence overload, so both overloads
        // land in titleView.
        setTitle(getContext().getText(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Called by the Toolbar constructor before titleView exists.
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
    }

    @Override
    public CharSequence getTitle() {
        return titleView == null ? null : titleView.getText();
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    @Override
    public void setTitleTextColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    /**
     * Shows the given drawable as the navigation (back) button.
     */
    public void setNavigationDrawable(int resId) {
        setNavigationIcon(resId);
    }

    public void setTitleClickListener(View.OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }
}
