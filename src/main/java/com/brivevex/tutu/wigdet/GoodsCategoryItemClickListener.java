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
        // Grid pages hold 7 categories, so page * 7 is the first index of the page that
        // selectCategory shows. For example, position 16 of 20 gives 14; with a count that is a
        // multiple of 8 it shows the page before, so position 7 of 8 gives 0. A "..." entry
        // (position -1) moves to that index + 1.
        int page = goods.selectedPosition / 7;
        if (goods.selectedPosition >= 7 && goods.categories.size() % 8 == 0) page--;
        if (goods.categories.get(i).getPosition() == -1) {
            goods.mViewPager.setCurrentItem(page * 7 + 1);
        } else {
            goods.mViewPager.setCurrentItem(page * 7 + i);
        }
    }
}
