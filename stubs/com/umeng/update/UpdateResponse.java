// Stand-in for the Umeng auto-update SDK (com.umeng.update; no registry serves it, and its update server cannot
// be reached): every check answers "no update" to the UmengUpdateListener.
package com.umeng.update;

import java.io.Serializable;

public class UpdateResponse implements Serializable {
    /** The release notes shown in the update dialog. */
    public String updateLog;
}
