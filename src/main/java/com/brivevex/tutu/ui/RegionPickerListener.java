/*
 * Applies a two-level region pick to the card-adding fragment: it stores and shows the result as
 * bankArea, then refreshes the next button.
 */
package com.brivevex.tutu.ui;

import com.bigkoo.pickerview.OptionsPickerView;
import com.brivevex.tutu.model.RegionNew;

class RegionPickerListener implements OptionsPickerView.OnOptionsSelectListener {
    final FragmentCreditCardAdd fragment;

    RegionPickerListener(FragmentCreditCardAdd fragmentCreditCardAdd) {
        fragment = fragmentCreditCardAdd;
    }

    @Override public void onOptionsSelect(int options1, int option2, int options3) {
        RegionNew region = fragment.regions.get(options1);
        // A region name and one of its sub-region names are joined by a space, so "A" and "B" give
        // "A B".
        fragment.bankArea = region.getName() + " " + region.getRegions().get(option2).getName();
        fragment.bankAreaView.setText(fragment.bankArea);
        fragment.updateNextButton();
    }
}
