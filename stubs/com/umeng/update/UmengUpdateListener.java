// Stand-in for the Umeng auto-update SDK (com.umeng.update; no registry serves it, and its update server cannot
// be reached): a check answers from the version record published in the SDK's local store (see UmengUpdateAgent).
package com.umeng.update;

public interface UmengUpdateListener {
    /** @param statusCode 0 update available, 1 no update, 2 not on Wi-Fi (when only Wi-Fi is allowed), 3 timeout. */
    void onUpdateReturned(int statusCode, UpdateResponse updateInfo);
}
