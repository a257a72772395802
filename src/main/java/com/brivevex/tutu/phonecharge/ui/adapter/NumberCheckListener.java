/*
 * Row click handler that keeps at most one phone number checked in its adapter, then refreshes the
 * list so every checkbox is redrawn from its bean's flag.
 */
package com.brivevex.tutu.phonecharge.ui.adapter;

import android.view.View;

import com.brivevex.tutu.phonecharge.ui.bean.NumberPhoneBean;

class NumberCheckListener implements View.OnClickListener{
    final NumberPhoneBean bean;
    final NumberPhoneAdapter adapter;
    NumberCheckListener(NumberPhoneAdapter adapter,NumberPhoneBean
            bean){
        this.adapter = adapter;
        this.bean = bean;
    }
    @Override
    public void onClick(View view) {
        if (adapter.selectedBean!=null){
            adapter.selectedBean.setIschecked(false);
        }
        bean.setIschecked(true);
        adapter.selectedBean = bean;
        adapter.notifyDataSetChanged();
    }
}
