/*
 * Holder for list-adapter item views. It inflates a layout once, stores itself as the root view's
 * tag, and caches child views by id so that each found view is looked up only once per row.
 * getViewHolder either builds a new holder or recovers the one tagged on a recycled view.
 */
package com.brivevex.tutu.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CommonViewHolder {
    private View convertView;
    private SparseArray<View> views;
    private int position;//do not use this
    /**
     * A non-null convertView must have been created by this class, since its tag is cast to
     * CommonViewHolder; the recovered holder only gets its position updated.
     */
    @SuppressWarnings("unchecked")
    //if convertView == null create a new viewHolder else just return viewHolder
    public static CommonViewHolder getViewHolder(Context context, View convertView, ViewGroup parent, int layoutId, int position){
        if(convertView == null)
            return new CommonViewHolder(context, parent, layoutId, position);
        else {
            CommonViewHolder viewHolder = (CommonViewHolder) convertView.getTag();
            viewHolder.position = position;
            return viewHolder;
        }
    }

    public CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position){
        this.position = position;
        this.views = new SparseArray<View>();
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    public View getConvertView(){
        return convertView;
    }

    /**
     * Checks the id cache first; on a miss it searches the root view and caches what it finds. The
     * cast to T is unchecked, so a wrong type only fails where the caller uses the result.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId){
        View existView = views.get(viewId);
        if(existView == null){
            existView = convertView.findViewById(viewId);
            views.put(viewId, existView);
        }
        return (T) existView;
    }
}
