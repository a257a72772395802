/*
 * Binds ActivityMeRecharge's views: it fills rgRecharge and wires the payStart button to a click
 * listener built from this binding and the target. unbind reverses both.
 */
package com.brivevex.tutu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;

public class ActivityMeRecharge_ViewBinding implements Unbinder {
    private ActivityMeRecharge target;

    private View payStartView;

    @UiThread
    public ActivityMeRecharge_ViewBinding(ActivityMeRecharge target) {
        // Uses the window's decor view as the root in which the views are looked up.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityMeRecharge_ViewBinding(final ActivityMeRecharge target, View source) {
        this.target = target;

        View view;
        target.rgRecharge = Utils.findRequiredViewAsType(source, R.id.rgRecharge, "field 'rgRecharge'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.payStart, "method 'onClick'");
        payStartView = view;
        view.setOnClickListener(new RechargeClickListener(this,target));
    }

    @CallSuper
    @Override
    public void unbind() {
        ActivityMeRecharge target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rgRecharge = null;

        // Removing the listener and the view reference stops the button from calling into the
        // released activity.
        payStartView.setOnClickListener(null);
        payStartView = null;
    }
}
