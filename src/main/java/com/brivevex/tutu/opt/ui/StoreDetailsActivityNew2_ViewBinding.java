/*
 * Wires StoreDetailsActivityNew2's view fields to its inflated layout in the ButterKnife binding
 * pattern. The constructor looks up each required id under the given root, casts it and stores it
 * on the activity. Each of the four title-bar icons also gets its own click listener object, and
 * those four views are kept here so unbind can detach their listeners. Every id must exist in the
 * layout with a matching type, or construction fails, so any change to the activity's @BindView
 * fields needs the same change here.
 */
package com.brivevex.tutu.opt.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;
import com.brivevex.tutu.wigdet.TouchLinearLayout;

public class StoreDetailsActivityNew2_ViewBinding implements Unbinder {
  private StoreDetailsActivityNew2 target;

  private View backView;
  private View shareView;
  private View favoriteView;
  private View chatView;

  @UiThread
  public StoreDetailsActivityNew2_ViewBinding(StoreDetailsActivityNew2 target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window and
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreDetailsActivityNew2_ViewBinding(final StoreDetailsActivityNew2 target, View source) {
    this.target = target;

    View view;
    // The description string only labels the error raised when the id is missing; findRequiredView
    // fails rather than returning null.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mBackStep' and method 'onClick'");
    target.mBackStep = Utils.castView(view, R.id.img_back, "field 'mBackStep'", ImageView.class);
    backView = view;
    // Each icon gets its own listener instance holding this binding and the target: img_back uses
    // A, img_phone B, img_shoucang C and img_chat D.
    view.setOnClickListener(new StoreDetailsNew2DebouncedClickA(this, target));
    view = Utils.findRequiredView(source, R.id.img_phone, "field 'mShared' and method 'onClick'");
    target.mShared = Utils.castView(view, R.id.img_phone, "field 'mShared'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new StoreDetailsNew2DebouncedClickB(this, target));
    view = Utils.findRequiredView(source, R.id.img_shoucang, "field 'mFavorite' and method 'onClick'");
    target.mFavorite = Utils.castView(view, R.id.img_shoucang, "field 'mFavorite'", ImageView.class);
    favoriteView = view;
    view.setOnClickListener(new StoreDetailsNew2DebouncedClickC(this, target));
    view = Utils.findRequiredView(source, R.id.img_chat, "field 'mMessage' and method 'onClick'");
    target.mMessage = Utils.castView(view, R.id.img_chat, "field 'mMessage'", ImageView.class);
    chatView = view;
    view.setOnClickListener(new StoreDetailsNew2DebouncedClickD(this, target));
    target.mStoreIcon = Utils.findRequiredViewAsType(source, R.id.img_shop, "field 'mStoreIcon'", ImageView.class);
    target.mStoreName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mStoreName'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", TextView.class);
    target.mStoreGoods = Utils.findRequiredViewAsType(source, R.id.rb_storeGoods, "field 'mStoreGoods'", RadioButton.class);
    target.mStoreDetails = Utils.findRequiredViewAsType(source, R.id.rb_storeDetails, "field 'mStoreDetails'", RadioButton.class);
    // line1 and line2 are declared as plain View, so no type cast is needed.
    target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line_2, "field 'line2'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_storeDetails, "field 'mViewPager'", ViewPager.class);
    target.rgContent = Utils.findRequiredViewAsType(source, R.id.rg_content, "field 'rgContent'", RadioGroup.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", TouchLinearLayout.class);
    target.ll_shopinfo_show = Utils.findRequiredViewAsType(source, R.id.ll_shopinfo_show, "field 'll_shopinfo_show'", LinearLayout.class);
    target.imgShop2 = Utils.findRequiredViewAsType(source, R.id.img_shop2, "field 'imgShop2'", ImageView.class);
    target.txtName2 = Utils.findRequiredViewAsType(source, R.id.txt_name2, "field 'txtName2'", TextView.class);
    target.llTopContent = Utils.findRequiredViewAsType(source, R.id.ll_top_content, "field 'llTopContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreDetailsActivityNew2 target = this.target;
    // target is cleared before the fields are reset, so a second unbind fails this check instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackStep = null;
    target.mShared = null;
    target.mFavorite = null;
    target.mMessage = null;
    target.mStoreIcon = null;
    target.mStoreName = null;
    target.txtAddress = null;
    target.txtPhone = null;
    target.mStoreGoods = null;
    target.mStoreDetails = null;
    target.line1 = null;
    target.line2 = null;
    target.mViewPager = null;
    target.rgContent = null;
    target.ll_container = null;
    target.ll_shopinfo_show = null;
    target.imgShop2 = null;
    target.txtName2 = null;
    target.llTopContent = null;

    // Removing the listeners drops their references to the target, so the views no longer reach
    // the activity through this binding.
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    chatView.setOnClickListener(null);
    chatView = null;
  }
}
