/*
 * Shows one day's purse bill as a list whose first row is a header, and renders each record with a
 * date, time, number, type and a signed, colored amount. A caller sets the bill type and the
 * secondary type, then getDataList picks the matching HttpUtils request, and the inherited loading
 * flag blocks overlapping loads. onNetworkResponse turns the reply into BillDayDetail rows. It
 * hands them to applyDayBill for paged appends or to applyDetails for a one-shot replacement.
 * Binding and item clicks both read the same inherited data list, whose index 0 holds an empty
 * placeholder for the header.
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
import com.brivevex.tutu.model.Coin;
import com.brivevex.tutu.model.purse.BillBase;
import com.brivevex.tutu.model.purse.BillDay;
import com.brivevex.tutu.model.purse.BillDayDetail;
import com.brivevex.tutu.ui.customeview.BaseViewHolder;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own AdapterView.OnItemClickListener: each row holder is built with this view as its
 * listener, and onItemClick maps a position back to its data row.
 */
public class DayBillViewPurse extends PubPurseRecylerView implements AdapterView.OnItemClickListener {

    /**
     * Selects both the request made in getDataList and the number, type and amount rules in
     * onBindBaseViewHolder. The default of 0 matches no case, so it must be set through
     * setmDayBillType before loading.
     */
    private int billType;
    /**
     * Passed unchanged as the filter argument of each paged day-bill request; the type 2 request
     * does not take it.
     */
    private int secondBillType;

    public DayBillViewPurse(Context context) {
        super(context);
    }

