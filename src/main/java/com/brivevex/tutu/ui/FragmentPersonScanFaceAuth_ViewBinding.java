/*
 * Butter Knife binding for FragmentPersonScanFaceAuth. The constructor looks up each required view
 * in source and assigns it to target's fields. It also attaches click listeners for the two result
 * buttons and the start-scan button, which all route to onClickByButterknife. unbind reverses this
 * once, clearing fields and listeners.
 */
package com.brivevex.tutu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;
import com.brivevex.tutu.ui.customeview.LoadImageView;

public class FragmentPersonScanFaceAuth_ViewBinding implements Unbinder {
  private FragmentPersonScanFaceAuth target;

  /**
   * These keep the three clickable views so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View view2131625239;

  private View view2131625240;

  private View view2131625233;

  @UiThread
  public FragmentPersonScanFaceAuth_ViewBinding(final FragmentPersonScanFaceAuth target,
      View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws if the view is absent or of the wrong type; the
    // quoted text names the field in that error.
    target.scanBeforeContainer = Utils.findRequiredViewAsType(source, R.id.scanBeforeContainer, "field 'scanBeforeContainer'", LinearLayout.class);
    target.scanAfterContainer = Utils.findRequiredViewAsType(source, R.id.scanAfterContainer, "field 'scanAfterContainer'", LinearLayout.class);
    target.scanResultImageView = Utils.findRequiredViewAsType(source, R.id.scanResultImageView, "field 'scanResultImageView'", LoadImageView.class);
    target.scanResultRightBottomImageView = Utils.findRequiredViewAsType(source, R.id.scanResultRightBottomImageView, "field 'scanResultRightBottomImageView'", LoadImageView.class);
    target.scanResultTitleTextView = Utils.findRequiredViewAsType(source, R.id.scanResultTitleTextView, "field 'scanResultTitleTextView'", TextView.class);
    target.scanResultDesTextView = Utils.findRequiredViewAsType(source, R.id.scanResultDesTextView, "field 'scanResultDesTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scanResultLeftBtn, "field 'scanResultLeftBtn' and method 'onClickByButterknife'");
    target.scanResultLeftBtn = Utils.castView(view, R.id.scanResultLeftBtn, "field 'scanResultLeftBtn'", Button.class);
    view2131625239 = view;
    view.setOnClickListener(new ScanResultLeftBtnClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.scanResultRightBtn, "field 'scanResultRightBtn' and method 'onClickByButterknife'");
    target.scanResultRightBtn = Utils.castView(view, R.id.scanResultRightBtn, "field 'scanResultRightBtn'", Button.class);
    view2131625240 = view;
    view.setOnClickListener(new ScanResultRightBtnClickListener(this, target));
    // The start-scan button gets a listener but no field, since the fragment declares none for it.
    view = Utils.findRequiredView(source, R.id.startScanBtn, "method 'onClickByButterknife'");
    view2131625233 = view;
    view.setOnClickListener(new StartScanBtnClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPersonScanFaceAuth target = this.target;
    // Unbind is single-use; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after its view hierarchy is gone.
    target.scanBeforeContainer = null;
    target.scanAfterContainer = null;
    target.scanResultImageView = null;
    target.scanResultRightBottomImageView = null;
    target.scanResultTitleTextView = null;
    target.scanResultDesTextView = null;
    target.scanResultLeftBtn = null;
    target.scanResultRightBtn = null;

    // Detaching the listeners drops their references to this binding and the fragment.
    view2131625239.setOnClickListener(null);
    view2131625239 = null;
    view2131625240.setOnClickListener(null);
    view2131625240 = null;
    view2131625233.setOnClickListener(null);
    view2131625233 = null;
  }
}
