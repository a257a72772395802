/*
 * An action-bar provider that inflates the order layout and keeps the view so a click listener can
 * be attached later.
 */
package com.brivevex.tutu.provider;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;

import com.brivevex.tutu.R;

public class HtIndexOrderProvider extends ActionProvider {

    private Context mContext;
    private View view;

    public HtIndexOrderProvider(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View onCreateActionView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.haitao_order_layout, null);
        return view;
    }

    /**
     * A listener set before onCreateActionView has created the view is silently ignored.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
