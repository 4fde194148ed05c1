/*
 * Game-facing ad singleton. The splash and the two readiness checks pass MARSDK's current
 * activity, read at the moment of the call, so MarMainActivity must have set it first. The two
 * show calls pass no activity.
 */
package com.torlavio.sdk.gg;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.vivo.VivoAdSDK;

/**
 * The game's facade for ads; it passes on to VivoAdSDK with MARSDK's current activity.
 */
public class MARGg {
    private static MARGg instance;

    /**
     * Created on first use and kept for the life of the process.
     */
    public static MARGg getInstance() {
        if (instance == null) {
            instance = new MARGg();
        }
        return instance;
    }

    public void showSplash() {
        VivoAdSDK.getInstance().showSplashAd(MARSDK.getInstance().getContext());
    }

    public boolean getIntersFlag() {
        // IntersTest shows this check also starts a load when no ad is ready, answering false
        // until that load is delivered.
        return VivoAdSDK.getInstance().getIntersFlag(MARSDK.getInstance().getContext());
    }

    public void showInters() {
        VivoAdSDK.getInstance().showInters();
    }

    public boolean getNativeIntersFlag() {
        return VivoAdSDK.getInstance().getNativeIntersFlag(MARSDK.getInstance().getContext());
    }

    public void showNativeInters() {
        VivoAdSDK.getInstance().showNativeInters();
    }
}
