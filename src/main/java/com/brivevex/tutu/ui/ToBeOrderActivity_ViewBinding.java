/*
 * Looks up ToBeOrderActivity's views by id from a source view, assigns them to its fields, and
 * attaches click listeners, built with this binding and the activity, to the image and the pay
 * button. Every lookup is required, so a layout that lacks one of these ids or uses a wrong view
 * type fails at bind time. The two clicked views are kept so unbind can detach their listeners;
 * unbind nulls every bound field and may run only once.
 */
package com.brivevex.tutu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;
import com.brivevex.tutu.ui.customeview.ProgressWheel;
import com.brivevex.tutu.wigdet.TitleView;

public class ToBeOrderActivity_ViewBinding implements Unbinder {
  private ToBeOrderActivity target;

  private View viewImgPic;

  private View viewBtnToPay;

  @UiThread
  public ToBeOrderActivity_ViewBinding(ToBeOrderActivity target) {
    // Needs the window's decor view, so binding has to happen after setContentView, as initview
    // does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToBeOrderActivity_ViewBinding(final ToBeOrderActivity target, View source) {
    this.target = target;

    View view;
    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", TitleView.class);
    target.txtShopname = Utils.findRequiredViewAsType(source, R.id.txt_shopname, "field 'txtShopname'", TextView.class);
    target.txtShopId = Utils.findRequiredViewAsType(source, R.id.txt_shop_id, "field 'txtShopId'", TextView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    // Lookup and cast are split so the same View can also take the click listener and be kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.img_pic, "field 'imgPic' and method 'onClick'");
    target.imgPic = Utils.castView(view, R.id.img_pic, "field 'imgPic'", ImageView.class);
    viewImgPic = view;
    view.setOnClickListener(new ToBeOrderFirstClickListener(this,target));
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'progressWheel'", ProgressWheel.class);
    view = Utils.findRequiredView(source, R.id.btn_to_pay, "field 'btnToPay' and method 'onClick'");
    target.btnToPay = Utils.castView(view, R.id.btn_to_pay, "field 'btnToPay'", Button.class);
    viewBtnToPay = view;
    view.setOnClickListener(new ToBeOrderSecondClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ToBeOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleview = null;
    target.txtShopname = null;
    target.txtShopId = null;
    target.etPrice = null;
    target.imgPic = null;
    target.progressWheel = null;
    target.btnToPay = null;

    // Detaching the listeners drops their references to this binding and the activity before the
    // stored views are released.
    viewImgPic.setOnClickListener(null);
    viewImgPic = null;
    viewBtnToPay.setOnClickListener(null);
    viewBtnToPay = null;
  }
}
