// Stand-in for the vivo ad SDK: loads one native ad whose images point at a local port that does not answer.
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.AdSupport;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.Collections;
import java.util.List;

public class VivoNativeAd {
    // Nothing listens on port 9 here, so image loads fail and the app's placeholders show.
    private static final String IMAGE_BASE = "http://localhost:9/";
    private static final int MATERIAL_MODE = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    /**
     * Answers on the next main-looper turn from a local check of init and position id, with no
     * network request, unlike the vivo SDK, which fetches ads from its server.
     */
    public void loadAd() {
        handler.post(() -> {
            VivoAdError error = AdSupport.check(params.positionId);
            if (error != null) {
                listener.onNoAD(new AdError(error.getCode(), error.getMsg()));
            } else {
                listener.onADLoaded(Collections.singletonList(response(params.positionId)));
            }
        });
    }

    private NativeResponse response(String positionId) {
        return new NativeResponse() {
            @Override
            public String getTitle() {
                return "Native ad " + positionId;
            }

            @Override
            public String getDesc() {
                return "Stand-in native ad for position " + positionId;
            }

            @Override
            public String getIconUrl() {
                return IMAGE_BASE + "icon.png";
            }

            @Override
            public List<String> getImgUrl() {
                return Collections.singletonList(IMAGE_BASE + "image.png");
            }

            @Override
            public String getAdLogo() {
                return IMAGE_BASE + "logo.png";
            }

            @Override
            public int getMaterialMode() {
                return MATERIAL_MODE;
            }

            @Override
            public void registerView(VivoNativeAdContainer container, View view, View clickView) {
                View.OnClickListener click = v -> listener.onClick(this);
                if (container != null) {
                    container.setOnClickListener(click);
                }
                if (clickView != null) {
                    clickView.setOnClickListener(click);
                }
                handler.post(() -> listener.onAdShow(this));
            }
        };
    }
}
