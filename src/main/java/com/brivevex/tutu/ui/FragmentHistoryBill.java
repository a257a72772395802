/*
 * Shows one month of the wallet log in a RecyclerView that is built in code and added to the
 * layout's container. loadBills requests (year, month, pageIndex) and sets loading;
 * onNetworkResponse clears the flag and then does one of three things: restarts for a newly chosen
 * month, steps back after a failed page, or replaces or appends rows and decides whether more
 * pages exist. Only the scroll listener and changeMonth change pageIndex or the month, and
 * together loading and reloadPending keep a single request in flight.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.Bill;
import com.brivevex.tutu.model.BillItem;
import com.brivevex.tutu.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * History bill of the old purse (FRAGMENT_IDS.PURSE_OLD in ActivityOldPurse): every wallet money
 * log of one month, newest month first, paged 20 at a time as the list is scrolled. The arrows
 * beside the month step one month back or forward; a row opens its bill detail.
 */
public class FragmentHistoryBill extends FragmentBase {

    /**
     * Request type HttpUtils.getBillList answers with.
     */
    private static final int REQUEST_BILL_LIST = 27;

    /**
     * The page size sent with each request; an answer shorter than this marks the last page.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Every row of the shown month loaded so far, in page order. It is cleared only when a page-1
     * answer arrives, so the old month's rows stay visible until the new month arrives.
     */
    private final List<Bill> bills = new ArrayList<>();

    private BillAdapter adapter;

    private TextView dateText;

    /**
     * The month shown, as the server expects it, e.g. "2016-03".
     */
    private int year;

    /**
     * A month from 1 to 12, paired with year; both stay 0 until the first onActivityCreated sets
     * them from today's date.
     */
    private int month;

    /**
     * The 1-based page last requested: the scroll listener raises it, and a change of month or a
     * failed page lowers it.
     */
    private int pageIndex = 1;

    /**
     * True from the moment a request is sent until its answer is handled; while it is true,
     * loadBills returns at once.
     */
    private boolean loading;

    /**
     * Stays false until a full page arrives, so scrolling requests nothing more for a short month.
     */
    private boolean canLoadMore;

    /**
     * Set when the month changes while a page is still on its way; that answer is dropped and
     * the new month loaded instead.
     */
    private boolean reloadPending;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_bill, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The year==0 check keeps a month chosen earlier when the view is rebuilt on the same
        // instance; for example, a user who moved to March and comes back from a bill detail still
        // sees March.
        if (year == 0) {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so January gives 0 + 1 = 1.
            month = calendar.get(Calendar.MONTH) + 1;
        }
        dateText = (TextView) contentView.findViewById(R.id.txt_date);
        contentView.findViewById(R.id.img_date_minus).setOnClickListener(this);
        contentView.findViewById(R.id.img_date_plus).setOnClickListener(this);

