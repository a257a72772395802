/*
 * Builds one child view per adapter item and keeps a map from position to checked state, so
 * selections survive rebuilds. setAdapter moves the data observer to the new adapter and rebuilds
 * at once; after that, every change the adapter reports triggers another rebuild through
 * TagDataObserver. Each tag's clicks go to a TagClickListener that is given this layout, the tag
 * view and its position.
 */
package com.brivevex.tutu.opt.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ListAdapter;

import com.brivevex.tutu.ui.customeview.FlowLayout;

/**
 * Shows the adapter's tag views flowing left to right and wrapping to new lines. Tapping a tag
 * depends on the checked mode: 0 plain click (OnItemClickListener), 1 single select, 2 multi
 * select (OnItemSelectListener gets the selected positions). Selected tags are setSelected(true),
 * so their background selectors show it.
 */
public class FlowTagLayout extends FlowLayout {
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    ListAdapter adapter;
    int checkMode = FLOW_TAG_CHECKED_NONE;
    /**
     * Keyed by adapter position, not by item, so after an insert or removal a kept selection may
     * land on a different item.
     */
    final SparseBooleanArray checkedArray = new SparseBooleanArray();
    OnItemClickListener onItemClickListener;
    OnItemSelectListener onItemSelectListener;
    private final DataSetObserver dataSetObserver = new TagDataObserver();

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter first, so that adapter no longer triggers rebuilds of
        // this layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        reloadData();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Changing the mode neither clears the selections already made nor refreshes the views.
     */
    public void setTagCheckedMode(int checkMode) {
        this.checkMode = checkMode;
    }

    public void setOnTagSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    /**
     * Rebuilds the tag views; selections of positions that still exist are kept.
     */
    private void reloadData() {
        // Views are never reused: each rebuild drops all children and asks the adapter for fresh
        // ones with a null convertView.
        removeAllViews();
        // With no adapter there is nothing to show, so all selections are dropped as well.
        if (adapter == null) {
            checkedArray.clear();
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            boolean checked = checkedArray.get(i, false);
            // Writing the value back adds a false entry for positions seen for the first time, so
            // every shown position has an entry.
            checkedArray.put(i, checked);
            View tagView = adapter.getView(i, null, this);
            tagView.setSelected(checked);
            tagView.setOnClickListener(new TagClickListener(this, tagView, i));
            addView(tagView);
        }
        // Drops selections beyond the new end.
        for (int i = checkedArray.size() - 1; i >= 0; i--) {
            if (checkedArray.keyAt(i) >= count) {
                checkedArray.removeAt(i);
            }
        }
    }

    private class TagDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            reloadData();
        }

        @Override
        public void onInvalidated() {
            reloadData();
        }
    }
}
