/*
 * Shows one bill entry passed in its arguments: a signed, coloured amount, a type label, an order
 * number, the creation time and an optional predicted date. onCreateView lets ViewInjector fill
 * the @BindView fields. onActivityCreated then reads the "billDayDetail" object and the "billType"
 * int and passes the object to showDetail, so the views must be bound before the entry is shown.
 * showDetail picks colour and sign from billType and, for some types, from the entry's source type
 * and status, and buildAmountHtml formats the number. onResume sets the toolbar title from the
 * same billType, and the navigation button returns to the previous fragment.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.purse.BillDayDetail;
import com.brivevex.tutu.thirdparty.viewbinding.ViewInjector;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.TimeUtils;

public class FragmentBillDetail extends FragmentBase {
    /**
     * These fields are filled by the ViewInjector created in onCreateView and stay null until
     * then.
     */
    @BindView(R.id.txt_in_amount)
    TextView txtInAmount;
    @BindView(R.id.txt_type)
    TextView txtType;
    @BindView(R.id.txt_trade_no)
    TextView txtTradeNo;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.in_time_container)
    RelativeLayout inTimeContainer;
    @BindView(R.id.txt_in_time)
    TextView txtInTime;

    /**
     * Read from "billType" in onActivityCreated. It stays -1 when there are no arguments and
     * becomes 0 when the key is absent, and no case below matches either value.
     */
    private int billType = -1;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The injector binds this view's children into the annotated fields before the view is
        // returned.
        View view = inflater.inflate(R.layout.fragment_bill_detail, null);
        new ViewInjector(this, this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Cast from whatever was stored under the key; showDetail skips everything when it is
            // null.
            BillDayDetail billDayDetail = (BillDayDetail) bundle.get("billDayDetail");
            // billType must be stored before showDetail runs, because showDetail switches on it.
            billType = bundle.getInt("billType");
            showDetail(billDayDetail);
        }
    }


    /**
     * Builds HTML for Html.fromHtml: the prefix, the whole part enlarged twice and the decimal
     * part in small text.
     */
    private String buildAmountHtml(String prefix, double amount) {
        String numberStr = "" + StringUtils.formatAmount(amount, 2);

        // The class [.] matches a literal dot. If formatAmount returns "12.50" and the prefix is
        // "¥+", the result is "¥+<big><big>12</big></big><small>.50</small>".
        String[] strs = numberStr.split("[.]");
        if (strs.length > 1) {
            numberStr = prefix + "<big><big>" + strs[0] + "</big></big><small>." + strs[1] + "</small>";
        } else {
            // When the formatted text has no dot, the raw double is enlarged instead and a small
            // ".00" is appended.
            numberStr = prefix + "<big><big>" + amount + "</big></big><small>.00</small>";
        }
        return numberStr;
    }


    private void showDetail(BillDayDetail item) {
        // A null entry leaves every view as inflated.
        if (item != null) {
            // Colour and sign follow one scheme: red with "¥+" for money in, orange with "¥-" for
            // money out, and green with a bare "¥" for types 1, 10 and 13. A type, source type or
            // status not listed leaves the amount text unset.
            switch (billType) {
                case 1:
                    txtInAmount.setTextColor(getResources().getColor(R.color.purse_green));
                    txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥", item.getAmount())));
                    break;
                case 2://提现
                    // Status 2 counts as money in, and statuses 0, 1 and 4 as money out.
                    switch (item.getStatus()) {
                        case 2:
                            txtInAmount.setTextColor(getResources().getColor(R.color.purse_red));
                            txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥+", item.getAmount())));
                            break;
                        case 0:
                        case 1:
                        case 4:
                            txtInAmount.setTextColor(getResources().getColor(R.color.purse_orange));
                            txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥-", item.getAmount())));
                            break;
                    }
                    break;
                case 3://推广收益
                    // Source types 4 and 1 are money in and 3 is money out; source type 2 is
                    // decided by status in the same way as type 2.
                    switch (item.getSourceType()) {
                        case 4:
                        case 1:
                            txtInAmount.setTextColor(getResources().getColor(R.color.purse_red));
                            txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥+", item.getAmount())));
                            break;
                        case 2:
                            switch (item.getStatus()) {
                                case 2:
                                    txtInAmount.setTextColor(getResources().getColor(R.color.purse_red));
                                    txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥+", item.getAmount())));
                                    break;
                                case 0:
                                case 1:
                                case 4:
                                    txtInAmount.setTextColor(getResources().getColor(R.color.purse_orange));
                                    txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥-", item.getAmount())));
                                    break;
                            }
                            break;
                        case 3:
                            txtInAmount.setTextColor(getResources().getColor(R.color.purse_orange));
                            txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥-", item.getAmount())));
                            break;
                    }
                    break;
                case 4:
                    // For example, source type 3 with status 1 reaches the nested switch and shows
                    // an orange "¥-" amount.
                    switch (item.getSourceType()) {
                        case 1:
                        case 4:
                        case 5:
                            txtInAmount.setTextColor(getResources().getColor(R.color.purse_red));
                            txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥+", item.getAmount())));
                            break;
                        case 2:
                            txtInAmount.setTextColor(getResources().getColor(R.color.purse_orange));
                            txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥-", item.getAmount())));
                            break;
                        case 3:
                            switch (item.getStatus()) {
                                case 2:
                                    txtInAmount.setTextColor(getResources().getColor(R.color.purse_red));
                                    txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥+", item.getAmount())));
                                    break;
                                case 0:
                                case 1:
                                case 4:
                                    txtInAmount.setTextColor(getResources().getColor(R.color.purse_orange));
                                    txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥-", item.getAmount())));
                                    break;
                            }
                            break;
                    }
                    break;
                case 5://退货
                    // Same mapping as type 4, except that source type 5 has no case here.
                    switch (item.getSourceType()) {
                        case 1:
                        case 4:
                            txtInAmount.setTextColor(getResources().getColor(R.color.purse_red));
                            txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥+", item.getAmount())));
                            break;
                        case 2:
                            txtInAmount.setTextColor(getResources().getColor(R.color.purse_orange));
                            txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥-", item.getAmount())));
                            break;
                        case 3:
                            switch (item.getStatus()) {
                                case 2:
                                    txtInAmount.setTextColor(getResources().getColor(R.color.purse_red));
                                    txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥+", item.getAmount())));
                                    break;
                                case 0:
                                case 1:
                                case 4:
                                    txtInAmount.setTextColor(getResources().getColor(R.color.purse_orange));
                                    txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥-", item.getAmount())));
                                    break;
                            }
                            break;
                    }
                    break;
                case 6://购费
                    // Type 6 is always shown as money out, whatever the source type or status.
                    txtInAmount.setTextColor(getResources().getColor(R.color.purse_orange));
                    txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥-", item.getAmount())));
                    break;
                case 7://购费退回
                    // Types 7 and 8 go by source type alone: 1 is money in and 2 is money out.
                    switch (item.getSourceType()) {
                        case 1:
                            txtInAmount.setTextColor(getResources().getColor(R.color.purse_red));
                            txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥+", item.getAmount())));
                            break;
                        case 2:
                            txtInAmount.setTextColor(getResources().getColor(R.color.purse_orange));
                            txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥-", item.getAmount())));
                            break;
                    }
                    break;
                case 8://海淘补贴
                    switch (item.getSourceType()) {
                        case 1:
                            txtInAmount.setTextColor(getResources().getColor(R.color.purse_red));
                            txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥+", item.getAmount())));
                            break;
                        case 2:
                            txtInAmount.setTextColor(getResources().getColor(R.color.purse_orange));
                            txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥-", item.getAmount())));
                            break;
                    }
                    break;
                case 10:
                    // Types 10 and 13 use the same unsigned green format as type 1.
                    txtInAmount.setTextColor(getResources().getColor(R.color.purse_green));
                    txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥", item.getAmount())));
                    break;
                case 13:
                    txtInAmount.setTextColor(getResources().getColor(R.color.purse_green));
                    txtInAmount.setText(Html.fromHtml(buildAmountHtml("¥", item.getAmount())));
                    break;
            }
            // Type 10 takes its label from textStr and its number from orderId, and type 7 from
            // typeStr and saleOrdersId. Every other type uses type and saleOrdersId. Numbers are
            // joined to "" to turn them into text.
            if (billType == 10) {
                txtType.setText(item.getTextStr());
                txtTradeNo.setText(item.getOrderId() + "");
            } else if (billType == 7) {
                txtType.setText(item.getTypeStr());
                txtTradeNo.setText(item.getSaleOrdersId() + "");
            } else {
                txtType.setText(item.getType());
                txtTradeNo.setText(item.getSaleOrdersId() + "");
            }
            // The creation time is shown to the second.
            txtTime.setText(TimeUtils.getFormatTime(item.getCreateOn(), "yyyy-MM-dd HH:mm:ss"));
            // A predicted date of 0 means there is none, so its whole row is hidden; otherwise
            // only the day is shown.
            if (item.getPredictDate() == 0) {
                inTimeContainer.setVisibility(View.GONE);
            } else {
                inTimeContainer.setVisibility(View.VISIBLE);
                txtInTime.setText(TimeUtils.getFormatTime(item.getPredictDate(), "yyyy-MM-dd"));
            }
        }

    }

    @Override
    public void onResume() {
        // The title is set only when the fragment is visible and toolbarState exists, and before
        // super.setToolbar applies it. A type with no case, such as 10, 0 or -1, keeps the
        // bill_detail title, and 13 uses a literal string.
        if (!isHidden()) {
            if (toolbarState != null) {
                toolbarState.title = getString(R.string.bill_detail);

                switch (billType) {
                    case 1://验证金明细
                        toolbarState.title = getString(R.string.title_bill_checking_detail);
                        break;
                    case 2://提现
                        toolbarState.title = getString(R.string.title_bill_withdraw_detail);
                        break;
                    case 3://推广收益
                        toolbarState.title = getString(R.string.title_bill_pro_detail);
                        break;
                    case 4:
                        toolbarState.title = getString(R.string.title_bill_ref_detail);
                        break;
                    case 5://消费退款
                        toolbarState.title = getString(R.string.title_bill_ret_detail);
                        break;
                    case 6://购费
                        toolbarState.title = getString(R.string.title_bill_consumption_detail);
                        break;
                    case 7://购费退回
                        toolbarState.title = getString(R.string.title_bill_con_ret_detail);
                        break;
                    case 8://海淘补贴
                        toolbarState.title = getString(R.string.title_bill_haitao_subsidy_detail);
                        break;
                    case 13:
                        toolbarState.title = "积分详情";
                        break;
                }
                super.setToolbar();
            }
        }
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Navigation returns to the previous fragment when it is known; otherwise the base class
        // handles it.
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
    public void onDestroyView() {
        super.onDestroyView();
    }
}