        // A new list and adapter are built each time the view is created, while bills, pageIndex
        // and the flags stay on the fragment.
        RecyclerView listView = new RecyclerView(getActivity());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);
        adapter = new BillAdapter();
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The next page is asked for when the last row comes into view.
                if (dy > 0 && canLoadMore && !loading
                        && layoutManager.findLastVisibleItemPosition() >= bills.size() - 1) {
                    // The page number goes up before the request is sent; a failed answer steps it
                    // back.
                    pageIndex++;
                    loadBills();
                }
            }
        });
        ((FrameLayout) contentView.findViewById(R.id.fragmentBillContainer)).addView(listView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The month label is shown first, then the loading dialog, and then the first request.
        showMonth();
        showLoading();
        loadBills();
    }

    @Override
    public void onResume() {
        // A hidden fragment leaves the shared toolbar title alone, and nothing is set when the
        // base has no toolbarState.
        if (!isHidden() && toolbarState != null) {
            toolbarState.middleTitle = getString(R.string.history_bill);
        }
        super.onResume();
    }

    private void showMonth() {
        // For example, 2016 and 3 give "2016" + the year string + "03" + the month string.
        dateText.setText(year + getString(R.string.year) + twoDigits(month) + getString(R.string.month));
    }

    private static String twoDigits(int value) {
        // Pads one-digit values: 3 gives "03", and 12 stays "12".
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private void loadBills() {
        // Keeps at most one request in flight; changeMonth sets reloadPending instead of calling
        // this while a request is busy.
        if (loading) {
            return;
        }
        loading = true;
        // className tags the request, and this fragment gets the answer in onNetworkResponse; the
        // month goes out as "yyyy-MM", for example "2016-03".
        HttpUtils.getHttpUtils().getBillList(className, year + "-" + twoDigits(month), pageIndex, PAGE_SIZE, this);
    }

    /**
     * Moves the shown month by the given number of months and loads it from its first page.
     */
    private void changeMonth(int delta) {
        // Pinning the day to 1 means adding months never spills into the next month, and year
        // changes roll over; for example, 2016-01 with delta -1 gives 2015-12.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        calendar.add(Calendar.MONTH, delta);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        showMonth();
        // Page 1, so the answer for the new month replaces the rows rather than adding to them.
        pageIndex = 1;
        showLoading();
        // While busy, the answer in flight will be dropped and the month loaded afterwards;
        // repeated taps only move the month further, and it is loaded once.
        if (loading) {
            reloadPending = true;
        } else {
            loadBills();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_date_minus:
                changeMonth(-1);
                break;
            case R.id.img_date_plus:
                changeMonth(1);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onNetworkResponse(int requestID, NetworkResult result) {
        // The loading dialog is dismissed for every answer, including answers to other requests.
        dismissLoading();
        super.onNetworkResponse(requestID, result);
        // Answers to other requests go only to the base class, and answers that arrive after
        // detaching or before the adapter exists are ignored.
        if (requestID != REQUEST_BILL_LIST || isDetached() || adapter == null) {
            return;
        }
        loading = false;
        // For example, a user taps minus twice while page 1 of May loads: the May answer is thrown
        // away and March is requested.
        if (reloadPending) {
            reloadPending = false;
            loadBills();
            return;
        }
        if (result.getCode() != 0) {
            // A failed page can be asked for again by scrolling.
            if (pageIndex > 1) {
                // For example, page 3 fails and pageIndex goes back to 2, while canLoadMore stays
                // true, so the next scroll to the end asks for page 3 again; a failed page 1
                // leaves the old rows in place.
                pageIndex--;
            }
            return;
        }
        BillItem billItem = result.getObject(BillItem.class);
        List<Bill> page = billItem != null ? billItem.getWalletLog() : null;
        // A page-1 answer replaces the rows; later pages add to them.
        if (pageIndex == 1) {
            bills.clear();
        }
        if (page != null) {
            bills.addAll(page);
        }
        // A full page means there may be more.
        canLoadMore = page != null && page.size() >= PAGE_SIZE;
        // Examples: 20 rows give true, 7 give false, and a missing page gives false and ends
        // paging.
        adapter.notifyDataSetChanged();
    }

    final void openBill(int position) {
        // Guards against RecyclerView.NO_POSITION (-1) and positions left over from before the
        // list changed.
        if (position < 0 || position >= bills.size()) {
            return;
        }
        FragmentBillDetailOld billDetail = new FragmentBillDetailOld();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bill_detail", bills.get(position));
        billDetail.setArguments(bundle);
        // The detail is added to R.id.activityMyAccountContainer, so the host activity must have
        // that container.
        setFragmentNext(billDetail);
        addFragment(R.id.activityMyAccountContainer, billDetail);
    }

    class BillAdapter extends RecyclerView.Adapter<BillHolder> {

        @Override
        public BillHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BillHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_bill_item, parent, false));
        }

        @Override
        public void onBindViewHolder(BillHolder holder, int position) {
            Bill bill = bills.get(position);
            // 1 is income, 2 is spending, 3 is frozen income.
            switch (bill.getBillType()) {
                case 1:
                    holder.amountText.setTextColor(0xFFC56261);
                    holder.amountText.setText("+" + bill.getMoney());
                    break;
                case 2:
                    holder.amountText.setTextColor(0xFFEBC344);
                    holder.amountText.setText("-" + bill.getMoney());
                    break;
                case 3:
                    holder.amountText.setTextColor(0xFF8CE082);
                    holder.amountText.setText("+!" + bill.getMoney());
                    break;
                default:
                    // An unknown type shows the amount with no sign and keeps whatever text color
                    // the holder already has.
                    holder.amountText.setText("" + bill.getMoney());
                    break;
            }
            holder.orderText.setText("" + bill.getObjNum());
            holder.typeText.setText(bill.getTypeMes());
            // The same crtime is formatted twice: the date in one view and the time of day in the
            // other.
            holder.dateText.setText(TimeUtils.getFormatTime(bill.getCrtime(), "yy-MM-dd"));
            holder.timeText.setText(TimeUtils.getFormatTime(bill.getCrtime(), "HH:mm:ss"));
        }

        @Override
        public int getItemCount() {
            return bills.size();
        }
    }

    class BillHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView dateText;
        final TextView timeText;
        final TextView orderText;
        final TextView typeText;
        final TextView amountText;

        BillHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.dateView);
            timeText = (TextView) itemView.findViewById(R.id.timeView);
            orderText = (TextView) itemView.findViewById(R.id.billOrderView);
            typeText = (TextView) itemView.findViewById(R.id.billTypeView);
            amountText = (TextView) itemView.findViewById(R.id.billNumView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns the row's current position and can be NO_POSITION while
            // the list updates, which openBill ignores.
            openBill(getAdapterPosition());
        }
    }
}
