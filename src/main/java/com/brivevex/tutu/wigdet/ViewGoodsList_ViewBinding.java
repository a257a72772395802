/*
 * ButterKnife.bind uses this binding for ViewGoodsList: the constructor fills the three bound
 * fields from the source view, and unbind nulls them again.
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

public class ViewGoodsList_ViewBinding implements Unbinder {
  private ViewGoodsList target;

  @UiThread
  public ViewGoodsList_ViewBinding(ViewGoodsList target) {
    this(target, target);
  }

  @UiThread
  public ViewGoodsList_ViewBinding(ViewGoodsList target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or of another type, naming the field in
    // its message.
    target.lvShow = Utils.findRequiredViewAsType(source, R.id.lv_show, "field 'lvShow'", ListView.class);
    target.outView = Utils.findRequiredViewAsType(source, R.id.custom_view, "field 'outView'", XRefreshView.class);
    target.txtEmptyMention = Utils.findRequiredViewAsType(source, R.id.txt_empty_mention, "field 'txtEmptyMention'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewGoodsList target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvShow = null;
    target.outView = null;
    target.txtEmptyMention = null;
  }
}
