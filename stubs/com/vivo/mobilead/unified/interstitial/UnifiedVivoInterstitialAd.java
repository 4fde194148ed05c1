// Stand-in for the vivo ad SDK: an interstitial, plain or video, shown in a full-screen window.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.manager.AdSupport;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Fetches no ad: loading posts an AdSupport.check on the position id, and showing posts an
 * AdSupport dialog whose buttons report click and close.
 */
public class UnifiedVivoInterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        load(false);
    }

    public void loadVideoAd() {
        load(true);
    }

    /**
     * Shows over the activity given to the constructor.
     */
    public void showAd() {
        show(activity, false);
    }

    public void showVideoAd(Activity activity) {
        show(activity, true);
    }

    private void load(boolean video) {
        handler.post(() -> {
            VivoAdError error = AdSupport.check(params.getPositionId());
            if (error != null) {
                listener.onAdFailed(error);
            } else {
                listener.onAdReady(video);
            }
        });
    }

    private void show(Activity target, boolean video) {
        handler.post(() -> {
            String kind = video ? "Interstitial video " : "Interstitial ad ";
            AdSupport.showDialog(target, kind + params.getPositionId(),
                    v -> listener.onAdClick(), v -> listener.onAdClose());
            listener.onAdShow();
            if (video && mediaListener != null) {
                mediaListener.onVideoStart();
            }
        });
    }
}
