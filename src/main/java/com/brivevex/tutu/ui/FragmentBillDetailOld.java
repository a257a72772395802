/*
 * Shows one bill passed in the fragment arguments under "bill_detail". onCreateView inflates the
 * detail layout and hands the view to ViewInjector together with this fragment. onActivityCreated
 * then reads the Bill, and showBill fills in the amount, type, creation time, trade number and
 * release time. The amount text is built as HTML by formatAmountHtml and rendered through
 * Html.fromHtml. The toolbar navigation button returns to previousFragment when one is set.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.Bill;
import com.brivevex.tutu.thirdparty.binding.ViewInjector;
import com.brivevex.tutu.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 账单明细详情
 */
public class FragmentBillDetailOld extends FragmentBase {
    /**
     * FragmentBillDetailOld_ViewBinding assigns these fields from the inflated view by id, and
     * they stay null until that has run, so showBill must only be reached after onCreateView.
     */
    @BindView(R.id.txt_in_amount)
    TextView txtInAmount;
    @BindView(R.id.txt_type)
    TextView txtType;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_trade_no)
    TextView txtTradeNo;
    @BindView(R.id.txt_in_time)
    TextView txtInTime;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with no parent, so the root's XML layout params are not resolved
        // against a container.
        View mView = inflater.inflate(R.layout.fragment_bill_detail, null);

        new ViewInjector(this, this, mView);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives null, which showBill ignores; the cast assumes the stored value
            // is a Bill.
            Bill bill = (Bill) bundle.get("bill_detail");
            showBill(bill);
        }
    }

    /**
     * Splits the decimal string of amount at the point and enlarges the integer part. For example,
     * "+" and 12.5 give "+<big><big>12</big></big><small>.5</small>", and 3.0 keeps ".0". A string
     * with no point falls to the else branch, which appends ".00".
     */
    private String formatAmountHtml(String symbol, float amount) {
        String formats[] = ("" + amount).split("[.]");
        String amountInfo = "";

        if (formats.length > 1) {
            amountInfo = symbol + "<big><big>" + formats[0] + "</big></big>" + "<small>." + formats[1] + "</small>";
        } else {
            amountInfo = symbol + "<big><big>" + amount + "</big></big>" + "<small>.00</small>";
        }

        return amountInfo;
    }

    private void showBill(Bill bill) {
        if (bill != null) {
            // Bill types other than 1, 2 and 3 leave the amount view as laid out; each of the
            // three cases sets its own color and sign prefix.
            switch (bill.getBillType()) {
                case 1:
                    txtInAmount.setTextColor(0xffc56261);
                    txtInAmount.setText(Html.fromHtml(formatAmountHtml("+", bill.getMoney())));
                    break;
                case 2:
                    txtInAmount.setTextColor(0xffebc344);
                    txtInAmount.setText(Html.fromHtml(formatAmountHtml("-", bill.getMoney())));
                    break;
                case 3:
                    txtInAmount.setTextColor(0xff8ce082);
                    txtInAmount.setText(Html.fromHtml(formatAmountHtml("+!", bill.getMoney())));
                    break;
            }
            txtType.setText(bill.getTypeMes() + "");
            txtTime.setText(formatTime(bill.getCrtime()));
            txtTradeNo.setText(bill.getObjNum() + "");
            // Zero means there is no release time, and the view then keeps its layout text.
            if (bill.getUnfreezeTime() != 0) {
                txtInTime.setText(TimeUtils.getFormatTime(bill.getUnfreezeTime(), "yyyy-MM-dd"));
            }
        }
    }

    /**
     * Non-positive times give an empty string. Otherwise the millisecond value is formatted in the
     * default time zone as year-month-day hours:minutes:seconds.
     */
    private String formatTime(long crtTime) {
        String result = "";
        if (crtTime > 0) {
            Date crtDate = new Date();
            crtDate.setTime(crtTime);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            result = dateFormat.format(crtDate);
        }
        return result;
    }


    @Override
    public void onResume() {
        // The title is only changed while the fragment is visible, and it is set before the base
        // onResume runs.
        if (!isHidden()) {
            if (toolbarState != null) {
                toolbarState.title = getString(R.string.bill_detail);
            }
        }
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbarNavigation:
                // Back navigation shows the stored previous fragment; without one, the base class
                // handles the click.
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
}
