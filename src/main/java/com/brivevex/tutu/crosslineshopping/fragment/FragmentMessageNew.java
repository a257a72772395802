/*
 * Shows a paged list of messages in a pull-to-refresh list inside a fragment. Page requests start
 * from onRefresh, onLoadMore and refund events, and the answers arrive in onRequestSuccess or
 * onRequestError, routed by URL. The shared field pageIndex drives paging: it is reset to 1 before
 * a reload and advanced after each successful list response. The same success handler also turns
 * an order-info response into an Order and opens ActivityCompatBridge with it. EventBus
 * registration spans onActivityCreated to onDestroyView, and the toolbar is set whenever the
 * fragment becomes visible.
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.ActivityCompatBridge;
import com.brivevex.tutu.crosslineshopping.bean.model.HtOrderGoodsView;
import com.brivevex.tutu.crosslineshopping.bean.model.HtOrderView;
import com.brivevex.tutu.crosslineshopping.view.OrdersRecyclerView;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.model.Order;
import com.brivevex.tutu.model.OrderGoods;
import com.brivevex.tutu.model.eventbus.RefundEvent;
import com.brivevex.tutu.model.request.ReqPageObj;
import com.brivevex.tutu.model.response.ResHTMessageObj;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.ui.FragmentBase;
import com.brivevex.tutu.ui.pullView.PullListView;
import com.brivevex.tutu.utils.DensityUtils;
import com.brivevex.tutu.utils.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */

public class FragmentMessageNew extends FragmentBase implements PullListView.OnPullListener{

    /**
     * Created once and kept, so when the view is rebuilt onCreateView returns the same list
     * together with its adapter.
     */
    private PullListView pullListView;

    /**
     * Set in onActivityCreated, and requestPage needs it, so page requests can only be made after
     * that point.
     */
    private HttpRequest requester;

    /**
     * Stays null until the first non-empty page arrives; after that it holds the growing message
     * list.
     */
    private MessageAdapter  adapter;

    /**
     * The next page to request, counted from 1. For example, after a refresh loads page 1 it
     * becomes 2, so the next load-more asks for page 2.
     */
    private int pageIndex = 1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds and styles the list only on the first call, and later calls reuse the existing
        // instance.
        if(pullListView == null){
            pullListView = new PullListView(getContext());
            pullListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pullListView.setBackgroundColor(Color.parseColor("#f5f0ef"));
            ((ListView)pullListView.pullView()).setDivider(null);
            ((ListView)pullListView.pullView()).setDividerHeight(DensityUtils.dip2px(0f));
            ((ListView)pullListView.pullView()).setVerticalScrollBarEnabled(false);
        }
        return pullListView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment is passed to the requester, and the responses are handled by the
        // onRequestSuccess and onRequestError overrides below.
        requester = new HttpRequest(this);
        pullListView.setOnPullListener(this);
        pullListView.autoRefresh();
        // EventBus throws when the same subscriber registers twice, so the registration is checked
        // first.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Sends an authenticated GET with the page number as a string. The answer comes back later,
     * and the handlers read the field pageIndex rather than this parameter.
     */
    private void requestPage(int pageIndex){
        ReqPageObj req = new ReqPageObj();
        req.setPageIndex(pageIndex + "");
        req.needAuth();
        requester.GET("v1.0/information/informations", req);
    }


