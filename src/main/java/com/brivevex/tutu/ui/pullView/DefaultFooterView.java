/*
 * Adds nothing to the customeview footer; both constructors pass straight through, so this type
 * can be handed to this package's LoadMoreRecyclerView.
 */
package com.brivevex.tutu.ui.pullView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The load-more footer of ui.customeview.pullView, under this package's name.
 */
public class DefaultFooterView extends com.brivevex.tutu.ui.customeview.pullView.DefaultFooterView {

    public DefaultFooterView(Context context) {
        super(context);
    }

    public DefaultFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
