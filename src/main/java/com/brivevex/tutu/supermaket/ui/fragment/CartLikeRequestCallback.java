/*
 * Fills the cart's suggested-goods grid from the server reply. The reply's data is serialised back
 * to JSON and wrapped so BaseBean can parse it as a list of ProductLikeBean; each bean's getB()
 * value becomes an entry in likeProducts, which then feeds the like adapter. Replies with null or
 * empty data, or that parse to nothing, leave the current list untouched.
 */
package com.brivevex.tutu.supermaket.ui.fragment;

import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.brivevex.tutu.R;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.supermaket.model.BaseBean;
import com.brivevex.tutu.supermaket.model.ProductLikeBean;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.ArrayList;

class CartLikeRequestCallback implements HttpRequester.RequestCallback {
    final FragmentSuperCart cart;

    CartLikeRequestCallback(FragmentSuperCart fragmentSuperCart) {
        this.cart = fragmentSuperCart;
    }

    @Override
    public void onRequestSuccess(String s, ResObj result, boolean cache) {
        if (result.getData() != null
                && !JSON.toJSONString(result.getData()).equals("[]")) {
            // Wraps the array under a list key, so data rendered as [{…},{…}] becomes
            // {"list":[{…},{…}]} for setObjectList.
            String test = "{\"list\":" + JSON.toJSONString(result.getData()) + "}";
            BaseBean bean = BaseBean.setObjectList(ProductLikeBean.class, test);
            ArrayList<ProductLikeBean> models = (ArrayList<ProductLikeBean>) bean.getModelList();
            if (models != null && models.size() != 0 ) {
                // Old suggestions are cleared only once a non-empty replacement exists.
                cart.likeProducts.clear();
                for (int i=0; i<models.size(); i++) {
                    cart.likeProducts.add(models.get(i).getB());
                }
                cart.likeAdapter.setData(cart.likeProducts);
                // Focus is taken off the nested grid and lists before the container is scrolled
                // back to its top.
                cart.likeGridView.setFocusable(false);
                cart.unusedListView.setFocusable(false);
                cart.subOrdersListView.setFocusable(false);
                ((ScrollView)cart.rootLayout.findViewById(R.id.sv_cart_container)).smoothScrollTo(0, 0);
            }
        }
    }

    @Override
    public void onRequestError(String s, int i, String s1) {
        // Only a toast is shown; the existing suggestions stay as they are.
        ToastUtils.getInstance().showToast(cart.getActivity(), "数据获取失败:" + s1);

    }
}