    @Override
    public void onRequestSuccess(String url, ResObj response, boolean isCache) {
        super.onRequestSuccess(url, response, isCache);
        // The URL here must match the string used in requestPage, or list responses are ignored.
        if("v1.0/information/informations".equals(url)){
            if(ResObj.CODE_SUCCESS == response.getCode()){
                dismissLoading();
                List<ResHTMessageObj> messageList = null;
                // Data that is not a List leaves messageList null, which is handled like an empty
                // page but also ends paging below.
                if(response.getData() instanceof List){
                    messageList = (List<ResHTMessageObj>)response.getData();
                }
                // An empty page leaves the adapter untouched, so a refresh that returns nothing
                // keeps the earlier items on screen.
                if(messageList != null && messageList.size() > 0){
                    if(adapter == null){
                        // The adapter holds this response list by reference, so later pages are
                        // appended to the same list.
                        adapter = new MessageAdapter((ArrayList<ResHTMessageObj>) messageList);
                        pullListView.setAdapter(adapter);
                    }else{
                        // A refresh replaces the items and any later page is appended. For
                        // example, with 10 items shown, a refresh that returns 10 gives 10, while
                        // a load-more that returns 10 gives 20.
                        if(pageIndex == 1){
                            adapter.getMessages().clear();
                        }
                        adapter.getMessages().addAll(messageList);
                        adapter.notifyDataSetChanged();
                    }
                }

                // 分页
                if(pageIndex <= 1){
                    pullListView.onRefreshComplete();
                }else {
                    // Loading more stops once the shown count reaches the server's total. For
                    // example, a count of 25 with 20 shown keeps it open, and after the next page
                    // brings 25, the check 25 <= 25 ends it.
                    pullListView.onLoadComplete(messageList == null || response.getPage().getCount() <= adapter.getMessages().size());
                }
                // Advanced after every successful list response, including empty ones.
                pageIndex ++;
            }else{
                // A non-success code is handled the same way as a transport error in
                // onRequestError.
                dismissLoading();
                if(pageIndex <= 1){
                    pullListView.onRefreshComplete();
                }else{
                    pullListView.onLoadError("加载失败");
                }
            }
        }
        // Order-info response: copies the HtOrderView fields into an Order and passes it to
        // ActivityCompatBridge under the order_detail extra.
        if("v1.0/htOrder/getHtOrderInfo".equals(url)){
            if(ResObj.CODE_SUCCESS == response.getCode()){
                dismissLoading();
                if(response.getData() instanceof HtOrderView){
                    HtOrderView htOrderView = (HtOrderView) response.getData();
                    Order order = new Order();
                    order.setDmId(htOrderView.getDmId());
                    order.setCrtime(htOrderView.getCrtime());
                    order.setGoodsCount(htOrderView.getGoodsNum());
                    order.setReceivingName(htOrderView.getConsignee());
                    order.setHouseNumber(htOrderView.getMphoneNo());
                    order.setReceivingAddress(htOrderView.getDetailAddr());
                    List<OrderGoods> orderGoodsList = new ArrayList<OrderGoods>();
                    List<HtOrderGoodsView> htOrderGoodsViewList = htOrderView.getHtOrderGoodsList();
                    // A null or empty goods list yields an Order with an empty goods list, and
                    // null entries are skipped.
                    if(htOrderGoodsViewList != null && htOrderGoodsViewList.size() > 0){
                        for(HtOrderGoodsView htOrderGoodsView : htOrderGoodsViewList){
                            if(htOrderGoodsView != null){
                                OrderGoods orderGoods = new OrderGoods();
                                orderGoods.setGoodsName(htOrderGoodsView.getGoodName());
                                orderGoods.setGoodsPrice((float)htOrderGoodsView.getGoodPrice());
                                orderGoods.setGoodsTotalPrice((float)htOrderGoodsView.getGoodPrice());
                                orderGoods.setGoodsNum(htOrderView.getGoodsNum());
                                orderGoodsList.add(orderGoods);
                            }
                        }
                    }
                    // The boxed pay amount is narrowed to float and used both as the order price
                    // and as the payment price.
                    order.setOrderPrice((float)htOrderView.getPayMoney().doubleValue());
                    order.setNote(htOrderView.getNoteMan());
                    order.setOrderGoods(orderGoodsList);
                    order.setPaymentPrice((float)htOrderView.getPayMoney().doubleValue());
                    order.setReceivingPhone(htOrderView.getMphoneNo());

                    // The extras from_page (OrdersRecyclerView's class name) and operate (1) go
                    // with the order to the bridge activity.
                    Intent intent = new Intent(getContext(), ActivityCompatBridge.class);
                    intent.putExtra("from_page", OrdersRecyclerView.class.getName());
                    intent.putExtra("operate",1);
                    intent.putExtra("order_detail",order);
                    getContext().startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onRequestError(String url, int reponseStatus, String msg) {
        super.onRequestError(url, reponseStatus, msg);
        dismissLoading();
        // Only a failed load-more is reported in the footer; a failed refresh hides the loading
        // indicator and ends the refresh.
        if(pageIndex > 1){
            pullListView.onLoadError("加载失败");
        }else{
            pullListView.onRefreshComplete();
        }
    }

    @Override
    public void onRefresh(ListView view) {
        // A refresh always restarts at page 1; the old items are cleared only when that page's
        // success response arrives.
        pageIndex = 1;
        requestPage(pageIndex);
    }

    @Override
    public void onLoadMore(ListView view) {
        // Uses pageIndex as already advanced by the previous successful response, so it asks for
        // the following page.
        requestPage(pageIndex);
    }

    /**
     * Delivered only while registered, between onActivityCreated and onDestroyView. It shows the
     * loading indicator, which both the success and error handlers dismiss, and then reloads from
     * page 1.
     */
    @Subscribe
    public void onEvent(RefundEvent event){
        showLoading();
        pageIndex = 1;
        requestPage(pageIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with onHiddenChanged, this sets the toolbar whenever the fragment becomes
        // visible, whether it is resumed or shown after being hidden.
        if (!isHidden()){
            onDataLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isHidden()){
            onDataLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering together with the view means refund events are not handled while there is
        // no view.
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Replaces the toolbar state with a centered fixed title and no menu, right menu or divider,
     * then applies it with setToolbar.
     */
    public void onDataLoad() {
        toolbarState = new ToolbarState();
        toolbarState.middleTitle = "官方消息";
        toolbarState.middleTitleVisible = true;
        toolbarState.menuEnabled = false;
        toolbarState.rightMenuVisible = false;
        toolbarState.dividerVisible = false;
        setToolbar();
    }


    /**
     * Shows message rows from a list held by reference. getMessages returns that same list, so the
     * fragment clears it and appends to it directly and then calls notifyDataSetChanged.
     */
    class MessageAdapter extends BaseAdapter{

        private ArrayList<ResHTMessageObj> messages = new ArrayList<>();

        public MessageAdapter(ArrayList<ResHTMessageObj> messages) {
            this.messages = messages;
        }

        @Override
        public int getCount() {
            return this.messages.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles row views: the holder is stored as the tag when a row is inflated and read
            // back when the row is reused, so the text views are looked up once per row.
            MessageViewHolder holder;
            if (convertView == null){
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_message_new,parent,false);
                holder = new MessageViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (MessageViewHolder) convertView.getTag();
            }
            holder.txtMessage.setText(messages.get(position).getContent());
            holder.txt_messge_title.setText(messages.get(position).getTitle());
            holder.txtCreateTime.setText(TimeUtils.getFormatTime(messages.get(position).getSendTime(), "yyyy-MM-dd HH:mm:ss"));

            return convertView;
        }

        public ArrayList<ResHTMessageObj> getMessages() {
            return messages;
        }

        public void setMessages(ArrayList<ResHTMessageObj> messages) {
            this.messages = messages;
        }
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through the matching binding class,
     * which assigns them directly, so they must not be private.
     */
    class MessageViewHolder {
        @BindView(R.id.txt_messge_content)
        TextView txtMessage;
        @BindView(R.id.txt_create_time)
        TextView txtCreateTime;
        @BindView(R.id.txt_messge_title)
        TextView txt_messge_title;

        MessageViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
