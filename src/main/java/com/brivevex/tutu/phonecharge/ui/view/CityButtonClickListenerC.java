/*
 * A debounced click handler that passes every click on to the city view's onClick. The binding
 * reference is stored but never read here.
 */
package com.brivevex.tutu.phonecharge.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CityButtonClickListenerC extends DebouncingOnClickListener{
	final ViewChoiceCity_ViewBinding binding;
	final ViewChoiceCity city;

	CityButtonClickListenerC(ViewChoiceCity_ViewBinding binding, ViewChoiceCity city) {
		this.binding = binding;
		this.city = city;
	}

	@Override
	public void doClick(View view) {
		city.onClick(view);
	}
}
