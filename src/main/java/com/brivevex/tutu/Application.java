/*
 * Delegates the app's lifecycle to ApplicationLike, loaded through TinkerLoader with flags 7 and
 * load verification disabled.
 */
package com.brivevex.tutu;

import com.tencent.tinker.loader.app.TinkerApplication;

public class Application extends TinkerApplication {
    public Application() {
        super(7,
                "com.brivevex.tutu.ApplicationLike", "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
