/*
 * Handles taps on the category grid in NearbyUserAdapter's header and reads the tapped entry from
 * adapter.back.categoryList by grid position. For an enabled category it copies the current
 * location and the category into FragmentCategoryList's static fields; nothing here opens that
 * screen.
 */
package com.brivevex.tutu.ui;

import android.view.View;
import android.widget.AdapterView;

import com.brivevex.tutu.model.MainCatergory;
import com.brivevex.tutu.utils.ToastUtils;

// 进入分类事件回调
class AdapterCategoryClickListener implements AdapterView.OnItemClickListener {
    final NearbyUserAdapter adapter;

    AdapterCategoryClickListener(final NearbyUserAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int location, long id) {
        // Taps are dropped while data is loading. The grid position indexes categoryList directly,
        // so that list must match what the grid shows.
        if (!adapter.back.isLoadingData) {
            MainCatergory category = adapter.back.categoryList.get(location);
            // Entries with exactly this name are skipped entirely. getIsOpen() == 1 only shows the
            // under-construction toast.
            if (!category.getName().equals("胖胖超市")) {
                if (category.getIsOpen() == 1) {
                    ToastUtils.getInstance().showToast(adapter.back.activity, "该功能正在建设中...");
                } else {
                    FragmentCategoryList.latitude = adapter.back.latitude;
                    FragmentCategoryList.longitude = adapter.back.longitude;
                    FragmentCategoryList.categoryTitle = category.getName();
                    FragmentCategoryList.categoryId = category.getCategoryId();
                }
            }
        }
    }
}
