/*
 * Toggles an order row between listing only its first child order and listing all of them. Each
 * toggle rewrites the toggle text, the arrow and the data of the order's child adapter.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.supermaket.model.OrderBean;
import com.brivevex.tutu.utils.ViewUtils;

import java.util.ArrayList;

class ShowMoreClickListener implements View.OnClickListener {
    final OrderAdapter adapter;

    final OrderBean order;


    final ViewHolder holder;


    ShowMoreClickListener(OrderAdapter adapter, OrderBean order, ViewHolder holder) {
        super();
        this.adapter = adapter;
        this.order = order;this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // If the order has no child adapter, the tap does nothing.
        if (order.getAdapter() != null) {
            ArrayList beans = new ArrayList<>();
            if (order.isShowAll()) {
                // When collapsing, the label highlights the hidden count, which is the child count
                // minus one. For example, 4 children give "3", and only the first child stays
                // listed.
                ViewUtils.setTxtMidColor(adapter.context, (TextView) holder.getView(R.id.txt_show_more), "" + (order.getChildOrderBeans().size() - 1), "展开剩余" + (order.getChildOrderBeans().size() - 1) + "件", R.color.red_text_color);
                beans.add(order.
                        getChildOrderBeans().get(0));
                adapter.setShowMoreArrow(holder, adapter.collapsedState);
            } else {
                adapter.setShowMoreArrow(holder, adapter.expandedState);
                holder.setText(R.id.txt_show_more, "收起");
                beans.addAll(order.getChildOrderBeans());
            }
            order.getAdapter().setData(beans);
            // The flag flips after the data swap, so the check above always reads the state from
            // before the tap.
            order.setIsShowAll(!order.isShowAll());
        }
    }
}
