// Stand-in for the Umeng auto-update SDK (com.umeng.update; no registry serves it, and its update server cannot
// be reached): a check answers from the version record published in the SDK's local store (see UmengUpdateAgent).
package com.umeng.update;

import java.io.Serializable;

public class UpdateResponse implements Serializable {
    /** The release notes shown in the update dialog. */
    public String updateLog;
    /** The new version's name and the address of its package, from the published record. */
    public String version;
    public String path;
}
