/*
 * Lets a Handler dismiss the fragment's loading indicator on message 0; returning false leaves the
 * message to the Handler's own handleMessage as well.
 */
package com.brivevex.tutu.ui;

import android.os.Handler;
import android.os.Message;

class FragmentBaseHandlerCallback implements Handler.Callback {
	final FragmentBase fragment;

	FragmentBaseHandlerCallback(FragmentBase fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				fragment.dismissLoading();
				break;
		}
		return false;
	}
}
