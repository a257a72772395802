/*
 * Read-only row binding for cart items: each SubCartBean shows its quantity after an x, its price
 * after a currency sign, its name, picture and spec text, with no listeners attached.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import android.content.Context;

import com.brivevex.tutu.R;
import com.brivevex.tutu.supermaket.model.SubCartBean;

import java.util.List;

public class CartAdapter extends BaseViewAdapter<SubCartBean> {
    public CartAdapter(Context context, List<SubCartBean> data,
                       int layoutresource) {
        super(context, data, layoutresource);
    }

    @Override
    public void convert(ViewHolder vh, SubCartBean item, int position) {


        vh.setText(R.id.txt_count, "x" + item.getBuyCount())
                .setText(R.id.txt_price, "¥" + item.getPrice())
                .setText(R.id.txt_name, item.getName())
                .setImageURI(R.id.img_show_pic, item.getPic())
                .setText(R.id.txt_detail, item.getGoodsSpec())
        ;

    }
}
