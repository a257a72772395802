/*
 * Adds nothing to the customeview header; both constructors pass straight through, and this
 * package's DefaultPtrLayout creates this type as its header.
 */
package com.brivevex.tutu.ui.pullView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull header of ui.customeview.pullView, under this package's name.
 */
public class DefaultHeaderView extends com.brivevex.tutu.ui.customeview.pullView.DefaultHeaderView {

    public DefaultHeaderView(Context context) {
        super(context);
    }

    public DefaultHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
