/*
 * Click handler for one subsidy rule row on the payment page: it toggles that rule as the
 * fragment's selectedSubsidyRule and asks the server to recompute the deduction for the order. The
 * endpoint depends on fromPage: orders opened from FragmentMakeOrder or OrdersRecyclerView use
 * v1.0/htOrder/replenishmentOrder with an explicit base URL argument, and every other origin,
 * including an empty fromPage, uses v1.0/order/newOrderDeductionPrice.
 */
package com.brivevex.tutu.ui;

import android.text.TextUtils;
import android.view.View;

import com.brivevex.tutu.crosslineshopping.fragment.FragmentMakeOrder;
import com.brivevex.tutu.crosslineshopping.view.OrdersRecyclerView;
import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.model.SubsidyRuleObj;
import com.brivevex.tutu.model.request.ReqCalculateOrderSubsidyPriceObj;

/**
 * 补贴规则选择回调接口
 */
class SubsidyRuleSelectClickListener implements View.OnClickListener {

    final FragmentPaymentMode.SubsidyRuleAdapter adapter;
    final SubsidyRuleObj rule;
    final int position;

    SubsidyRuleSelectClickListener(FragmentPaymentMode.SubsidyRuleAdapter subsidyRuleAdapter, SubsidyRuleObj subsidyRuleObj, int i) {
        adapter = subsidyRuleAdapter;
        rule = subsidyRuleObj;
        position = i;
    }

    @Override
    public void onClick(View v) {
        // Rules with no positive deductionPrice are ignored entirely: no flag changes, no loading
        // and no request.
        if (rule.getDeductionPrice() <= 0) {
            return;
        }
        //循环取消先前选择
        for (int i = 0; i < adapter.subsidyRuleList.size(); i++) {
            adapter.subsidyRuleList.get(i).setSelected(false);
        }
        // Loading is shown before either branch, since both of them send a request.
        adapter.fragment.showLoading();
        // 判断是否取消已选的补贴规则
        if (adapter.fragment.selectedSubsidyRule != null && !TextUtils.isEmpty(adapter.fragment.selectedSubsidyRule.getConstantKey())
                && adapter.fragment.selectedSubsidyRule.getConstantKey().equals(rule.getConstantKey())) {
            // Clicking the rule already chosen, matched by constantKey rather than by position,
            // deselects it: selection is cleared and the request carries only the order id.
            adapter.fragment.selectedSubsidyRule = null;
            if (!TextUtils.isEmpty(adapter.fragment.fromPage) && (adapter.fragment.fromPage.equals(FragmentMakeOrder.class.getName()) || adapter.fragment.fromPage.equals(OrdersRecyclerView.class.getName()))) {
                adapter.fragment.apiRequest.GET(HttpConfig.baseUrl.replace("", ""), "v1.0/htOrder/replenishmentOrder", new ReqCalculateOrderSubsidyPriceObj(FragmentPaymentMode.orderId + ""));
            } else {
                adapter.fragment.apiRequest.GET("v1.0/order/newOrderDeductionPrice", new ReqCalculateOrderSubsidyPriceObj(FragmentPaymentMode.orderId + ""));
            }
        } else {
            // A new choice marks its row and sends the rule's constantKey, discountPercent and
            // deductionPrice, each as text, along with the order id.
            adapter.subsidyRuleList.get(position).setSelected(true);
            adapter.fragment.selectedSubsidyRule = rule;
            if (!TextUtils.isEmpty(adapter.fragment.fromPage) && (adapter.fragment.fromPage.equals(FragmentMakeOrder.class.getName()) || adapter.fragment.fromPage.equals(OrdersRecyclerView.class.getName()))) {
                adapter.fragment.apiRequest.GET(HttpConfig.baseUrl.replace("", ""),
                        "v1.0/htOrder/replenishmentOrder", new ReqCalculateOrderSubsidyPriceObj(FragmentPaymentMode.orderId + "", rule.getConstantKey(), rule.getDiscountPercent() + "", rule.getDeductionPrice() + ""));
            } else {
                adapter.fragment.apiRequest.GET("v1.0/order/newOrderDeductionPrice", new ReqCalculateOrderSubsidyPriceObj(FragmentPaymentMode.orderId + "", rule.getConstantKey(), rule.getDiscountPercent() + "", rule.getDeductionPrice() + ""));
            }
        }
        // Redraws the list so the cleared and newly set flags show.
        adapter.fragment.subsidyRuleAdapter.notifyDataSetChanged();
    }
}
