/*
 * Connects ActivityCategory's bound fields to views found by id, and clears them again. Each
 * lookup uses findRequiredViewAsType, which reports an error naming the field when the view is
 * absent or of another type. unbind works once: a second call throws IllegalStateException.
 */
package com.brivevex.tutu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.brivevex.tutu.R;
import com.brivevex.tutu.ui.customeview.LoadImageView;
import com.brivevex.tutu.ui.customeview.MySearchView;
import com.brivevex.tutu.wigdet.TitleView;

public class ActivityCategory_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind.
   */
  private ActivityCategory target;

  @UiThread
  public ActivityCategory_ViewBinding(ActivityCategory target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityCategory_ViewBinding(ActivityCategory target, View source) {
    this.target = target;

    // Every field in the activity's @BindView list is assigned here, in an order independent of
    // their declaration.
    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", TitleView.class);
    target.lvCategery = Utils.findRequiredViewAsType(source, R.id.lv_categery, "field 'lvCategery'", ListView.class);
    target.outView = Utils.findRequiredViewAsType(source, R.id.out_view, "field 'outView'", XRefreshView.class);
    target.activityDaDongmenContainer = Utils.findRequiredViewAsType(source, R.id.activityDaDongmenContainer, "field 'activityDaDongmenContainer'", RelativeLayout.class);
    target.allCategoryImageView = Utils.findRequiredViewAsType(source, R.id.allCategoryImageView, "field 'allCategoryImageView'", LoadImageView.class);
    target.nextCategoryView = Utils.findRequiredViewAsType(source, R.id.nextCategoryView, "field 'nextCategoryView'", GridView.class);
    target.nextCategoryContainer = Utils.findRequiredViewAsType(source, R.id.nextCategoryContainer, "field 'nextCategoryContainer'", LinearLayout.class);
    target.cet_search = Utils.findRequiredViewAsType(source, R.id.cet_search, "field 'cet_search'", MySearchView.class);
    target.txtEmptyMention = Utils.findRequiredViewAsType(source, R.id.txt_empty_mention, "field 'txtEmptyMention'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityCategory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat call hit the check above.
    this.target = null;

    // Each field bound in the constructor is nulled, so the activity must not touch these views
    // afterwards.
    target.titleview = null;
    target.lvCategery = null;
    target.outView = null;
    target.activityDaDongmenContainer = null;
    target.allCategoryImageView = null;
    target.nextCategoryView = null;
    target.nextCategoryContainer = null;
    target.cet_search = null;
    target.txtEmptyMention = null;
  }
}
