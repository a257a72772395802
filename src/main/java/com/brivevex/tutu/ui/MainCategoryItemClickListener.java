/*
 * Item click handler for the main page category grid. While the fragment isn't loading, a category
 * whose isOpen is 1 only shows a toast; any other category copies the fragment's coordinates and
 * the category's name and id into static fields of FragmentCategoryList.
 */
package com.brivevex.tutu.ui;

import android.view.View;
import android.widget.AdapterView;

import com.brivevex.tutu.model.MainCatergory;
import com.brivevex.tutu.utils.ToastUtils;

class MainCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentMain.MainAdapter binder;

    MainCategoryItemClickListener(FragmentMain.MainAdapter adapter) {
        this.binder = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!binder.fragment.loading) {
            // The clicked position is used directly as an index into the fragment's category list,
            // so grid order must match that list.
            MainCatergory category = binder.fragment.categoryList.get(position);
            if (category.getIsOpen() == 1) {
                ToastUtils.getInstance().showToast(binder.fragment.activity, "该功能正在建设中...");
            } else {
                FragmentCategoryList.latitude = binder.fragment.latitude;
                FragmentCategoryList.longitude = binder.fragment.longitude;
                FragmentCategoryList.categoryTitle = category.getName();
                FragmentCategoryList.categoryId = category.getCategoryId();
            }
        }
    }
}
