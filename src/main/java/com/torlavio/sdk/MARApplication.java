package com.torlavio.sdk;

import android.app.Application;

import com.torlavio.sdk.gg.vivo.VivoAdSDK;

import java.io.IOException;

/**
 * Loads the developer settings and starts the vivo ads before any activity opens.
 */
public class MARApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MARSDK.getInstance().setApplication(this);
        // Settings go in before the vivo init below, which reads them; a missing or unreadable
        // file stops the app at start.
        try {
            MARSDK.getInstance().setSDKParams(SDKParams.load(this));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SDKParams.FILE_NAME, e);
        }
        VivoAdSDK.getInstance().initSDK(MARSDK.getInstance().getSDKParams());
    }
}
