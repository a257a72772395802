/*
 * Opens GoodsDetailsActivity for one goods row and passes the goods through the intent extras.
 */
package com.brivevex.tutu.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brivevex.tutu.model.Goods;
import com.brivevex.tutu.opt.ui.GoodsDetailsActivity;

class GoodsDetailsClickListener implements View.OnClickListener {
    final GoodsAdapter outer;
    final Goods goods;

    GoodsDetailsClickListener(GoodsAdapter outer,Goods goods){
        this.outer = outer;
        this.goods = goods;
    }

    /**
     * The goods travels as a Serializable under the key "goodsdetails". With null goods the
     * activity still starts, with an empty bundle, and must cope with the missing entry.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent (outer.context,GoodsDetailsActivity.class);
        Bundle bundle = new Bundle();
        //将产品的相关信息传递给详情
        if(goods != null)
            bundle.putSerializable("goodsdetails",goods);
        intent.putExtras(bundle);
        outer.context.startActivity(intent);
    }
}
