/*
 * Binds FragmentMainBackNew's view fields and its two click targets to views in its inflated
 * layout, with the same lookups as FragmentMainBackNew2_ViewBinding but its own listener classes.
 * The constructor stores the location label and search icon views so unbind can detach their
 * listeners. unbind nulls the target's fields and may run only once.
 */
package com.brivevex.tutu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.brivevex.tutu.R;

public class FragmentMainBackNew_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  private FragmentMainBackNew target;

  /**
   * Kept so unbind can remove the listener set on this view.
   */
  private View txtLocationView;

  private View imgSearchView;

  @UiThread
  public FragmentMainBackNew_ViewBinding(final FragmentMainBackNew target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or of another type; the quoted text names the field in the
    // error.
    target.lvMain = Utils.findRequiredViewAsType(source, R.id.lv_main, "field 'lvMain'", ListView.class);
    target.outView = Utils.findRequiredViewAsType(source, R.id.out_view, "field 'outView'", XRefreshView.class);
    // The same view supplies the field and receives the click listener.
    view = Utils.findRequiredView(source, R.id.txt_location, "field 'txtLocation' and method 'onClick'");
    target.txtLocation = Utils.castView(view, R.id.txt_location, "field 'txtLocation'", TextView.class);
    txtLocationView = view;
    view.setOnClickListener(new FragmentMainBackNewClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onClick'");
    target.imgSearch = Utils.castView(view, R.id.img_search, "field 'imgSearch'", ImageView.class);
    imgSearchView = view;
    view.setOnClickListener(new FragmentMainBackNewSecondClickListener(this, target));
    target.imgLocation = Utils.findRequiredViewAsType(source, R.id.img_location, "field 'imgLocation'", ImageView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.llMainTitleBg = Utils.findRequiredViewAsType(source, R.id.ll_main_title_bg, "field 'llMainTitleBg'", LinearLayout.class);
    target.vLineTitle = Utils.findRequiredView(source, R.id.v_line_title, "field 'vLineTitle'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMainBackNew target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is cleared so the fragment keeps no references to views.
    target.lvMain = null;
    target.outView = null;
    target.txtLocation = null;
    target.imgSearch = null;
    target.imgLocation = null;
    target.llTitle = null;
    target.llMainTitleBg = null;
    target.vLineTitle = null;

    // Detaching listeners stops the views from holding this binding and its target.
    txtLocationView.setOnClickListener(null);
    txtLocationView = null;
    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
  }
}
