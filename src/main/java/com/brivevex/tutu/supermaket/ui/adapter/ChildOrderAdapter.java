/*
 * Fills one product row of an order with name, spec, price, quantity and image. It then sets a top
 * spacer and a background image by position and bgStyle, and plays an entry animation on the row.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.supermaket.model.ChildOrderBean;
import com.brivevex.tutu.supermaket.util.AnimationUtils2;
import com.brivevex.tutu.utils.ViewUtils;

import java.text.DecimalFormat;
import java.util.List;

public class ChildOrderAdapter extends BaseViewAdapter<ChildOrderBean> {
    private final int bgStyle;
    /**
     * Always two decimals with no grouping, e.g. 12.5 becomes "12.50" and 1234.5 becomes
     * "1234.50".
     */
    private final DecimalFormat priceFormat = new DecimalFormat("###0.00");

    public ChildOrderAdapter(Context context, List<ChildOrderBean> items, int layoutId, int bgStyle) {
        super(context, items, layoutId);
        this.bgStyle = bgStyle;
    }


    @Override
    public void convert(ViewHolder holder, ChildOrderBean item, final int position) {
        holder.setText(R.id.txt_name, item.getGoodsName())
                .setText(R.id.txt_detail, "规格：" + item.getGoodsSpec())
                .setText(R.id.txt_price, "¥" + priceFormat.format(item.getGoodsPrice()))
                .setText(R.id.txt_count, "x" + item.getGoodsNum())
                .setImageURI(R.id.img_show_pic, item.getGoodsImg());
        TextView textView = (TextView) holder.getView(R.id.txt_name);
        ViewUtils.ToSBC(textView);


        // The spacer is hidden (code 3) above the first row and shown (code 1) above every later
        // row.
        if (position == 0)
            holder.setVisibility(R.id.v_blank, 3);
        else
            holder.setVisibility(R.id.v_blank, 1);
        // Only style 2 shows the background image; 1 and any other value hide it (code 3).
        switch (bgStyle) {
            case 1:
                holder.setVisibility(R.id.img_show_bg, 3);
                break;
            case 2:
                holder.setVisibility(R.id.img_show_bg, 1);
                break;
            default:
                holder.setVisibility(R.id.img_show_bg, 3);

        }
        // Runs on every bind, including when a recycled row is bound again.
        AnimationUtils2.showItemAni(holder.getConvertVeiw());
    }

}
