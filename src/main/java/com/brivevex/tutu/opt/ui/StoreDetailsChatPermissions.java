/*
 * Runs the runtime permission flow that guards chat on the store details screen, covering
 * location, storage, camera and audio recording. requestChatPermission calls getChatPermission at
 * once if every permission is held. Otherwise it shows the activity's rationale with a
 * ChatPermissionRequest, or asks the system directly. The activity must pass its permission result
 * to onRequestPermissionsResult, where the REQUEST_CHAT code routes it to getChatPermission or
 * onChatDenied.
 */
package com.brivevex.tutu.opt.ui;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class StoreDetailsChatPermissions {
  private static final String[] permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

  private static final int REQUEST_CHAT = 0;

  static void requestChatPermission(StoreDetailsActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, permissions)) {
      target.getChatPermission();
    } else {
      // The rationale route is taken when the system suggests explaining the request for this
      // permission set; the user's choice in that rationale then calls proceed or cancel.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
        target.showRationaleForChat(new StoreDetailsChatPermissions.ChatPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, permissions, REQUEST_CHAT);
      }
    }
  }

  static void onRequestPermissionsResult(StoreDetailsActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CHAT:
      // Chat is allowed only when every requested permission was granted; a single denial leads to
      // onChatDenied.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getChatPermission();
      } else {
        target.onChatDenied();
      }
      break;
      default:
      break;
    }
  }

  /**
   * Holds the activity weakly, so a request waiting in a rationale dialog does not keep a
   * destroyed activity alive. Once the activity is gone, proceed and cancel do nothing.
   */
  private static final class ChatPermissionRequest implements PermissionRequest {
    private final WeakReference<StoreDetailsActivity> weakTarget;

    private ChatPermissionRequest(StoreDetailsActivity target) {
      this.weakTarget = new WeakReference<StoreDetailsActivity>(target);
    }

    @Override
    public void proceed() {
      StoreDetailsActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, permissions, REQUEST_CHAT);
    }

    @Override
    public void cancel() {
      StoreDetailsActivity target = weakTarget.get();
      if (target == null) return;
      target.onChatDenied();
    }
  }
}
