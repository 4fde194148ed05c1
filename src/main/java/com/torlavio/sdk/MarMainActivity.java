package com.torlavio.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torlavio.sdk.gg.vivo.VivoAdSDK;

/**
 * The game's main activity: it becomes MARSDK's activity, preloads the ads and passes its
 * lifecycle on to the ad channel's callback.
 */
public class MarMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the ad preload, so any ad call it triggers already sees this activity as
        // MARSDK's context.
        MARSDK.getInstance().setContext(this);
        VivoAdSDK.getInstance().initAdForActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded after super, to whichever callback the ad channel last registered.
        MARSDK.getInstance().getActivityCallback().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MARSDK.getInstance().getActivityCallback().onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MARSDK.getInstance().getActivityCallback().onActivityResult(requestCode, resultCode, data);
    }
}
