/*
 * A plain View with the framework's context and attribute-set constructors, plus one that takes a
 * goods model. That constructor delegates to the context-only one, then inflates the goods item
 * layout with no parent.
 */
package com.brivevex.tutu.crosslineshopping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.brivevex.tutu.R;
import com.brivevex.tutu.crosslineshopping.bean.model.HtOrderGoodsView;

public class GoodView extends View {

    public GoodView(Context context) {
        super(context);
    }

    public GoodView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodView(Context context, HtOrderGoodsView goods) {
        this(context);
        // With a null root and attachToRoot false, the inflated view is returned but not added to
        // this view.
        LayoutInflater.from(context).inflate(R.layout.cs_good_item, null, false);
    }
}
