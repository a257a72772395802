/*
 * Opens the compatibility bridge activity from the message fragment and puts the fragment's full
 * class name in the from_page extra.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.view.View;

import com.brivevex.tutu.activity.ActivityCompatBridge;

class MessageEntryClickListener implements View.OnClickListener {
  final FragmentMessage fragment;

  MessageEntryClickListener(FragmentMessage fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    Intent i = new Intent(fragment.getContext(), ActivityCompatBridge.class);
    i.putExtra("from_page", FragmentMessage.class.getName());
    fragment.startActivity(i);
  }
}
