package com.brivevex.tutu.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

/**
 * Continues the pending permission request when the rationale dialog's positive button (which ==
 * -1) is pressed; other buttons neither proceed with nor cancel it.
 */
class FriendsRationaleClickListener implements DialogInterface.OnClickListener {
	final FragmentAddFriends fragment;
	final PermissionRequest request;

	FriendsRationaleClickListener(FragmentAddFriends fragment, PermissionRequest request) {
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
