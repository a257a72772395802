/*
 * Applies an options-picker choice to the shared city view by looking up the picked province and
 * one of its regions by index, showing both names, then resetting the request index to zero and
 * reloading the goods list.
 */
package com.brivevex.tutu.phonecharge.ui.view;

import com.bigkoo.pickerview.OptionsPickerView;

class ChoiceOptionsListener implements OptionsPickerView.OnOptionsSelectListener{
	final ViewChoiceCity city;

	ChoiceOptionsListener(ViewChoiceCity city) {
		this.city = city;
	}

	@Override
	public void onOptionsSelect(int options1, int option2, int options3) {
		city.province = city.provinces.get(options1);
		city.city = city.province.getRegions().get(option2);

		city.txtChoiceP.setText(city.province.getName());
		city.txtChoiceC.setText(city.city.getName());

		city.requestIndex = 0;
		city.loadGoodsList(city.province, city.city);
	}
}
