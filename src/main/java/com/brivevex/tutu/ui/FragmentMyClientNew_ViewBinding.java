/*
 * Connects FragmentMyClientNew's annotated fields to views found under a root view and attaches
 * listeners for its click and text-change handlers; unbind undoes all of it. Because every lookup
 * is required, the constructor needs the inflated layout. The views that carry listeners are kept
 * in private fields so unbind can detach them. unbind can run only once.
 */
package com.brivevex.tutu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;
import com.brivevex.tutu.ui.customeview.LoadImageView;

public class FragmentMyClientNew_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to mark that the bindings are already
   * cleared.
   */
  private FragmentMyClientNew target;

  private View headImageViewRef;
  private TextWatcher inputTextWatcher;
  private View inputView;
  private View addInviterView;
  private View backView;

  @UiThread
  public FragmentMyClientNew_ViewBinding(final FragmentMyClientNew target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception that quotes the given description when the id is
    // missing from source.
    view = Utils.findRequiredView(source, R.id.headImageView, "field 'headImageView' and method 'onClickByButterknife'");
    target.headImageView = Utils.castView(view, R.id.headImageView, "field 'headImageView'", LoadImageView.class);
    headImageViewRef = view;
    // The avatar view is both assigned to a field and given a click listener built from this
    // binding and the fragment.
    view.setOnClickListener(new ClientNewButterKnifeClickListener(this, target));
    target.noInviterContainer = Utils.findRequiredViewAsType(source, R.id.noInviterContainer, "field 'noInviterContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.inputInviterNumberEditText, "field 'inputInviterNumberEditText' and method 'afterTextChangedByButterKnife'");
    target.inputInviterNumberEditText = Utils.castView(view, R.id.inputInviterNumberEditText, "field 'inputInviterNumberEditText'", EditText.class);
    inputView = view;
    // The watcher instance is kept so that unbind can remove exactly this listener from the edit
    // text.
    inputTextWatcher = new ClientNewTextWatcher(this, target);
    ((TextView) view).addTextChangedListener(inputTextWatcher);
    view = Utils.findRequiredView(source, R.id.addInvaterBtn, "field 'addInvaterBtn' and method 'onClickByButterknife'");
    target.addInvaterBtn = Utils.castView(view, R.id.addInvaterBtn, "field 'addInvaterBtn'", Button.class);
    addInviterView = view;
    view.setOnClickListener(new ClientNewFirstClickListener(this, target));
    target.inviterContainer = Utils.findRequiredViewAsType(source, R.id.inviterContainer, "field 'inviterContainer'", LinearLayout.class);
    target.inviterNameTextView = Utils.findRequiredViewAsType(source, R.id.inviterNameTextView, "field 'inviterNameTextView'", TextView.class);
    target.txtUserCount = Utils.findRequiredViewAsType(source, R.id.txt_user_count, "field 'txtUserCount'", TextView.class);
    // Filling clientListContainer here lets initClientList add the list view into it.
    target.clientListContainer = Utils.findRequiredViewAsType(source, R.id.clientListContainer, "field 'clientListContainer'", LinearLayout.class);
    // The back button has no field and is looked up only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onClickByButterknife'");
    backView = view;
    view.setOnClickListener(new ClientNewSecondClickListener(this, target));
  }

  /**
   * Clears target first, so a second call throws. Then it nulls the fragment's bound fields and
   * detaches every listener the constructor attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentMyClientNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImageView = null;
    target.noInviterContainer = null;
    target.inputInviterNumberEditText = null;
    target.addInvaterBtn = null;
    target.inviterContainer = null;
    target.inviterNameTextView = null;
    target.txtUserCount = null;
    target.clientListContainer = null;

    headImageViewRef.setOnClickListener(null);
    headImageViewRef = null;
    ((TextView) inputView).removeTextChangedListener(inputTextWatcher);
    inputTextWatcher = null;
    inputView = null;
    addInviterView.setOnClickListener(null);
    addInviterView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
