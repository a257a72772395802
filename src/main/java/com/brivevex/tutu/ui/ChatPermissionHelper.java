/*
 * Gates entry to a chat behind the location, storage, camera and audio permissions for the message
 * fragment. requestChatPermission calls getChatPermission at once when all of them are held, shows
 * a rationale first when the system asks for one, and otherwise asks the system with request code
 * 19. The fragment must pass its permission results to onChatPermissionResult, which maps the
 * answer to getChatPermission or onChatDenied.
 */
package com.brivevex.tutu.ui;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ChatPermissionHelper {
  private static final String[] chatPermissions = new String[] {
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.CAMERA,
    Manifest.permission.RECORD_AUDIO,
  };

  static void requestChatPermission(FragmentMessage target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), chatPermissions)) {
      target.getChatPermission();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, chatPermissions)) {
      target.showRationaleForChat(new ChatPermissionRequest(target));
    } else {
      target.requestPermissions(chatPermissions, 19);
    }

  }

  static void onChatPermissionResult(FragmentMessage target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case 19:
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
   * Lets the rationale dialog resume or cancel the request later; it holds the fragment only
   * weakly, so a fragment that has been collected is skipped rather than kept in memory.
   */
  private static final class ChatPermissionRequest implements PermissionRequest {
    private final WeakReference<FragmentMessage> weakTarget;

    private ChatPermissionRequest(FragmentMessage target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      FragmentMessage target = weakTarget.get();
      if (target == null) {
        return;
      }
      target.requestPermissions(chatPermissions, 19);
    }

    @Override
    public void cancel() {
      FragmentMessage target = weakTarget.get();
      if (target == null) {
        return;
      }
      target.onChatDenied();
    }
  }
}
