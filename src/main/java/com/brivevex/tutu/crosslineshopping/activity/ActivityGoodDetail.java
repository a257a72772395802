/*
 * Builds its content in code: a full-screen FrameLayout is given the id R.id.container, the same
 * id containerId returns. It is set as the content, the screen is titled, and FragmentHtGoodDetail
 * is shown in it.
 */
package com.brivevex.tutu.crosslineshopping.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.ht.HaiTaoBaseActivity;
import com.brivevex.tutu.ui.FragmentHtGoodDetail;

/**
 * Detail page of one cross-border goods: hosts FragmentHtGoodDetail, which reads the goods
 * "ht_goods" (an HtOrderGoods) and its web page "ht_url" from this screen's intent.
 */
public class ActivityGoodDetail extends HaiTaoBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout fl = new FrameLayout(this);
        fl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fl.setId(R.id.container);
        setContentView(fl);
        setTitle("商品详情");
        // Called only after setContentView, so the container view already exists when the fragment
        // is placed.
        showFragment(FragmentHtGoodDetail.class);
    }

    @Override
    public int containerId() {
        return R.id.container;
    }
}
