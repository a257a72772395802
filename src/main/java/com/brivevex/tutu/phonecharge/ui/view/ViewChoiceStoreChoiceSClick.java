/*
 * Forwards clicks from a ViewChoiceStore control to that view's own onClick, which receives the
 * clicked view and can tell the controls apart by it.
 */
package com.brivevex.tutu.phonecharge.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that forwards each bound view's click to ViewChoiceStore.onClick.
 */
class ViewChoiceStoreChoiceSClick extends DebouncingOnClickListener{
	final ViewChoiceStore_ViewBinding binding;
	final ViewChoiceStore store;

	ViewChoiceStoreChoiceSClick(ViewChoiceStore_ViewBinding binding, ViewChoiceStore store) {
		this.binding = binding;
		this.store = store;
	}

	/**
	 * DebouncingOnClickListener calls doClick only for the clicks it lets through, so rapid repeat
	 * taps do not each reach onClick.
	 */
	@Override
	public void doClick(View view) {
		store.onClick(view);
	}
}
