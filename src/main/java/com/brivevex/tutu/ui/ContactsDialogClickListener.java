/*
 * Handles the contacts upload dialog: the negative button only closes it, and any other button
 * starts fragment.uploadContacts.
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;

class ContactsDialogClickListener implements DialogInterface.OnClickListener {
	final FragmentAddContactsFriends fragment;

	ContactsDialogClickListener(FragmentAddContactsFriends fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which==DialogInterface.BUTTON_NEGATIVE){
			dialog.dismiss();
		}else{
			fragment.uploadContacts();
		}
	}
}
