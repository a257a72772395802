/*
 * Click handler on a subsidy rule's info control that opens the fragment's description dialog for
 * that rule.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.model.SubsidyRuleObj;

/**
 * 补贴规则说明点击回调接口
 */
class SubsidyRuleInfoClickListener implements View.OnClickListener {

    final FragmentPaymentMode.SubsidyRuleAdapter adapter;
    final SubsidyRuleObj rule;

    SubsidyRuleInfoClickListener(FragmentPaymentMode.SubsidyRuleAdapter subsidyRuleAdapter, SubsidyRuleObj subsidyRuleObj) {
        adapter = subsidyRuleAdapter;
        rule = subsidyRuleObj;
    }

    @Override
    public void onClick(View v) {
        // Name and notes come from the rule captured when the listener was created, not from a
        // fresh lookup in the list.
        adapter.fragment.showSubsidyRuleDesc(rule.getConstantName() + "", rule.getNotes());
    }
}
