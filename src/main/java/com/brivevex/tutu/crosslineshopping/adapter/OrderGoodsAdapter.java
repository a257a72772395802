/*
 * Adapts one order's goods lines to a RecyclerView. Collapsed, it shows at most one line;
 * expanded, it shows all of them. Every line, whatever its goods, opens the same detail page for
 * the order id given at construction. setExpand only stores the flag, so the list shows the change
 * only after the adapter is notified.
 */
package com.brivevex.tutu.crosslineshopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.ActivityCompatBridge;
import com.brivevex.tutu.crosslineshopping.bean.model.HtOrderGoodsView;
import com.brivevex.tutu.crosslineshopping.view.OrdersRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods lines of one cross-border order in the orders list. Collapsed it shows only the first
 * line; expanded, all of them. Tapping a line opens the order's detail page.
 */
public class OrderGoodsAdapter extends RecyclerView.Adapter<OrderGoodsAdapter.GoodsHolder> {

    private final Context context;

    private final List<HtOrderGoodsView> goods;

    private final long orderId;

    private boolean expand;

    public OrderGoodsAdapter(Context context, List<HtOrderGoodsView> goods, long orderId) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and get never see null.
        this.goods = goods != null ? goods : new ArrayList<HtOrderGoodsView>();
        this.orderId = orderId;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(context).inflate(R.layout.cs_good_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {
        HtOrderGoodsView item = goods.get(position);
        holder.nameText.setText(item.getGoodName());
        // The price is printed straight from the double: 12.5 gives "￥12.5" and 12 gives "￥12.0".
        holder.priceText.setText("￥" + item.getGoodPrice());
        // Set on every bind because a holder is reused for other positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same extras as the order row itself, so both open the same detail page.
                Intent detail = new Intent(context, ActivityCompatBridge.class);
                detail.putExtra("from_page", OrdersRecyclerView.class.getName());
                detail.putExtra("operate", 2);
                detail.putExtra("order_id", orderId);
                context.startActivity(detail);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (expand) {
            return goods.size();
        }
        // Collapsed, 3 goods give 1 row and an empty list gives 0 rows rather than 1.
        return Math.min(1, goods.size());
    }

    static class GoodsHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView priceText;

        /**
         * Views are looked up once per holder, not on every bind.
         */
        GoodsHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.txt_product_name);
            priceText = (TextView) itemView.findViewById(R.id.txt_price);
        }
    }
}