    public DayBillViewPurse(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's adapter position is preferred to the passed one; it can be -1 when the
        // holder has no position, which the next check rejects.
        position = holder != null ? holder.getAdapterPosition() : position;
        if (position < 0 || position >= getDatas().size()) return;

        // Only data rows are filled here; the header holder created for view type -1 gets no
        // binding from this method.
        if (holder instanceof DayBillViewHolder) {
            DayBillViewHolder viewHolder = (DayBillViewHolder) holder;
            // The cast assumes each row, the placeholder included, is a BillDayDetail, which is
            // the only type the apply methods insert.
            BillDayDetail detail = (BillDayDetail) getDatas().get(position);
            viewHolder.dateText.setText(TimeUtils.getFormatTime(detail.getCreateOn(), "yyyy-MM-dd"));
            viewHolder.timeText.setText(TimeUtils.getFormatTime(detail.getCreateOn(), "HH:mm:ss"));
            // Type 10 rows show the order id and text string, type 7 rows the sale order id and
            // type string, and every other type the sale order id and raw type.
            if (billType == 10) {
                viewHolder.numberText.setText(detail.getOrderId());
                viewHolder.typeText.setText(detail.getTextStr());
            } else if (billType == 7) {
                viewHolder.numberText.setText(detail.getSaleOrdersId());
                viewHolder.typeText.setText(detail.getTypeStr());
            } else {
                viewHolder.numberText.setText(detail.getSaleOrdersId());
                viewHolder.typeText.setText(detail.getType());
            }

            // Sign and color follow one pattern throughout: no sign in green, "-" in orange and
            // "+" in red.
            String unit = "¥";
            String symbol;
            // A bill type, source type or status with no matching case leaves amountText as an
            // earlier bind set it.
            switch (billType) {
                case 1:
                    symbol = "";
                    showAmount(viewHolder.amountText, R.color.purse_green, unit, symbol, detail.getAmount());
                    break;
                case 2:
                    // Status 0, 1 or 4 shows the amount with "-" in orange, and status 2 shows it
                    // with "+" in red.
                    switch (detail.getStatus()) {
                        case 0:
                        case 1:
                        case 4:
                            symbol = "-";
                            showAmount(viewHolder.amountText, R.color.purse_orange, unit, symbol, detail.getAmount());
                            break;
                        case 2:
                            symbol = "+";
                            showAmount(viewHolder.amountText, R.color.purse_red, unit, symbol, detail.getAmount());
                            break;
                    }
                    break;
                case 3://收益账单
                    // Sources 1 and 4 show "+" in red and source 3 shows "-" in orange, while
                    // source 2 falls back to the same status split used for type 2.
                    switch (detail.getSourceType()) {
                        case 1:
                            symbol = "+";
                            showAmount(viewHolder.amountText, R.color.purse_red, unit, symbol, detail.getAmount());
                            break;
                        case 2:
                            switch (detail.getStatus()) {
                                case 0:
                                case 1:
                                case 4:
                                    symbol = "-";
                                    showAmount(viewHolder.amountText, R.color.purse_orange, unit, symbol, detail.getAmount());
                                    break;
                                case 2:
                                    symbol = "+";
                                    showAmount(viewHolder.amountText, R.color.purse_red, unit, symbol, detail.getAmount());
                                    break;
                            }
                            break;
                        case 3:
                            symbol = "-";
                            showAmount(viewHolder.amountText, R.color.purse_orange, unit, symbol, detail.getAmount());
                            break;
                        case 4:
                            symbol = "+";
                            showAmount(viewHolder.amountText, R.color.purse_red, unit, symbol, detail.getAmount());
                            break;
                    }
                    break;
                case 4:
                    // Sources 1, 4 and 5 show "+" and source 2 shows "-", while source 3 is split
                    // by status as for type 2.
                    switch (detail.getSourceType()) {
                        case 1:
                        case 4:
                        case 5:
                            symbol = "+";
                            showAmount(viewHolder.amountText, R.color.purse_red, unit, symbol, detail.getAmount());
                            break;
                        case 2:
                            symbol = "-";
                            showAmount(viewHolder.amountText, R.color.purse_orange, unit, symbol, detail.getAmount());
                            break;
                        case 3:
                            switch (detail.getStatus()) {
                                case 0:
                                case 1:
                                case 4:
                                    symbol = "-";
                                    showAmount(viewHolder.amountText, R.color.purse_orange, unit, symbol, detail.getAmount());
                                    break;
                                case 2:
                                    symbol = "+";
                                    showAmount(viewHolder.amountText, R.color.purse_red, unit, symbol, detail.getAmount());
                                    break;
                            }
                            break;
                    }
                    break;
                case 5:
                    // Matches type 4 except that source 5 has no case here, so its amount text is
                    // not set.
                    switch (detail.getSourceType()) {
                        case 1:
                        case 4:
                            symbol = "+";
                            showAmount(viewHolder.amountText, R.color.purse_red, unit, symbol, detail.getAmount());
                            break;
                        case 2:
                            symbol = "-";
                            showAmount(viewHolder.amountText, R.color.purse_orange, unit, symbol, detail.getAmount());
                            break;
                        case 3:
                            switch (detail.getStatus()) {
                                case 0:
                                case 1:
                                case 4:
                                    symbol = "-";
                                    showAmount(viewHolder.amountText, R.color.purse_orange, unit, symbol, detail.getAmount());
                                    break;
                                case 2:
                                    symbol = "+";
                                    showAmount(viewHolder.amountText, R.color.purse_red, unit, symbol, detail.getAmount());
                                    break;
                            }
                            break;
                    }
                    break;
                case 6://消费账单
                    symbol = "-";
                    showAmount(viewHolder.amountText, R.color.purse_orange, unit, symbol, detail.getAmount());
                    break;
                case 7:
                    // Only source 1 ("+", red) and source 2 ("-", orange) are handled for this
                    // type.
                    switch (detail.getSourceType()) {
                        case 1:
                            symbol = "+";
                            showAmount(viewHolder.amountText, R.color.purse_red, unit, symbol, detail.getAmount());
                            break;
                        case 2:
                            symbol = "-";
                            showAmount(viewHolder.amountText, R.color.purse_orange, unit, symbol, detail.getAmount());
                            break;
                    }
                    break;
                case 8://海淘补贴账单
                    switch (detail.getSourceType()) {
                        case 1:
                            symbol = "+";
                            showAmount(viewHolder.amountText, R.color.purse_red, unit, symbol, detail.getAmount());
                            break;
                        case 2:
                            symbol = "-";
                            showAmount(viewHolder.amountText, R.color.purse_orange, unit, symbol, detail.getAmount());
                            break;
                    }
                    break;
                case 10://米粒补贴
                    symbol = "";
                    showAmount(viewHolder.amountText, R.color.purse_green, unit, symbol, detail.getAmount());
                    break;
                case 13://积分
                    symbol = "";
                    showAmount(viewHolder.amountText, R.color.purse_green, unit, symbol, detail.getAmount());
                    break;
            }
        }
    }

