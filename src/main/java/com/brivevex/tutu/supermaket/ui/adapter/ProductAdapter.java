/*
 * Binds product tiles: it sizes the image, shows the title and a price whose whole-number part is
 * bold, and attaches an add-to-cart listener. That listener reads this adapter's context and
 * writes its location field.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.supermaket.model.ProductBean;
import com.brivevex.tutu.supermaket.ui.view.ProductSelectPopup;
import com.brivevex.tutu.utils.ViewUtils;

import java.text.DecimalFormat;
import java.util.List;

public class ProductAdapter extends BaseViewAdapter<ProductBean> {

    public ProductAdapter(Context context, List<ProductBean> data, int layoutId, ProductSelectPopup l) {
        super(context, data, layoutId);
        listener = l;
    }

    /**
     * Screen position written by AddToCartClickListener on supermarket taps; it stays null until
     * the first such tap.
     */
    public int[] addToCartLocation;
    private final ProductSelectPopup listener;

    @Override
    public void convert(ViewHolder h, final ProductBean item, int position) {
        ViewUtils.setViewWH_L(context, h.getView(R.id.img_show_product), 1, 2, 0);
        DecimalFormat df = new DecimalFormat("###0.00");
        String str = df.format(item.getPrice());
        String little = str.substring(str.length() - 3, str.length());
        // The last three characters are split off from the formatted price. For example, 12.5
        // formats as "12.50", its ".50" is split off, and the result is "¥<B>12</B>.50".
        h.setImageURI(R.id.img_show_product, item.getPicURL()).setText(R.id.txt_title, item.getGoodsName()).setText(R.id.txt_price, Html.fromHtml("¥<B>" + str.replace(little, "") + "</B>" + little));
        ViewUtils.ToSBC((TextView) h.getView(R.id.txt_title));
        h.getView(R.id.img_add_to_cart).setOnClickListener(new AddToCartClickListener(this, item));
    }
}
