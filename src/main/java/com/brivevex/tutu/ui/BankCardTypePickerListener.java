/*
 * Applies a bank card type chosen in the options picker to the card-adding fragment. Only the
 * first column index is used, to pick from bankCardTypes, and then the fragment's next button
 * state is recomputed.
 */
package com.brivevex.tutu.ui;

import com.bigkoo.pickerview.OptionsPickerView;
import com.brivevex.tutu.model.BankCardType;

class BankCardTypePickerListener implements OptionsPickerView.OnOptionsSelectListener {
    final FragmentCreditCardAdd fragment;

    BankCardTypePickerListener(FragmentCreditCardAdd fragmentCreditCardAdd) {
        fragment = fragmentCreditCardAdd;
    }

    @Override public void onOptionsSelect(int options1, int option2, int options3) {
        fragment.cardTypeName = ((BankCardType) fragment.bankCardTypes.get(options1)).getKeyValue();
        fragment.cardTypeView.setText(fragment.cardTypeName);
        fragment.updateNextButton();
    }
}
