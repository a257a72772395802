/*
 * Abstract LinearLayout contract for a load-more container: subclasses expose their scrolling view
 * and add or remove a footer view on demand.
 */
package com.brivevex.tutu.ui.customeview.pullView;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public abstract class LoadMoreViewBase extends LinearLayout {
    public LoadMoreViewBase(Context context) {
        super(context);
    }

    public abstract View loadMoreView();

    public abstract void addFooterView(View v);

    public abstract void removeFooterView(View v);
}
