/*
 * Row holder base that, at construction, looks up three optional bill text views in the item view
 * and keeps them in public fields for adapters to fill.
 */
package com.brivevex.tutu.ui.customeview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivevex.tutu.R;

/**
 * Common base of the row holders used with {@link PullToRefreshRecyclerView}. Subclasses look up
 * their own child views from the item view passed in. The amount, order number and type texts of
 * bill rows (billNumView, billOrderView, billTypeView) are looked up here, so every bill-style row
 * shares them; they stay null in rows without those views.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public TextView numText;
    public TextView orderText;
    public TextView typeText;

    public BaseViewHolder(View itemView) {
        super(itemView);
        numText = findText(itemView, R.id.billNumView);
        orderText = findText(itemView, R.id.billOrderView);
        typeText = findText(itemView, R.id.billTypeView);
    }

    /**
     * Returns null when the id is absent from this row or belongs to a view that is not a
     * TextView, so callers must null-check the fields.
     */
    private static TextView findText(View itemView, int id) {
        View view = itemView.findViewById(id);
        return view instanceof TextView ? (TextView) view : null;
    }
}
