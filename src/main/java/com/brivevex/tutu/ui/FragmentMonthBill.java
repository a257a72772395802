/*
 * Shows one month of bills of a given type by choosing one of four purse list views from billType
 * and pointing it at the selected month. Types 1 and 6 use monthCheConBillView, 2 uses
 * dayWithdrawBillView, 3 to 5 use monthProRetRefBillView and 7 to 8 use monthConRetBillView; any
 * other value shows the loading indicator but refreshes no view. billDate holds the selected month
 * as epoch milliseconds: the minus and plus images move it by one month, and touching the date
 * text opens a picker. The views report back through onResultSuccess and onResultFail to close
 * loading, and item clicks open a detail or day bill fragment in activityMyAccountContainer.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTouch;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.purse.BillBase;
import com.brivevex.tutu.model.purse.BillCheCon;
import com.brivevex.tutu.model.purse.BillConRet;
import com.brivevex.tutu.model.purse.BillDayDetail;
import com.brivevex.tutu.model.purse.BillProRetRef;
import com.brivevex.tutu.thirdparty.inject.ViewInjector;
import com.brivevex.tutu.ui.customeview.purse.DayBillViewPurse;
import com.brivevex.tutu.ui.customeview.purse.MonthCheConBillViewPurse;
import com.brivevex.tutu.ui.customeview.purse.MonthConRetBillViewPurse;
import com.brivevex.tutu.ui.customeview.purse.MonthProRetRefBillViewPurse;
import com.brivevex.tutu.ui.customeview.purse.PubPurseRecylerView;
import com.brivevex.tutu.utils.TimeUtils;

import java.util.Calendar;

/**
 * 描    述：月账单
 */
public class FragmentMonthBill extends FragmentBase implements View.OnTouchListener, PubPurseRecylerView.ItemClickListener, PubPurseRecylerView.ResultCallback {

    /**
     * Filled from the listed layout ids; they are only used after onCreateView has run
     * ViewInjector over contentView.
     */
    @BindView(R.id.dateTextView)
    public TextView txtDate;
    @BindView(R.id.monthCheConBillView)
    public MonthCheConBillViewPurse monthCheConBillView;
    @BindView(R.id.monthProRetRefBillView)
    public MonthProRetRefBillViewPurse monthProRetRefBillView;
    @BindView(R.id.dayWithdrawBillView)
    public DayBillViewPurse dayWithdrawBillView;
    @BindView(R.id.MonthConRetBillViewPurse)
    public MonthConRetBillViewPurse monthConRetBillView;

    /**
     * Stays -1 until it is read from the arguments, and -1 matches no case, so no view is
     * refreshed. Any instant inside the selected month works for billDate, because only year and
     * month are formatted from it.
     */
    int billType = -1;
    long billDate;

