/*
 * Connects FragmentMeNew's annotated fields to views in its inflated layout and attaches click
 * listeners, in the form ButterKnife generates. The constructor looks up each required id in the
 * source view, casts it and assigns it into the fragment; for the thirteen clickable views it also
 * keeps the view in a private field and gives it its own listener object built from this binding
 * and the fragment. unbind reverses that: it nulls every fragment field, detaches each stored
 * listener and forgets the stored views. The constructor runs once, and unbind may succeed only
 * once after it.
 */
package com.brivevex.tutu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;
import com.brivevex.tutu.ui.customeview.LoadImageView;
import com.brivevex.tutu.ui.customeview.OverSrollView;
import com.brivevex.tutu.ui.customeview.SettingItemView;

public class FragmentMeNew_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, which is how a second unbind call is detected.
   */
  private FragmentMeNew target;

  /**
   * Clickable views are held here apart from the fragment's fields, so unbind can still clear
   * their listeners after those fields have been nulled.
   */
  private View imgHeadView;
  private View llUserinfoView;
  private View llW1View;
  private View llW2View;
  private View llW3View;
  private View llW4View;
  private View sivMyUsersView;
  private View sivMyQrView;
  private View sivMyAddreView;
  private View sivMyShoucangView;
  private View sivUseDetailView;
  private View sivPayPwdView;
  private View txtSettingView;

  @UiThread
  public FragmentMeNew_ViewBinding(final FragmentMeNew target, View source) {
    this.target = target;

    // Reused for each clickable view: found, cast into the fragment field, stored in this binding,
    // then given a listener.
    View view;
    // findRequiredView throws IllegalStateException quoting the description text when the id is
    // absent from the layout, so a layout missing any of these views fails at bind time.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onClick'");
    // castView throws with a message naming the field if the found view is not a LoadImageView.
    target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", LoadImageView.class);
    imgHeadView = view;
    // Each clickable view gets a distinct listener class, constructed with both this binding and
    // the target fragment.
    view.setOnClickListener(new MeClickListener1(this, target));
    // Non-clickable views use findRequiredViewAsType, which looks up and casts in one step and
    // keeps no reference in this binding.
    target.txtNick = Utils.findRequiredViewAsType(source, R.id.txt_nick, "field 'txtNick'", TextView.class);
    target.limgSex = Utils.findRequiredViewAsType(source, R.id.limg_sex, "field 'limgSex'", LoadImageView.class);
    target.txtAcount = Utils.findRequiredViewAsType(source, R.id.txt_acount, "field 'txtAcount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_userinfo, "field 'llUserinfo' and method 'onClick'");
    target.llUserinfo = Utils.castView(view, R.id.ll_userinfo, "field 'llUserinfo'", LinearLayout.class);
    llUserinfoView = view;
    view.setOnClickListener(new MeNewClickListener1(this, target));
    target.txtPoint = Utils.findRequiredViewAsType(source, R.id.txt_point, "field 'txtPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_w_1, "field 'llW1' and method 'onClick'");
    target.llW1 = Utils.castView(view, R.id.ll_w_1, "field 'llW1'", LinearLayout.class);
    llW1View = view;
    view.setOnClickListener(new MeNewClickListener2(this, target));
    target.txtFenrun = Utils.findRequiredViewAsType(source, R.id.txt_fenrun, "field 'txtFenrun'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_w_2, "field 'llW2' and method 'onClick'");
    target.llW2 = Utils.castView(view, R.id.ll_w_2, "field 'llW2'", LinearLayout.class);
    llW2View = view;
    view.setOnClickListener(new MeNewClickListener3(this, target));
    target.txtPointOut = Utils.findRequiredViewAsType(source, R.id.txt_point_out, "field 'txtPointOut'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_w_3, "field 'llW3' and method 'onClick'");
    target.llW3 = Utils.castView(view, R.id.ll_w_3, "field 'llW3'", LinearLayout.class);
    llW3View = view;
    view.setOnClickListener(new MeNewClickListener4(this, target));
    target.txtPriceBack = Utils.findRequiredViewAsType(source, R.id.txt_price_back, "field 'txtPriceBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_w_4, "field 'llW4' and method 'onClick'");
    target.llW4 = Utils.castView(view, R.id.ll_w_4, "field 'llW4'", LinearLayout.class);
    llW4View = view;
    view.setOnClickListener(new MeNewClickListener5(this, target));
    view = Utils.findRequiredView(source, R.id.siv_my_users, "field 'sivMyUsers' and method 'onClick'");
    target.sivMyUsers = Utils.castView(view, R.id.siv_my_users, "field 'sivMyUsers'", SettingItemView.class);
    sivMyUsersView = view;
    view.setOnClickListener(new MeNewClickListener6(this, target));
    view = Utils.findRequiredView(source, R.id.siv_myQr, "field 'sivMyQr' and method 'onClick'");
    target.sivMyQr = Utils.castView(view, R.id.siv_myQr, "field 'sivMyQr'", SettingItemView.class);
    sivMyQrView = view;
    view.setOnClickListener(new MeNewClickListener7(this, target));
    view = Utils.findRequiredView(source, R.id.siv_my_addre, "field 'sivMyAddre' and method 'onClick'");
    target.sivMyAddre = Utils.castView(view, R.id.siv_my_addre, "field 'sivMyAddre'", SettingItemView.class);
    sivMyAddreView = view;
    view.setOnClickListener(new MeNewClickListener8(this, target));
    view = Utils.findRequiredView(source, R.id.siv_my_shoucang, "field 'sivMyShoucang' and method 'onClick'");
    target.sivMyShoucang = Utils.castView(view, R.id.siv_my_shoucang, "field 'sivMyShoucang'", SettingItemView.class);
    sivMyShoucangView = view;
    view.setOnClickListener(new MeClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.siv_use_detail, "field 'sivUseDetail' and method 'onClick'");
    target.sivUseDetail = Utils.castView(view, R.id.siv_use_detail, "field 'sivUseDetail'", SettingItemView.class);
    sivUseDetailView = view;
    view.setOnClickListener(new MeClickListener3(this, target));
    view = Utils.findRequiredView(source, R.id.siv_pay_pwd, "field 'sivPayPwd' and method 'onClick'");
    target.sivPayPwd = Utils.castView(view, R.id.siv_pay_pwd, "field 'sivPayPwd'", SettingItemView.class);
    sivPayPwdView = view;
    view.setOnClickListener(new MeClickListener4(this, target));
    view = Utils.findRequiredView(source, R.id.txt_setting, "field 'txtSetting' and method 'onClick'");
    target.txtSetting = Utils.castView(view, R.id.txt_setting, "field 'txtSetting'", TextView.class);
    txtSettingView = view;
    view.setOnClickListener(new MeClickListener5(this, target));
    // rlTitle and osvContent are bound without listeners; osvContent gets its scroll listener
    // later from the fragment itself.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.osvContent = Utils.findRequiredViewAsType(source, R.id.osv_content, "field 'osvContent'", OverSrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the fragment's fields can still be reached
    // below.
    FragmentMeNew target = this.target;
    // The first unbind leaves target null, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the destroyed view hierarchy be collected while the
    // fragment object lives on; after this, any fragment code touching those fields throws
    // NullPointerException.
    target.imgHead = null;
    target.txtNick = null;
    target.limgSex = null;
    target.txtAcount = null;
    target.llUserinfo = null;
    target.txtPoint = null;
    target.llW1 = null;
    target.txtFenrun = null;
    target.llW2 = null;
    target.txtPointOut = null;
    target.llW3 = null;
    target.txtPriceBack = null;
    target.llW4 = null;
    target.sivMyUsers = null;
    target.sivMyQr = null;
    target.sivMyAddre = null;
    target.sivMyShoucang = null;
    target.sivUseDetail = null;
    target.sivPayPwd = null;
    target.txtSetting = null;
    target.rlTitle = null;
    target.osvContent = null;

    // Listeners are detached from the stored views, so those views no longer hold listener objects
    // that reference this binding and the fragment.
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    llUserinfoView.setOnClickListener(null);
    llUserinfoView = null;
    llW1View.setOnClickListener(null);
    llW1View = null;
    llW2View.setOnClickListener(null);
    llW2View = null;
    llW3View.setOnClickListener(null);
    llW3View = null;
    llW4View.setOnClickListener(null);
    llW4View = null;
    sivMyUsersView.setOnClickListener(null);
    sivMyUsersView = null;
    sivMyQrView.setOnClickListener(null);
    sivMyQrView = null;
    sivMyAddreView.setOnClickListener(null);
    sivMyAddreView = null;
    sivMyShoucangView.setOnClickListener(null);
    sivMyShoucangView = null;
    sivUseDetailView.setOnClickListener(null);
    sivUseDetailView = null;
    sivPayPwdView.setOnClickListener(null);
    sivPayPwdView = null;
    txtSettingView.setOnClickListener(null);
    txtSettingView = null;
  }
}
