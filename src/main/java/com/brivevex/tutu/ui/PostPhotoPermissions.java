/*
 * Runs the runtime permission flow on the post screen for picking album photos (reading external
 * storage) and for taking camera pictures. Each request method opens the feature at once when the
 * permission is held, shows the activity's rationale when Android advises it, and otherwise asks
 * through ActivityCompat. onRequestPermissionsResult then maps code 8 to the album and code 9 to
 * the camera, opening the feature or reporting the denial.
 */
package com.brivevex.tutu.ui;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PostPhotoPermissions {
	private final static String[] storagePermissions = new String[]{
			Manifest.permission.READ_EXTERNAL_STORAGE};
	private final static String[] cameraPermissions = new String[]{
			Manifest.permission.CAMERA};

	static void requestAlbum(ActivityPostPhotoAndText activity) {
		if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
			activity.showAlbum();
		} else if (PermissionUtils.shouldShowRequestPermissionRationale(
				activity, storagePermissions)) {
			activity.showRationaleForAlbum(new AlbumPermissionRequest(activity));
		} else {
			// ActivityCompat.requestPermissions delivers the answer to the activity's
			// onRequestPermissionsResult, which must hand it here with the same code.
			ActivityCompat.requestPermissions(activity, storagePermissions, 8);
		}
	}

	static void requestCamera(ActivityPostPhotoAndText activity) {
		if (PermissionUtils.hasSelfPermissions(activity, cameraPermissions)) {
			activity.showCamera();
		} else if (PermissionUtils.shouldShowRequestPermissionRationale(
				activity, cameraPermissions)) {
			activity.showRationaleForCamera(new CameraPermissionRequest(activity));
		} else{
			ActivityCompat.requestPermissions(activity, cameraPermissions, 9);
		}
	}

	static void onRequestPermissionsResult(ActivityPostPhotoAndText activity, int requestCode,
	                                       int[] grantResults) {
		switch (requestCode) {
			case 8:
				// The feature opens only when every requested permission was granted.
				if (PermissionUtils.verifyPermissions(grantResults)) {
					activity.showAlbum();
				} else{
					activity.onAlbumDenied();
				}
				break;
			case 9:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					activity.showCamera();
				} else{
					activity.onCameraDenied();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Lets the rationale dialog continue or abandon the album request. The activity is held
	 * weakly, so once it has been collected both calls do nothing.
	 */
	private final static class AlbumPermissionRequest implements PermissionRequest {
		private final WeakReference<ActivityPostPhotoAndText> activityRef;

		private AlbumPermissionRequest(ActivityPostPhotoAndText activity) {
			this.activityRef = new WeakReference<ActivityPostPhotoAndText>(activity);
		}

		@Override
		public void proceed() {
			ActivityPostPhotoAndText activity = activityRef.get();
			if (activity == null) return;
			// Uses code 8 again so the answer reaches the album branch.
			ActivityCompat.requestPermissions(activity, storagePermissions, 8);
		}

		@Override
		public void cancel() {
			ActivityPostPhotoAndText activity = activityRef.get();
			if (activity == null) return;
			activity.onAlbumDenied();
		}
	}

	/**
	 * Camera counterpart of the album request, using code 9.
	 */
	private final static class CameraPermissionRequest implements PermissionRequest {
		private final WeakReference<ActivityPostPhotoAndText> activityRef;

		private CameraPermissionRequest(ActivityPostPhotoAndText activity) {
			this.activityRef = new WeakReference<ActivityPostPhotoAndText>(activity);
		}

		@Override
		public void proceed() {
			ActivityPostPhotoAndText activity = activityRef.get();
			if (activity == null) return;
			// Code 9 keeps the answer in the camera branch.
			ActivityCompat.requestPermissions(activity, cameraPermissions, 9);
		}

		@Override
		public void cancel() {
			ActivityPostPhotoAndText activity = activityRef.get();
			if (activity == null) return;
			activity.onCameraDenied();
		}
	}
}
