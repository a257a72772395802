/*
 * Binds rows of a menu list whose items are either goods categories or tag-count entries. It sets
 * the label text and picks a yellow or grey background and text colour from each item's selected
 * flag.
 */
package com.brivevex.tutu.adapter;

import android.content.Context;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.GoodsCategory;
import com.brivevex.tutu.model.response.ResGetTagCountObj;
import com.brivevex.tutu.supermaket.ui.adapter.BaseViewAdapter;
import com.brivevex.tutu.supermaket.ui.adapter.ViewHolder;

import java.util.List;

public class GoodsCategoryAdapter extends BaseViewAdapter {

    public GoodsCategoryAdapter(Context context, List dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, Object obj, int position) {
        // Category rows show the plain category name; selected ones get the yellow shape and
        // colour, the others grey and black.
        if (obj instanceof GoodsCategory) {
            viewHolder.setText(R.id.txt_menu, ((GoodsCategory) obj).getCategoryName())
                    .setBackgroundResourceV(R.id.txt_menu, ((GoodsCategory) obj).isSelected() ? R.drawable.menu_txt_yellow_shape : R.drawable.menu_txt_grey_shape)
                    .setTextColor(R.id.txt_menu, ((GoodsCategory) obj).isSelected() ? R.color.yellow_FF7A04 : R.color.black_33);
        }else if (obj instanceof ResGetTagCountObj) {
            // Tag rows show the label followed by the count in parentheses, so label Fruit with
            // count 3 becomes "Fruit(3)". The negated test gives the same colour mapping as the
            // category branch. Items of any other type get no binding.
            viewHolder.setText(R.id.txt_menu, ((ResGetTagCountObj) obj).getLabel()+"("+((ResGetTagCountObj) obj).getCount()+")")
                    .setBackgroundResourceV(R.id.txt_menu, !((ResGetTagCountObj) obj).getIsSelected() ? R.drawable.menu_txt_grey_shape : R.drawable.menu_txt_yellow_shape)
                    .setTextColor(R.id.txt_menu, !((ResGetTagCountObj) obj).getIsSelected() ? R.color.black_33 : R.color.yellow_FF7A04);

        }
    }
}
