// Stand-in for the vivo ad SDK: the view of a template native ad, naming its position id.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.mobilead.manager.AdSupport;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class VivoNativeExpressView extends AdSupport.OnScreenView {
    private final UnifiedVivoNativeExpressAdListener listener;
    private MediaListener mediaListener;

    VivoNativeExpressView(Context context, String positionId, UnifiedVivoNativeExpressAdListener listener) {
        super(context);
        this.listener = listener;
        AdSupport.fill(this, "Native ad " + positionId, AdSupport.CLOSE_TEXT,
                v -> listener.onAdClick(this), v -> listener.onAdClose(this));
    }

    /**
     * Stored only; the stand-in plays no video.
     */
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void destroy() {
        mediaListener = null;
    }

    @Override
    protected void onScreen() {
        listener.onAdShow(this);
    }
}
