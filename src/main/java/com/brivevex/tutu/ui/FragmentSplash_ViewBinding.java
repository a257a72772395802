/*
 * Binds FragmentSplash's annotated fields to views found in a source view and attaches one click
 * listener to each of five clickable views. The constructor does all lookups and keeps the
 * clickable views. unbind reverses this: it clears the target's fields, removes the listeners, and
 * drops every reference. unbind may run only once per binding.
 */
package com.brivevex.tutu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;

public class FragmentSplash_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means unbind has already run.
   */
  private FragmentSplash target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View externalEnvView;

  private View internalEnvView;

  private View inputAddrView;

  private View addIpView;

  private View skipSettingView;

  @UiThread
  public FragmentSplash_ViewBinding(final FragmentSplash target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing, with the given description, for example field
    // 'mTopImage', in the message.
    target.mTopImage = Utils.findRequiredViewAsType(source, R.id.fragment_splash_top_image, "field 'mTopImage'", ImageView.class);
    target.settingServerIpContainer = Utils.findRequiredView(source, R.id.settingServerIpContainer, "field 'settingServerIpContainer'");
    target.txtCurrentEnv = Utils.findRequiredViewAsType(source, R.id.txtCurrentEnv, "field 'txtCurrentEnv'", TextView.class);
    target.inputIpSerContainer = Utils.findRequiredView(source, R.id.inputIpSerContainer, "field 'inputIpSerContainer'");
    target.editServerIpEditText = Utils.findRequiredViewAsType(source, R.id.editServerIpEditText, "field 'editServerIpEditText'", EditText.class);
    target.editServerPortEditText = Utils.findRequiredViewAsType(source, R.id.editServerPortEditText, "field 'editServerPortEditText'", EditText.class);
    target.editProjectNameEditText = Utils.findRequiredViewAsType(source, R.id.editProjectNameEditText, "field 'editProjectNameEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.switchToExternalPrdEvnTextView, "method 'onClickByButterKnife'");
    externalEnvView = view;
    // Each listener gets this binding and the target; the five ids match the @OnClick list on
    // onClickByButterKnife.
    view.setOnClickListener(new SplashClickListenerOne(this,target));
    view = Utils.findRequiredView(source, R.id.switchToInternalPrdEvnTextView, "method 'onClickByButterKnife'");
    internalEnvView = view;
    view.setOnClickListener(new SplashClickListenerTwo(this,target));
    view = Utils.findRequiredView(source, R.id.inputInputAddrTextView, "method 'onClickByButterKnife'");
    inputAddrView = view;
    view.setOnClickListener(new SplashClickListenerThree(this,target));
    view = Utils.findRequiredView(source, R.id.addIpBtn, "method 'onClickByButterKnife'");
    addIpView = view;
    view.setOnClickListener(new SplashClickListenerFour(this,target));
    view = Utils.findRequiredView(source, R.id.skipSetting, "method 'onClickByButterKnife'");
    skipSettingView = view;
    view.setOnClickListener(new SplashClickListenerFive(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSplash target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the fragment from holding the old view hierarchy.
    target.mTopImage = null;
    target.settingServerIpContainer = null;
    target.txtCurrentEnv = null;
    target.inputIpSerContainer = null;
    target.editServerIpEditText = null;
    target.editServerPortEditText = null;
    target.editProjectNameEditText = null;

    // Removing the listeners leaves the views with no reference to the target through them.
    externalEnvView.setOnClickListener(null);
    externalEnvView = null;
    internalEnvView.setOnClickListener(null);
    internalEnvView = null;
    inputAddrView.setOnClickListener(null);
    inputAddrView = null;
    addIpView.setOnClickListener(null);
    addIpView = null;
    skipSettingView.setOnClickListener(null);
    skipSettingView = null;
  }
}
