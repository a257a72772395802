// Stand-in for the Umeng auto-update SDK (com.umeng.update; no registry serves it, and its update server cannot
// be reached): a check answers from the version record published in the SDK's local store (see UmengUpdateAgent).
package com.umeng.update;

public interface UmengDialogButtonListener {
    /** @param status 5 update, 6 ignore this version, 7 not now. */
    void onClick(int status);
}
