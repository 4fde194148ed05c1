package com.torlavio.sdk.gg;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.vivo.VivoAdSDK;

/**
 * Brings back the banner-type ads that the game last asked for.
 */
public class MARGgPlatform {
    private static MARGgPlatform instance;

    public static MARGgPlatform getInstance() {
        if (instance == null) {
            instance = new MARGgPlatform();
        }
        return instance;
    }

    public void showBigNative() {
        VivoAdSDK.getInstance().showBigNative();
    }

    /**
     * The native banner when the game last showed one, else the banner at pos.
     */
    public void showBanner(int pos) {
        // Both paths take MARSDK's current activity; pos is used only for the plain banner, 0 at
        // the bottom and 1 at the top.
        if (VivoAdSDK.getInstance().isShowNativeBanner()) {
            VivoAdSDK.getInstance().showNativeBanner(MARSDK.getInstance().getContext());
        } else {
            VivoAdSDK.getInstance().showBanner(MARSDK.getInstance().getContext(), pos);
        }
    }
}
