/*
 * Finds the three text views of a message row holder by id and required type and stores them in
 * the holder's fields, then clears those fields again on unbind. Unbind works only once, because
 * it nulls the target and a second call throws.
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;

public class FragmentMessageNew$MessageViewHolder_ViewBinding implements Unbinder {
  private FragmentMessageNew.MessageViewHolder target;

  @UiThread
  public FragmentMessageNew$MessageViewHolder_ViewBinding(FragmentMessageNew.MessageViewHolder target,
      View source) {
    this.target = target;

    // The quoted field description is used in the error that is raised when the view is missing or
    // is not a TextView.
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_messge_content, "field 'txtMessage'", TextView.class);
    target.txtCreateTime = Utils.findRequiredViewAsType(source, R.id.txt_create_time, "field 'txtCreateTime'", TextView.class);
    target.txt_messge_title = Utils.findRequiredViewAsType(source, R.id.txt_messge_title, "field 'txt_messge_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMessageNew.MessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMessage = null;
    target.txtCreateTime = null;
    target.txt_messge_title = null;
  }
}
