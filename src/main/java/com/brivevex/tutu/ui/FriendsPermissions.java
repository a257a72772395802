/*
 * Runs the runtime permission flow for the contacts and camera features of the add-friends screen.
 * Each request method opens the feature at once when the permission is held, shows the fragment's
 * rationale when Android advises it, and otherwise asks the system. The answer comes back through
 * onRequestPermissionsResult, which matches request code 10 (contacts) or 11 (camera) to open the
 * feature or report the denial.
 */
package com.brivevex.tutu.ui;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FriendsPermissions {
	private final static String[] contactsPermissions = new String[]{
			Manifest.permission.READ_CONTACTS};
	private final static String[] cameraPermissions = new String[]{
			Manifest.permission.CAMERA};

	static void requestContacts(FragmentAddFriends fragment) {
		if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), contactsPermissions)) {
			fragment.showContactsFriends();
		} else if (PermissionUtils.shouldShowRequestPermissionRationale(
				fragment, contactsPermissions)) {
			fragment.showRationaleForContacts(new FriendsContactsPermissionRequest(fragment));
		} else {
			// Fragment.requestPermissions sends the answer to the fragment's own
			// onRequestPermissionsResult, which must pass it on here with the same code.
			fragment.requestPermissions(contactsPermissions, 10);
		}
	}

	static void requestCamera(FragmentAddFriends fragment) {
		if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), cameraPermissions)) {
			fragment.showCamera();
		} else if (PermissionUtils.shouldShowRequestPermissionRationale(
				fragment, cameraPermissions)) {
			fragment.showRationaleForCamera(new FriendsCameraPermissionRequest(fragment));
		} else{
			fragment.requestPermissions(cameraPermissions, 11);
		}
	}

	static void onRequestPermissionsResult(FragmentAddFriends fragment, int requestCode,
	                                       int[] grantResults) {
		switch (requestCode) {
			case 10:
				// The feature opens only when every requested permission was granted.
				if (PermissionUtils.verifyPermissions(grantResults)) {
					fragment.showContactsFriends();
				} else{
					fragment.onContactsDenied();
				}
				break;
			case 11:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					fragment.showCamera();
				} else{
					fragment.onCameraDenied();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Lets the rationale dialog continue or abandon the contacts request. The fragment is held
	 * weakly, so once it has been collected both calls do nothing.
	 */
	private final static class FriendsContactsPermissionRequest implements PermissionRequest {
		private final WeakReference<FragmentAddFriends> fragmentRef;

		private FriendsContactsPermissionRequest(FragmentAddFriends fragment) {
			this.fragmentRef = new WeakReference<FragmentAddFriends>(fragment);
		}

		@Override
		public void proceed() {
			FragmentAddFriends fragment = fragmentRef.get();
			if (fragment == null) return;
			// Reuses code 10 so the answer lands in the contacts branch.
			fragment.requestPermissions(contactsPermissions, 10);
		}

		@Override
		public void cancel() {
			FragmentAddFriends fragment = fragmentRef.get();
			if (fragment == null) return;
			fragment.onContactsDenied();
		}
	}

	/**
	 * Camera counterpart of the contacts request, using code 11.
	 */
	private final static class FriendsCameraPermissionRequest implements PermissionRequest {
		private final WeakReference<FragmentAddFriends> fragmentRef;

		private FriendsCameraPermissionRequest(FragmentAddFriends fragment) {
			this.fragmentRef = new WeakReference<FragmentAddFriends>(fragment);
		}

		@Override
		public void proceed() {
			FragmentAddFriends fragment = fragmentRef.get();
			if (fragment == null) return;
			fragment.requestPermissions(cameraPermissions, 11);
		}

		@Override
		public void cancel() {
			FragmentAddFriends fragment = fragmentRef.get();
			if (fragment == null) return;
			fragment.onCameraDenied();
		}
	}
}
