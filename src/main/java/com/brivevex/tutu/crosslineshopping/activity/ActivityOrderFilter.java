/*
 * Builds a vertical screen in code: a horizontally scrollable row of seven text filters on top and
 * an OrdersRecyclerView filling the rest. After ButterKnife binds the filter fields, onClick is
 * called once with the "all" filter, so the first load asks for no status. Each click maps the
 * filter's view id to a status number and moves the red highlight from the previous filter to the
 * clicked one. It then hands the status to the list and asks the list to refresh.
 */
package com.brivevex.tutu.crosslineshopping.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.ActivityBaseCompat;
import com.brivevex.tutu.crosslineshopping.view.OrdersRecyclerView;
import com.brivevex.tutu.utils.DensityUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Cross-border orders filtered by one status, opened from the title of the orders list. A row of
 * filters (all, refunding, unpaid, closed, awaiting receipt, awaiting shipment, finished) sits
 * above the list; the chosen filter is highlighted and the list reloads from its first page.
 */
public class ActivityOrderFilter extends ActivityBaseCompat {

    TextView tv_all;
    TextView tv_refund;
    TextView tv_not_pay;
    TextView tv_closed;
    TextView tv_not_received;
    TextView tv_not_confirm;
    TextView tv_finished;

    /**
     * Created in onCreate before the first onClick, which relies on it.
     */
    private OrdersRecyclerView ordersView;

    private Unbinder unbinder;

    /**
     * Null only before the first onClick; it keeps the highlighted filter so the next click can
     * restore that filter's color.
     */
    private TextView selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout filterRow = new LinearLayout(this);
        filterRow.setOrientation(LinearLayout.HORIZONTAL);
        addFilter(filterRow, R.id.tv_all, "全部");
        addFilter(filterRow, R.id.tv_not_pay, "待付款");
        addFilter(filterRow, R.id.tv_not_confirm, "待发货");
        addFilter(filterRow, R.id.tv_not_received, "待收货");
        addFilter(filterRow, R.id.tv_finished, "已完成");
        addFilter(filterRow, R.id.tv_refund, "退款中");
        addFilter(filterRow, R.id.tv_closed, "已关闭");
        // The scroll view lets the row grow wider than the screen, and its scrollbar is hidden.
        HorizontalScrollView filterScroll = new HorizontalScrollView(this);
        filterScroll.setHorizontalScrollBarEnabled(false);
        filterScroll.addView(filterRow);
        root.addView(filterScroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ordersView = new OrdersRecyclerView(this);
        // A height of 0 with weight 1 makes the list take all the height left under the filter
        // row.
        root.addView(ordersView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        setTitle("订单筛选");

        // Binds the filter fields and routes their clicks to onClick.
        unbinder = ButterKnife.bind(this);
        // Must come after the bind call, since tv_all is only filled by it; the list starts with
        // no status filter.
        onClick(tv_all);
    }

    private void addFilter(LinearLayout row, int id, String text) {
        TextView filter = new TextView(this);
        filter.setId(id);
        filter.setText(text);
        filter.setGravity(Gravity.CENTER);
        filter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 12 dp converted to pixels; on a screen of density 3 each of the four sides gets 36 px.
        int padding = DensityUtils.dp2px(12);
        filter.setPadding(padding, padding, padding, padding);
        filter.setTextColor(getResources().getColor(R.color.theme_text_color));
        row.addView(filter);
    }

    public void onClick(View view) {
        Integer status;
        // Uses the same mapping as OrdersPagerAdapter.statusOf; for example tv_not_received sends
        // 4 and tv_finished sends 0.
        switch (view.getId()) {
            case R.id.tv_not_pay:
                status = 1;
                break;
            case R.id.tv_refund:
                status = 2;
                break;
            case R.id.tv_closed:
                status = 3;
                break;
            case R.id.tv_not_received:
                status = 4;
                break;
            case R.id.tv_not_confirm:
                status = 5;
                break;
            case R.id.tv_finished:
                status = 0;
                break;
            default:
                // "All" sends no status filter.
                status = null;
                break;
        }
        if (selected != null) {
            selected.setTextColor(getResources().getColor(R.color.theme_text_color));
        }
        // The cast means onClick expects only the filter TextViews. Clicking the filter that is
        // already selected resets and reapplies the same color, and the list still reloads.
        selected = (TextView) view;
        selected.setTextColor(getResources().getColor(R.color.red_text_color));
        // The status is set before the refresh so the reload already asks for the new filter.
        ordersView.setStatus(status);
        ordersView.onRefreshing();
    }

    @Override
    protected void onDestroy() {
        // Unbinds and clears the field so a repeated call does nothing; this happens before
        // super.onDestroy.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
