/*
 * Shows the profit-sharing bill for one month: a month selector (minus, plus and a picker dialog),
 * a monthly summary of frozen and earned amounts, and a paged list of per-day totals in a
 * pull-to-refresh list built in code. Every path that changes the month or page sets currentMonth
 * and pageIndex and calls requestBills. The answer returns through onNetworkResponse with request
 * code 35, and handleBillResponse fills the summary and dayList. The requesting and reloadPending
 * flags keep at most one request in flight and replay one asked for meanwhile. dayList is the
 * single list shared by the fragment and the inner list's binder.
 */
package com.brivevex.tutu.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.BillItem;
import com.brivevex.tutu.model.BillMonth;
import com.brivevex.tutu.model.WalletLogDay;
import com.brivevex.tutu.ui.customeview.BaseViewHolder;
import com.brivevex.tutu.ui.customeview.MonthYearPicker;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 分润明细
 */
public class FragmentBillShareBenefit extends FragmentBase implements View.OnTouchListener, MonthYearPicker.OnDateChangeListener {

    /**
     * Holds the three text views of one day row: the date, the order count and the day's total
     * amount.
     */
    class BillDayViewHolder extends BaseViewHolder {
        TextView dateView;//日期
        TextView orderCountView;//每天的成交总数
        TextView totalPriceView;//一天的总收入

        public BillDayViewHolder(View itemView) {
            super(itemView);
            dateView = ((TextView) itemView.findViewById(R.id.dateView));
            orderCountView = (TextView) itemView.findViewById(R.id.orderCountTextView);
            totalPriceView = (TextView) itemView.findViewById(R.id.billTotalPriceTextView);
        }
    }


    //**************************recyclerView相关*************************
    private List<WalletLogDay> dayList = new ArrayList<>();
    /**
     * Created in initRecyclerView. It is fed dayList, which handleBillResponse clears or appends
     * to before passing it back through setDatas.
     */
    private PullToRefreshRecyclerView<WalletLogDay> recyclerView;
    /**
     * True when the last page had at least two day entries; it controls whether pulling up may
     * load another page.
     */
    private boolean hasMore = false;

    /**
     * The 1-based page of the current month. It is reset to 1 on every month change and refresh,
     * and incremented by load-more.
     */
    private int pageIndex = 1;

    private boolean requesting;//是否正在发起请求，不允许重复发起请求
    /**
     * Set when requestBills is called while a request is out. The next response is then discarded
     * and the request is sent again with the month and page current at that time.
     */
    private boolean reloadPending;
    /**
     * The month sent to the server, as the year, a dash and a two-digit month. The minus and plus
     * handlers parse it back, so it must keep that form.
     */
    private String currentMonth;
    private TextView dateText;
    private TextView freezeLabel;
    private TextView tradeLabel;
    private TextView freezeAmountText;
    private TextView tradeAmountText;
    private ImageView plusButton;
    private ImageView minusButton;
    private MonthYearPicker monthPicker;
    private boolean active = true;
    //**************************recyclerView相关*************************

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in contentView, which onActivityCreated searches for the child views.
        contentView = inflater.inflate(R.layout.fragment_bill, container, false);

        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The loading view stays up until the first bill response arrives.
        if (activity != null) {
            activity.showLoadingView(true);
        }

        // Keeps a month already chosen when the view is rebuilt; otherwise it starts at the
        // current month, shifting Calendar's 0-based month up by one.
        if (TextUtils.isEmpty(currentMonth)) {
            Calendar calendar = Calendar.getInstance();
            currentMonth = (calendar.get(Calendar.YEAR) + "-" + formatMonth(calendar.get(Calendar.MONTH) + 1));
        }

        dateText = (TextView) contentView.findViewById(R.id.txt_date);
        // This label is set from today's calendar, not from currentMonth.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        dateText.setText(year + getString(R.string.year) + formatMonth(month) + getString(R.string.month));

