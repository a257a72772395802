/*
 * Connects GoodsDetailsActivity's annotated fields to views in its layout and wires the buy
 * button's click to a GoodsDetailsClickListener. The constructor looks each view up by id in the
 * source view and assigns it to the target. unbind clears those fields and the click listener, and
 * may run only once per binding.
 */
package com.brivevex.tutu.opt.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.brivevex.tutu.R;

public class GoodsDetailsActivity_ViewBinding implements Unbinder {
    private GoodsDetailsActivity target;

    private View clickView;

    @UiThread
    public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
        // Without an explicit source, views are searched from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has a different type, and
        // the description string names the field in that error.
        target.txtGoodscount = Utils.findRequiredViewAsType(source, R.id.txt_goodscount, "field 'txtGoodscount'", TextView.class);
        target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_to_gobuy, "field 'btnToGobuy' and method 'onViewClicked'");
        target.btnToGobuy = Utils.castView(view, R.id.btn_to_gobuy, "field 'btnToGobuy'", Button.class);
        // The button view is kept so unbind can remove its click listener.
        clickView = view;
        clickView.setOnClickListener(new GoodsDetailsClickListener(this,target));
        target.lvGoodsdetailImg = Utils.findRequiredViewAsType(source, R.id.lv_goodsdetails, "field 'lvGoodsdetailImg'", ListView.class);
        target.activityGoodsDetailsNew = Utils.findRequiredViewAsType(source, R.id.activity_goods_details_new, "field 'activityGoodsDetailsNew'", RelativeLayout.class);
        target.outView = Utils.findRequiredViewAsType(source, R.id.out_view, "field 'outView'", XRefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsDetailsActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtGoodscount = null;
        target.txtPrice = null;
        target.btnToGobuy = null;
        target.lvGoodsdetailImg = null;
        target.activityGoodsDetailsNew = null;
        target.outView = null;
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
