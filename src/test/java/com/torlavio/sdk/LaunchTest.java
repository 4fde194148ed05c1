package com.torlavio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The app's start, and the README's start command: launches the manifest's launcher through
 * MARApplication and the shipped settings, grants its permissions as a user would, lets the
 * splash ad run to its end and prints the activity it reached.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AdTestBase {

    @Test
    public void launcherShowsSplashThenStartsTheGame() throws Exception {
        // The launcher comes from the manifest, so the test follows whatever activity it names.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The splash asks with request code 1024; the results below grant two permissions as a
        // user would.
        assertEquals(1024, request.requestCode);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        assertTrue(events.contains("show 4"));

        // Five seconds of looper time carry the splash to its end and the start of
        // MarMainActivity.
        idleFor(5000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Reached after the splash: " + next.getComponent().getClassName());
        assertEquals(MarMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(events.contains("close 4"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainActivityBecomesTheSdkActivityAndPreloadsAds() {
        startMain();
        assertSame(main, MARSDK.getInstance().getContext());
        // Loads fill only after vivo init with the app id: the interstitial, reward video,
        // interstitial video, big native and native interstitial are ready.
        for (String loaded : new String[]{"loaded 1", "loaded 2", "loaded 3", "loaded 6", "loaded 7"}) {
            assertTrue(loaded + " in " + events, events.contains(loaded));
        }
        // The flags are true right after startMain because setup and idle already let the preloads
        // answer.
        assertTrue(sdk.getIntersFlag(main));
        assertTrue(sdk.getVideoFlag(main));
        assertTrue(sdk.getInterVideoFlag());
    }
}
