// Stand-in for the vivo ad SDK: the view of a template native ad, naming its position id.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.manager.AdSupport;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class VivoNativeExpressView extends FrameLayout {
    private final UnifiedVivoNativeExpressAdListener listener;
    private MediaListener mediaListener;
    private boolean shown;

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

    // Called on attach and whenever this view or an ancestor changes visibility, so a view added
    // to a GONE container counts as shown only once the container is made visible.
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (!shown && isAttachedToWindow() && isShown()) {
            shown = true;
            listener.onAdShow(this);
        }
    }
}
