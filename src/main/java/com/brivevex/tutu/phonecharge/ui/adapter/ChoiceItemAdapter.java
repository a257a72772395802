/*
 * Binds one shared row layout for several bean types, writing a single label into txt_item that is
 * chosen by the bean's runtime type.
 */
package com.brivevex.tutu.phonecharge.ui.adapter;

import android.content.Context;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.RegionNew;
import com.brivevex.tutu.phonecharge.ui.bean.ChoiceAddressBean;
import com.brivevex.tutu.phonecharge.ui.bean.MobileStoreBean;
import com.brivevex.tutu.phonecharge.ui.bean.TaocanBean;
import com.brivevex.tutu.supermaket.model.BaseBean;
import com.brivevex.tutu.supermaket.ui.adapter.BaseViewAdapter;
import com.brivevex.tutu.supermaket.ui.adapter.ViewHolder;

import java.util.List;

public class ChoiceItemAdapter extends BaseViewAdapter<BaseBean> {
    public ChoiceItemAdapter(Context context, List<BaseBean> list, int layoutId) {
        super(context, list, layoutId);
    }
    @Override
    public void convert(ViewHolder holder, BaseBean bean, int position) {

        // The checks run in order, and only the first match sets text: the province, store name,
        // package name or region name. A bean of any other type gets no text set here.
        if (bean instanceof ChoiceAddressBean){
            holder.setText(R.id.txt_item,((ChoiceAddressBean)bean).getPrivence());
        }else if (bean instanceof MobileStoreBean){
            holder.setText(R.id.txt_item,((MobileStoreBean)bean).getStoreName());
        }else if (bean instanceof TaocanBean){
            holder.setText(R.id.txt_item,((TaocanBean)bean).getName());
        }else if (bean instanceof RegionNew){
            holder.setText(R.id.txt_item,((RegionNew)bean).getName());
        }

    }
}
