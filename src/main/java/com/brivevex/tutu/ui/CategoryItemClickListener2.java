/*
 * Handles category grid taps for MainBackRecyclerAdapter. A closed category only shows a toast.
 * One whose skip method matches a three-part form opens ActivityHaiTao. Any other writes the
 * location and category into FragmentCategoryList's static fields.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.brivevex.tutu.model.MainCatergory;
import com.brivevex.tutu.utils.ToastUtils;

// 进入分类事件回调
class CategoryItemClickListener2 implements AdapterView.OnItemClickListener {
    final MainBackRecyclerAdapter adapter;

    CategoryItemClickListener2(MainBackRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Unlike AdapterCategoryClickListener, this has no loading check and no name filter.
            // The position indexes categoryList directly.
            MainCatergory category2 = adapter.back.categoryList.get(position);
            if (category2.getIsOpen() == 1) {
                ToastUtils.getInstance().showToast(adapter.back.activity, "该功能正在建设中...");
            } else {
                if (!TextUtils.isEmpty(category2.getSkipMethod())) {
                    String skipMethod = category2.getSkipMethod();
                    // The skip method is split on "<<<", and it counts only with exactly three
                    // parts and "nullpoint" first. For example, "nullpoint<<<u<<<7" passes URL u
                    // and id 7.
                    String[] array = skipMethod.split("<<<");
                    if (array.length == 3 && array[0].equals("nullpoint")) {
                        Intent nullLink = new Intent(adapter.back.activity, ActivityHaiTao.class);
                        nullLink.putExtra("ht_index_url", array[1]);
                        nullLink.putExtra("ht_index_id", array[2]);
                        nullLink.putExtra("ht_index_name", category2.getName());
                        adapter.back.activity.startActivity(nullLink);
                        // Returning here leaves the FragmentCategoryList fields below untouched.
                        return;
                    }
                }
                // Reached for open categories with no skip method, or with one that isn't the
                // three-part form.
                FragmentCategoryList.latitude = adapter.back.latitude;
                FragmentCategoryList.longitude = adapter.back.longitude;
                FragmentCategoryList.categoryTitle = category2.getName();
                FragmentCategoryList.categoryId = category2.getCategoryId();
            }
    }
}
