/*
 * Item click handler for an auto-slide goods list that opens the goods detail activity. It copies
 * the clicked entry's id, picture, price, name, points and cost price into a new order-goods
 * object and sends it with a detail page address built on the base URL.
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.content.Intent;
import android.view.View;

import com.brivevex.tutu.crosslineshopping.activity.ActivityGoodDetail;
import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.model.haitao.HtOrderGoods;
import com.brivevex.tutu.model.response.ResHTGoodsObj;
import com.brivevex.tutu.ui.autoSlideView.AutoSlideBase;

import java.io.Serializable;
import java.util.ArrayList;

class ShoppingCartGoodsItemClickListener implements AutoSlideBase.OnItemClickListener {
	/**
	 * The list is raw, so every element read is cast to ResHTGoodsObj and any other type throws
	 * ClassCastException.
	 */
	final ArrayList goodsList;
	final FragmentShoppingCart cart;

	ShoppingCartGoodsItemClickListener(FragmentShoppingCart f, ArrayList list) {
		cart = f;
		goodsList = list;
	}

	@Override
	public void onItemClick(int position, View view) {
		String url;

		// For goods id 42 the address ends in "/detail.html?goodId=42".
		url = HttpConfig.baseUrl + "/detail.html?goodId=" + ((ResHTGoodsObj) goodsList.get(position)).getDmId();
		HtOrderGoods goods = new HtOrderGoods();
		goods.setDmId(((ResHTGoodsObj) goodsList.get(position)).getDmId());
		goods.setMainPicture(((ResHTGoodsObj) goodsList.get(position)).getMainPicture());
		goods.setDmId(((ResHTGoodsObj) goodsList.get(position)).getDmId());
		goods.setCountMoney(((ResHTGoodsObj) goodsList.get(position)).getPrice());
		goods.setGoodsName(((ResHTGoodsObj) goodsList.get(position)).getGoodName());
		goods.setPayIntegral(((ResHTGoodsObj) goodsList.get(position)).getPayIntegral());
		goods.setRealPrice(((ResHTGoodsObj) goodsList.get(position)).getCostPrice());
		// The fragment's context supplies the intent and the fragment itself starts the activity.
		Intent it = new Intent(cart.getContext(), ActivityGoodDetail.class);
		it.putExtra("ht_goods", (Serializable) goods);
		it.putExtra("ht_url", url);
		cart.startActivity(it);
	}
}
