package com.brivevex.tutu.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

/**
 * Works the same way as FriendsRationaleClickListener: only the positive button, whose value is
 * -1, proceeds with the permission request, and any other button leaves it untouched.
 */
class FriendsRationaleDialogListener implements DialogInterface.OnClickListener {
	final FragmentAddFriends fragment;
	final PermissionRequest request;

	FriendsRationaleDialogListener(FragmentAddFriends fragment, PermissionRequest request) {
		this.fragment = fragment;
		this.request = request;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case -1:
				request.proceed();
				break;
		}
	}
}
