/*
 * Routes a tap on one main-screen category cell to a destination screen, choosing by category
 * name, sort value and the skipMethod string. The checks run in order and the first match wins:
 * the shop screen, the supermarket, a three-part nullpoint link opened in ActivityHaiTao, the
 * insurance purchase screen, and otherwise the generic category list. The adapter supplies the
 * Context for every launch, and MainCategoryAdapter.onBindViewHolder fixes the category when it
 * builds the listener.
 */
package com.brivevex.tutu.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.brivevex.tutu.model.MainCatergory;
import com.brivevex.tutu.phonecharge.ui.activity.BuyBaoXianActivity;
import com.brivevex.tutu.supermaket.ui.activity.ActivitySuperMarket;
import com.brivevex.tutu.ui.ActivityCategory;
import com.brivevex.tutu.ui.ActivityHaiTao;
import com.brivevex.tutu.ui.ActivityShop;
import com.brivevex.tutu.ui.FragmentMainBackNew2;
import com.brivevex.tutu.utils.ActivityNavigator;

class CategoryClickListener implements View.OnClickListener {
    /**
     * Source of the Context used by every startActivity and ActivityNavigator call below.
     */
    final MainCategoryAdapter adapter;
    final MainCatergory category;

    CategoryClickListener(MainCategoryAdapter adapter, MainCatergory category) {
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        // Either the exact shop name or sort value 6 selects the shop screen, so a category with a
        // different name but sort 6 still lands there. The name must be non-null, since equals is
        // called on it directly.
        if (category.getName().equals("凸凸商城") || category.getSort() == 6) {
            Intent intent = new Intent(adapter.context, ActivityShop.class);
            intent.putExtra("skipMethod", category.getSkipMethod());
            intent.putExtra("name", category.getName());
            // NEW_TASK lets the launch succeed even when adapter.context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.context.startActivity(intent);
        } else if (category.getName().equals("胖胖超市")) {
            ActivityNavigator.gotoActivity(adapter.context, ActivitySuperMarket.class);
        } else if (!TextUtils.isEmpty(category.getSkipMethod()) && category.getSkipMethod().startsWith("nullpoint<<<")
                && category.getSkipMethod().split("<<<").length == 3) {
            // This branch is reached only for the shape nullpoint<<<url<<<id, so nullpoint<<<u<<<7
            // splits into [nullpoint, u, 7], passing URL u and id 7. Any other part count falls
            // through to the later branches.
            String[] array = category.getSkipMethod().split("<<<");
            Intent nullLink = new Intent(adapter.context, ActivityHaiTao.class);
            nullLink.putExtra("ht_index_url", array[1]);
            nullLink.putExtra("ht_index_id", array[2]);
            nullLink.putExtra("ht_index_name", category.getName());
            adapter.context.startActivity(nullLink);
        } else if (!TextUtils.isEmpty(category.getSkipMethod()) && category.getSkipMethod().equals("AutomobileInsurance")) {
            // Matched only by the exact, case-sensitive skipMethod value AutomobileInsurance.
            ActivityNavigator.gotoActivity(adapter.context, BuyBaoXianActivity.class);
        } else {
            // ActivityCategory reads its inputs from static fields, so all four must be set before
            // the navigation call. maxPrice and minPrice receive the current latitude and
            // longitude held by FragmentMainBackNew2.
            ActivityCategory.maxPrice = FragmentMainBackNew2.currentLatitude;
            ActivityCategory.minPrice = FragmentMainBackNew2.currentLongitude;
            ActivityCategory.title = category.getName();
            ActivityCategory.categoryId = category.getCategoryId();
            ActivityNavigator.gotoActivity(adapter.context, ActivityCategory.class);
        }
    }
}
