// Stand-in for the vivo ad SDK: the material of one loaded native ad.
package com.vivo.ad.nativead;

import android.view.View;

import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getIconUrl();

    List<String> getImgUrl();

    String getAdLogo();

    int getMaterialMode();

    /**
     * Reports the ad as shown; taps on container, or on clickView when not null, are clicks.
     */
    void registerView(VivoNativeAdContainer container, View view, View clickView);
}
