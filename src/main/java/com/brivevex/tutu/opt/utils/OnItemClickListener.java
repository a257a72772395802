/*
 * Callback fired in plain-click mode with the tapped tag view and its position.
 */
package com.brivevex.tutu.opt.utils;

import android.view.View;

public interface OnItemClickListener {

    public void onItemClick(FlowTagLayout parent, View view, int position);
}
