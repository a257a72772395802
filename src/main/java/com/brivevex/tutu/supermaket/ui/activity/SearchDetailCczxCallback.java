/*
 * Stores the cczxidBean lookup result on the search screen, even when it is null. When a bean
 * arrived, it shows the loading dialog and sends a GET for the goods detail with goodsId and
 * cczxId in the query. This class does not handle the reply.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.supermaket.model.CczxidBean;
import com.brivevex.tutu.supermaket.model.ProductBean;
import com.brivevex.tutu.supermaket.util.MyHashMap;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;

class SearchDetailCczxCallback implements SupermarketDataUtil.CczxidCallback {
    final ActivitySMSearch search;
    final ProductBean product;

    SearchDetailCczxCallback(ActivitySMSearch search, ProductBean product) {
        this.search = search;
        this.product = product;
    }

    @Override
    public void getCczcidback(CczxidBean cczxidBean) {
        search.cczxidBean = cczxidBean;
        if (cczxidBean != null) {
            //请求商品详情
            search.showLoadingDialog();
            MyHashMap params = new MyHashMap();
            params.put("goodsId", product.getGoodsId());
            params.put("cczxId", cczxidBean.getCczxID());
            // The request goes through search.httpClient, so the reply reaches whatever callback
            // that client was built with.
            search.httpClient.GET(HttpConfig.smHttp(), "supermarket/goodsAPP/getGoodsDetail?" + params.toString(), true);
        }
    }
}
