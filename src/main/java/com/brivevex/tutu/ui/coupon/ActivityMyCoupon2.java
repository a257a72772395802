/*
 * Lists the user's coupons in a pull-to-refresh recycler view placed inside the
 * fragment_my_coupon2 layout. onCreate records this activity as activityContext, inflates the
 * layout and builds the list in setView. Coupon pages are requested through HttpUtils, with this
 * activity as the callback. onNetworkResponse receives each page and switches on the page-type
 * constants: it either replaces the list obtained from the refresh view or appends to it, and then
 * notifies the view. A failed reply shows a toast from Constants.ERROR_MESSAGES and puts the list
 * into its error state.
 */
package com.brivevex.tutu.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.UserCoupon;
import com.brivevex.tutu.ui.ActivityBase;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;
import com.brivevex.tutu.ui.listener.ImageLoadScrollListener;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.List;

public class ActivityMyCoupon2 extends ActivityBase {

	/**
	 * Set in ensureContentContainer; it is passed to the list view and used for error toasts.
	 */
	Context activityContext;
	private PullToRefreshRecyclerView<UserCoupon> refreshList;
	private LinearLayout container;
	List<UserCoupon> coupons;

	boolean selectCoupon;

	/**
	 * getMyCoupons passes one of these codes to getUserCouponList, and onNetworkResponse switches
	 * on the same three values.
	 */
	private final int typeFirstPage = 1;
	private final int typeRefresh = 2;
	private final int typeLoadMore = 3;
	int pageType = typeFirstPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			selectCoupon = intent.getBooleanExtra("selectCoupon", false);
		}
		// Must run before setView, because setView hands activityContext to the list view; calling
		// it later would pass null.
		ensureContentContainer();
		addContentView(R.layout.fragment_my_coupon2);
		setView();
		getMyCoupons(pageType, 1);
	}

	private void ensureContentContainer() {
		activityContext = this;
	}


	public void setView() {
		container = (LinearLayout) findViewById(R.id.fragmentMyCouponContainer);
		getMyCoupons(pageType, 1);
		refreshList = new CouponRefreshListView(ActivityMyCoupon2.this, activityContext);
		// The response handler edits coupons and then calls notifyDataSetChanged on refreshList,
		// so coupons must stay the list that getDatas returned here.
		coupons = refreshList.getDatas();
		refreshList.getRecyclerView().addOnScrollListener(new ImageLoadScrollListener(ImageLoader.getInstance(), true, true));
		container.addView(refreshList);
		refreshList.removeDivider();
	}

	/**
	 * Type 1 shows an amount, e.g. 12.5 gives big "12" and small ".50元"; any other type shows a
	 * discount, e.g. 8.5 gives big "8.5" and small "折", and 8.0 gives big "8".
	 */
	String buildMeasureHtml(float price, int type) {
		String[] temps = ("" + price).split("[.]");
		if (type == 1) {
			if (temps.length > 1) {
				return "<big><big>" + temps[0] + "</big></big><small>" + "." + temps[1] + "0元</small>";
			} else {
				return "<big><big>" + price + "</big></big><small>.00元</small>";
			}
		} else {
			if (temps.length > 1) {
				return "<big><big>" + temps[0] + ("0".equals(temps[1]) ? "" : "." + temps[1]) + "</big></big><small>" + "折</small>";
			} else {
				return "<big><big>" + price + "</big></big><small>" + "折</small>";
			}
		}
	}

	final String filterInput(String orignal) {
		return StringUtils.filterString(orignal, getResources().getString(R.string.no_input));
	}

	/**
	 * 请求优惠券列表
	 */
	void getMyCoupons(int pageType, int pageNo) {
		// The parameters shadow the fields, so the page type given here, not the pageType field,
		// decides which branch of onNetworkResponse handles the reply.
		HttpUtils.getHttpUtils().getUserCouponList(pageType, pageNo, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resetting the field means the next request built from pageType asks for a first page.
		pageType = typeFirstPage;
		LogUtils.d(tag, "onResume");
		setToolbarMiddleTitle(R.string.myCoupon);
	}

	@Override
	public void onNetworkResponse(int requestCode, NetworkResult result) {
		super.onNetworkResponse(requestCode, result);
		int retCode = result.getCode();
		if (retCode == 0) {
			List<UserCoupon> couponData;
			switch (requestCode) {
			// First page and refresh both replace the whole list rather than appending to it.
			case typeFirstPage:
			case typeRefresh:
				couponData = result.getObjectList(UserCoupon.class);
				if (couponData == null) {
					refreshList.setCanLoadMore(false);
				} else {
					// Load-more stays on only when the page holds at least two coupons; for
					// example, a one-item page turns it off.
					refreshList.setCanLoadMore(couponData.size() >= 2);
				}
				// A null or empty page leaves the coupons already shown untouched, and a null
				// coupons list skips the copy.
				if (couponData != null && couponData.size() > 0 && coupons != null) {
					coupons.clear();
					coupons.addAll(couponData);
				}
				refreshList.setRefreshing(false);
				refreshList.notifyDataSetChanged();
				break;
			case typeLoadMore:
				couponData = result.getObjectList(UserCoupon.class);
				if (couponData == null) {
					refreshList.setCanLoadMore(false);
				} else {
					// An empty next page turns off further loading, and a non-empty one is
					// appended after the current items.
					refreshList.setCanLoadMore(couponData.size() > 0);
					if (couponData.size() > 0 && coupons != null) {
						coupons.addAll(couponData);
					}
				}
				refreshList.setRefreshing(false);
				refreshList.notifyDataSetChanged();
				break;
			}
		} else {
			ToastUtils.getInstance().showToast(activityContext, Constants.ERROR_MESSAGES.get(retCode), Toast.LENGTH_LONG);
			// The pull animation is ended and the view redrawn before the list switches to its
			// error view.
			if (refreshList != null) {
				refreshList.setRefreshing(false);
				refreshList.notifyDataSetChanged();
				refreshList.setError();
			}
		}
	}

	/**
	 * Holds the views of one coupon row, looked up once when the holder is built.
	 */
	class CouponViewHolder extends RecyclerView.ViewHolder {
		final View rootView;
		final TextView sellerNameText;
		final ImageView typeImage;
		final TextView moneyText;
		final TextView timeText;
		final ImageView statusImage;

		public CouponViewHolder(View itemView) {
			super(itemView);
			rootView = itemView;
			typeImage = (ImageView) itemView.findViewById(R.id.couponTypeImageView);
			moneyText = (TextView) itemView.findViewById(R.id.couponMoney);
			timeText = (TextView) itemView.findViewById(R.id.couponTime);
			statusImage = (ImageView) itemView.findViewById(R.id.couponStatus);
			sellerNameText = (TextView) itemView.findViewById(R.id.sellerName);
		}
	}

}
