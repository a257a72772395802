/*
 * Shows one month of daily bill totals for bill type 3, 4 or 5 as a list whose first row is a
 * header. getDataList chooses the profit, refund or return month request from monthBillType, and
 * onNetworkResponse clears the loading flag and passes the rows to setBillList, which prepends an
 * empty placeholder bill for the header. Position 0 gets view type -1 and the header layout; every
 * other row gets an item holder whose clicks return through onItemClick to the ItemClickListener.
 * setmMonthBillType must be called before fetching, since any other type sends no request.
 */
package com.brivevex.tutu.ui.customeview.purse;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.purse.BillBase;
import com.brivevex.tutu.model.purse.BillProRetRef;
import com.brivevex.tutu.ui.customeview.BaseViewHolder;
import com.brivevex.tutu.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MonthProRetRefBillViewPurse extends PubPurseRecylerView implements AdapterView.OnItemClickListener {

    /**
     * Drives both the request in getDataList and the binding switch; only 3, 4 and 5 are handled,
     * so any other value binds only the date.
     */
    private int monthBillType;

    public MonthProRetRefBillViewPurse(Context context) {
        super(context);
    }

    public MonthProRetRefBillViewPurse(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Holder for every row except the header; it caches the four text views and installs a click
     * listener that reports the holder's live adapter position back to this view's onItemClick.
     */
    class MonthProRetRefItemViewHolder extends BaseViewHolder {

        TextView timeView;
        TextView incomeView;
        TextView consumptionView;
        TextView withdrawView;

        public MonthProRetRefItemViewHolder(View view, AdapterView.OnItemClickListener listener) {
            super(view);
            timeView = (TextView) view.findViewById(R.id.monthBillTimeTextView);
            incomeView = (TextView) view.findViewById(R.id.monthBillIncomeTextView);
            consumptionView = (TextView) view.findViewById(R.id.monthBillConsumptionTextView);
            withdrawView = (TextView) view.findViewById(R.id.monthBillWithdrawTextView);
            view.setOnClickListener(new MonthProRetRefClickListener(this, MonthProRetRefBillViewPurse.this, listener, view));
        }
    }

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder != null) {
            // The holder's adapter position replaces the passed index, so the current slot is
            // used; a detached holder yields -1, which fails the range check and nothing is bound.
            position = viewHolder.getAdapterPosition();
        }
        if (position >= 0 && position < getDatas().size()) {
            // The header holder at position 0 fails this check, so the placeholder bill is never
            // bound to any views.
            if (viewHolder instanceof MonthProRetRefItemViewHolder) {
                MonthProRetRefItemViewHolder normalViewHolder = (MonthProRetRefItemViewHolder) viewHolder;
                BillProRetRef bill = (BillProRetRef) getDatas().get(position);
                // Renders the count date as month-day, for example 03-05, in the default locale
                // and time zone.
                SimpleDateFormat format = new SimpleDateFormat("MM-dd");
                normalViewHolder.timeView.setText(format.format(new Date(bill.getCountDate())));

                // All three cases bind the same way: income in red with a plus sign, consumption
                // and withdrawal in orange with a minus sign.
                switch (monthBillType) {
                    case 3:
                        setAmountText(normalViewHolder.incomeView, R.color.purse_red, "+", bill.getIncomeAmount());
                        setAmountText(normalViewHolder.consumptionView, R.color.purse_orange, "-", bill.getConsumeAmount());
                        setAmountText(normalViewHolder.withdrawView, R.color.purse_orange, "-", bill.getWithdrawAmount());
                        break;
                    case 4:
                        setAmountText(normalViewHolder.incomeView, R.color.purse_red, "+", bill.getIncomeAmount());
                        setAmountText(normalViewHolder.consumptionView, R.color.purse_orange, "-", bill.getConsumeAmount());
                        setAmountText(normalViewHolder.withdrawView, R.color.purse_orange, "-", bill.getWithdrawAmount());
                        break;
                    case 5:
                        setAmountText(normalViewHolder.incomeView, R.color.purse_red, "+", bill.getIncomeAmount());
                        setAmountText(normalViewHolder.consumptionView, R.color.purse_orange, "-", bill.getConsumeAmount());
                        setAmountText(normalViewHolder.withdrawView, R.color.purse_orange, "-", bill.getWithdrawAmount());
                        break;
                }
            }
        }
    }

    /**
     * 设置金额文本
     */
    private void setAmountText(TextView view, int color, String sign, double amount) {
        // The sign is prefixed only for amounts above zero; for example 12.5 with "-" yields "-"
        // followed by formatAmount(12.5, 2), while zero or a negative value gets no prefix.
        String text = "";
        if (amount > 0) {
            text = sign;
        }
        text += StringUtils.formatAmount(amount, 2);
        view.setTextColor(getResources().getColor(color));
        view.setText(text);
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Only position 0 maps to -1, so exactly one header is inflated; item holders receive this
        // view as their click listener.
        if (viewType == -1) {
            View headerView = LayoutInflater.from(context).inflate(R.layout.bill_month_pro_ref_ret_item_header, viewGroup, false);
            viewHolder = new MonthProRetRefPurseHolder(this, headerView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.bill_month_pro_ref_ret_item, viewGroup, false);
            viewHolder = new MonthProRetRefItemViewHolder(itemView, this);
        }
        return viewHolder;
    }

    @Override
    public int getBaseItemViewType(int position) {
        //这里用-1作为顶部header的状态
        return position == 0 ? -1 : position;
    }

    @Override
    public void getDataList() {
        // The flag blocks overlapping requests and is cleared only in onNetworkResponse; this view
        // is passed as the response listener.
        if (!loading) {
            loading = true;
            switch (monthBillType) {
                case 3:
                    HttpUtils.getHttpUtils().getProfitMonthBill(requestTag, selectDate, MonthProRetRefBillViewPurse.this);
                    break;
                case 4:
                    HttpUtils.getHttpUtils().getRefundMonthBill(requestTag, selectDate, MonthProRetRefBillViewPurse.this);
                    break;
                case 5:
                    HttpUtils.getHttpUtils().getReturnMonthBill(requestTag, selectDate, MonthProRetRefBillViewPurse.this);
                    break;
            }
        }
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        // The superclass relays the result to the hosting ActivityBase before this list handles
        // it.
        super.onNetworkResponse(requestCode, result);
        loading = false;
        // Code 0 counts as success; any other code leaves the current rows as they are and only
        // reports failure.
        if (result.getCode() == 0) {
            List<BillProRetRef> billList = result.getObjectList(BillProRetRef.class);
            setBillList(billList);
            if (resultListener != null)
                resultListener.onResultSuccess();
        } else {
            if (resultListener != null)
                resultListener.onResultFail();
        }
    }

    private void setBillList(List<BillProRetRef> billList) {
        // The placeholder goes into the received list at index 0, so data position 0 lines up with
        // the header row; an empty response leaves just the placeholder.
        getDatas().clear();
        billList.add(0, new BillProRetRef());
        getDatas().addAll(billList);
        notifyDataSetChanged();
        // The whole month arrives in one response, so paging is switched off and the refresh
        // indicator stopped.
        setCanLoadMore(false);
        setRefreshing(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rejects -1 from a detached holder and positions past the end of the data before passing
        // the bill at that position on.
        if (itemClickListener != null && getDatas() != null && getDatas().size() > position && position != -1)
            itemClickListener.onItemClick(MonthProRetRefBillViewPurse.this, position, (BillBase) getDatas().get(position));
    }

    /**
     * Takes effect on the next fetch and bind, because both read the field each time.
     */
    public void setmMonthBillType(int monthBillType) {
        this.monthBillType = monthBillType;
    }
}