        freezeLabel = (TextView) contentView.findViewById(R.id.label_freeze);
        tradeLabel = (TextView) contentView.findViewById(R.id.label_trade);
        // The trade label is restyled in code with the income background and text.
        tradeLabel.setBackgroundResource(R.drawable.circle_for_in);
        tradeLabel.setText(R.string.in);
        freezeAmountText = ((TextView) contentView.findViewById(R.id.txt_freeze_amount));
        tradeAmountText = ((TextView) contentView.findViewById(R.id.txt_trade_amount));

        minusButton = (ImageView) contentView.findViewById(R.id.img_date_minus);
        plusButton = (ImageView) contentView.findViewById(R.id.img_date_plus);

        // These are touch listeners rather than click listeners; onTouch acts on finger-up only.
        dateText.setOnTouchListener(this);
        minusButton.setOnTouchListener(this);
        plusButton.setOnTouchListener(this);

        // The list must exist before requestBills, because the response writes into recyclerView.
        initRecyclerView();

        requestBills();
    }

    //纯代码的方式创建recyclerview
    private void initRecyclerView() {
        // Built in code and added to the fragmentBillContainer frame. Pull-to-load stays enabled
        // until a response says otherwise, and an empty list shows the no-bill text.
        recyclerView = new ShareBenefitRecyclerView(activity);
        recyclerView.enableSpringbackEffect(false);
        recyclerView.setCanLoadMore(true);
        recyclerView.setNoResultTextVisiable(true, getString(R.string.no_bill_info));
        ((FrameLayout) contentView.findViewById(R.id.fragmentBillContainer)).addView(recyclerView);
    }

    @Override
    public void onResume() {
        // The toolbar gets a title and a text-only right menu only while the fragment is visible;
        // setToolbar then applies that state.
        if (!isHidden()) {
            if (toolbarState != null) {
                toolbarState.title = "分润明细";
                toolbarState.rightMenuVisible = true;
                toolbarState.rightMenuText = "详情";
                toolbarState.rightMenuIcon = 0;

                setToolbar();
            }
        }
        super.onResume();
    }

    //获取月账单
    private void requestBills() {
        // Only one request at a time: the flag is set here and cleared at the end of
        // handleBillResponse. A call made while one is in flight is replayed when its answer
        // arrives.
        if (!requesting) {
            requesting = true;
            // This fragment is passed as the callback, so the answer arrives in onNetworkResponse.
            HttpUtils.getHttpUtils().getBillShareBenefitList(className, currentMonth, 2, pageIndex, this);
        } else {
            reloadPending = true;
        }
    }

    /**
     * Format month as two digits
     */
    private String formatMonth(int month) {
        // Pads single-digit months: 3 becomes "03" and 11 stays "11". Values outside 1 to 9 are
        // returned as plain numbers.
        String formatedMonth = month + "";
        if (month >= 1 && month < 10) {
            formatedMonth = "0" + month;
        }
        return formatedMonth;
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        // Loading is dismissed for every response before the base class sees it. A detached
        // fragment returns early, so its views are not touched.
        dismissLoading();
        super.onNetworkResponse(requestCode, result);
        if (isDetached()) {
            return;
        }
        // Other request codes are only looked at when the result code is 0, and even then nothing
        // here handles them.
        if (result.getCode() == 0 || requestCode == 35) {
            switch (requestCode) {
                // Request code 35 reaches handleBillResponse for every result code.
                case 35:
                    if (activity != null) {
                        activity.showLoadingView(false);
                    }

                    handleBillResponse(result);
                    break;
                default:
                    break;
            }
        }
    }

    private void handleBillResponse(NetworkResult result) {
        // The month or page changed while this request was out, so its data is stale. The code
        // drops it, releases the lock and sends the newer request, which sets the lock again.
        if (reloadPending) {
            reloadPending = false;
            requesting = false;
            requestBills();
            return;
        }
        BillMonth billMonth = null;
        if (result.getCode() == 0) {
            // A null body leaves both the day list and the month entry null, so the summary shows
            // zeros and page 1 becomes empty.
            BillItem responseBillBean = result.getObject(BillItem.class);

            List<WalletLogDay> dayBills = responseBillBean != null ? responseBillBean.getWalletLogDay() : null;

            if (responseBillBean != null) {
                List<BillMonth> monthBills = responseBillBean.getWalletLogMonth();

                if (monthBills != null && monthBills.size() > 0) {
                    // Only the first month entry is shown.
                    billMonth = monthBills.get(0);
                }
            }

            showMonthSummary(billMonth);

            //推测>=2还有下一页
            if (dayBills == null || dayBills.size() < 2) {
                hasMore = false;
            } else {
                hasMore = true;
            }

            // Page 1, reached through a month change or refresh, replaces the list; later pages
            // append to it.
            if (pageIndex == 1) {
                dayList.clear();
                if (dayBills != null) {
                    dayList.addAll(dayBills);
                }
                recyclerView.setDatas(dayList);
                recyclerView.notifyDataSetChanged();
            } else {
                int beforeCount = dayList.size();
                if (dayBills != null) {
                    dayList.addAll(dayBills);//加载更多，就将请求数据添加到之前的数据源即可。
                }
                recyclerView.setDatas(dayList);

                // Appending 5 entries after 10 notifies the range starting at 10 with a count of
                // 5. An empty page, or a list that was empty before, falls back to a full refresh.
                if (dayBills != null && dayBills.size() > 0 && beforeCount > 0) {
                    recyclerView.notifyItemRangeInserted(beforeCount, dayList.size() - beforeCount);
                } else {
                    recyclerView.notifyDataSetChanged();
                }
            }

            recyclerView.setCanLoadMore(hasMore);//是否允许继续上拉加载
        } else {
            // A failed result marks the list as errored and leaves dayList unchanged.
            recyclerView.setError();
        }

        // Runs on success and failure alike, ending the refresh spinner and freeing requesting for
        // the next request.
        recyclerView.setRefreshing(false);

        requesting = false;
    }

    /**
     * A missing month entry shows zero for both amounts; otherwise the returned values are shown
     * with the yuan unit appended.
     */
    private void showMonthSummary(BillMonth billMonth) {
        if (billMonth != null) {
            freezeAmountText.setText(billMonth.getCountForzen() + "元");
            tradeAmountText.setText(billMonth.getCountEarn() + "元");
        } else {
            freezeAmountText.setText("0元");
            tradeAmountText.setText("0元");
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showDatePicker() {
        // The picker is created once and reused, and it reports back to this fragment's
        // onDateChanged.
        if (monthPicker == null) {
            monthPicker = new MonthYearPicker();
            monthPicker.setOnDateChangeListener(this);
        }

        // Skips show while the dialog is already attached, so a second tap does not add it twice.
        if (!monthPicker.isAdded()) {
            monthPicker.show(getFragmentManager(), "DatePicker");
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only finger-up acts, and returning true consumes every touch event on these three views.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                switch (v.getId()) {
                    case R.id.img_date_minus: {
                        String date[] = null;
                        int year = 0;
                        int month = 0;
                        // currentMonth is split at the dash into year and month; a value with no
                        // dash leaves both at 0.
                        if (!TextUtils.isEmpty(currentMonth)) {
                            date = currentMonth.split("-");
                            if (date != null && date.length > 1) {
                                year = Integer.parseInt(date[0]);
                                month = Integer.parseInt(date[1]);
                            }
                        }

                        // Stepping back from month 1 wraps to month 12 of the previous year.
                        month--;

                        if (month < 1) {
                            year--;
                            month = 12;
                        }

                        // Keeps currentMonth and the label in step, then restarts at page 1 so the
                        // response replaces the list.
                        currentMonth = (year + "-" + formatMonth(month));
                        dateText.setText(year + getString(R.string.year) + formatMonth(month) + getString(R.string.month));

                        pageIndex = 1;
                        showLoading();
                        requestBills();
                    }
                    break;
                    case R.id.img_date_plus: {
                        String date[] = null;
                        int year = 0;
                        int month = 0;
                        if (!TextUtils.isEmpty(currentMonth)) {
                            date = currentMonth.split("-");
                            if (date != null && date.length > 1) {
                                year = Integer.parseInt(date[0]);
                                month = Integer.parseInt(date[1]);
                            }
                        }

                        // Stepping forward from month 12 wraps to month 1 of the next year.
                        month++;

                        if (month > 12) {
                            year++;
                            month = 1;
                        }

                        currentMonth = (year + "-" + formatMonth(month));
                        dateText.setText(year + getString(R.string.year) + formatMonth(month) + getString(R.string.month));

                        pageIndex = 1;
                        showLoading();
                        // If a request is already out, this only sets reloadPending, and the new
                        // month is fetched when that answer arrives.
                        requestBills();
                    }
                    break;
                    case R.id.txt_date:
                        showDatePicker();
                        break;
                }
                break;
        }

        return true;
    }

    /**
     * Picker callback. The month is passed to formatMonth as given, then the same page-1 reload as
     * the minus and plus handlers runs.
     */
    @Override
    public void onDateChanged(int year, int month) {
        dateText.setText((year + getString(R.string.year) + formatMonth(month) + getString(R.string.month)));
        currentMonth = (year + "-" + formatMonth(month));

        pageIndex = 1;
        showLoading();
        requestBills();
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
            case R.id.toolbarRightMenu:  // 右边明细点击
                // Opens FragmentBill with argument 2 in the account activity's container and
                // records it as this fragment's next fragment.
                FragmentBill fragmentBill = FragmentBill.newInstance(2);
                setFragmentNext(fragmentBill);
                addFragment(R.id.activityMyAccountContainer, fragmentBill);
                break;
            default:
                break;
        }
    }

    /**
     * 把金额按照大小格式化显示
     */
    private String formatMoneyHtml(float price) {
        // Works like the detail amount formatting but enlarges by one step only: 36.5 gives
        // "<big>36</big><small>.5</small>".
        String[] formats = (price + "").split("[.]");
        String amount = "";

        if (formats.length > 1) {
            amount = "<big>" + formats[0] + "</big>" + "<small>." + formats[1] + "</small>";
        } else {
            amount = "<big>" + price + "</big>" + "<small>.00</small>";
        }

        return amount;
    }

    /**
     * 分润明细列表，继承自PullToRefreshRecyclerView
     */
    class ShareBenefitRecyclerView extends PullToRefreshRecyclerView<WalletLogDay> {
        public ShareBenefitRecyclerView(Context context) {
            super(context);
        }

        @Override
        public void onBindBaseViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
            // Binds from the fragment's dayList. A holder that isn't a BillDayViewHolder, or a
            // null entry, leaves the row unbound.
            if (dayList != null && dayList.size() >= 1 && position >= 0) {
                if (baseViewHolder instanceof BillDayViewHolder) {
                    WalletLogDay billDay = dayList.get(position);

                    if (billDay != null) {
                        BillDayViewHolder viewHolder = (BillDayViewHolder) baseViewHolder;
                        String dateString = billDay.getTime();
                        viewHolder.dateView.setText(dateString); //分润年月日
                        viewHolder.orderCountView.setText(billDay.getCount() + "笔"); //订单量
                        viewHolder.totalPriceView.setText(Html.fromHtml(formatMoneyHtml(billDay.getMoney())));//一天的总收入

                        return;
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same item layout, whatever its view type.
            View root = LayoutInflater.from(activity).inflate(R.layout.fragment_bill_share_benefit_item, parent, false);
            return new BillDayViewHolder(root);
        }

        @Override
        public int getBaseItemViewType(int position) {
            // Returns the position itself, so each row reports its own type value.
            return position;
        }

        @Override
        public void onLoadMore() {
            // Load-more and refresh are dropped, not queued, while a request is in flight; only
            // calls that reach requestBills get the reloadPending replay.
            if (!requesting) {
                // The page is advanced before the call, so handleBillResponse sees pageIndex above
                // 1 and appends.
                pageIndex++;
                requestBills();
            }
        }

        @Override
        public void onRefreshing() {
            if (!requesting) {
                pageIndex = 1;
                requestBills();
            }
        }
    }
}
