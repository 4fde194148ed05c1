// Stand-in for the vivo ad SDK: remembers the app the ads load for.
package com.vivo.mobilead.manager;

import android.app.Application;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    // Read by AdSupport.check.
    Application application;
    String appId;

    private VivoAdManager() {
    }

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * The latest call wins. Loads fill only after a call with an Application and a non-empty app
     * id.
     */
    public void init(Application application, String appId) {
        this.application = application;
        this.appId = appId;
    }
}
