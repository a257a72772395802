/*
 * Binds FragmentMyClient's view fields and attaches click and text-change listeners for five
 * views, then reverses this in unbind. Unlike the FragmentMyClientNew binding, it fills
 * clientNumberTextView, wires myClientTextView and binds no list container. Each of the four click
 * targets gets its own listener class, and the input's watcher is kept for later removal. unbind
 * can run only once, because target becomes null on the first call.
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

public class FragmentMyClient_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to mark that the bindings are already
   * cleared.
   */
  private FragmentMyClient target;

  private View headImageViewRef;
  private TextWatcher inputTextWatcher;
  private View inputView;
  private View addInviterView;
  private View myClientView;
  private View backView;

  @UiThread
  public FragmentMyClient_ViewBinding(final FragmentMyClient target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception that quotes the given description when the id is
    // missing from source.
    view = Utils.findRequiredView(source, R.id.headImageView, "field 'headImageView' and method 'onClickByButterknife'");
    target.headImageView = Utils.castView(view, R.id.headImageView, "field 'headImageView'", LoadImageView.class);
    headImageViewRef = view;
    view.setOnClickListener(new MyClientFirstClickListener(this, target));
    target.noInviterContainer = Utils.findRequiredViewAsType(source, R.id.noInviterContainer, "field 'noInviterContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.inputInviterNumberEditText, "field 'inputInviterNumberEditText' and method 'afterTextChangedByButterKnife'");
    target.inputInviterNumberEditText = Utils.castView(view, R.id.inputInviterNumberEditText, "field 'inputInviterNumberEditText'", EditText.class);
    inputView = view;
    // Keeping this watcher lets unbind remove the same instance that was added.
    inputTextWatcher = new MyClientTextWatcher(this, target);
    ((TextView) view).addTextChangedListener(inputTextWatcher);
    view = Utils.findRequiredView(source, R.id.addInvaterBtn, "field 'addInvaterBtn' and method 'onClickByButterknife'");
    target.addInvaterBtn = Utils.castView(view, R.id.addInvaterBtn, "field 'addInvaterBtn'", Button.class);
    addInviterView = view;
    view.setOnClickListener(new MyClientSecondClickListener(this, target));
    target.inviterContainer = Utils.findRequiredViewAsType(source, R.id.inviterContainer, "field 'inviterContainer'", LinearLayout.class);
    target.inviterNameTextView = Utils.findRequiredViewAsType(source, R.id.inviterNameTextView, "field 'inviterNameTextView'", TextView.class);
    // clientNumberTextView is a field only this binding fills; the FragmentMyClientNew binding
    // fills txtUserCount instead.
    target.clientNumberTextView = Utils.findRequiredViewAsType(source, R.id.clientNumberTextView, "field 'clientNumberTextView'", TextView.class);
    // myClientTextView is looked up only for its click listener; no fragment field receives it, so
    // only this private reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.myClientTextView, "method 'onClickByButterknife'");
    myClientView = view;
    view.setOnClickListener(new MyClientThirdClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onClickByButterknife'");
    backView = view;
    view.setOnClickListener(new MyClientFourthClickListener(this, target));
  }

  /**
   * Clears target first, so a second call throws. Then it nulls the seven bound fields and
   * detaches the four click listeners and the text watcher.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentMyClient target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImageView = null;
    target.noInviterContainer = null;
    target.inputInviterNumberEditText = null;
    target.addInvaterBtn = null;
    target.inviterContainer = null;
    target.inviterNameTextView = null;
    target.clientNumberTextView = null;

    headImageViewRef.setOnClickListener(null);
    headImageViewRef = null;
    ((TextView) inputView).removeTextChangedListener(inputTextWatcher);
    inputTextWatcher = null;
    inputView = null;
    addInviterView.setOnClickListener(null);
    addInviterView = null;
    myClientView.setOnClickListener(null);
    myClientView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
