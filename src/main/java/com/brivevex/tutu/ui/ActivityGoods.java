/*
 * Hosts the goods detail screen: it builds a full-screen FrameLayout in code, gives it the id that
 * containerId reports, and pushes FragmentGoodDetail into it with the user id and goods object
 * taken from the launching intent.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.FragmentActivityBase;
import com.brivevex.tutu.model.Goods;

import java.util.HashMap;
import java.util.Map;

public class ActivityGoods extends FragmentActivityBase{
    /**
     * Must match the id set on the FrameLayout in onCreate, because pushed fragments go into the
     * view with this id.
     */
    @Override
    public int containerId() {
        return R.id.container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(params);
        frameLayout.setId(R.id.container);
        setContentView(frameLayout);

        // Without an intent, the fragment still receives user_id 0 and a null temp_good.
        long user_id = 0;
        Goods good = null;
        if (getIntent() != null) {
            user_id = getIntent().getLongExtra("user_id", 0);
            good = (Goods) getIntent().getSerializableExtra("temp_good");
        }
        Map<String,Object> params1 = new HashMap<>();
        params1.put("user_id",user_id);
        params1.put("temp_good",good);
        push(FragmentGoodDetail.class,params1);
    }
}
