/*
 * Fills a ViewShowGoods from the category response. On code 0 it replaces the category list,
 * numbers each category by its index, splits the categories into grid pages in categoryPages,
 * shows page 0 in the category adapter and marks the first category selected. It then adds one
 * ViewGoodsList per category and sets a new pager adapter, so pager item i holds category i. Any
 * other code leaves everything unchanged.
 */
package com.brivevex.tutu.wigdet;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.GoodsCategory;
import com.brivevex.tutu.supermaket.ui.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class GoodsCategoryResponseCallback implements HttpUtils.ResponseListener2 {
    final ViewShowGoods goods;

    GoodsCategoryResponseCallback(ViewShowGoods viewShowGoods) {
        this.goods = viewShowGoods;
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        if (result.getCode() == 0) {
            //品类
            List<GoodsCategory> categoryList = result.getObjectList(GoodsCategory.class);
            if (categoryList == null) {
                // A missing list is treated as empty, so page 0 is an empty list and the pager
                // gets no pages.
                categoryList = new ArrayList<>();
            }
            goods.categories.clear();
            goods.categories.addAll(categoryList);
            int totalPageNums;
            // Up to 8 categories fit on one page as they are. Otherwise there are size / 7 pages,
            // rounded up; for example, 20 categories give 3 pages.
            if (goods.categories.size() <= 8 || goods.categories.size() % 8 < 0) {
                totalPageNums = 1;
                // Page 0 is the categories list itself, not a copy.
                goods.categoryPages.put(0, (ArrayList<GoodsCategory>) goods.categories);
            } else {
                totalPageNums = (goods.categories.size() + 6) / 7;
            }
            for (int i = 0; i < goods.categories.size(); i++) {
                // Positions match the indices that the item click listener uses to pick a pager
                // item; the "..." entries get -1 instead.
                goods.categories.get(i).setPosition(i);
            }
            if (totalPageNums >= 2) {
                // pages of 7 categories; a full page ends with a "..." entry
                for (int i = 0; i < totalPageNums; i++) {
                    ArrayList<GoodsCategory> list = new ArrayList<>();
                    // j runs from i * 7 up to the smaller of (i + 1) * 7 and the size. With 20
                    // categories, the last page gets indices 14 to 19.
                    for (int j = i * 7; j < ((i + 1) * 7 >= goods.categories.size() ? goods.categories.size() : (i + 1) * 7); j++) {
                        list.add(goods.categories.get(j));
                        if (j + 1 >= 7 && (j + 1) % 7 == 0) {
                            GoodsCategory last = new GoodsCategory();
                            last.setPosition(-1);
                            last.setCategoryName("...");
                            list.add(last);
                        }
                    }
                    goods.categoryPages.put(i, list);
                }

            }
            goods.categoryAdapter.setData(goods.categoryPages.get(0));
            if (goods.categories.size() > 0) {
                goods.categories.get(0).setIsSelected(true);
            }

            for (int i = 0; i < goods.categories.size(); i++) {
                GoodsCategory category = goods.categories.get(i);
                ViewGoodsList goodsList = new ViewGoodsList(goods.context, category, goods);
                goods.pageViews.add(goodsList);
            }
            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(goods.pageViews, null);
            goods.mViewPager.setAdapter(viewPagerAdapter);
        }
    }
}
