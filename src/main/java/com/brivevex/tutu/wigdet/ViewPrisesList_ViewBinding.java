/*
 * Fills the three view fields of a ViewPrisesList by id and clears them again on unbind.
 */
package com.brivevex.tutu.wigdet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.brivevex.tutu.R;

public class ViewPrisesList_ViewBinding implements Unbinder {
  private ViewPrisesList target;

  @UiThread
  public ViewPrisesList_ViewBinding(ViewPrisesList target) {
    // Looks the views up inside the target itself.
    this(target, target);
  }

  @UiThread
  public ViewPrisesList_ViewBinding(ViewPrisesList target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and the
    // quoted field name goes into that error.
    target.lvShow = Utils.findRequiredViewAsType(source, R.id.lv_show, "field 'lvShow'", ListView
        .class);
    target.outView = Utils.findRequiredViewAsType(source, R.id.custom_view, "field 'outView'",
        XRefreshView.class);
    target.txt_empty_mention = Utils.findRequiredViewAsType(source, R.id.txt_empty_mention,
        "field 'txt_empty_mention'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewPrisesList target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvShow = null;
    target.outView = null;
    target.txt_empty_mention = null;
  }
}
