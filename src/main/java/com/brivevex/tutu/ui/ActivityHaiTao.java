/*
 * Opens the HaiTao index page: it sets up a full-screen container with no toolbar, points the
 * shared HttpConfig.baseUrl at the URL passed in, and pushes FragmentHtIndex with a page name and
 * an index URL built from that base.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.FragmentActivityBase;
import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.ui.customeview.AbsToolbar;

import java.util.HashMap;
import java.util.Map;

public class ActivityHaiTao extends FragmentActivityBase {
    @Override
    public int containerId() {
        return R.id.container;
    }

    /**
     * No toolbar is supplied for this screen.
     */
    @Override
    public AbsToolbar toolbar() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(params);
        frameLayout.setId(R.id.container);
        setContentView(frameLayout);

        if (getIntent() != null) {
            // baseUrl is a static field, so this value stays in effect for every later reader of
            // HttpConfig.baseUrl in the process until something else assigns it.
            HttpConfig.baseUrl = getIntent().getStringExtra("ht_index_url");
            Map<String, Object> params1 = new HashMap<>();
            params1.put("ht_index_name", getIntent().getStringExtra("ht_index_name"));
            // For example, base B and ht_index_id 5 give B/index.html?areaId=5.
            params1.put("ht_index_url", HttpConfig.baseUrl + "/index.html?areaId=" + getIntent().getStringExtra("ht_index_id"));
            push(FragmentHtIndex.class, params1);
        }
    }
}
