package com.brivevex.tutu.wigdet;

import android.view.View;
import android.widget.AdapterView;

class GoodsCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final ViewShowGoods goods;

    GoodsCategoryItemClickListener(ViewShowGoods viewShowGoods) {
        this.goods = viewShowGoods;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Grid pages hold 7 categories, so selectedPosition / 7 * 7 is the first index of the
        // current page. For example, 16 gives 14. A "..." entry (position -1) moves to that index
        // + 1.
        if (goods.categories.get(i).getPosition() == -1) {
            goods.mViewPager.setCurrentItem(goods.selectedPosition / 7 * 7 + 1);
        } else {
            goods.mViewPager.setCurrentItem(goods.selectedPosition / 7 * 7 + i);
        }
    }
}
