/*
 * Click handler for a second-level type row in the day bill: it moves the highlight from the
 * previously clicked holder to this one, then filters the bill by the chosen type and reloads it.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.R;

// 二级菜单的点击事件处理类实例
class SecondTypeClickListener implements View.OnClickListener {
    final FragmentDayBill.SecondTypeAdapter owner;
    final FragmentDayBill.MenuItemViewHolder holder;
    final int position;

    SecondTypeClickListener(FragmentDayBill.SecondTypeAdapter owner, FragmentDayBill.MenuItemViewHolder holder, final int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The last clicked holder is kept in menuItemHolder, so only one row is highlighted at a
        // time.
        if (owner.dayBill.menuItemHolder != null)
            owner.dayBill.menuItemHolder.itemContainer.setBackgroundColor(owner.dayBill.getResources().getColor(R.color.purse_day_bill_second_type));
        owner.dayBill.menuItemHolder = holder;
        holder.itemContainer.setBackgroundColor(owner.dayBill.getResources().getColor(R.color.theme_text_color));

        // Without a bill view only the highlight changes and nothing is loaded.
        if(owner.dayBill.dayBillView == null) return;
        if(owner.dayBill.popupMenu != null){
            owner.dayBill.popupMenu.dismiss();
        }
        owner.dayBill.showLoading();
        // The type value is read by position from secondTypes, so the list must still match the
        // rows the adapter showed.
        owner.dayBill.dayBillView.setmSencondBillType(owner.dayBill.secondTypes.get(position).getValue());
        owner.dayBill.dayBillView.refresh();
    }
}
