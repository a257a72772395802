/*
 * Handles the number-list request for the city view. On success it turns the response data into
 * NumberPhoneBean objects, replaces the view's number list and adapter data, and shows the empty
 * notice only when the list is empty. On error it steps the request index back, turns the notice
 * into a retry button and shows a toast. Both paths dismiss the loading dialog, so the view's
 * context must be a BuyPhoneNumberActivity.
 */
package com.brivevex.tutu.phonecharge.ui.view;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.phonecharge.ui.activity.BuyPhoneNumberActivity;
import com.brivevex.tutu.phonecharge.ui.bean.NumberPhoneBean;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class CityRequestCallback implements HttpRequester.RequestCallback {
	final ViewChoiceCity city;

	CityRequestCallback(ViewChoiceCity city) {
		this.city = city;
	}

	@Override
	public void onRequestSuccess(String url, ResObj obj, boolean isCache) {
		city.txtEmptyMention.setVisibility(View.GONE);
		((BuyPhoneNumberActivity) city.context).dissmissLoadingDialog();
		Object object = obj.getData();
		String dataArr = null;
		// The raw data is serialized back to JSON and parsed again so the list holds typed
		// NumberPhoneBean objects, which the cast below depends on.
		if (object != null) {
			dataArr = JSON.toJSONString(object);
		}
		if (!TextUtils.isEmpty(dataArr)) {
			List<NumberPhoneBean> maps = JSON.parseArray(dataArr, NumberPhoneBean.class);
			obj.setData(maps);
		}
		// Clearing first means each response replaces the list instead of adding to it.
		city.numbers.clear();
		if (obj.getData() != null) {
			city.numbers.addAll((ArrayList<NumberPhoneBean>) obj.getData());
		}
		city.txtEmptyMention.setText("没有数据哦，换个归属地试试吧");
		// Removes any retry listener an earlier error left, so the empty notice is no longer
		// clickable.
		city.txtEmptyMention.setOnClickListener(null);
		if (city.numbers.size() == 0) {
			city.txtEmptyMention.setVisibility(View.VISIBLE);
		} else {
			city.txtEmptyMention.setVisibility(View.GONE);
		}
		city.numberAdapter.setData(city.numbers);
		// Reset the paging index when the page was not full
		if (obj.getPage() == null || obj.getPage().getPageSize() != city.numbers.size()) {
			// For example, with a page size of 20 and 12 numbers returned, the index goes back to
			// 0.
			city.requestIndex = 0;
		}
	}

	@Override
	public void onRequestError(String url, int statusCode, String errorMsg) {
		city.requestIndex--;
		city.txtEmptyMention.setText("加载失败，点击重试");
		city.txtEmptyMention.setVisibility(View.VISIBLE);
		// The retry listener reloads with the view's current province and city.
		city.txtEmptyMention.setOnClickListener(new RetryClickListener(this));
		((BuyPhoneNumberActivity) city.context).dissmissLoadingDialog();
		// The status code is added to the end of the error message.
		ToastUtils.getInstance().showToast(city.context, errorMsg + statusCode);
	}
}
