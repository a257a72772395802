/*
 * Fills the ten view fields of a ViewShowPrises from its layout and clears them again in unbind.
 * No listeners are attached, so nothing else is held. ButterKnife.bind in ViewShowPrises reaches
 * this class, and each required id must exist in the inflated layout.
 */
package com.brivevex.tutu.wigdet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;
import com.brivevex.tutu.opt.utils.LineChart;

public class ViewShowPrises_ViewBinding implements Unbinder {
  private ViewShowPrises target;

  @UiThread
  public ViewShowPrises_ViewBinding(ViewShowPrises target) {
    // ViewShowPrises is a LinearLayout, so it serves as its own search root.
    this(target, target);
  }

  @UiThread
  public ViewShowPrises_ViewBinding(ViewShowPrises target, View source) {
    this.target = target;

    // A missing id or a mismatched view type makes this throw IllegalStateException with the
    // quoted field description, inside the ViewShowPrises constructor.
    target.categoryGridView = Utils.findRequiredViewAsType(source, R.id.categoryGridView, "field 'categoryGridView'", AutoSizeGridView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_goods, "field 'mViewPager'", ViewPager.class);
    target.tvStoreGrade = Utils.findRequiredViewAsType(source, R.id.tv_storeGrade, "field 'tvStoreGrade'", TextView.class);
    target.tvGeneralEvaluation = Utils.findRequiredViewAsType(source, R.id.tv_generalEvaluation, "field 'tvGeneralEvaluation'", TextView.class);
    target.lcGrade = Utils.findRequiredViewAsType(source, R.id.lc_grade, "field 'lcGrade'", LineChart.class);
    target.tvTwoWeekAgo = Utils.findRequiredViewAsType(source, R.id.tv_twoWeekAgo, "field 'tvTwoWeekAgo'", TextView.class);
    target.tvOneWeekAgo = Utils.findRequiredViewAsType(source, R.id.tv_oneWeekAgo, "field 'tvOneWeekAgo'", TextView.class);
    target.tvCurrentWeek = Utils.findRequiredViewAsType(source, R.id.tv_currentWeek, "field 'tvCurrentWeek'", TextView.class);
    target.rlItemHeader = Utils.findRequiredViewAsType(source, R.id.rl_itemHeader, "field 'rlItemHeader'", RelativeLayout.class);
    // Bound last, yet the label response handler needs it; a failure in any of these aborts
    // construction before the requests start.
    target.ll_tag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'll_tag'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewShowPrises target = this.target;
    // Calling unbind twice throws, since target becomes null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields bound above, so the target no longer references those views.
    target.categoryGridView = null;
    target.mViewPager = null;
    target.tvStoreGrade = null;
    target.tvGeneralEvaluation = null;
    target.lcGrade = null;
    target.tvTwoWeekAgo = null;
    target.tvOneWeekAgo = null;
    target.tvCurrentWeek = null;
    target.rlItemHeader = null;
    target.ll_tag = null;
  }
}
