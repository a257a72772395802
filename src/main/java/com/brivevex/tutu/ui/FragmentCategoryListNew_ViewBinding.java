/*
 * Connects FragmentCategoryListNew's annotated fields to their views. The constructor looks up
 * each view by id and type, and unbind clears the fields again; a second unbind throws because the
 * target has already been set to null.
 */
package com.brivevex.tutu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.brivevex.tutu.R;

public class FragmentCategoryListNew_ViewBinding implements Unbinder {
  private FragmentCategoryListNew target;

  @UiThread
  public FragmentCategoryListNew_ViewBinding(FragmentCategoryListNew target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or has another type, naming the field
    // in the message.
    target.lvCategery = Utils.findRequiredViewAsType(source, R.id.lv_categery, "field 'lvCategery'", ListView.class);
    target.outView = Utils.findRequiredViewAsType(source, R.id.out_view, "field 'outView'", XRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCategoryListNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCategery = null;
    target.outView = null;
  }
}
