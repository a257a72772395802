/*
 * Shows a month-by-month list of wallet bill entries and lets the user step through months or pick
 * one. onActivityCreated reads the bill type from the arguments and sets currentMonth to the
 * current year and month. It then builds the pull-to-refresh list and calls loadBills, which only
 * sends a request for type 3. The answer comes back through onNetworkResponse to handleBillResult,
 * which fills the shared bills list that the inner BillListView binds from. The loading flag,
 * pageIndex and requestedMonth are shared by every load path, so a new load waits for the pending
 * one, and a result for a month no longer shown is dropped and requested again. Tapping a row
 * opens a detail fragment for that bill.
 */
package com.brivevex.tutu.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.Bill;
import com.brivevex.tutu.model.BillItem;
import com.brivevex.tutu.ui.customeview.BaseViewHolder;
import com.brivevex.tutu.ui.customeview.MonthYearPicker;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;
import com.brivevex.tutu.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FragmentBill extends FragmentBase implements View.OnTouchListener, AdapterView.OnItemClickListener, MonthYearPicker.OnDateChangeListener{
	private TextView dateText;
	private TextView freezeLabel;
	private TextView tradeLabel;
	
	private TextView freezeAmountText;
	private TextView tradeAmountText;
	
	private ImageView minusButton;
	private ImageView plusButton;
	
	private PullToRefreshRecyclerView<Bill> billList;
	/**
	 * Page of the current month being loaded. It is reset to 1 on every month change and on
	 * refresh, and incremented by onLoadMore. handleBillResult replaces the list on page 1 and
	 * appends on later pages.
	 */
	private int pageIndex = 1;
	
	private MonthYearPicker monthPicker;
	/**
	 * Year, a dash and a two-digit month; the date buttons parse it back by splitting on the dash.
	 */
	private String currentMonth;
	/**
	 * The month sent with the request that is in flight.
	 */
	private String requestedMonth;
	/**
	 * Single backing list handed to billList by setDatas and read directly by the adapter and
	 * onItemClick; handleBillResult follows each change with a notify call.
	 */
	private List<Bill> bills = new ArrayList<Bill>();
	
	
	/**
	 * -1 means no type was passed, and loadBills then does nothing.
	 */
	private int billType=-1;
	/**
	 * Set while a bill request is outstanding; it blocks loadBills, onLoadMore and onRefreshing
	 * until handleBillResult clears it.
	 */
	private boolean loading;
	private boolean canLoadMore = false;
	private boolean initialLoad = true;
	
	/**
	 * Stores the type under "bill_type", the key onActivityCreated reads it from.
	 */
	public static FragmentBill newInstance(int type){
		FragmentBill bill = new FragmentBill();
		Bundle bundle = new Bundle();
		bundle.putInt("bill_type", type);
		bill.setArguments(bundle);
		return bill;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_bill, container, false);
		return contentView;
	}
	
	
	@Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {		
		super.onActivityCreated(savedInstanceState);
		Bundle args = getArguments();
		if(args != null){
			billType =  args.getInt("bill_type");
		}
		
		// This loading view is hidden by loadBills for any type other than -1 and 3, or by
		// onNetworkResponse once the type 3 request answers.
		if(activity != null){
			activity.showLoadingView(true);
		}
		// Only set when empty, so a month chosen earlier survives the view being recreated on the
		// same instance.
		if(TextUtils.isEmpty(currentMonth)){
    		Calendar calendar = Calendar.getInstance();
    		int year = calendar.get(Calendar.YEAR);
    		int month = calendar.get(Calendar.MONTH) + 1;
    		currentMonth = year + "-" + formatMonth(month);
    	}
    	
    	dateText = (TextView)contentView.findViewById(R.id.txt_date);
    	Calendar calendar = Calendar.getInstance();
    	int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		dateText.setText(year + getString(R.string.year) + formatMonth(month) + getString(R.string.month));
		
		freezeLabel = (TextView)contentView.findViewById(R.id.label_freeze);
		tradeLabel = (TextView)contentView.findViewById(R.id.label_trade);
		freezeAmountText = (TextView)contentView.findViewById(R.id.txt_freeze_amount);
		tradeAmountText = (TextView)contentView.findViewById(R.id.txt_trade_amount);
		minusButton = (ImageView)contentView.findViewById(R.id.img_date_minus);
		plusButton = (ImageView)contentView.findViewById(R.id.img_date_plus);
		
		dateText.setOnTouchListener(this);
		minusButton.setOnTouchListener(this);
		plusButton.setOnTouchListener(this);
    	
    	// The list must exist before loadBills, because a response is written into billList.
    	setupBillList();
		loadBills();
	}
	
	/**
	 * Zero-pads months 1 to 9, so 7 gives "07" while 12 gives "12"; values outside 1..9 are
	 * returned unpadded.
	 */
	private String formatMonth(int month){
		return (month >=1 && month < 10) ? "0" + month : "" + month;
	}
	
	private void setupBillList(){
		billList = new BillListView(activity);
		billList.enableSpringbackEffect(false);
		// Load-more stays off until handleBillResult enables it from the size of the first page.
		billList.setCanLoadMore(false);
		billList.setNoResultTextVisiable(true, getString(R.string.no_bill_info));
		FrameLayout linearLayout = (FrameLayout)contentView.findViewById(R.id.fragmentBillContainer);
		linearLayout.addView(billList);
	}
	
	@Override
	public void onResume() {
		// The title is set only when the fragment is visible and the base class supplied
		// toolbarState, and before super.setToolbar applies it. Types 2 to 6 replace the literal
		// default title; any other type keeps it.
		if(!isHidden()){
			if(toolbarState != null) {
				toolbarState.title = "账单明细";
				
				switch (billType) {
				case 2:
					toolbarState.title = getString(R.string.share_bonus_detail);
					break;
				case 3:
					toolbarState.title = getString(R.string.withdraw_detail);
					break;
				case 4:
					toolbarState.title = getString(R.string.consumer_detail);
					break;
				case 5:
					toolbarState.title = getString(R.string.refund_detail);
					break;
				case 6:
					toolbarState.title = getString(R.string.gold_cashback);
					break;
				}
				super.setToolbar();
			}	
		}
		super.onResume();
	}
	
