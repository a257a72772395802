/*
 * Shows one finished insurance order taken from the static currentOrder. onCreateView inflates the
 * layout and binds the annotated TextViews with ButterKnife. onActivityCreated then writes the
 * prices, the order and quote numbers and the two formatted times. currentOrder must be set before
 * the fragment's activity is created; if it is null, the views keep their layout text. The toolbar
 * title is applied on each visible resume.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.BxOrderBean;
import com.brivevex.tutu.utils.LogUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * 保险订单详情
 */
public class FragmentBxOrderDetail extends FragmentBase {
    @BindView(R.id.txt_price_1)
    TextView txtPrice1;
    @BindView(R.id.txt_price_2)
    TextView txtPrice2;
    @BindView(R.id.txt_price_3)
    TextView txtPrice3;
    @BindView(R.id.tv_real_price)
    TextView tvRealPrice;
    @BindView(R.id.txt_id_1)
    TextView txtId1;
    @BindView(R.id.txt_id_2)
    TextView txtId2;
    @BindView(R.id.txt_id_3)
    TextView txtId3;
    @BindView(R.id.txt_id_4)
    TextView txtId4;
    @BindView(R.id.txt_id_5)
    TextView txtId5;

    /**
     * Static, so it is shared by every instance and keeps its value after the fragment is gone
     * until it is reassigned.
     */
    public static BxOrderBean currentOrder;
    /**
     * One formatter per instance, used only from onActivityCreated to format both times.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_bx_order_detail, container, false);

        ButterKnife.bind(this, contentView);

        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (currentOrder != null) {
            // Each amount is prefixed with the yuan sign, and the order total is shown both in
            // txtPrice3 and in the real price view.
            txtPrice1.setText("¥" + currentOrder.getOrderShagyxMoney());
            txtPrice2.setText("¥" + currentOrder.getOrderJiaoqxMoney());
            txtPrice3.setText("¥" + currentOrder.getOrderMoney());
            tvRealPrice.setText("¥" + currentOrder.getOrderMoney());

            // The status is fixed text, not read from the order.
            txtId1.setText("已完成");
            txtId2.setText(currentOrder.getOrderId());
            txtId3.setText(currentOrder.getQuoteNo());
            // The timestamps go to the Date constructor, which takes milliseconds since the epoch,
            // and are formatted in the default time zone.
            txtId4.setText(dateFormat.format(new Date(currentOrder.getCreateTimeUx())));
            txtId5.setText(dateFormat.format(new Date(currentOrder.getHandeTimeUx())));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbarNavigation:
                if (previousFragment != null) {
                    showFragment(previousFragment, true);
                } else {
                    super.onClick(view);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            setToolbar();
        }
    }

    @Override
    public void setToolbar() {
        // The toolbar state is only changed when it exists, and the title is set before the base
        // setToolbar applies it.
        if (toolbarState != null) {
            toolbarState.visible = false;
            toolbarState.title = "订单详情";
            toolbarState.visible = true;
        }
        super.setToolbar();

        LogUtils.debug(tag, "activityBase:" + activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
