/*
 * Shows the user's points history as a paged list, with a month heading before each month's
 * entries. requestBills asks for a page, and a type-28 reply is merged by reformatDatas into
 * listItems, which is the list view's own data list. months records the headings already added so
 * that later pages do not repeat them, and both lists are cleared when page 1 reloads.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.Coin;
import com.brivevex.tutu.ui.customeview.BaseViewHolder;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FragmentCoin extends FragmentBase {

    private PullToRefreshRecyclerView<BillListItem> billListView;

    /**
     * Starts at 1 and rises by one after every successful page, including an empty one.
     */
    int pageIndex = 1;
    boolean loading;
    List<BillListItem> listItems = new ArrayList<>();

    private List<String> months = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_coin, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final FrameLayout container = (FrameLayout) contentView.findViewById(R.id.fragmentCoinContainer);
        billListView = new CoinListAdapter(this, activity);
        billListView.enableSpringbackEffect(false);
        // Replaces the field with the adapter's own list, so items added by reformatDatas are the
        // rows the view shows.
        listItems = billListView.getDatas();
        container.addView(billListView);
        requestBills();
    }

    @Override
    public void onResume() {
        if (!isHidden() && toolbarState != null){
            toolbarState.title = "积分详情";
        }
        super.onResume();
    }

    @Override
    public void onNetworkResponse(int requestType, NetworkResult result) {
        super.onNetworkResponse(requestType, result);
        if (0 == result.getCode()){
            switch (requestType){
                case 28:
                    List<Coin> coinList = result.getObjectList(Coin.class);
                    // A null or empty page is treated as an empty list, so the code below still
                    // runs: load-more turns off and pageIndex still advances.
                    if (coinList == null || coinList.size() == 0){
                        coinList = new ArrayList<>();
                    }

                    // Page 1 clears the recorded months together with the items, so the headings
                    // are added again for the fresh list.
                    if (pageIndex == 1) {
                        listItems.clear();
                        months.clear();
                    }
                    int n = listItems.size();


                    if (coinList.size() < 2) {
                        billListView.setCanLoadMore(false);
                    } else {
                        billListView.setCanLoadMore(true);
                    }
                    reformatDatas(coinList);

                    // The inserted range counts heading rows as well as entries. For example, 5
                    // existing items plus 2 entries from a new month inserts 3 rows at position 5.
                    if (coinList.size() > 0 && n > 0) {
                        billListView.notifyItemRangeInserted(n,
                                listItems.size() - n);
                    } else {
                        billListView.notifyDataSetChanged();
                    }

                    billListView.setRefreshing(false);

                    pageIndex++;
                    loading = false;
                    break;
            }
        }else{
           // On a failure loading is cleared and pageIndex is kept, so a retry asks for the same
           // page.
           switch (requestType){
               case 28:
                   loading = false;
                   billListView.setError();
                   break;
           }
        }

    }

    /**
     * reformatDatas sets only one field per item: month for a heading or coin for an entry.
     */
    class BillListItem{
        String month;
        Coin coin;
    }

    class BillHolder extends BaseViewHolder{

        TextView timeText;
        TextView dateText;
        TextView billTypeText;
        TextView billOrderText;
        TextView billNumText;


        public BillHolder(View itemView) {
            super(itemView);

            dateText = (TextView) itemView.findViewById(R.id.dateView);
            timeText = (TextView) itemView.findViewById(R.id.timeView);
            billOrderText = (TextView) itemView.findViewById(R.id.billOrderView);
            billTypeText = (TextView) itemView.findViewById(R.id.billTypeView);
            billNumText = (TextView) itemView.findViewById(R.id.billNumView);
        }
    }

    class MonthHolder extends BaseViewHolder{
        TextView monthText;
        public MonthHolder(View itemView) {
            super(itemView);

            monthText = (TextView) itemView.findViewById(R.id.monthView);
        }
    }


    /**
     * Adds a heading the first time each month appears, across all pages loaded so far. For
     * example, entries in months A, A, B become heading A, entry, entry, heading B, entry. A later
     * page with more A entries adds them at the end with no new heading.
     */
    public void reformatDatas(List<Coin> list){
        for (int i = 0; list != null && i < list.size(); i++) {
            Coin bill = list.get(i);
            String month = bill.getMonth();
            if (!months.contains(month)){
                BillListItem monthItem = new BillListItem();
                monthItem.month = month;
                listItems.add(monthItem);

                months.add(month);
            }
            BillListItem billItem = new BillListItem();
            billItem.coin = bill;
            listItems.add(billItem);
        }
    }

    /**
     * Does nothing while a request is pending. The reply clears loading in both branches of
     * onNetworkResponse.
     */
    final void requestBills(){
        if (!loading){
            loading = true;
            HttpUtils.getHttpUtils().getCoinBill(getClass().getSimpleName(), pageIndex, this);
        }
    }

}
