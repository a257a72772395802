/*
 * Binds goods rows in a product list and keeps their quantity controls in step with the static
 * ViewShowGoods.shoppingCart map, keyed by each goods' DmId. convert fills in the image, name,
 * sales and price, and attaches four click listeners that call back into addGoods and minusGoods
 * or open the details. addGoods and minusGoods change the cart entry, update the holder's count
 * text and call notifyDataSetChanged, so every row is rebound from the cart.
 */
package com.brivevex.tutu.adapter;

import android.content.Context;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.Goods;
import com.brivevex.tutu.supermaket.ui.adapter.BaseViewAdapter;
import com.brivevex.tutu.supermaket.ui.adapter.ViewHolder;
import com.brivevex.tutu.wigdet.ViewShowGoods;

import java.util.List;

public class GoodsAdapter extends BaseViewAdapter {

    /**
     * View that owns the cart display; the click and dialog listeners use it to refresh that
     * display after each change.
     */
    final ViewShowGoods showGoodsView;
    public GoodsAdapter(Context context, List dataList, int layoutId,final ViewShowGoods showGoodsView) {
        super(context, dataList, layoutId);
        this.showGoodsView = showGoodsView;
    }

    @Override
    public void convert(final ViewHolder viewHolder, Object obj, int position) {
        final Goods goods = (Goods)obj;
        viewHolder.setImageURI_Round(R.id.img_goods, goods.getImgs(), 5)
                .setText(R.id.txt_goodsname, goods.getGoodsName())
                .setText(R.id.txt_sell_count, "销量 " + goods.getSales())
                .setText(R.id.txt_price, "¥" + goods.getPrice())
                .setOnClickListener(R.id.img_goods, new GoodsItemClickListener(this, goods, viewHolder))
                .setOnClickListener(R.id.addBtn, new AddClickListener(this, viewHolder, goods))
                .setOnClickListener(R.id.minusBtn, new MinusClickListener(this, goods, viewHolder))
                        //查看商品详情
                .setOnClickListener(R.id.rl_goodsdetail, new GoodsDetailsClickListener(this, goods));

        // Row state comes from the cart, not from the list item. A cart entry with count 3 sets
        // the minus button and count view to code 1 with text "3"; a missing entry or count 0 sets
        // code 3 with text "0".
        Goods selectGoods = ViewShowGoods.shoppingCart.get(goods.getDmId());
        if(null != selectGoods && selectGoods.getSelectCount() > 0){
            viewHolder.setVisibility(R.id.minusBtn, 1).setVisibility(R.id.showCountView, 1)
                    .setText(R.id.showCountView, selectGoods.getSelectCount() + "");
        }else{
            viewHolder.setVisibility(R.id.minusBtn, 3).setVisibility(R.id.showCountView, 3)
                    .setText(R.id.showCountView, "0");
        }
    }


    /**
     * Decrements the cart entry for this goods; the cart is left unchanged when there is no entry.
     */
    void minusGoods(Goods goods,ViewHolder holder) {
        Goods selectGoods = ViewShowGoods.shoppingCart.get(goods.getDmId());
        if (null != selectGoods) {
            // At count 1 the entry is removed rather than kept at 0, so the cart only holds goods
            // with a positive count. For example, 2 becomes 1, and the next tap removes the entry
            // and switches the minus button and count view to code 3.
            if (1 == selectGoods.getSelectCount()) {
                ViewShowGoods.shoppingCart.remove(selectGoods.getDmId());
                holder.setVisibility(R.id.minusBtn, 3).setVisibility(R.id.showCountView, 3);
            } else {
                selectGoods.setSelectCount(selectGoods.getSelectCount() - 1);
                holder.setText(R.id.showCountView, selectGoods.getSelectCount() + "");
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Increments the cart entry, creating it on the first add.
     */
    void addGoods(ViewHolder holder,Goods goods) {
        holder.setVisibility(R.id.minusBtn, 1).setVisibility(R.id.showCountView, 1);
        Goods selectGoods = ViewShowGoods.shoppingCart.get(goods.getDmId());
        if (null != selectGoods) {
            selectGoods.setSelectCount(selectGoods.getSelectCount() + 1);
        } else {
            // The first add stores a clone with count 1, so the cart's count lives on an object
            // separate from the list item; later adds raise it to 2, 3 and so on.
            selectGoods = (Goods)goods.clone();
            selectGoods.setSelectCount(1);
        }
        // put also runs for an existing entry, where it simply replaces the entry with itself.
        ViewShowGoods.shoppingCart.put(selectGoods.getDmId(), selectGoods);
        holder.setText(R.id.showCountView, selectGoods.getSelectCount() + "");
        notifyDataSetChanged();
    }
}
