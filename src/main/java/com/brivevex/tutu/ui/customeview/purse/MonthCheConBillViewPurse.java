/*
 * Shows a month's bill as a list of BillCheCon rows behind a header, each with a date, a message
 * and a colored amount. After setmMonthBillType selects type 1 or 6, getDataList sends the
 * matching HttpUtils month request, and the inherited loading flag blocks repeats.
 * onNetworkResponse clears that flag. On code 0 it replaces the whole list through applyList,
 * which puts an empty header placeholder at index 0 and turns load-more off; on any other code it
 * reports failure to the result listener.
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
import com.brivevex.tutu.model.purse.BillCheCon;
import com.brivevex.tutu.ui.customeview.BaseViewHolder;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.TimeUtils;

import java.util.List;

public class MonthCheConBillViewPurse extends PubPurseRecylerView implements AdapterView.OnItemClickListener {

    /**
     * Only 1 and 6 are recognised; any other value sends no request, and binding then sets no
     * amount.
     */
    private int billType;


    public MonthCheConBillViewPurse(Context context) {
        super(context);
    }

    public MonthCheConBillViewPurse(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's adapter position, which may be -1; positions outside the data are
        // ignored.
        position = holder != null ? holder.getAdapterPosition() : position;
        if (position < 0 || position >= getDatas().size()) return;

        if (holder instanceof MonthCheConViewHolder) {
            MonthCheConViewHolder viewHolder = (MonthCheConViewHolder) holder;
            BillCheCon con = (BillCheCon) getDatas().get(position);
            viewHolder.timeText.setText(TimeUtils.getFormatTime(con.getDateTime(), "yyyy-MM-dd"));
            viewHolder.messageText.setText(con.getMessage());

            String unit = "¥";
            String symbol;
            // Type 1 shows the amount unsigned in green, and type 6 shows it in orange with "-"
            // when it is positive.
            switch (billType) {
                case 1:
                    symbol = "";
                    showAmount(viewHolder.amountText, R.color.purse_green, unit, symbol, con.getAmount());
                    break;
                case 6://消费
                    symbol = "-";
                    showAmount(viewHolder.amountText, R.color.purse_orange, unit, symbol, con.getAmount());
                    break;
            }
        }
    }

    /**
     * The symbol is added only when the amount is above zero, so 0 renders as "¥" plus the
     * formatted zero.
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
        // Position 0, view type -1, uses the header layout; all other positions use the row layout
        // with this view as the click listener.
        if (viewType == -1) {
            View view = LayoutInflater.from(context).inflate(R.layout.bill_month_che_con_item_header, parent, false);
            viewHolder = new MonthCheConPurseHolder(this, view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.bill_month_che_con_item, parent, false);
            viewHolder = new MonthCheConViewHolder(view, this);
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
            case 1:
                HttpUtils.getHttpUtils().getCheckingMonthBill(requestTag, selectDate, this);
                break;
            case 6://消费
                HttpUtils.getHttpUtils().getConsumptionMonthBill(requestTag, selectDate, this);
                break;
        }
    }

    @Override
    public void onNetworkResponse(int which, NetworkResult result) {
        super.onNetworkResponse(which, result);
        loading = false;
        if (result.getCode() == 0) {
            List<BillCheCon> list = result.getObjectList(BillCheCon.class);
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
     * The placeholder is inserted into the parsed list itself, which moves the records to start at
     * index 1. Each response replaces the data and never appends to it.
     */
    private void applyList(List<BillCheCon> list) {
        getDatas().clear();
        list.add(0, new BillCheCon());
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

    class MonthCheConViewHolder extends BaseViewHolder {

        TextView timeText;
        TextView messageText;
        TextView amountText;

        public MonthCheConViewHolder(View itemView, AdapterView.OnItemClickListener listener) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.monthBillTimeTextView);
            messageText = (TextView) itemView.findViewById(R.id.monthBillMessageTextView);
            amountText = (TextView) itemView.findViewById(R.id.monthBillAmountTextView);

            // Passes the holder, this view, the supplied listener and the row view to
            // MonthCheConClickListener as the row's click handler.
            itemView.setOnClickListener(new MonthCheConClickListener(this, MonthCheConBillViewPurse.this, listener, itemView));
        }
    }
}
