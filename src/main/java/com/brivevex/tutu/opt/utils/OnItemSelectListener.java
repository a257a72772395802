/*
 * Callback receiving the selected tag positions after a click in a selection mode.
 */
package com.brivevex.tutu.opt.utils;

import java.util.List;

public interface OnItemSelectListener {

    public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
