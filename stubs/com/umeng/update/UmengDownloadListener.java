// Stand-in for the Umeng auto-update SDK (com.umeng.update; no registry serves it, and its update server cannot
// be reached): a check answers from the version record published in the SDK's local store (see UmengUpdateAgent).
package com.umeng.update;

public interface UmengDownloadListener {
    void OnDownloadStart();

    void OnDownloadUpdate(int progress);

    /** @param result 0 failed, 1 succeeded; file is the downloaded apk path. */
    void OnDownloadEnd(int result, String file);
}
