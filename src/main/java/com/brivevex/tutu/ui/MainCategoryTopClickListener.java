/*
 * Click handler for the main page's top category: an isOpen of 1 shows a toast, otherwise the
 * fragment's coordinates and the top category's name and id go into FragmentCategoryList's static
 * fields. Unlike the grid handler, it doesn't check the loading flag.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.utils.ToastUtils;

class MainCategoryTopClickListener implements View.OnClickListener {
    final FragmentMain.MainAdapter binder;

    MainCategoryTopClickListener(FragmentMain.MainAdapter adapter) {
        this.binder = adapter;
    }

    @Override
    public void onClick(View v) {
        if (binder.fragment.topCategory.getIsOpen() == 1) {
            ToastUtils.getInstance().showToast(binder.fragment.activity, "该功能正在建设中...");
        } else {
            FragmentCategoryList.latitude = binder.fragment.latitude;
            FragmentCategoryList.longitude = binder.fragment.longitude;
            FragmentCategoryList.categoryTitle = binder.fragment.topCategory.getName();
            FragmentCategoryList.categoryId = binder.fragment.topCategory.getCategoryId();
        }
    }
}
