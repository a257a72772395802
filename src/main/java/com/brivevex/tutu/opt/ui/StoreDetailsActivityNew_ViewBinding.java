/*
 * Binds StoreDetailsActivityNew's fields to its layout in the same pattern as the New2 binding,
 * but for a layout with ll_shop_show and img_to_order instead of the container, panel and second
 * header views. Five views get click listeners, the four title icons and img_to_order, and they
 * are kept so unbind can detach them. unbind nulls all sixteen bound fields and throws if called a
 * second time.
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

public class StoreDetailsActivityNew_ViewBinding implements Unbinder {
  private StoreDetailsActivityNew target;

  private View backView;
  private View shareView;
  private View favoriteView;
  private View chatView;
  private View orderView;

  @UiThread
  public StoreDetailsActivityNew_ViewBinding(StoreDetailsActivityNew target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreDetailsActivityNew_ViewBinding(final StoreDetailsActivityNew target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mBackStep' and method 'onClick'");
    target.mBackStep = Utils.castView(view, R.id.img_back, "field 'mBackStep'", ImageView.class);
    backView = view;
    view.setOnClickListener(new StoreDetailsNewDebouncedClickA(this, target));
    view = Utils.findRequiredView(source, R.id.img_phone, "field 'mShared' and method 'onClick'");
    target.mShared = Utils.castView(view, R.id.img_phone, "field 'mShared'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new StoreDetailsNewDebouncedClickB(this, target));
    view = Utils.findRequiredView(source, R.id.img_shoucang, "field 'mFavorite' and method 'onClick'");
    target.mFavorite = Utils.castView(view, R.id.img_shoucang, "field 'mFavorite'", ImageView.class);
    favoriteView = view;
    view.setOnClickListener(new StoreDetailsNewDebouncedClickC(this, target));
    view = Utils.findRequiredView(source, R.id.img_chat, "field 'mMessage' and method 'onClick'");
    target.mMessage = Utils.castView(view, R.id.img_chat, "field 'mMessage'", ImageView.class);
    chatView = view;
    // Unlike the three icons above, img_chat uses StoreDetailsNewBindingClickListener rather than
    // a lettered class.
    view.setOnClickListener(new StoreDetailsNewBindingClickListener(this, target));
    target.mStoreIcon = Utils.findRequiredViewAsType(source, R.id.img_shop, "field 'mStoreIcon'", ImageView.class);
    target.mStoreName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mStoreName'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", TextView.class);
    target.mStoreGoods = Utils.findRequiredViewAsType(source, R.id.rb_storeGoods, "field 'mStoreGoods'", RadioButton.class);
    target.mStoreDetails = Utils.findRequiredViewAsType(source, R.id.rb_storeDetails, "field 'mStoreDetails'", RadioButton.class);
    target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line_2, "field 'line2'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_storeDetails, "field 'mViewPager'", ViewPager.class);
    target.rgContent = Utils.findRequiredViewAsType(source, R.id.rg_content, "field 'rgContent'", RadioGroup.class);
    target.llShopShow = Utils.findRequiredViewAsType(source, R.id.ll_shop_show, "field 'llShopShow'", LinearLayout.class);
    // img_to_order is required and cast to TextView, so the layout must declare it as a TextView
    // or a subclass, or the cast fails here.
    view = Utils.findRequiredView(source, R.id.img_to_order, "field 'imgToOrder' and method 'onClick'");
    target.imgToOrder = Utils.castView(view, R.id.img_to_order, "field 'imgToOrder'", TextView.class);
    orderView = view;
    // Fifth click target, kept in orderView so unbind can detach its listener.
    view.setOnClickListener(new StoreDetailsNewOtherClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreDetailsActivityNew target = this.target;
    // target is cleared before the fields, so a repeated unbind throws here.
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
    target.llShopShow = null;
    target.imgToOrder = null;

    // All five listeners are removed here; a new click binding in the constructor needs its own
    // removal in this block.
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    orderView.setOnClickListener(null);
    orderView = null;
  }
}
