/*
 * Generic list adapter that leaves row binding to subclasses. getView fetches a recycled or
 * freshly inflated ViewHolder for layoutId, hands it with the row's item to convert, and returns
 * the holder's root view. setData swaps the list and triggers a redraw.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseViewAdapter<T> extends BaseAdapter {
    public List<T> items;
    public Context context;
    private final int layoutId;

    public BaseViewAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    /**
     * A null list reports zero rows, so the list view never asks getItem for a row.
     */
    @Override
    public int getCount() { return items == null ? 0 : items.size(); }

    @Override
    public T getItem(int position) { return items.get(position); }

    @Override
    public long getItemId(int position) { return position;}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.getViewHolder(context, convertView, parent, layoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertVeiw();
    }


    public void setData(List<T> data){
        this.items = data;
        notifyDataSetChanged();
    }
    public abstract void convert(ViewHolder holder, T item, int position);
}
