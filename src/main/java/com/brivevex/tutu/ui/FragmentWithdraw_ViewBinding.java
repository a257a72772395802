/*
 * Connects FragmentWithdraw to its layout. The constructor looks up every view by id and assigns
 * it to the fragment's fields. It sends checked-state changes of the four radio buttons to
 * onCheckedChanged, and sends clicks of the next button, through a debouncing listener, to
 * onClickByButterKnife. unbind sets every field back to null and removes each listener it added,
 * using view references kept in this class because the fragment's fields are cleared first. The
 * constructor must run on the UI thread, and unbind works only once.
 */
package com.brivevex.tutu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;
import com.brivevex.tutu.ui.customeview.RoundedTextView;

public class FragmentWithdraw_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; while it is non-null the bindings are still live.
   */
  private FragmentWithdraw target;

  /**
   * The five views that get listeners are kept here so unbind can detach them after the fragment's
   * fields are nulled.
   */
  private View refundRadioButtonView;
  private View profitRadioButtonView;
  private View retrunRadioButtonView;
  private View rb_glodView;
  private View nextButtonView;

  @UiThread
  public FragmentWithdraw_ViewBinding(final FragmentWithdraw target, View source) {
    this.target = target;

    View view;
    // A missing id throws while binding, with the quoted field description in the message.
    target.withdrawRuleLayout = Utils.findRequiredViewAsType(source, R.id.layout_withdraw_rule, "field 'withdrawRuleLayout'", LinearLayout.class);
    target.txtIndexOne = Utils.findRequiredViewAsType(source, R.id.txt_index_one, "field 'txtIndexOne'", RoundedTextView.class);
    // This divider is stored as a plain View, with no cast to a narrower type.
    target.septalLineView = Utils.findRequiredView(source, R.id.view_septal_line, "field 'septalLineView'");
    target.txtRuleOne = Utils.findRequiredViewAsType(source, R.id.txt_rule_one, "field 'txtRuleOne'", TextView.class);
    target.txtRuleThree = Utils.findRequiredViewAsType(source, R.id.txt_rule_three, "field 'txtRuleThree'", TextView.class);
    target.txtRuleFour = Utils.findRequiredViewAsType(source, R.id.txt_rule_four, "field 'txtRuleFour'", TextView.class);
    target.txtIndexTwo = Utils.findRequiredViewAsType(source, R.id.txt_index_two, "field 'txtIndexTwo'", RoundedTextView.class);
    target.txtIndexThree = Utils.findRequiredViewAsType(source, R.id.txt_index_three, "field 'txtIndexThree'", RoundedTextView.class);
    target.txtRuleTwo = Utils.findRequiredViewAsType(source, R.id.txt_rule_two, "field 'txtRuleTwo'", TextView.class);
    target.bankNameTextView = Utils.findRequiredViewAsType(source, R.id.bankNameTextView, "field 'bankNameTextView'", TextView.class);
    target.creditCardNumTextView = Utils.findRequiredViewAsType(source, R.id.creditCardNumTextView, "field 'creditCardNumTextView'", TextView.class);
    target.cardholderTextView = Utils.findRequiredViewAsType(source, R.id.cardholderTextView, "field 'cardholderTextView'", TextView.class);
    target.withdrawTotalBalanceTextView = Utils.findRequiredViewAsType(source, R.id.withdrawTotalBalanceTextView, "field 'withdrawTotalBalanceTextView'", TextView.class);
    // Each radio button is cast to RadioButton for the field and to CompoundButton for the
    // listener; a view of another type fails the cast during binding.
    view = Utils.findRequiredView(source, R.id.refundRadioButton, "field 'refundRadioButton' and method 'onCheckedChanged'");
    target.refundRadioButton = Utils.castView(view, R.id.refundRadioButton, "field 'refundRadioButton'", RadioButton.class);
    refundRadioButtonView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The handler also runs with false when a button is unchecked.
        target.onCheckedChanged(p0, p1);
      }
    });
    // Same pattern as above: the single handler onCheckedChanged serves all four radio buttons and
    // receives the changed button as its first argument.
    view = Utils.findRequiredView(source, R.id.profitRadioButton, "field 'profitRadioButton' and method 'onCheckedChanged'");
    target.profitRadioButton = Utils.castView(view, R.id.profitRadioButton, "field 'profitRadioButton'", RadioButton.class);
    profitRadioButtonView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.retrunRadioButton, "field 'retrunRadioButton' and method 'onCheckedChanged'");
    target.retrunRadioButton = Utils.castView(view, R.id.retrunRadioButton, "field 'retrunRadioButton'", RadioButton.class);
    retrunRadioButtonView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // Fourth radio button, wired the same way as the other three.
    view = Utils.findRequiredView(source, R.id.rb_glod, "field 'rb_glod' and method 'onCheckedChanged'");
    target.rb_glod = Utils.castView(view, R.id.rb_glod, "field 'rb_glod'", RadioButton.class);
    rb_glodView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // The amount field gets no listener here, so typing in it does not reach the fragment through
    // this class.
    target.inputWithdrawMontyEditText = Utils.findRequiredViewAsType(source, R.id.inputWithdrawMontyEditText, "field 'inputWithdrawMontyEditText'", EditText.class);
    // Unlike the radio buttons, the next button uses a click listener wrapped in ButterKnife's
    // debouncing listener, so a quick double tap reaches onClickByButterKnife once.
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onClickByButterKnife'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByButterKnife(p0);
      }
    });
    target.backCardBgImageView = Utils.findRequiredViewAsType(source, R.id.backCardBgImageView, "field 'backCardBgImageView'", ImageView.class);
    target.bankIconView = Utils.findRequiredViewAsType(source, R.id.bankIconView, "field 'bankIconView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentWithdraw target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its view without keeping the old view hierarchy
    // referenced.
    target.withdrawRuleLayout = null;
    target.txtIndexOne = null;
    target.septalLineView = null;
    target.txtRuleOne = null;
    target.txtRuleThree = null;
    target.txtRuleFour = null;
    target.txtIndexTwo = null;
    target.txtIndexThree = null;
    target.txtRuleTwo = null;
    target.bankNameTextView = null;
    target.creditCardNumTextView = null;
    target.cardholderTextView = null;
    target.withdrawTotalBalanceTextView = null;
    target.refundRadioButton = null;
    target.profitRadioButton = null;
    target.retrunRadioButton = null;
    target.rb_glod = null;
    target.inputWithdrawMontyEditText = null;
    target.nextButton = null;
    target.backCardBgImageView = null;
    target.bankIconView = null;

    ((CompoundButton) refundRadioButtonView).setOnCheckedChangeListener(null);
    // The listener on each kept view has just been removed, so dropping the reference leaves
    // nothing pointing back at the fragment.
    refundRadioButtonView = null;
    ((CompoundButton) profitRadioButtonView).setOnCheckedChangeListener(null);
    profitRadioButtonView = null;
    ((CompoundButton) retrunRadioButtonView).setOnCheckedChangeListener(null);
    retrunRadioButtonView = null;
    ((CompoundButton) rb_glodView).setOnCheckedChangeListener(null);
    rb_glodView = null;
    // The next button's click listener is cleared the same way as the radio buttons' checked
    // listeners.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
