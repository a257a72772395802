/*
 * Handles the response to a BxOrderBean list request for FragmentMainOrder. It merges the returned
 * page into the fragment's insuranceList, either replacing the list on page 1 or appending
 * otherwise. On failure it rolls back the page counter. Both success and error clear
 * insuranceLoading and dismiss the loading indicator, so the adapter's refresh and load-more can
 * run again.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.R;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.BxOrderBean;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.List;

class FragmentMainOrderBxRequestCallback implements HttpRequester.RequestCallback {

    final FragmentMainOrder orderFragment;

    FragmentMainOrderBxRequestCallback(FragmentMainOrder orderFragment) {
        this.orderFragment = orderFragment;
    }

    @Override
    public void onRequestSuccess(String url, ResObj data, boolean isFromCache) {
        // The flag is cleared before the response code is checked, so the adapter can issue a new
        // request whatever the outcome.
        orderFragment.insuranceLoading = false;
        orderFragment.dismissLoading();
        // A nonzero code shows a toast, ends the refresh or load-more, and undoes a load-more page
        // increment. Code 0 with null data changes nothing in the list.
        if (data.getCode() == 0) {
            if (data.getData() != null) {
                List<BxOrderBean> bxOrderBeen = data.getObjectList(BxOrderBean.class);
                if (orderFragment.insuranceList != null) {
                    // A page with fewer than two items is taken as the last page: 1 item disables
                    // load-more, while 2 or more keep it enabled.
                    if (bxOrderBeen.size() < 2) {
                        orderFragment.insuranceList.setCanLoadMore(false);
                    } else {
                        orderFragment.insuranceList.setCanLoadMore(true);
                    }

                    int count;
                    List<BxOrderBean> mData = orderFragment.insuranceList.getDatas();
                    // On page 1 the existing rows are cleared and touches are blocked while the
                    // list is replaced. Touches are enabled again below.
                    if (orderFragment.insurancePage == 1) {
                        orderFragment.insuranceList.getRecyclerView().setTouchable(false);
                        mData.clear();
                    }
                    // count is the row count before appending and becomes the start of the
                    // inserted range.
                    count = mData.size();
                    mData.addAll(bxOrderBeen);

                    // With 10 rows already shown and 5 new ones, this notifies an insert of 5 rows
                    // starting at 10. An empty list, as after a page 1 clear, or an empty result
                    // instead falls back to a full notifyDataSetChanged.
                    if (bxOrderBeen.size() > 0 && count > 0) {
                        orderFragment.insuranceList.getAdapter().notifyItemRangeInserted(count, mData.size() - count);
                    } else {
                        orderFragment.insuranceList.notifyDataSetChanged();
                    }

                    // Ends the refresh spinner and re-enables touches after either kind of update.
                    orderFragment.insuranceList.setRefreshing(false);
                    orderFragment.insuranceList.getRecyclerView().setTouchable(true);

                }
            }
        } else {
            if (orderFragment.insurancePage > 1) {
                orderFragment.insurancePage--;
            }
            if (orderFragment.insuranceList != null) {
                orderFragment.insuranceList.setRefreshing(false);
            }
            ToastUtils.getInstance().showToast(orderFragment.getActivity(), R.string.get_data_err);
        }
    }

    /**
     * Network or request failure. The same cleanup runs as for an error code, and the toast shows
     * the message text after a fixed prefix.
     */
    @Override
    public void onRequestError(String url, int requestCode, String message) {
        orderFragment.dismissLoading();
        orderFragment.insuranceLoading = false;
        if (orderFragment.insuranceList != null) {
            orderFragment.insuranceList.setRefreshing(false);
        }
        // Rolls back a load-more increment. Page 1 is never lowered, so a failed refresh stays on
        // page 1.
        if (orderFragment.insurancePage > 1) {
            orderFragment.insurancePage--;
        }
        ToastUtils.getInstance().showToast(orderFragment.getActivity(), "获取信息失败！" + message);
    }

}
