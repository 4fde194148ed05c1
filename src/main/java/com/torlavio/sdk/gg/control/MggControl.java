package com.torlavio.sdk.gg.control;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;

/**
 * The ad control switches, read from the developer settings on each call.
 */
public class MggControl {
    private static MggControl instance;

    public static MggControl getInstance() {
        if (instance == null) {
            instance = new MggControl();
        }
        return instance;
    }

    /**
     * Read on every call, so the switches follow whatever SDKParams MARSDK holds now; MARSDK's
     * settings must be set first.
     */
    private SDKParams params() {
        return MARSDK.getInstance().getSDKParams();
    }

    /**
     * Seconds during which no new banner shows after the user closed one.
     */
    public int getBannerCloseReload() {
        // "1" holds new banners off for one second after a close, as BannerTest checks.
        return params().getInt("MGG_BANNER_CLOSE_RELOAD");
    }

    /**
     * Seconds between banner refreshes.
     */
    public int getBannerUpdate() {
        return params().getInt("MGG_BANNER_UPDATE");
    }

    /**
     * Only "true" switches this and the enable flags on; an absent key reads as false.
     */
    public boolean getInOutControlPass() {
        return params().getBoolean("MGG_INOUT_CONTROL_PASS");
    }

    /**
     * The return-to-app ad: "splash", "inters", "nativeInters" or "nativeSplash".
     */
    public String getInOutType() {
        return params().getString("MGG_INOUT_TYPE");
    }

    public boolean getSplashEable() {
        return params().getBoolean("MGG_SPLASH_ENABLE");
    }

    public boolean getIntersEable() {
        return params().getBoolean("MGG_INTERS_ENABLE");
    }

    public boolean getNativeIntersEable() {
        return params().getBoolean("MGG_NATIVE_INTERS_ENABLE");
    }
}
