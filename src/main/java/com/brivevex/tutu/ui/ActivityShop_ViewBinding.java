/*
 * Binds ActivityShop's title view and WebView by id and releases them again. The one-argument
 * constructor searches the window's decor view, and findRequiredViewAsType throws when a view is
 * missing or has the wrong type. unbind nulls both fields and throws if called a second time.
 */
package com.brivevex.tutu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;
import com.brivevex.tutu.wigdet.TitleView;

public class ActivityShop_ViewBinding implements Unbinder {
  private ActivityShop target;

  @UiThread
  public ActivityShop_ViewBinding(ActivityShop target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityShop_ViewBinding(ActivityShop target, View source) {
    this.target = target;

    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", TitleView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_shop, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityShop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleview = null;
    target.mWebView = null;
  }
}
