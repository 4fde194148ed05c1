// Stand-in for the vivo ad SDK: a banner handed over as a plain view naming the position id.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.vivo.mobilead.manager.AdSupport;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoBannerAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    /**
     * Answers from a local check on the next main-looper turn, with no network request, unlike the
     * vivo SDK, which fetches banners from its server.
     */
    public void loadAd() {
        handler.post(() -> {
            VivoAdError error = AdSupport.check(params.getPositionId());
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            FrameLayout view = new AdSupport.OnScreenView(activity) {
                @Override
                protected void onScreen() {
                    listener.onAdShow();
                }
            };
            AdSupport.fill(view, "Banner ad " + params.getPositionId(), AdSupport.CLOSE_TEXT,
                    v -> listener.onAdClick(), v -> {
                        AdSupport.remove(view);
                        listener.onAdClose();
                    });
            listener.onAdReady(view);
        });
    }

    /**
     * Drops a load answer that has not arrived yet.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
