/*
 * Closes the product selection popup it was built with whenever the view it is bound to is tapped.
 */
package com.brivevex.tutu.supermaket.ui.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ProductSelectPopup popup;

    DismissClickListener(ProductSelectPopup productSelectPopup) {
        popup = productSelectPopup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
