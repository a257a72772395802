// Stand-in for the Umeng auto-update SDK (com.umeng.update; no registry serves it, and its update server cannot
// be reached): every check answers "no update" to the UmengUpdateListener.
package com.umeng.update;

public interface UmengDialogButtonListener {
    /** @param status 5 update, 6 ignore this version, 7 not now. */
    void onClick(int status);
}
