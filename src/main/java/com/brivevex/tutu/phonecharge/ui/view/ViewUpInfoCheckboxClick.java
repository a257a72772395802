/*
 * Forwards clicks from a ViewUpInfo control to that view's own onClick, which receives the clicked
 * view and can tell the controls apart by it.
 */
package com.brivevex.tutu.phonecharge.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that forwards each bound view's click to ViewUpInfo.onClick.
 */
class ViewUpInfoCheckboxClick extends DebouncingOnClickListener{
	final ViewUpInfo_ViewBinding binding;
	final ViewUpInfo info;

	ViewUpInfoCheckboxClick(ViewUpInfo_ViewBinding binding, ViewUpInfo info) {
		this.binding = binding;
		this.info = info;
	}

	/**
	 * Calls doClick only for clicks the debouncing base class lets through, so quick repeat taps
	 * are filtered out.
	 */
	@Override
	public void doClick(View view) {
		info.onClick(view);
	}
}