    /**
     * The symbol is added only when the amount is above zero. For example, 12.5 with "-" gives
     * "¥-" followed by StringUtils.formatAmount(12.5, 2), while 0 or a negative amount gives "¥"
     * followed by the formatted value. textColor is a color resource id resolved through
     * getResources().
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


    /**
     * View type -1, which is position 0, gets the header layout and a DayBillPurseHolder. Every
     * other type gets the row layout and a DayBillViewHolder built with this view as its click
     * listener.
     */
    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == -1) {
            View view = LayoutInflater.from(context).inflate(R.layout.bill_day_item_header, parent, false);
            viewHolder = new DayBillPurseHolder(this, view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.bill_day_item, parent, false);
            viewHolder = new DayBillViewHolder(view, this);
        }
        return viewHolder;
    }

    /**
     * Any value other than -1 leads onCreateBaseViewHolder to a data row, so positions 1, 2, 3
     * each report their own type but share one layout.
     */
    @Override
    public int getBaseItemViewType(int position) {
        // the first row is the header
        return position == 0 ? -1 : position;
    }

    @Override
    public void getDataList() {
        // The inherited loading flag blocks a second request until onNetworkResponse clears it.
        if (loading) return;
        loading = true;

        // Each bill type maps to one HttpUtils call with this view as its callback. All types
        // except 2 also pass pageIndex and secondBillType. A bill type with no case sends no
        // request.
        switch (billType) {
            case 1:
                HttpUtils.getHttpUtils().getCheckingDayBill(requestTag, selectDate, pageIndex, secondBillType, this);
                break;
            case 2:
                HttpUtils.getHttpUtils().getWithdrawDayBill(requestTag, selectDate, this);
                break;
            case 3://收益
                HttpUtils.getHttpUtils().getProfitDayBill(requestTag, selectDate, pageIndex, secondBillType, this);
                break;
            case 4:
                HttpUtils.getHttpUtils().getRefundDayBill(requestTag, selectDate, pageIndex, secondBillType, this);
                break;
            case 5:
                HttpUtils.getHttpUtils().getReturnDayBill(requestTag, selectDate, pageIndex, secondBillType, this);
                break;
            case 6://消费
                HttpUtils.getHttpUtils().getConsumptionDayBill(requestTag, selectDate, pageIndex, secondBillType, this);
                break;
            case 7:
                HttpUtils.getHttpUtils().getConRetDayBill(requestTag, selectDate, pageIndex, secondBillType, this);
                break;
            case 8://海淘补贴
                HttpUtils.getHttpUtils().getHaitaoSubsidyDayBill(requestTag, selectDate, pageIndex, secondBillType, this);
                break;
            case 10://米粒补贴
                HttpUtils.getHttpUtils().getmiliSubsidyDayBill(requestTag, selectDate, pageIndex, secondBillType, this);
                break;
            case 13://积分
                HttpUtils.getHttpUtils().getPointDayBill(requestTag,selectDate,pageIndex,secondBillType,this);
                break;
        }
    }

    @Override
    public void onNetworkResponse(int which, NetworkResult result) {
        // The superclass handles the response first, then loading is cleared so that the next
        // getDataList call can run.
        super.onNetworkResponse(which, result);
        loading = false;
        if (result.getCode() == 0) {
            // Response id 42 carries a plain BillDayDetail list that replaces everything. Other
            // ids carry a BillDay, which is paged through applyDayBill.
            if (which == 42) {
                List<BillDayDetail> list = result.getObjectList(BillDayDetail.class);
                applyDetails(list);
            } else {
                //积分账单特殊处理
                if (billType == 13){
                    List<Coin> list = result.getObjectList(Coin.class);
                    if (list != null){
                        BillDay day = new BillDay();
                        List<BillDayDetail> billDayDetails = new ArrayList<BillDayDetail>();
                        for (Coin coin:list){
                            billDayDetails.add(coin.copyBill());
                        }
                        day.setList(billDayDetails);
                        applyDayBill(day);
                    }
                }else {
                    // A null BillDay is accepted; applyDayBill treats it as an empty page.
                    BillDay day = result.getObject(BillDay.class);
                    applyDayBill(day);
                }

            }
            if (resultListener != null) {
                resultListener.onResultSuccess();
            }
        } else {
            if (resultListener != null) {
                resultListener.onResultSuccess();
            }
        }
    }

    /**
     * Appends one page of details. On page 1 the data is cleared and an empty BillDayDetail is put
     * at index 0 as the header, so that page's list is one row longer than the records received.
     * The day's own list is used, and takes the inserted header, unless it is null or empty; in
     * that case a fresh empty list is used instead.
     */
    private void applyDayBill(BillDay day) {
        List<BillDayDetail> list = new ArrayList<>();
        if (day != null && day.getList() != null && !day.getList().isEmpty()) {
            list = day.getList();
        }
        if (pageIndex == 1) {
            getDatas().clear();
            list.add(0, new BillDayDetail());
        }
        // Example: page 1 with 5 records clears the data, adds 6 rows from index 0 and calls
        // notifyDataSetChanged. Page 2 with 2 records then starts at index 6 and calls
        // notifyItemRangeInserted(6, 2).
        int addStartIndex = getDatas().size();
        getDatas().addAll(list);
        int addCount = getDatas().size() - addStartIndex;
        // A full refresh is used when the data started empty or the page added nothing, since
        // there is then no earlier range to insert after.
        if (addStartIndex > 0 && list.size() > 0) {
            notifyItemRangeInserted(addStartIndex, addCount);
        } else {
            notifyDataSetChanged();
        }
        // Whether more pages exist is judged from this page's size: type 10 needs at least 20 rows
        // and other types at least 3. On page 1 the header counts, so 19 type-10 records plus the
        // header already allow loading more.
        if (billType == 10) {
            if (list.size() >= 20) {
                setCanLoadMore(true);
            } else {
                setCanLoadMore(false);
            }
        } else {
            if (list.size() < 3) {
                setCanLoadMore(false);
            } else {
                setCanLoadMore(true);
            }
        }
        setRefreshing(false);
        // pageIndex advances after every applied page, an empty one included, so the next
        // getDataList asks for the following page.
        pageIndex++;
    }

    /**
     * Replaces all data with the given list plus a leading header placeholder and turns load-more
     * off, so this path shows one unpaged result. The placeholder is inserted into the passed list
     * itself.
     */
    private void applyDetails(List<BillDayDetail> list) {
        getDatas().clear();
        list.add(0, new BillDayDetail());
        getDatas().addAll(list);
        notifyDataSetChanged();
        setCanLoadMore(false);
        setRefreshing(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rejects the click when there is no listener or no data, or when the position is -1 or
        // past the end. Otherwise it passes the row, including the position-0 placeholder, to the
        // inherited item click listener as a BillBase.
        if (itemClickListener == null || getDatas() == null || getDatas().size() <= position || position == -1) return;

        itemClickListener.onItemClick(this, position, (BillBase) getDatas().get(position));
    }

    /**
     * Must be called before getDataList, because the value picks both the request and the display
     * rules.
     */
    public void setmDayBillType(int dayBillType) {
        this.billType = dayBillType;
    }

    /**
     * Forwarded as the filter argument of the paged requests in getDataList.
     */
    public void setmSencondBillType(int sencondBillType) {
        this.secondBillType = sencondBillType;
    }

    /**
     * Holds the five text views of a data row.
     */
    class DayBillViewHolder extends BaseViewHolder {

        TextView dateText;
        TextView timeText;
        TextView numberText;
        TextView typeText;
        TextView amountText;

        public DayBillViewHolder(View itemView, AdapterView.OnItemClickListener listener) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.dayBillDateTextView);
            timeText = (TextView) itemView.findViewById(R.id.dayBillTimeTextView);
            numberText = (TextView) itemView.findViewById(R.id.dayBillNumberTextView);
            typeText = (TextView) itemView.findViewById(R.id.dayBillTypeTextView);
            amountText = (TextView) itemView.findViewById(R.id.dayBillAmountTextView);

            // Passes the holder, this view, the supplied listener and the row view to
            // DayBillClickListener as the row's click handler.
            itemView.setOnClickListener(new DayBillClickListener(this, DayBillViewPurse.this, listener, itemView));
        }
    }
}
