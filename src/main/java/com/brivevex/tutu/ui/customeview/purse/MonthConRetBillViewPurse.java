/*
 * Shows a monthly list of BillConRet rows behind a header, each with a count date, an income
 * amount and a consume amount. setmMonthBillType picks type 7 or 8. getDataList sends the matching
 * month request through HttpUtils while the inherited loading flag blocks repeats.
 * onNetworkResponse replaces the data through applyList on code 0 or reports failure on any other
 * code. Position 0 always maps to the header holder, which sits over an empty BillConRet
 * placeholder.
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
import com.brivevex.tutu.model.purse.BillConRet;
import com.brivevex.tutu.ui.customeview.BaseViewHolder;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.TimeUtils;

import java.util.List;

public class MonthConRetBillViewPurse extends PubPurseRecylerView implements AdapterView.OnItemClickListener {

    /**
     * Only 7 and 8 send a request; any other value makes getDataList send nothing.
     */
    private int billType;

    public MonthConRetBillViewPurse(Context context) {
        super(context);
    }

    public MonthConRetBillViewPurse(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter position may be -1 for a holder without a position, and the next check drops
        // it along with any index past the data.
        position = holder != null ? holder.getAdapterPosition() : position;
        if (position < 0 || position >= getDatas().size()) return;

        if (holder instanceof MonthConRetViewHolder) {
            MonthConRetViewHolder viewHolder = (MonthConRetViewHolder) holder;
            BillConRet ret = (BillConRet) getDatas().get(position);
            viewHolder.timeText.setText(TimeUtils.getFormatTime(ret.getCountDate(), "yyyy-MM-dd"));

            String symbol = "";
            // The unit argument is empty here and the sign goes in the symbol slot. Income of 30
            // therefore renders as "+" plus the formatted 30 in red, and a zero consume amount
            // renders as only the formatted 0 in orange.
            showAmount(viewHolder.incomeText, R.color.purse_red, symbol, "+", ret.getIncomeAmount());

            showAmount(viewHolder.consumeText, R.color.purse_orange, symbol, "-", ret.getConsumeAmount());
        }
    }

    /**
     * Adds the symbol only for amounts above zero; zero or less shows the unit followed by the
     * formatted value.
     */
    private void showAmount(TextView textView, int textColor, String unit, String symbol, double amount) {
        String amountString = "";
        if (amount > 0) {
            amountString = unit + symbol + StringUtils.formatAmount(amount, 2);
        } else {
            amountString = unit + StringUtils.formatAmount(amount, 2);
        }
        textView.setTextColor(getResources().getColor(textColor));
        textView.setText(amountString);
    }


    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == -1) {
            View view = LayoutInflater.from(context).inflate(R.layout.bill_month_con_ret_item_header, parent, false);
            viewHolder = new MonthConRetPurseHolder(this, view);
        } else {
            // Rows reuse the che-con row layout, whose message and amount views hold income and
            // consume here.
            View view = LayoutInflater.from(context).inflate(R.layout.bill_month_che_con_item, parent, false);
            viewHolder = new MonthConRetViewHolder(view, this);
        }
        return viewHolder;
    }

    @Override
    public int getBaseItemViewType(int position) {
        // the first row is the header
        return position == 0 ? -1 : position;
    }

    @Override
    public void getDataList() {
        if (loading) return;
        loading = true;

        switch (billType) {
            case 7:
                HttpUtils.getHttpUtils().getConRetMonthBill(requestTag, selectDate, this);
                break;
            case 8://海淘补贴
                HttpUtils.getHttpUtils().getHaitaoSubsidyMonthBill(requestTag, selectDate, this);
                break;
        }
    }

    @Override
    public void onNetworkResponse(int which, NetworkResult result) {
        super.onNetworkResponse(which, result);
        loading = false;
        if (result.getCode() == 0) {
            List<BillConRet> list = result.getObjectList(BillConRet.class);
            applyList(list);
            if (resultListener != null) {
                resultListener.onResultSuccess();
            }
        } else {
            if (resultListener != null) {
                resultListener.onResultFail();
            }
        }
    }

    /**
     * Replaces all rows and inserts the header placeholder into the parsed list at index 0.
     * Load-more is turned off, so this view never pages.
     */
    private void applyList(List<BillConRet> list) {
        getDatas().clear();
        list.add(0, new BillConRet());
        getDatas().addAll(list);
        notifyDataSetChanged();
        setCanLoadMore(false);
        setRefreshing(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Checks for a missing listener, a -1 position or an index past the end before casting the
        // row to BillBase.
        if (itemClickListener == null || getDatas() == null || getDatas().size() <= position || position == -1) return;

        itemClickListener.onItemClick(this, position, (BillBase) getDatas().get(position));
    }

    public void setmMonthBillType(int dayBillType) {
        this.billType = dayBillType;
    }

    class MonthConRetViewHolder extends BaseViewHolder {

        TextView timeText;
        TextView incomeText;
        TextView consumeText;

        public MonthConRetViewHolder(View itemView, AdapterView.OnItemClickListener listener) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.monthBillTimeTextView);
            // The layout's message view shows income here, and its amount view shows consume.
            incomeText = (TextView) itemView.findViewById(R.id.monthBillMessageTextView);
            consumeText = (TextView) itemView.findViewById(R.id.monthBillAmountTextView);

            // Passes the holder, this view, the supplied listener and the row view to
            // MonthConRetClickListener as the row's click handler.
            itemView.setOnClickListener(new MonthConRetClickListener(this, MonthConRetBillViewPurse.this, listener, itemView));
        }
    }
}
