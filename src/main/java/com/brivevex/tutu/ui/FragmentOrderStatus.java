/*
 * Shows the status history of one order as a vertical timeline. The order id comes from the
 * argument bundle built by newInstance and is read in onActivityCreated, which then sets up the
 * list, shows the loading view and sends the status-log request. When a successful response
 * arrives, the logs are handed to OrderStatusAdapter, which draws each row with a dot and
 * connecting lines. The first and last rows are drawn differently, and the last row reaches back
 * to the first row's holder through the shared lastViewHolder field. The toolbar title, back
 * navigation and touch handling can be taken over by a FragmentMyOrder passed in through
 * setTitleAndBackListener.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.OrderStatusLog;
import com.brivevex.tutu.ui.customeview.BaseViewHolder;
import com.brivevex.tutu.ui.customeview.GoodListLayoutManage;
import com.brivevex.tutu.utils.DensityUtils;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.ToastUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class FragmentOrderStatus extends FragmentBase {
    private String title;
    private long orderId;
    private OrderStatusAdapter adapter;
    /**
     * Formats each log's timestamp as minutes-precision local time, for example "2020-01-31
     * 14:05".
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Guards requestOrderStatus so that a second call made while this flag is true sends no new
     * request.
     */
    private boolean loading;
    /**
     * Holder bound at position 0; the last row's binding makes this holder's second line visible
     * again, joining the first dot to the rest of the timeline.
     */
    private OrderStatusViewHolder lastViewHolder;
    /**
     * When set, this fragment's toolbar navigation, back press and touch dispatch are routed to it
     * instead of to this fragment.
     */
    private FragmentMyOrder myOrderFragment;

    /**
     * Callers should create the fragment here so that orderId survives in the arguments; without
     * them orderId stays 0.
     */
    public static FragmentOrderStatus newInstance(long orderId) {
        FragmentOrderStatus fragment = new FragmentOrderStatus();
        Bundle bundle = new Bundle();
        bundle.putLong("order_id", orderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_order_status_list, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // The value is stored with putLong, so get() returns a boxed Long that is unboxed by
            // this cast.
            orderId = (long) getArguments().get("order_id");
        }
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.orderStatusRecyclerView);
        recyclerView.setLayoutManager(new GoodListLayoutManage(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        adapter = new OrderStatusAdapter();
        recyclerView.setAdapter(adapter);
        // Hidden again in onNetworkResponse, whether the request succeeds or fails.
        activity.showLoadingView(true);
        requestOrderStatus();
    }

    /**
     * Sends at most one request while loading is true; this fragment is passed as the callback, so
     * the reply arrives in onNetworkResponse.
     */
    private void requestOrderStatus() {
        if (!loading) {
            loading = true;
            HttpUtils.getHttpUtils().getOrderStatusLog(className, orderId, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden())
            setToolbar();
    }

    @Override
    public void setToolbar() {
        if (toolbarState != null) {
            toolbarState.showTitle = false;
            toolbarState.title = "订单状态";
            // The title starts as the default "订单状态" and is replaced only by a non-empty title
            // from setTitleAndBackListener.
            toolbarState.showTitle = true;
            if (!TextUtils.isEmpty(title))
                toolbarState.title = title;
            super.setToolbar();
            // These listeners are set after super.setToolbar(), so they take the place of whatever
            // the base class registered.
            if (myOrderFragment != null) {
                activity.navigationView.setOnClickListener(myOrderFragment);
                activity.setOnBackPressedListener(myOrderFragment);
                activity.setOnActivityDispatchTouchEventListener(myOrderFragment);
            }
        }
    }

    /**
     * Only stores values; they take effect the next time setToolbar runs, for example in onResume.
     */
    public void setTitleAndBackListener(String title, FragmentMyOrder myOrderFragment) {
        this.title = title;
        this.myOrderFragment = myOrderFragment;
    }

    @Override
    public void onNetworkResponse(int requestId, NetworkResult response) {
        super.onNetworkResponse(requestId, response);
        // The response can arrive after the fragment has detached, and the activity is needed for
        // every step below.
        if (activity == null) return;
        activity.showLoadingView(false);

        if (response.getCode() == 0) {
            switch (requestId) {
                case 1011:
                    List<OrderStatusLog> orderStatusLogs = response.getObjectList(OrderStatusLog.class);
                    // A null or empty list leaves the adapter untouched, so any rows already shown
                    // stay on screen.
                    if (orderStatusLogs != null && orderStatusLogs.size() > 0 && adapter != null) {
                        adapter.setOrderStatusLogList(orderStatusLogs);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        } else {
            switch (requestId) {
                // Failures of the status-log request are silent; a toast with the message mapped
                // from the error code is shown only for other request ids.
                case 1011:
                    break;
                default:
                    ToastUtils.getInstance().showToast(activity,
                            Constants.networkErrorMap.get(response.getCode()));
                    break;
            }
        }
        dismissLoading();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbarNavigation:
                // Goes back to the fragment that opened this one if there is one; otherwise the
                // base class handles the click.
                if (previousFragment != null) showFragment(previousFragment, true);
                else super.onClick(v);
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true after switching to previousFragment, so the activity treats the back press
        // as consumed.
        if (previousFragment != null) showFragment(previousFragment, true);
        else return super.onBackPressed();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference to the order-list fragment so this fragment no longer holds it after
        // it is destroyed.
        myOrderFragment = null;
    }

    /**
     * An inner class, so it uses the fragment's activity, dateFormat and lastViewHolder directly.
     */
    class OrderStatusAdapter extends RecyclerView.Adapter {
        private List<OrderStatusLog> logs;

        public void setOrderStatusLogList(List<OrderStatusLog> logs) {
            this.logs = logs;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.fragment_order_status_log_item, parent, false);
            return new OrderStatusViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Skips binding when no list is set or the position is out of range, leaving the
            // recycled row unchanged.
            if (logs == null || position < 0 || position >= logs.size()) return;
            OrderStatusLog log = logs.get(position);
            if (log == null) return;
            OrderStatusViewHolder viewHolder = (OrderStatusViewHolder) holder;
            // Both lines and the dark dot are reset first, because a recycled holder may still
            // show a first-row or last-row style.
            viewHolder.topLine.setVisibility(View.VISIBLE);
            viewHolder.secondLine.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(ImageOptionsUtils.
                    generateLocalResImgUri(R.drawable.order_status_log_ball_dark), viewHolder.ballView,
                    ImageOptionsUtils.getDisplayImageOptions());
            // For a single log only this branch runs, so one row gets the first-row style and not
            // the last-row style.
            if (position == 0) {
                viewHolder.topLine.setVisibility(View.GONE);
                viewHolder.secondLine.setVisibility(View.GONE);
                // The first dot is pushed down 10dp, because the row has no top line above it.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.ballView.getLayoutParams();
                params.setMargins(0,DensityUtils.dip2px(10.0f),0,0);
                viewHolder.ballView.setLayoutParams(params);
                lastViewHolder = viewHolder;
            } else if (position == logs.size() - 1) {
                ImageLoader.getInstance().displayImage(ImageOptionsUtils.
                                generateLocalResImgUri(R.drawable.order_status_log_ball_light), viewHolder.ballView,
                        ImageOptionsUtils.getDisplayImageOptions());
                viewHolder.secondLine.setVisibility(View.GONE);
                if (lastViewHolder != null) lastViewHolder.secondLine.setVisibility(View.VISIBLE);
            }
            // The value from getTime() is passed to the Date constructor, which takes it as
            // milliseconds since the epoch.
            viewHolder.timeView.setText(dateFormat.format(new Date(log.getTime())));
            viewHolder.contentView.setText(log.getTitle());
            viewHolder.descView.setText(log.getNote());
        }


        @Override
        public int getItemCount() {
            return logs != null ? logs.size() : 0;
        }
    }

    /**
     * Static, so it can be created without a fragment; every view comes from the inflated
     * order-status log item layout.
     */
    public static class OrderStatusViewHolder extends BaseViewHolder {
        ImageView ballView;
        TextView contentView;
        TextView descView;
        TextView timeView;
        View topLine;
        View secondLine;

        public OrderStatusViewHolder(View itemView) {
            super(itemView);
            ballView = (ImageView) itemView.findViewById(R.id.orderStatusBallView);
            contentView = (TextView) itemView.findViewById(R.id.orderStatusContentView);
            descView = (TextView) itemView.findViewById(R.id.orderStatusDescView);
            timeView = (TextView) itemView.findViewById(R.id.orderStatusTimeView);
            topLine = itemView.findViewById(R.id.txt_top_line);
            secondLine = itemView.findViewById(R.id.secondOrderStatusLogLine);
        }
    }
}
