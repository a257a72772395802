/*
 * Same load-more contract built on ScrollView instead of LinearLayout; LoadMoreRecyclerView
 * extends it to wrap its RecyclerView and footer in a scrollable container.
 */
package com.brivevex.tutu.ui.customeview.pullView;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

/**
 * 功能：由于新增了recycler view,兼容实现方式。
 */
public abstract class LoadMoreViewBaseCompat extends ScrollView {
    public LoadMoreViewBaseCompat(Context context) {
        super(context);
    }

    public abstract View loadMoreView();

    public abstract void addFooterView(View v);

    public abstract void removeFooterView(View v);
}
