package com.torlavio.sdk;

import android.content.Intent;

/**
 * The game activity's lifecycle hooks that an ad channel overrides; each does nothing here.
 */
public class ActivityCallbackAdapter {

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Forwarded by MarMainActivity after its own super call; this default ignores it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
