/*
 * Adapts the two detail listener types to the parent's listener types through method references,
 * and sizes the window after the parent has built the views. changeCount is a no-op here, so the
 * count shown always comes from the cart and never from the goods object.
 */
package com.brivevex.tutu.wigdet;

import android.content.Context;
import android.view.Window;

import com.brivevex.tutu.model.Goods;

/**
 * Goods detail for the store page: the goods dialog, but it doesn't count itself: the listeners
 * update the store cart (ViewShowGoods.shoppingCart), and the count shown is read back from that
 * cart after each click. Closes with the close button, back or an outside touch.
 */
public class GoodsDetailDialog extends GoodsCountDialog {

    public interface OnAddButtonClickListener {
        void onAddButtonClick(Goods goods);
    }

    public interface OnMinusButtonClickListener {
        void onMinusButtonClick(Goods goods);
    }

    public GoodsDetailDialog(Context context, Goods goods, OnAddButtonClickListener addListener,
                             OnMinusButtonClickListener minusListener) {
        super(context, goods, addListener::onAddButtonClick, minusListener::onMinusButtonClick);
        Window window = getWindow();
        if (window != null) {
            // The window takes 90% of the screen width and 75% of its height; on a 1080 by 1920
            // screen that is 972 by 1440 px.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9f);
            int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.75f);
            window.setLayout(width, height);
        }
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected int selectCount() {
        if (currentGoods != null && ViewShowGoods.shoppingCart != null) {
            // The cart entry is looked up by getDmId. Goods that are not in the cart show 0, which
            // also hides the minus button.
            Goods cartGoods = ViewShowGoods.shoppingCart.get(currentGoods.getDmId());
            if (cartGoods != null) {
                return cartGoods.getSelectCount();
            }
        }
        return 0;
    }

    @Override
    protected void changeCount(int delta) {
    }
}
