/*
 * Shows an order-confirmation screen: the products and amounts from the fragment arguments, a
 * receiver address fetched from the server, a remark field and a submit button. onActivityCreated
 * prepares the HTTP client, the product list and a local broadcast receiver; onDataLoad then
 * requests the address list once and redraws the summary and toolbar. Server replies arrive in
 * onRequestSuccess, which dispatches on the request URL used as tag: the address reply fills
 * receiverAddress and builds the views, the authentication reply calls submitOrder, and the order
 * reply clears the cart and opens the order detail screen.
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.ActivityBaseCompat;
import com.brivevex.tutu.activity.ActivityCompatBridge;
import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.crosslineshopping.activity.ActivityShoppingCart;
import com.brivevex.tutu.crosslineshopping.bean.request.PostOrderRequest;
import com.brivevex.tutu.fragment.FragmentBaseCompat;
import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.http.HttpConstants;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.model.RecieverAddress;
import com.brivevex.tutu.model.eventbus.OperaAddressEvent;
import com.brivevex.tutu.model.eventbus.OperaAddressEvent.OperaAddressAction;
import com.brivevex.tutu.model.haitao.HtOrderGoods;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.thirdparty.inject.ViewInjector;
import com.brivevex.tutu.ui.ActivityMain;
import com.brivevex.tutu.ui.customeview.AbsToolbar;
import com.brivevex.tutu.ui.customeview.viewflow.BetterLinearLayoutManager;
import com.brivevex.tutu.utils.DensityUtils;
import com.brivevex.tutu.utils.LoginUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentMakeOrder extends FragmentBaseCompat implements View.OnClickListener {
    /**
     * Action registered for the local broadcast receiver in onActivityCreated; prefixing the class
     * name keeps it distinct from other actions.
     */
    public static final String ACTION_ADDRESS_UPDATE =
            FragmentMakeOrder.class.getName() + ".address.update";

    /**
     * The generated FragmentMakeOrder_ViewBinding assigns these fields directly, so they must stay
     * non-private and keep their names.
     */
    @BindView(R.id.list_product)
    RecyclerView mProductRecyclerView;
    @BindView(R.id.txt_number)
    TextView txtNumber;
    @BindView(R.id.txt_total_amount)
    TextView txtTotalAmount;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.txt_real_amount)
    TextView txt_real_amount;
    @BindView(R.id.button_make_order) Button makeOrderButton;
    @BindView(R.id.edit_order_remarks) EditText remarkEdit;
    @BindView(R.id.layout_addr) FrameLayout addrLayout;
    /**
     * Created with this fragment as the callback, so every GET and POST result comes back through
     * onRequestSuccess or onRequestError.
     */
    private HttpRequest httpClient;
    private ProductAdapter productAdapter;
    /**
     * Stays null until the address list loads with at least one entry or the user picks one;
     * submission is refused while it is null.
     */
    private RecieverAddress receiverAddress;

    private ArrayList<HtOrderGoods> productList;
    /**
     * Must match the literal 100 passed to startActivityForResult in onClick, since
     * onActivityResult compares against this field.
     */
    private final int requestCode = 100;
    /**
     * Set only after a successful list reply, so onDataLoad keeps retrying the address request
     * until one succeeds.
     */
    private boolean addressLoaded = false;
    private BroadcastReceiver addressReceiver;
    /**
     * Taken from the arguments or computed in updateSummary; setupViews shows whatever value was
     * last stored here, null if updateSummary has not run.
     */
    private String realAmount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_make_order, container, false);
        new ViewInjector(this,this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        httpClient = new HttpRequest(this);
        // The list is read again in updateSummary, and the adapter always reads this field rather
        // than a copy.
        productList = obtainParcelableArrayList("product_list");
        addressReceiver = new AddressChangeReceiver(this);
        IntentFilter filter = new IntentFilter(ACTION_ADDRESS_UPDATE);
        // Registered here and unregistered in onDestroyView; the two must stay paired to avoid a
        // leaked receiver.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(addressReceiver,filter);
    }

    /**
     * Rereads the product list, refreshes the adapter, and fills in points and real amount from
     * the products when the arguments lack them.
     */
    private void updateSummary(){
        productList = obtainParcelableArrayList("product_list");
        if(null == productAdapter){
            productAdapter = new ProductAdapter();
            mProductRecyclerView.setAdapter(productAdapter);
        }else{
            productAdapter.notifyDataSetChanged();
        }
        // The order amount is never recomputed; an absent argument is shown as-is in both summary
        // lines.
        String amount =  obtainStringFromArgs("order_amount");
        String linePrice = obtainStringFromArgs("order_point");
        realAmount = obtainStringFromArgs("order_amount_real");
        // Points fall back to the sum of payIntegral times quantity, e.g. items (10 points × 2)
        // and (5 × 1) give "25".
        if(TextUtils.isEmpty(linePrice)){
            int point = 0;
            for(int i= 0;i<productList.size();i++){
               int integral_ =  productList.get(i).getPayIntegral();
                point += integral_*productList.get(i).getGoodsNum();
            }
            linePrice = point+"";
        }
        // Real amount falls back to the sum of realPrice times quantity as a double, e.g. 12.5 × 2
        // gives the text "25.0".
        if(TextUtils.isEmpty(realAmount)){
            double amount_all = 0;
            for(int i = 0;i<productList.size();i++){
                double amountReal = productList.get(i).getRealPrice();
                amount_all += amountReal*productList.get(i).getGoodsNum();
            }
            realAmount = amount_all+"";
        }
        // The three labels are only updated when there is at least one product; they are built as
        // HTML and rendered through Html.fromHtml.
        if (null != productList && productList.size() > 0) {
            StringBuilder summarySb = new StringBuilder("<font color='#999999'>共");
            // The count is the number of list entries, not the summed quantities, so two of one
            // item counts as 1.
            summarySb.append(productList.size()).append("件</font><br/>")
                    .append("<font color='#ff2d4b'><big>").append("合计: ￥").append(amount).append("</big></font>");
            txtNumber.setText(Html.fromHtml(summarySb.toString()));

            StringBuilder stringBuilder = new StringBuilder("");
            stringBuilder.append("<font color='#999999'>")
                    .append("共计: ")
                    .append("</font><font color='#ef1c25'>").append("￥").append(amount)
                    .append("</font>");
            StringBuilder stringBuilder_real =  new StringBuilder("");
            // Second line shows the amount actually paid and the points to be deducted side by
            // side.
            stringBuilder_real.append("<font color='#999999'>")
                    .append("实际支付: ")
                    .append("</font><font color='#ef1c25'>").append("￥").append(realAmount)
                    .append("</font>").append("  ")
                    .append("<font color='#999999'>")
                    .append("需抵扣积分: ")
                    .append("</font><font color='#ef1c25'>").append(linePrice)
                    .append("</font>");
            txtTotalAmount.setText(Html.fromHtml(stringBuilder.toString()));
            txt_real_amount.setText(Html.fromHtml(stringBuilder_real.toString()));
        }
    }

    /**
     * The same URL string serves as request tag and is matched literally in onRequestSuccess.
     */
    private void loadReceivingInfo(){
        String httpUrl = "v1.0/user/getReceivingInfo/1";
        httpClient.GET(httpUrl, true);
    }

    /**
     * Called once the address reply succeeds; it installs a fresh adapter even if updateSummary
     * already created one.
     */
    private void setupViews(){
        BetterLinearLayoutManager linearLayoutManager = new BetterLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mProductRecyclerView.setLayoutManager(linearLayoutManager);
        mProductRecyclerView.setHasFixedSize(true);
        productAdapter = new ProductAdapter();
        mProductRecyclerView.setAdapter(productAdapter);

        if (null != productList && productList.size() > 0) {
            StringBuilder summarySb = new StringBuilder("<font color='#999999'>共");
            summarySb.append(productList.size()).append("件</font><br/>")
                    .append("<font color='#ff2d4b'><big>").append("合计: ￥").append(realAmount).append("</big></font>");
            txtNumber.setText(Html.fromHtml(summarySb.toString()));
        }

        updateAddressView();
        addrLayout.setOnClickListener(this);
        makeOrderButton.setOnClickListener(this);
    }

    /**
     * With an address, shows name, phone and address and removes the icon; without one, shows the
     * prompt string with the select_addr icon on the left and 5dp padding.
     */
    private void updateAddressView(){
        if (null != receiverAddress) {
            StringBuilder recvAddr = new StringBuilder("<font color='#333333'>");
            recvAddr.append(receiverAddress.getName()).append("   ")
                    .append(receiverAddress.getPhone()).append("<br/>")
                    .append(receiverAddress.getAddress()).append("</font>");
            txtAddress.setText(Html.fromHtml(recvAddr.toString()));
            txtAddress.setCompoundDrawablePadding(DensityUtils.dp2px(0));
            txtAddress.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        } else {
            txtAddress.setText(R.string.add_recv_addr);
            txtAddress.setCompoundDrawablePadding(DensityUtils.dp2px(5));
            txtAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_addr, 0, 0, 0);
        }
    }
    @Override
    protected boolean isCacheEnabled() {
        return false;
    }

    /**
     * The address request runs only until it has succeeded, while the summary and toolbar are
     * refreshed on every load.
     */
    @Override
    public void onDataLoad() {
        super.onDataLoad();
        if(!addressLoaded){
            loadingStarted();
            loadReceivingInfo();
        }
        updateSummary();
        updateToolbar();
    }

    /**
     * Toolbar title and back icon are only set when the host activity is an ActivityBaseCompat.
     */
    private void updateToolbar(){
        clearMenu();
        if(getActivity() instanceof ActivityBaseCompat){
            ActivityBaseCompat activityBaseCompat = (ActivityBaseCompat)getActivity();
            AbsToolbar toolbar = activityBaseCompat.toolbar();
            toolbar.setTitle(R.string.order_confirm);
            toolbar.setNavigationDrawable(R.drawable.ht_index_return_btn);
        }
    }

    @Override
    public void onRequestError(String requestTag, int errorCode, String error) {
        // The loading dialog is dismissed first on every failure, whichever request failed.
        dissmissLoadingDialog();
        super.onRequestError(requestTag, errorCode, error);
    }

    @Override
    public void onRequestSuccess(String requestTag, ResObj resObj, boolean fromLocal) {
        dissmissLoadingDialog();
        super.onRequestSuccess(requestTag, resObj, fromLocal);
        if("v1.0/user/getReceivingInfo/1".equals(requestTag)
                && ResObj.CODE_SUCCESS == resObj.getCode()){
            // A non-list payload returns early, leaving addressLoaded false and the loading state
            // unfinished, so the next onDataLoad asks again.
            if(!(resObj.getData() instanceof  List)){return;}

            loadingFinished();
            addressLoaded = true;
            List<RecieverAddress> recieverAddressList = (List<RecieverAddress>)resObj.getData();
            // The first address in the reply becomes the default; an empty list leaves
            // receiverAddress as it was.
            if(recieverAddressList.size() > 0){
                receiverAddress = recieverAddressList.get(0);
            }
            setupViews();
        }
        if("v1.0/htOrder/subOrder".equals(requestTag)){
            dissmissLoadingDialog();
            // The cart is cleared on any successful order reply, even if no detail screen is
            // opened afterwards.
            if( ResObj.CODE_SUCCESS == resObj.getCode()){
                clearShoppingCart();
                if(resObj.getData() instanceof HashMap){
                    // The dmId entry is unboxed as a long; only a positive id leads to the order
                    // detail screen.
                    long orderId =  (long)((HashMap)resObj.getData()).get("dmId");
                    if(orderId > 0){
                        // The bridge activity is told which fragment and which host activity it
                        // came from, plus the order id and an operate flag.
                        Intent orderDetailIntent = new Intent(getContext(), ActivityCompatBridge.class);
                        orderDetailIntent.putExtra("from_page",this.getClass().getName());
                        orderDetailIntent.putExtra("owner_activity",this.getActivity().getClass().getName());
                        orderDetailIntent.putExtra("order_id", orderId);
                        orderDetailIntent.putExtra("operate", 2);
                        startActivity(orderDetailIntent);
                        // The host is only finished when it is the shopping cart activity; other
                        // hosts stay open beneath the detail screen.
                        if(getActivity() instanceof ActivityShoppingCart){
                            getActivity().finish();//关闭购物车
                        }
                    }
                }
            }
        }

       // A successful authentication check completes the deferred submit started by the make-order
       // button.
       if("v1.0/approve/person/showAuthen".equals(requestTag)
               && ResObj.CODE_SUCCESS == resObj.getCode()){
           submitOrder();
       }
    }

    private void clearShoppingCart(){
        CacheManager2.sharedInstance().clear("haitao_shopping_cart");
    }

    /**
     * Sends the order: a map from goods id text to quantity, the chosen address id, fixed client
     * and source values, and the remark if one was typed.
     */
    private void submitOrder(){
        showLoadingDialog();
        PostOrderRequest orderRequest = new PostOrderRequest();
        HashMap<String,Integer > stringStringHashMap = new HashMap<String, Integer>();
        if (productList != null && productList.size() > 0) {
            for(HtOrderGoods product: productList){
                // Products sharing a goods id overwrite each other here, so only the last entry's
                // quantity is sent.
                stringStringHashMap.put(product.getGoodsId()+"",product.getGoodsNum());
            }
        }
        orderRequest.setContentType(HttpConstants.CONTENT_TYPE);
        orderRequest.setGoodsMaps(stringStringHashMap);
        // Relies on receiverAddress being non-null, which onClick checks before either path
        // reaches this method.
        orderRequest.setReceivingInfoId(receiverAddress.getDmId()+"");
        orderRequest.setCliType("0");
        orderRequest.setOrderFrom("1");
        String note = remarkEdit.getText().toString();
        if (!TextUtils.isEmpty(note)) {
            orderRequest.setNote(note);
        }
        String httpUrl = "v1.0/htOrder/subOrder";
        String baseUrl = HttpConfig.baseUrl;
        // String.replace removes every occurrence of "/esh" from the base URL, not just a trailing
        // one.
        baseUrl = baseUrl.replace("/esh","");
        httpClient.POST(baseUrl,httpUrl, orderRequest);
    }

    @Override
    public void onClick(View v) {
        // Only the address row and the submit button are handled; other views fall through to
        // default.
        switch (v.getId()) {
            case R.id.layout_addr: {
                Intent addrIntent = new Intent(getContext(), ActivityCompatBridge.class);
                addrIntent.putExtra("from_page", FragmentMakeOrder.class.getName());
                if(null != receiverAddress){
                    // The current address id is passed so the picker can highlight it; without an
                    // address the extra is omitted.
                    addrIntent.putExtra("recv_addr_id",receiverAddress.getDmId());
                }
                startActivityForResult(addrIntent, 100);
                break;
            }
            case R.id.button_make_order:{
                // The submit checks run in order: address present, user logged in, then
                // authentication; each failure stops the submit.
                if(null == receiverAddress){
                    ToastUtils.getInstance().showToast(getContext(), R.string.input_your_recv_addr);
                    return;
                }
                if(!LoginUtils.isLogin()){
                    ActivityMain.showLoginDialog(getActivity(),"",3);
                    return;
                }
                // A newAuthen value of 0 sends an authentication request first; submitOrder then
                // runs only from onRequestSuccess on a successful reply.
                if((LoginUtils.getCachedLoginUser().getUser().getNewAuthen()==0)){
                    String httpUrl = "v1.0/approve/person/showAuthen";
                    showLoadingDialog();
                    httpClient.GET(httpUrl,true, new String[]{ new String()} );
                    return;
                }
                submitOrder();
                break;
            }
            default:
                break;

        }

    }

    /**
     * An update replaces the address, and a delete clears it, only when the event refers to the
     * address currently shown, as decided by RecieverAddress.equals.
     */
    public void onEvent(OperaAddressEvent event) {
        Logger.e(">>>>>>>>>>onEvent<<<<<<<<<<");

        if (OperaAddressAction.UPDATE_SHIPPING_ADDRESS == event.getAction()) {
            if (null != receiverAddress &&
                    receiverAddress.equals(event.getRecieverAddress())) {
                receiverAddress = event.getRecieverAddress();
                updateAddressView();
            }
        }

        if (OperaAddressAction.DELETE_SHIPPING_ADDRESS == event.getAction()) {
            if (null != receiverAddress &&
                    receiverAddress.equals(event.getRecieverAddress())) {
                receiverAddress = null;
                updateAddressView();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameter shadows the field of the same name, so the field is reached through
        // FragmentMakeOrder.this.
        if (FragmentMakeOrder.this.requestCode == requestCode && Activity.RESULT_OK == resultCode) {
            receiverAddress = (RecieverAddress) data.getSerializableExtra("selected_addr");
            updateAddressView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the reference after unregistering keeps a second call from unregistering it
        // again.
        if  (addressReceiver !=null){
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(addressReceiver);
            addressReceiver = null;
        }
    }

    @Override
    protected boolean isLoginRequired() {
        return true;
    }

    /**
     * Reads productList directly, so reassigning that field and calling notifyDataSetChanged is
     * enough to refresh the rows.
     */
    class ProductAdapter extends RecyclerView.Adapter{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getInflater().inflate(R.layout.order_item_,parent,false);
            ProductViewHolder productViewHolder = new ProductViewHolder(view);
            return productViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ProductViewHolder viewHolder = (ProductViewHolder)holder;
            ImageLoader.getInstance().displayImage(productList.get(position).getMainPicture()+"",viewHolder.productImage);
            viewHolder.nameText.setText(productList.get(position).getGoodsName());
            StringBuilder priceSB = new StringBuilder("");
            priceSB.append("<font color='#999999'>")
                    .append("￥<big>").append(productList.get(position).getCountMoney())
                    .append("</big><br/>x <big>").append(productList.get(position).getGoodsNum())
                    .append("</big></font>");
            viewHolder.priceText.setText(Html.fromHtml(priceSB.toString()));
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemCount() {
            // Item count follows the current productList.
            return productList.size();
        }
    }

    /**
     * The three row views are looked up once when the holder is created, not on every bind.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder{

        ImageView productImage;
        TextView nameText;
        TextView priceText;
        public ProductViewHolder(View itemView) {
            super(itemView);
            productImage = (ImageView)itemView.findViewById(R.id.img_product);
            nameText = (TextView) itemView.findViewById(R.id.txt_product_name);
            priceText = (TextView) itemView.findViewById(R.id.txt_price);
        }
    }
}
