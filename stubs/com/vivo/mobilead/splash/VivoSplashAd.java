// Stand-in for the vivo ad SDK: a splash view laid over the activity for a few seconds.
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.manager.AdSupport;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoSplashAd {
    // The splash dismisses itself this long after it is shown.
    private static final long SHOW_MILLIS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final SplashAdListener listener;
    private final SplashAdParams params;
    private View view;

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    /**
     * Decides from a local check on the next main-looper turn instead of requesting an ad over the
     * network as the vivo SDK does.
     */
    public void loadAd() {
        handler.post(() -> {
            VivoAdError error = AdSupport.check(params.positionId);
            if (error != null) {
                listener.onNoAD(new AdError(error.getCode(), error.getMsg()));
                return;
            }
            FrameLayout splash = new FrameLayout(activity);
            AdSupport.fill(splash, "Splash ad " + params.positionId, "Skip",
                    v -> listener.onADClicked(), v -> dismiss());
            activity.addContentView(splash, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view = splash;
            listener.onADPresent();
            handler.postDelayed(this::dismiss, SHOW_MILLIS);
        });
    }

    private void dismiss() {
        handler.removeCallbacksAndMessages(null);
        if (view != null) {
            AdSupport.remove(view);
            view = null;
            listener.onADDismissed();
        }
    }
}
