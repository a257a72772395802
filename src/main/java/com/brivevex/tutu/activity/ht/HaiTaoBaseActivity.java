/*
 * Builds an HTToolbar for the activity on the first toolbar() call, then returns that stored
 * instance on every later call.
 */
package com.brivevex.tutu.activity.ht;

import com.brivevex.tutu.activity.FragmentActivityBase;
import com.brivevex.tutu.ui.customeview.AbsToolbar;
import com.brivevex.tutu.ui.customeview.HTToolbar;

public abstract class HaiTaoBaseActivity extends FragmentActivityBase {

    @Override
    public AbsToolbar toolbar() {
        if (toolbar == null) {
            toolbar = new HTToolbar(this);
        }

        return toolbar;
    }

}
