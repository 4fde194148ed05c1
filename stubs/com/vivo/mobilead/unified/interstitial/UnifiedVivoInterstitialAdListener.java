// Stand-in for the vivo ad SDK: interstitial ad events.
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoInterstitialAdListener {
    /**
     * isVideo is true for a load made with loadVideoAd.
     */
    void onAdReady(boolean isVideo);

    void onAdFailed(VivoAdError error);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
