/*
 * Routes a tap on a main-page category: closed categories show a notice, a category whose skip
 * method is AutomobileInsurance opens BuyBaoXianActivity, and any other opens ActivityCategory
 * after its static fields are filled.
 */
package com.brivevex.tutu.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.brivevex.tutu.model.MainCatergory;
import com.brivevex.tutu.phonecharge.ui.activity.BuyBaoXianActivity;
import com.brivevex.tutu.utils.ActivityNavigator;
import com.brivevex.tutu.utils.ToastUtils;

class MainTopCategoryClickListener implements AdapterView.OnItemClickListener {
    final MainTopView topView;
    final Context context;
    MainTopCategoryClickListener(MainTopView topView, Context context) {
        this.topView = topView;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MainCatergory mainCatergory = topView.categoryList.get(position);
        // An isOpen value of 1 blocks navigation and only shows the fixed toast text.
        if (mainCatergory.getIsOpen() == 1) {
            ToastUtils.getInstance().showToast(context, "该功能正在建设中...");
        } else {
            // getSkipMethod() is dereferenced directly, so open categories need a non-null skip
            // method.
            if (mainCatergory.getSkipMethod().equals("AutomobileInsurance")) {
                ActivityNavigator.gotoActivity(topView.getContext(), BuyBaoXianActivity.class);
            } else {
                // Parameters reach ActivityCategory through its static fields, so they are written
                // before the activity starts.
                ActivityCategory.maxPrice = FragmentMainBackNew.currentLatitude;
                ActivityCategory.minPrice = FragmentMainBackNew.currentLongitude;
                ActivityCategory.title = mainCatergory.getName();
                ActivityCategory.categoryId = mainCatergory.getCategoryId();
                ActivityNavigator.gotoActivity(context, ActivityCategory.class);
            }
        }
    }
}
