/*
 * Backs an Android list or grid of tag labels held in one internal list, one row per element.
 * Elements arrive through onlyAddAll or clearAndAddAll, and each refreshes attached views. getView
 * shows a String as-is and a ResGetTagCountObj by its label.
 */
package com.brivevex.tutu.opt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.response.ResGetTagCountObj;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter<T> extends BaseAdapter {

    private final List<T> items;
    private final Context context;

    public TagAdapter(Context context) {
        this.context = context;
        items = new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated for every position with no parent, replacing any recycled
        // convertView. Elements of any other type keep the layout's default text.
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_comments_tag, null);
        TextView tagTextView = (TextView) convertView.findViewById(R.id.tv_tag);
        T item = items.get(position);
        if (item instanceof String) {
            tagTextView.setText((String) item);
        } else if (item instanceof ResGetTagCountObj) {
            tagTextView.setText(((ResGetTagCountObj) item).getLabel());
        }
        return convertView;
    }

    /**
     * add all the tags, never clear
     *
     * @param items
     */
    public void onlyAddAll(List<T> items) {
        // addAll copies the caller's elements in, so later changes to the passed list do not reach
        // the adapter; a null list throws.
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    /**
     * clear all the tags and add all the tags
     *
     * @param items
     */
    public void clearAndAddAll(List<T> items) {
        this.items.clear();
        // Clearing first and then delegating means one notifyDataSetChanged covers both steps.
        onlyAddAll(items);
    }
}
