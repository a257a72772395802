/*
 * Opens the SMS composer addressed to one contact with the invite text already filled in, and does
 * nothing when the fragment has no activity.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.Contact;

class InviteSmsClickListener implements View.OnClickListener {
	final FragmentAddContactsFriends.ContactAdapter adapter;
	final Contact contact;

	InviteSmsClickListener(FragmentAddContactsFriends.ContactAdapter adapter, Contact contact) {
		this.adapter = adapter;
		this.contact = contact;
	}

	@Override
	public void onClick(View v) {
		if (adapter.fragment.activity != null) {
			// The smsto: scheme with ACTION_SENDTO fills in the recipient, and the sms_body extra
			// carries the message text.
			Uri uri = Uri.parse("smsto:" + contact.getPhoneNumber());
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			intent.putExtra("sms_body", adapter.fragment.getString(R.string.invite_friends_msg));
			adapter.fragment.activity.startActivity(intent);
		}
	}
}
