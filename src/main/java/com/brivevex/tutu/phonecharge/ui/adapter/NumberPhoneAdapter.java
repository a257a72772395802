/*
 * Lists phone numbers for selection, binding each row's number, monthly minimum spend, price and
 * checkbox, while NumberCheckListener tracks the single selected bean.
 */
package com.brivevex.tutu.phonecharge.ui.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.brivevex.tutu.R;
import com.brivevex.tutu.phonecharge.ui.bean.NumberPhoneBean;
import com.brivevex.tutu.supermaket.ui.adapter.BaseViewAdapter;
import com.brivevex.tutu.supermaket.ui.adapter.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class NumberPhoneAdapter extends BaseViewAdapter<NumberPhoneBean> {
    private final DecimalFormat priceFormat;
    /**
     * Null until the first row click; it is written only by NumberCheckListener.
     */
    NumberPhoneBean selectedBean;

    public NumberPhoneAdapter(Context context, List items, int layoutId) {
        super(context, items, layoutId);
        // Two fixed decimals with no grouping, so 12.5 shows as ¥12.50 and 1234.5 as ¥1234.50.
        priceFormat = new DecimalFormat("###0.00");
    }

    @Override
    public void convert(ViewHolder holder, NumberPhoneBean bean, int
            position) {
        holder.setText(R.id.txt_num, "" + bean.getPhoneNumber())
                .setText(R.id.txt_tc, bean
                .getLeastConsume() + "元/月")
                .setText(R.id.txt_price, "¥" +
                        priceFormat.format(bean.getPrice()));
        CheckBox cb = (CheckBox) holder.getView(R.id.cb_number);
        cb.setChecked(bean.ischecked());
        // The whole row, not just the checkbox, selects the number; each bind sets a new listener
        // in place of the old one.
        holder.getConvertVeiw().setOnClickListener(new NumberCheckListener
                (this, bean));


    }

    public List<NumberPhoneBean> getData(){
        return items;
    }

}
