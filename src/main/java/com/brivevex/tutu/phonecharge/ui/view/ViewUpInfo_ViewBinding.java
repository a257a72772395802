/*
 * Binds a ViewUpInfo to its inflated layout and undoes the binding in unbind. The constructor
 * resolves each annotated view by id under the source and assigns it to the matching ViewUpInfo
 * field. The four photo slots, the agreement checkbox and the agreement text also get click
 * listeners that lead to ViewUpInfo.onClick. Those six clickable views are kept in this object
 * too, so unbind can still detach their listeners after it nulls the target's fields.
 */
package com.brivevex.tutu.phonecharge.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;

public class ViewUpInfo_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null first and uses that to reject a second call.
   */
  private ViewUpInfo target;

  private View rlAddPno1View;

  private View rlAddPno2View;

  private View rlAddPno3View;

  private View cbReadLicenseView;

  private View rlAddPno4View;

  private View txtReadLicenseView;

  @UiThread
  public ViewUpInfo_ViewBinding(ViewUpInfo target) {
    // Used when the ViewUpInfo is itself the root to search, as with a view that inflates its
    // layout into itself.
    this(target, target);
  }

  @UiThread
  public ViewUpInfo_ViewBinding(final ViewUpInfo target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout change shows up at bind time rather than as a later null field.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPno = Utils.findRequiredViewAsType(source, R.id.et_pno, "field 'etPno'", EditText.class);
    target.imgAddPno1 = Utils.findRequiredViewAsType(source, R.id.img_add_pno_1, "field 'imgAddPno1'", ImageView.class);
    // Clickable views are looked up as plain View and cast afterwards, so the same reference
    // serves the target field, the stored listener view and setOnClickListener.
    view = Utils.findRequiredView(source, R.id.rl_add_pno_1, "field 'rlAddPno1' and method 'onClick'");
    target.rlAddPno1 = Utils.castView(view, R.id.rl_add_pno_1, "field 'rlAddPno1'", RelativeLayout.class);
    rlAddPno1View = view;
    view.setOnClickListener(new ViewUpInfoPno1Click(this, target));
    target.imgAddPno2 = Utils.findRequiredViewAsType(source, R.id.img_add_pno_2, "field 'imgAddPno2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_add_pno_2, "field 'rlAddPno2' and method 'onClick'");
    target.rlAddPno2 = Utils.castView(view, R.id.rl_add_pno_2, "field 'rlAddPno2'", RelativeLayout.class);
    rlAddPno2View = view;
    view.setOnClickListener(new ViewUpInfoPno2Click(this, target));
    target.imgAddPno3 = Utils.findRequiredViewAsType(source, R.id.img_add_pno_3, "field 'imgAddPno3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_add_pno_3, "field 'rlAddPno3' and method 'onClick'");
    target.rlAddPno3 = Utils.castView(view, R.id.rl_add_pno_3, "field 'rlAddPno3'", RelativeLayout.class);
    rlAddPno3View = view;
    view.setOnClickListener(new ViewUpInfoPno3Click(this, target));
    // The checkbox gets a listener too, but ViewUpInfo.onClick has no case for its id, so only its
    // own checked state changes.
    view = Utils.findRequiredView(source, R.id.cb_read_liense, "field 'cbReadLiense' and method 'onClick'");
    target.cbReadLiense = Utils.castView(view, R.id.cb_read_liense, "field 'cbReadLiense'", CheckBox.class);
    cbReadLicenseView = view;
    view.setOnClickListener(new ViewUpInfoCheckboxClick(this, target));
    target.imgAddPno4 = Utils.findRequiredViewAsType(source, R.id.img_add_pno_4, "field 'imgAddPno4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_add_pno_4, "field 'rlAddPno4' and method 'onClick'");
    target.rlAddPno4 = Utils.castView(view, R.id.rl_add_pno_4, "field 'rlAddPno4'", RelativeLayout.class);
    rlAddPno4View = view;
    view.setOnClickListener(new ViewUpInfoPno4Click(this, target));
    view = Utils.findRequiredView(source, R.id.txt_read_liense, "field 'txtReadLiense' and method 'onClick'");
    target.txtReadLiense = Utils.castView(view, R.id.txt_read_liense, "field 'txtReadLiense'", TextView.class);
    txtReadLicenseView = view;
    view.setOnClickListener(new ViewUpInfoReadLicenseClick(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewUpInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's fields are cleared before the listeners are detached; the listener views come
    // from this object's own fields, so clearing the target does not lose them.
    target.etName = null;
    target.etPno = null;
    target.imgAddPno1 = null;
    target.rlAddPno1 = null;
    target.imgAddPno2 = null;
    target.rlAddPno2 = null;
    target.imgAddPno3 = null;
    target.rlAddPno3 = null;
    target.cbReadLiense = null;
    target.imgAddPno4 = null;
    target.rlAddPno4 = null;
    target.txtReadLiense = null;

    // Removing each listener stops the view from holding it and, through it, this binding and the
    // ViewUpInfo.
    rlAddPno1View.setOnClickListener(null);
    rlAddPno1View = null;
    rlAddPno2View.setOnClickListener(null);
    rlAddPno2View = null;
    rlAddPno3View.setOnClickListener(null);
    rlAddPno3View = null;
    cbReadLicenseView.setOnClickListener(null);
    cbReadLicenseView = null;
    rlAddPno4View.setOnClickListener(null);
    rlAddPno4View = null;
    txtReadLicenseView.setOnClickListener(null);
    txtReadLicenseView = null;
  }
}