    /**
     * Stores the type under "bill_type", the key onActivityCreated reads back.
     */
    public static FragmentMonthBill newInstance(int billType) {
        FragmentMonthBill fragmentMonthBill = new FragmentMonthBill();
        Bundle bundle = new Bundle();
        bundle.putInt("bill_type", billType);
        fragmentMonthBill.setArguments(bundle);
        return fragmentMonthBill;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_month_bill, container, false);
        // Injection must come after inflation, because it looks views up inside contentView;
        // onTouch is also registered here for the three touch ids.
        new ViewInjector(this, this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            billType = getArguments().getInt("bill_type");
        }
        // Loading is shown before the switch and closed by onResultSuccess or onResultFail. The
        // month starts as the current one, shown as yyyy年MM月 with a two-digit month, while the
        // views get yyyy-M without a leading zero, so month 3 appears as 03 in the header and 3 in
        // the request.
        showLoading();
        billDate = System.currentTimeMillis();
        txtDate.setText(TimeUtils.getFormatTime(billDate, "yyyy年MM月"));
        // Each case shows exactly one view, hides the other three, connects item and result
        // callbacks to this fragment, gives it this fragment's requestTag, the bill type and the
        // month, and then calls refresh to load it.
        switch (billType) {
            case 1:
            case 6:
                monthCheConBillView.setVisibility(View.VISIBLE);
                monthProRetRefBillView.setVisibility(View.GONE);
                monthConRetBillView.setVisibility(View.GONE);
                dayWithdrawBillView.setVisibility(View.GONE);
                monthCheConBillView.setOnItemClickListener(this);
                monthCheConBillView.setOnNetWorkResultListener(this);
                monthCheConBillView.setRequestTag(requestTag);
                monthCheConBillView.setmMonthBillType(billType);
                monthCheConBillView.setmSelectDate(TimeUtils.getFormatTime(billDate, "yyyy-M"));
                monthCheConBillView.refresh();
                break;
            case 2:
                monthCheConBillView.setVisibility(View.GONE);
                monthProRetRefBillView.setVisibility(View.GONE);
                monthConRetBillView.setVisibility(View.GONE);
                dayWithdrawBillView.setVisibility(View.VISIBLE);
                dayWithdrawBillView.setOnItemClickListener(this);
                dayWithdrawBillView.setOnNetWorkResultListener(this);
                dayWithdrawBillView.setRequestTag(requestTag);
                dayWithdrawBillView.setmDayBillType(billType);
                dayWithdrawBillView.setmSelectDate(TimeUtils.getFormatTime(billDate, "yyyy-M"));
                dayWithdrawBillView.refresh();
                break;
            case 3:
            case 4:
            case 5:
                monthCheConBillView.setVisibility(View.GONE);
                monthProRetRefBillView.setVisibility(View.VISIBLE);
                monthConRetBillView.setVisibility(View.GONE);
                dayWithdrawBillView.setVisibility(View.GONE);
                monthProRetRefBillView.setOnItemClickListener(this);
                monthProRetRefBillView.setOnNetWorkResultListener(this);
                monthProRetRefBillView.setRequestTag(requestTag);
                monthProRetRefBillView.setmMonthBillType(billType);
                monthProRetRefBillView.setmSelectDate(TimeUtils.getFormatTime(billDate, "yyyy-M"));
                monthProRetRefBillView.refresh();
                break;
            case 7:
            case 8:
                monthCheConBillView.setVisibility(View.GONE);
                monthProRetRefBillView.setVisibility(View.GONE);
                monthConRetBillView.setVisibility(View.VISIBLE);
                dayWithdrawBillView.setVisibility(View.GONE);
                monthConRetBillView.setOnItemClickListener(this);
                monthConRetBillView.setOnNetWorkResultListener(this);
                monthConRetBillView.setRequestTag(requestTag);
                monthConRetBillView.setmMonthBillType(billType);
                monthConRetBillView.setmSelectDate(TimeUtils.getFormatTime(billDate, "yyyy-M"));
                monthConRetBillView.refresh();
                break;
        }
    }

    @Override
    public void onResume() {
        // The title is set before super.onResume and only while visible. Types 1 to 8 get their
        // own string; any other value, such as -1, keeps the fallback 月账单.
        if (!isHidden() && toolbarState != null) {
            toolbarState.title = "月账单";
            switch (billType) {
                case 1:
                    toolbarState.title = getString(R.string.title_bill_checking_month);
                    break;
                case 2:
                    toolbarState.title = getString(R.string.title_bill_withdraw_month);
                    break;
                case 3:
                    toolbarState.title = getString(R.string.title_bill_pro_month);
                    break;
                case 4:
                    toolbarState.title = getString(R.string.title_bill_ref_month);
                    break;
                case 5:
                    toolbarState.title = getString(R.string.title_bill_ret_month);
                    break;
                case 6:
                    toolbarState.title = getString(R.string.title_bill_consumption_month);
                    break;
                case 7:
                    toolbarState.title = getString(R.string.title_bill_consumption_return_month);
                    break;
                case 8:
                    toolbarState.title = getString(R.string.title_bill_haitao_subsidy_month);
                    break;
            }
            super.setToolbar();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    @OnTouch({R.id.dateTextView, R.id.img_date_minus, R.id.img_date_plus})
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only on ACTION_UP, so a tap changes the month once rather than on each down or move
        // event. It returns true for every event, so these views consume all their touches.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            long mDate = billDate;
            switch (v.getId()) {
                case R.id.img_date_minus:
                    // Moves billDate back one month and updates the header first, so the view that
                    // matches billType is then given the new month and refreshed under a fresh
                    // loading indicator.
                    mDate = TimeUtils.setDateAddMinus(billDate, Calendar.MONTH, -1);
                    txtDate.setText(TimeUtils.getFormatTime(mDate, "yyyy年MM月"));
                    billDate = mDate;
                    showLoading();
                    switch (billType) {
                        case 1:
                        case 6:
                            monthCheConBillView.setmSelectDate(TimeUtils.getFormatTime(billDate, "yyyy-M"));
                            monthCheConBillView.refresh();
                            break;
                        case 3:
                        case 4:
                        case 5:
                            monthProRetRefBillView.setmSelectDate(TimeUtils.getFormatTime(billDate, "yyyy-M"));
                            monthProRetRefBillView.refresh();
                            break;
                        case 7:
                        case 8:
                            monthConRetBillView.setmSelectDate(TimeUtils.getFormatTime(billDate, "yyyy-M"));
                            monthConRetBillView.refresh();
                            break;
                        case 2:
                            dayWithdrawBillView.setmSelectDate(TimeUtils.getFormatTime(billDate, "yyyy-M"));
                            dayWithdrawBillView.refresh();
                            break;
                    }
                    break;
                case R.id.img_date_plus:
                    // Same steps as the minus branch, but one month forward.
                    mDate = TimeUtils.setDateAddMinus(billDate, Calendar.MONTH, 1);
                    txtDate.setText(TimeUtils.getFormatTime(mDate, "yyyy年MM月"));
                    billDate = mDate;
                    monthCheConBillView.setmSelectDate(TimeUtils.getFormatTime(billDate, "yyyy-M"));
                    showLoading();
                    switch (billType) {
                        case 1:
                        case 6:
                            monthCheConBillView.setmSelectDate(TimeUtils.getFormatTime(billDate, "yyyy-M"));
                            monthCheConBillView.refresh();
                            break;
                        case 3:
                        case 4:
                        case 5:
                            monthProRetRefBillView.setmSelectDate(TimeUtils.getFormatTime(billDate, "yyyy-M"));
                            monthProRetRefBillView.refresh();
                            break;
                        case 7:
                        case 8:
                            monthConRetBillView.setmSelectDate(TimeUtils.getFormatTime(billDate, "yyyy-M"));
                            monthConRetBillView.refresh();
                            break;
                        case 2:
                            dayWithdrawBillView.setmSelectDate(TimeUtils.getFormatTime(billDate, "yyyy-M"));
                            dayWithdrawBillView.refresh();
                            break;
                    }
                    break;
                case R.id.dateTextView:
                    // Opens a picker at the current billDate; TimePickedListener receives the
                    // chosen value.
                    TimeUtils.showTimePickDialog(activity, TimeUtils.getCalendar(billDate), true, true, false, false,
                            false, new TimePickedListener(this));
                    break;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // The navigation button returns to previousFragment when one is set, and otherwise falls
        // back to the base class handling.
        switch (v.getId()) {
            case R.id.toolbarNavigation:
                if (previousFragment != null) showFragment(previousFragment, true);
                else super.onClick(v);
                break;
        }
    }

    @Override
    public void onItemClick(PubPurseRecylerView view, int position, BillBase billBase) {
        FragmentBase fragment;
        Bundle bundle;
        // A BillDayDetail item opens FragmentBillDetail with the item and billType in its
        // arguments. setFragmentNext runs before addFragment so the new fragment is linked before
        // it is added.
        if (billBase != null && (billBase instanceof BillDayDetail)) {
            fragment = new FragmentBillDetail();
            bundle = new Bundle();
            bundle.putSerializable("billDayDetail", (BillDayDetail) billBase);
            bundle.putInt("billType", billType);
            fragment.setArguments(bundle);
            setFragmentNext(fragment);
            addFragment(R.id.activityMyAccountContainer, fragment);
        } else {
            // Other items supply a timestamp for FragmentDayBill: getDateTime for BillCheCon, or
            // getCountDate for BillProRetRef and BillConRet. Any other type, or null, leaves it at
            // 0.
            long createTime = 0;
            if (billBase instanceof BillCheCon) createTime = ((BillCheCon) billBase).getDateTime();
            else if (billBase instanceof BillProRetRef) createTime = ((BillProRetRef) billBase).getCountDate();
            else if (billBase instanceof BillConRet) createTime = ((BillConRet) billBase).getCountDate();
            fragment = FragmentDayBill.newInstance(billType, createTime);
            setFragmentNext(fragment);
            addFragment(R.id.activityMyAccountContainer, fragment);
        }
    }

    @Override
    public void onResultSuccess() {
        // Success also hides the activity's loading view, while failure below only closes this
        // fragment's loading indicator.
        dismissLoading();
        if (activity != null) activity.showLoadingView(false);
    }

    @Override
    public void onResultFail() {
        dismissLoading();
    }
}
