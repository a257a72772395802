/*
 * Binds MainCatergory items into grid cells. Each bind sizes the cell, sets its image and name,
 * and enlarges and pushes down the label when AppUtils.checkIsUni() is true. For the category
 * matching the hard-coded name below, it also writes a URL from skipMethod into the global
 * HttpConfig.baseUrl as a side effect of binding.
 */
package com.brivevex.tutu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.brivevex.tutu.R;
import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.model.MainCatergory;
import com.brivevex.tutu.supermaket.ui.adapter.BaseViewAdapter;
import com.brivevex.tutu.supermaket.ui.adapter.ViewHolder;
import com.brivevex.tutu.supermaket.util.AppUtils;
import com.brivevex.tutu.utils.ViewUtils;

import java.util.List;

public class GridCategoryAdapter extends BaseViewAdapter {

    public GridCategoryAdapter(Context context, List list, int layoutResId) {
        super(context, list, layoutResId);
    }

    @Override
    public void convert(ViewHolder helper, Object item, int position) {
        MainCatergory category = (MainCatergory) item;
        ViewUtils.setViewWH_AbsListView(context,helper.getConvertVeiw(),1,4,14);
        helper.setImageURI(R.id.img_categery,category.getImgUrl()).setText(R.id.txt_categery,category.getName());

        if (AppUtils.checkIsUni()){
            helper.setTextSize(R.id.txt_categery, 26f);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) helper.getView(R.id.txt_categery).getLayoutParams();
            // The margin is given in dp and converted to pixels for the current screen density.
            params.topMargin = ViewUtils.dip2px(context, 20f);
            helper.getView(R.id.txt_categery).setLayoutParams(params);
        }
        /*判断是否有胖胖海淘*/
        if (!TextUtils.isEmpty(category.getName()) && category.getName().equals("胖胖海淘")) {
            if (!TextUtils.isEmpty(category.getSkipMethod())) {
                // A value such as haitao<<<u splits into [haitao, u], so u becomes the base URL.
                // Any other part count or prefix leaves baseUrl untouched. Because this runs on
                // every bind, the value is reassigned whenever the cell is bound again.
                String[] skipMethod = category.getSkipMethod().split("<<<");
                if (skipMethod.length==2 && skipMethod[0].equals("haitao")){
                    HttpConfig.baseUrl = skipMethod[1];
                }
            }
        }
    }

}
