// Stand-in for the vivo ad SDK: a reward video that "plays" in a full-screen window.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.manager.AdSupport;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {
    // The video completes and the reward is verified this long after it is shown.
    private static final long PLAY_MILLIS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
            listener.onRewardVerify();
        }
    };

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        handler.post(() -> {
            VivoAdError error = AdSupport.check(params.getPositionId());
            if (error != null) {
                listener.onAdFailed(error);
            } else {
                listener.onAdReady();
            }
        });
    }

    /**
     * Closing before the play time is up gives no completion and no reward.
     */
    public void showAd(Activity activity) {
        handler.post(() -> {
            AdSupport.showDialog(activity, "Reward video " + params.getPositionId(),
                    v -> listener.onAdClick(), v -> {
                        handler.removeCallbacks(completion);
                        listener.onAdClose();
                    });
            listener.onAdShow();
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
            handler.postDelayed(completion, PLAY_MILLIS);
        });
    }
}
