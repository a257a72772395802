/*
 * Binds each saved delivery address to a list row: name and phone, full address, a check box for
 * the default address, greyed styling for addresses flagged out, and click and touch handlers.
 * convert runs the three bind steps for every row. bindCheckState records the default row in
 * selectedPosition, which DefaultAddressTouchListener reads to ignore taps on the row that is
 * already default; the listeners take this adapter as owner to reach its context.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.brivevex.tutu.R;
import com.brivevex.tutu.supermaket.model.AddressBean;

import java.util.List;

public class AddressAdapter extends BaseViewAdapter<AddressBean> {


    /**
     * Position of the last bound default row; starts at 0 and is written only when a default item
     * is bound, so it points to row 0 before any default is seen.
     */
    int selectedPosition;

    public AddressAdapter(Context context, List<AddressBean> data,
                          int layoutresource) {
        super(context, data, layoutresource);
    }

    @Override
    public void convert(ViewHolder vh, AddressBean item, int position) {
        // The address line is the street text followed directly by the house number, with no
        // separator.
        vh.setText(R.id.txt_name_phone, item.getName() + "  " + item.getPhone())
                .setText(R.id.txt_address, item.getAddress() + item.getHouseNumber());
        bindCheckState(vh, item, position);
        bindStyle(vh, item);
        bindListeners(vh, item);
    }

    /**
     * 初始化点击事件监听器
     */
    private void bindListeners(ViewHolder vh, AddressBean item) {
        vh.setOnClickListener(R.id.txt_to_edit, new EditAddressClickListener(this, item));
        vh.getConvertVeiw().setOnClickListener(new SelectAddressClickListener(this, item));
    }

    /**
     * 设定item的样式
     */
    private void bindStyle(ViewHolder vh, AddressBean item) {
        // Greyed, disabled styling applies only when the address is flagged out and has a non-zero
        // latitude; if either check fails the normal style is used.
        if (item.isOut() && item.getLatitude() != 0) {
            vh.setTextColor(R.id.txt_name_phone, R.color.grey_a1)
                    .setTextColor(R.id.txt_address, R.color.grey_a1)
                    .setTextColor(R.id.txt_to_edit, R.color.grey_a1);
            ((CheckBox) vh.getView(R.id.rb_is_checked)).setTextColor(context.getResources().getColor(R.color.grey_a1));
            ((CheckBox) vh.getView(R.id.rb_is_checked)).setEnabled(false);
            ((CheckBox) vh.getView(R.id.rb_is_checked)).setButtonDrawable(context.getResources().getDrawable(R.drawable.super_market_cb_cart_grey_out));
            vh.setVisibility(R.id.img_is_out, 1);
        } else {
            vh.setVisibility(R.id.img_is_out, 3);
            vh.setTextColor(R.id.txt_name_phone, R.color.black_43)
                    .setTextColor(R.id.txt_address, R.color.black_43)
                    .setTextColor(R.id.txt_to_edit, R.color.black_68);
            ((CheckBox) vh.getView(R.id.rb_is_checked)).setTextColor(context.getResources().getColor(R.color.grey_a1));
            ((CheckBox) vh.getView(R.id.rb_is_checked)).setEnabled(true);
            ((CheckBox) vh.getView(R.id.rb_is_checked)).setButtonDrawable(context.getResources().getDrawable(R.drawable.super_market_sale_cb_selector));
        }
    }

    /**
     * Every rebind installs a fresh touch listener carrying this row's current position and item.
     */
    private void bindCheckState(ViewHolder vh, AddressBean item, int position) {
        if (item.isDefault()) {
            selectedPosition = position;
            ((CheckBox) vh.getView(R.id.rb_is_checked)).setChecked(true);
        } else {
            ((CheckBox) vh.getView(R.id.rb_is_checked)).setChecked(false);
        }
        ((CheckBox) vh.getView(R.id.rb_is_checked)).setOnTouchListener(new DefaultAddressTouchListener(this, position, item));

    }


}
