/*
 * Handles a click on one tag of a FlowTagLayout, acting on the layout's checkMode. Plain clicks go
 * to onItemClickListener. The selection modes update the layout's per-position checked flags and
 * the children's selected states, then report the selected positions to onItemSelectListener. Each
 * tag view gets its own listener, bound to its position.
 */
package com.brivevex.tutu.opt.utils;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class TagClickListener implements View.OnClickListener {

    final View view;
    final int position;
    final FlowTagLayout parent;

    TagClickListener(FlowTagLayout parent, View view, int position) {
        this.parent = parent;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // 0: plain click, 1: single select, 2: multi select
        if (parent.checkMode == 0) {
            if (parent.onItemClickListener != null) {
                parent.onItemClickListener.onItemClick(parent, this.view, this.position);
            }
        } else if (parent.checkMode == 1) {
            // 如果本来是选中
            if (parent.checkedArray.get(this.position)) {
                parent.checkedArray.put(this.position, false);
                this.view.setSelected(false);
                //执行回调
                if (parent.onItemSelectListener != null) {
                    // Clicking the selected tag again in single mode deselects it and reports an
                    // empty list.
                    parent.onItemSelectListener.onItemSelect(parent, new ArrayList<Integer>());
                }
            } else {
                // 将之前的选中移除掉
                for (int i=0; i<parent.adapter.getCount(); i++) {
                    // Child i is taken to be adapter item i, so every tag is cleared before the
                    // clicked one is set.
                    parent.checkedArray.put(i, false);
                    parent.getChildAt(i).setSelected(false);
                }
                parent.checkedArray.put(this.position, true);
                this.view.setSelected(true);
                //执行回调
                if (parent.onItemSelectListener != null) {
                    parent.onItemSelectListener.onItemSelect(parent, Arrays.asList(this.position));
                }
            }
        } else if (parent.checkMode == 2) {
            // 如果本来是选中
            if (parent.checkedArray.get(this.position)) {
                parent.checkedArray.put(this.position, false);
                this.view.setSelected(false);
            } else {
                parent.checkedArray.put(this.position, true);
                this.view.setSelected(true);
            }
            //执行回调
            if (parent.onItemSelectListener != null) {
                // The list is rebuilt from all the flags, so it is in ascending position order,
                // for example [0, 3] after tapping tag 3 and then tag 0.
                List<Integer> selectList = new ArrayList<Integer>();
                for (int j=0; j<parent.adapter.getCount(); j++) {
                    if (parent.checkedArray.get(j)) {
                        selectList.add(j);
                    }
                }
                parent.onItemSelectListener.onItemSelect(parent, selectList);
            }
        }
    }
}
