/*
 * Binds each WalletPayMethod to a row whose radio button takes the item's checked state and title,
 * plus an amount text.
 */
package com.brivevex.tutu.adapter;

import android.content.Context;
import android.widget.RadioButton;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.WalletPayMethod;
import com.brivevex.tutu.supermaket.ui.adapter.BaseViewAdapter;
import com.brivevex.tutu.supermaket.ui.adapter.ViewHolder;

import java.util.List;

public class WalletPayMethodAdapter extends BaseViewAdapter {


    public WalletPayMethodAdapter(Context context, List<WalletPayMethod> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void convert(ViewHolder helper, Object item, int position) {
        WalletPayMethod profit = (WalletPayMethod) item;
        ((RadioButton) helper.getView(R.id.profitRadioButton)).setChecked(profit.ischecked());
        ((RadioButton) helper.getView(R.id.profitRadioButton)).setText(profit.getTitle());
        // The value follows a yuan sign by plain string concatenation, with no number formatting,
        // so 12.5 appears as ¥12.5.
        helper.setText(R.id.profitMoneyTextView, "¥" + profit.getValue());
    }

}
