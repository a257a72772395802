/*
 * Fragment-hosting screen that builds its container in code and shows the client list fragment in
 * it, without a toolbar.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.FragmentActivityBase;
import com.brivevex.tutu.ui.customeview.AbsToolbar;

public class ActivityMyClient extends FragmentActivityBase {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout fl = new FrameLayout(this);
        fl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // This id must match containerId(), because showFragment places the fragment into the
        // container that method names.
        fl.setId(R.id.container);
        setContentView(fl);
        showFragment(FragmentMyClientNew.class);
    }

    @Override
    public int containerId() {
        return R.id.container;
    }

    @Override
    public AbsToolbar toolbar() {
        // No toolbar is supplied for this screen.
        return null;
    }
}
