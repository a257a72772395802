/*
 * Click handler shared by a goods row's add-to-cart and buy-now views, told apart by view id.
 * Add-to-cart only calls addToCart. Buy-now also adds the goods, selects them when no selected
 * entry has their id, then pushes the order-making fragment with the selected list and total.
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.view.View;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.haitao.HtOrderGoods;
import com.brivevex.tutu.model.response.ResHTGoodsObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class ShoppingCartItemClickListener implements View.OnClickListener {
	final ArrayList goodsList;
	final FragmentShoppingCart cart;
	final int position;

	ShoppingCartItemClickListener(FragmentShoppingCart f, ArrayList<ResHTGoodsObj> list, int p) {
		cart = f;
		goodsList = list;
		position = p;
	}

	@Override
	public void onClick(View v) {
		// Views with any other id fall through and do nothing.
		switch (v.getId()) {
			case R.id.txt_add_to_cart:
				cart.addToCart((ResHTGoodsObj) goodsList.get(position));
				break;
			case R.id.txt_purchase_imm:
				ResHTGoodsObj goods = (ResHTGoodsObj) goodsList.get(position);
				cart.addToCart(goods);
				boolean isChecked = false;
				// Selected goods are matched by goods id against the entry's id.
				for(HtOrderGoods g : cart.selectedGoods) {
					if(g.getGoodsId() == goods.getDmId()) {
						isChecked = true;
						break;
					}
				}
				if(!isChecked) {
					// The new entry gets quantity 1, count money and real price from the price,
					// and sup money from the cost price.
					HtOrderGoods htGoods = new HtOrderGoods();
					htGoods.setDmId(goods.getDmId());
					htGoods.setGoodsName(goods.getGoodName());
					htGoods.setGoodsId(goods.getDmId());
					htGoods.setNumber(1);
					htGoods.setCountMoney(goods.getPrice());
					htGoods.setSupMoney(goods.getCostPrice());
					htGoods.setMainPicture(goods.getMainPicture());
					htGoods.setPayIntegral(goods.getPayIntegral());
					htGoods.setRealPrice(goods.getPrice());
					cart.selectedGoods.add(htGoods);
					cart.selectState = 2;
					// The total is recomputed here so the amount read below includes the new
					// entry.
					cart.updateTotal();
					cart.refreshCartView();
				}
				Map<String, Object> map = new HashMap<>();
				map.put("product_list", cart.selectedGoods);
				// The total is sent as text through string concatenation.
				map.put("order_amount", cart.totalAmount + "");
				cart.push(FragmentMakeOrder.class, map);
				break;
		}
	}
}
