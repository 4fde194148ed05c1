// Stand-in for the vivo ad SDK: a small icon view placed over the activity.
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.manager.AdSupport;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoFloatIconAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdParams params;
    private final UnifiedVivoFloatIconAdListener listener;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    /**
     * Reports ready or failed from a local check on the next main-looper turn, with no network
     * request, unlike the vivo SDK.
     */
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
     * Puts the icon x, y pixels from the top left of the content area.
     */
    public void showAd(Activity activity, int x, int y) {
        handler.post(() -> {
            FrameLayout icon = new FrameLayout(activity);
            AdSupport.fill(icon, "Icon " + params.getPositionId(), AdSupport.CLOSE_TEXT,
                    v -> listener.onAdClick(), v -> {
                        AdSupport.remove(icon);
                        listener.onAdClose();
                    });
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.LEFT);
            layoutParams.leftMargin = x;
            layoutParams.topMargin = y;
            activity.addContentView(icon, layoutParams);
            listener.onAdShow();
        });
    }
}
