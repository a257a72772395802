/*
 * An action-bar provider that inflates a cart layout with a count badge. It keeps the inflated
 * view so that click listeners and count updates can be applied later.
 */
package com.brivevex.tutu.provider;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivevex.tutu.R;

public class HtIndexCartProvider extends ActionProvider {

    private Context mContext;
    private TextView mGoodCount;
    private View view;

    public HtIndexCartProvider(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View onCreateActionView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.haitao_shopping_cart_layout, null);
        mGoodCount = (TextView) view.findViewById(R.id.shopping_cart_count);
        return view;
    }

    /**
     * Works only after onCreateActionView has run, because a call made while the view is still
     * null is silently dropped.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setCartGoodCount(int count) {
        if (mGoodCount != null) {
            // Counts of zero or below hide the badge and set its text to "0". A count of 3 shows
            // "3" and makes the badge visible.
            if (count <= 0) {
                mGoodCount.setText("0");
                mGoodCount.setVisibility(View.GONE);
            } else {
                mGoodCount.setText(count+"");
                mGoodCount.setVisibility(View.VISIBLE);
            }
        }
    }

    public View getShoppingCartView() {
        return view;
    }
}
