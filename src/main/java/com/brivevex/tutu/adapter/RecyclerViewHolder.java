/*
 * RecyclerView holder that caches the item's child views by id.
 */
package com.brivevex.tutu.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;
    private View rootView;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
        rootView = itemView;
    }

    /**
     * The first lookup of an id searches itemView and caches the result; later lookups return the
     * cached view, cast unchecked to the caller's type.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View childView = views.get(id);
        if(childView == null){
            childView = rootView.findViewById(id);
            views.put(id, childView);
        }
        return (T) childView;
    }
}