//===================================================================
//						数据操作
//===================================================================	
	
	private void loadBills(){
		// A call made while a request is pending is dropped; handleBillResult re-issues it if the
		// month changed in the meantime.
		if(loading || billType==-1){
			return;
		}
		// Types other than 3 have no request, so the loading view shown in onActivityCreated is
		// hidden here and the list stays empty.
		if(billType != 3){
			if(activity != null){
				activity.showLoadingView(false);
			}
			return;
		}
		loading = true;
		// Remembered so handleBillResult can tell whether the answer still matches the month on
		// screen.
		requestedMonth = currentMonth;
		
		// only the withdraw type has a bill list request
		switch (billType) {
		case 3:
			HttpUtils.getHttpUtils().getBillListNew(this.getClass().getSimpleName(), currentMonth, this);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onNetworkResponse(int requestType, NetworkResult result) {
		dismissLoading();
		super.onNetworkResponse(requestType, result);
		if(isDetached()) return;
		// Type 27 passes even with a failing code so that handleBillResult can show the error and
		// clear loading; otherwise a failed request would leave loading true and block every later
		// load.
		if(requestType == 27 || result.getCode() == 0){
			switch (requestType) {
			// Request type 27 reaches handleBillResult whatever its code.
			case 27:
				if(activity != null){
					activity.showLoadingView(false);
				}
				handleBillResult(result);
				break;
			}
		}
	}
	
	private void handleBillResult(NetworkResult result){
		// The month changed while this request was in flight. The result is dropped, paging
		// restarts at 1 and loadBills asks for currentMonth, which works only because loading is
		// cleared first.
		if(!TextUtils.equals(currentMonth, requestedMonth)){
			loading = false;
			pageIndex = 1;
			loadBills();
			return;
		}
		if(result.getCode() == 0){
			BillItem billItem = result.getObject(BillItem.class);
			List<Bill> newBills = null;
			if(billItem != null) newBills = billItem.getWalletLog();
			// More pages are offered when this page held at least two bills; a null page or a
			// smaller one turns load-more off.
			canLoadMore = newBills == null ? false : newBills.size() >= 2;
			if(pageIndex == 1){
				bills.clear();
				if (newBills != null) bills.addAll(newBills);
				billList.setDatas(bills);
				billList.notifyDataSetChanged();
			}else{
				int oldCount = bills.size();
				if (newBills != null) bills.addAll(newBills);
				billList.setDatas(bills);
				// An append to a non-empty list notifies only the new range: 5 old and 3 new bills
				// insert 3 items starting at position 5. An empty append or an empty old list
				// falls back to a full refresh.
				if(newBills != null && newBills.size() > 0 && oldCount > 0){
					billList.notifyItemRangeInserted(oldCount, bills.size() - oldCount);
				}else{
					billList.notifyDataSetChanged();
				}
			}
			billList.setCanLoadMore(canLoadMore);
			billList.setRefreshing(false);
			
		}else{
			// Any non-zero code puts the list in its error state and leaves the paging state as it
			// was.
			billList.setError();
		}
		// Cleared on both outcomes so the next refresh, load-more or month change can send a
		// request.
		loading = false;
	}
	
//===================================================================
//									监听交互
//===================================================================
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showMonthPicker(){
		// The picker is created once and reused; isAdded keeps it from being shown twice if the
		// date text is tapped while it is open.
		if(monthPicker == null){
			monthPicker = new MonthYearPicker();
			monthPicker.setOnDateChangeListener(this);
		}
		if(!monthPicker.isAdded()){
			monthPicker.show(getFragmentManager(), "DatePicker");
		}
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Only ACTION_UP acts, and true is returned for every event, so the touched views consume
		// the whole gesture.
		switch(event.getAction()){
			case MotionEvent.ACTION_UP:
				int year = 0;
				int month = 0;
				String date[] ;
				switch (view.getId()){
					case R.id.img_date_minus:
						// The month is parsed from currentMonth, not from the date text; month 1
						// steps back to month 12 of the previous year.
						if(!TextUtils.isEmpty(currentMonth)){
							date = currentMonth.split("-");
							if(date != null && date.length > 1){
								year = Integer.parseInt(date[0]);
								month = Integer.parseInt(date[1]);
							}
						}
						month --;
						if(month < 1) {
							year --;
							month = 12;
						}
						currentMonth = year + "-" + formatMonth(month);
						dateText.setText(year + getString(R.string.year) + formatMonth(month) + getString(R.string.month));
						// Every month change resets to page 1, shows the loading indicator and
						// reloads.
						pageIndex = 1;
						showLoading();
						loadBills();
						break;
					case R.id.img_date_plus:
						if(!TextUtils.isEmpty(currentMonth)){
							date = currentMonth.split("-");
							if(date != null && date.length > 1){
								year = Integer.parseInt(date[0]);
								month = Integer.parseInt(date[1]);
							}
						}
						// Month 12 rolls over to month 1 of the next year.
						month ++;
						if(month > 12) {
							year ++;
							month = 1;
						}
						currentMonth = year + "-" + formatMonth(month);
						dateText.setText(year + getString(R.string.year) + formatMonth(month) + getString(R.string.month));
						pageIndex = 1;
						showLoading();
						loadBills();
						break;
					
					case R.id.txt_date:
						showMonthPicker();
						break;
				}
				break;	
		}
		return true;
	}
	
	@Override
	public void onDateChanged(int year, int month) {
		dateText.setText(year + getString(R.string.year) + formatMonth(month) + getString(R.string.month));
		currentMonth = year + "-" + formatMonth(month);
		pageIndex = 1;
		showLoading();
		loadBills();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Guards against RecyclerView.NO_POSITION and against positions beyond the current bills
		// list.
		if(bills != null && bills.size() > position && position != RecyclerView.NO_POSITION){
			Bill bill = bills.get(position);
			FragmentBillDetailOld billDetail = new FragmentBillDetailOld();
			Bundle bundle = new Bundle();
			// The bill goes to the detail screen as a Serializable under "bill_detail", and
			// setFragmentNext links that screen before it is added to the account container.
			bundle.putSerializable("bill_detail", bill);
			billDetail.setArguments(bundle);
			setFragmentNext(billDetail);
			addFragment(R.id.activityMyAccountContainer, billDetail);
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.toolbarNavigation:
			
			// Navigation returns to the fragment that opened this one when it is known; otherwise
			// the base class handles it.
			if(previousFragment != null){
				showFragment(previousFragment, true);
			}else{
				super.onClick(view);
			}
			break;
			
		default:
			break;
		}
	}
	
//========================================================================
//											Adapter
//========================================================================
	
	class BillListView extends PullToRefreshRecyclerView<Bill>{

		public BillListView(Context context) {
			super(context);
		}

		@Override
		public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
			// Binds straight from the fragment's bills list; an empty list or a negative position
			// binds nothing.
			if(bills == null || bills.size() < 1 || position < 0) return;
			if(holder instanceof BillViewHolder) {
				Bill bill = bills.get(position);
				BillViewHolder billHolder = (BillViewHolder)holder;
				// Bill type 1 shows a plus amount, type 2 a minus amount and type 3 a plus with an
				// exclamation mark, each in its own colour.
				switch(bill.getBillType()){
					case 1:
						billHolder.amountText.setTextColor(0xFFC56261);
						billHolder.amountText.setText("+" + bill.getMoney());
						break;
					case 2:
						billHolder.amountText.setTextColor(0xFFEBC344);
						billHolder.amountText.setText("-" + bill.getMoney());
						break;
					case 3:
						billHolder.amountText.setTextColor(0xFF8CE082);
						billHolder.amountText.setText("+!" + bill.getMoney());
						break;
				}		
				billHolder.orderText.setText("" + bill.getObjNum());
				billHolder.typeText.setText(bill.getTypeMes());
				
				long time = bill.getCrtime();
				String date = TimeUtils.getFormatTime(time, "yy-MM-dd");
				String timeString = TimeUtils.getFormatTime(time, "HH:mm:ss");
				billHolder.dateText.setText(date);
				billHolder.timeText.setText(timeString);
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(activity).inflate(R.layout.fragment_bill_item, parent, false);
			return new BillViewHolder(view, FragmentBill.this);
		}

		@Override
		public int getBaseItemViewType(int position) {
			// Each position reports its own view type value, so a holder is only reused for the
			// same position.
			return position;
		}

		@Override
		public void onLoadMore() {
			// Ignored while a request is pending; load-more moves to the next page, while refresh
			// below returns to page 1.
			if(loading) return;
			pageIndex ++;
			loadBills();
		}

		@Override
		public void onRefreshing() {
			if(loading) return;
			pageIndex = 1;
			loadBills();
		}		
	} 
	
	class BillViewHolder extends BaseViewHolder{
		
		TextView dateText;
		TextView timeText;
		TextView orderText;
		TextView typeText;
		TextView amountText;
		
		public BillViewHolder(View itemView, AdapterView.OnItemClickListener listener) {
			super(itemView);
			dateText = (TextView)itemView.findViewById(R.id.dateView);
			timeText = (TextView)itemView.findViewById(R.id.timeView);
			orderText = (TextView)itemView.findViewById(R.id.billOrderView);
			typeText = (TextView)itemView.findViewById(R.id.billTypeView);
			amountText = (TextView)itemView.findViewById(R.id.billNumView);
			
			// The row click listener gets this holder, this fragment and the listener passed in,
			// which onCreateBaseViewHolder sets to this fragment.
			itemView.setOnClickListener(new BillItemClickListener(this, FragmentBill.this, listener, itemView));
		}	
	}
}
