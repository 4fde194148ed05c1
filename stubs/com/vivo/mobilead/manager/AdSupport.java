// Stand-in for the vivo ad SDK: the load check and the plain views shared by every ad kind.
package com.vivo.mobilead.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.VivoAdError;

public final class AdSupport {
    public static final int ERROR_NOT_INITIALISED = 40001;
    public static final int ERROR_POSITION_ID_EMPTY = 40002;
    public static final String CLOSE_TEXT = "\u2715";

    private AdSupport() {
    }

    /**
     * Returns why a load for this position id cannot fill, or null when it fills.
     */
    public static VivoAdError check(String positionId) {
        VivoAdManager manager = VivoAdManager.getInstance();
        if (manager.application == null || TextUtils.isEmpty(manager.appId)) {
            return new VivoAdError(ERROR_NOT_INITIALISED,
                    "not initialised: VivoAdManager.init needs an Application and a non-empty app id");
        }
        if (TextUtils.isEmpty(positionId)) {
            return new VivoAdError(ERROR_POSITION_ID_EMPTY, "position id is empty");
        }
        return null;
    }

    /**
     * Adds to parent a dark row holding the ad text (tag "ad") and a close control (tag "close").
     */
    public static void fill(ViewGroup parent, String text, String closeText,
                            View.OnClickListener onClick, View.OnClickListener onClose) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setBackgroundColor(0xFF303030);
        TextView ad = label(row, text, "ad", onClick);
        ad.setGravity(Gravity.CENTER);
        row.addView(ad, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        TextView close = label(row, closeText, "close", onClose);
        close.setBackgroundColor(Color.BLACK);
        row.addView(close);
        parent.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static TextView label(View row, String text, String tag, View.OnClickListener onClick) {
        TextView label = new TextView(row.getContext());
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setPadding(24, 24, 24, 24);
        label.setTag(tag);
        label.setOnClickListener(onClick);
        return label;
    }

    /**
     * Shows a full-screen window over the activity. Its close control dismisses it, then calls
     * onClose. Back does not close it.
     */
    public static void showDialog(Activity activity, String text,
                                  View.OnClickListener onClick, View.OnClickListener onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout content = new FrameLayout(activity);
        fill(content, text, CLOSE_TEXT, onClick, v -> {
            dialog.dismiss();
            onClose.onClick(v);
        });
        dialog.setContentView(content);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * A plain ad view that calls onScreen() the first time it is on screen: attached and shown,
     * which a view added to a GONE container only becomes once the container is made visible.
     */
    public abstract static class OnScreenView extends FrameLayout {
        private boolean shown;

        public OnScreenView(Context context) {
            super(context);
        }

        protected abstract void onScreen();

        // Called on attach and whenever this view or an ancestor changes visibility.
        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            super.onVisibilityChanged(changedView, visibility);
            if (!shown && isAttachedToWindow() && isShown()) {
                shown = true;
                onScreen();
            }
        }
    }

    public static void remove(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
