/*
 * Drives SplashAdActivity with Robolectric against VivoSplashAd, which answers a load on the next
 * main-looper turn and dismisses itself 5000 ms after showing. The cases cover a splash opened
 * from the game for a result, calls with no activity or no position id, refused permissions, a
 * failed load and a dismiss that arrives while the splash is paused. Logged events of kind 4, such
 * as "show 4" and "failed 4 40002", belong to the splash ad.
 */
package com.torlavio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.torlavio.sdk.gg.MARGg;
import com.torlavio.sdk.gg.vivo.SplashAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AdTestBase {

    /**
     * Grants both permissions up front so the splash does not stop to ask for them, as it does in
     * the refused-permissions case; idle() then runs the load the splash ad posts to the main
     * looper.
     */
    private ActivityController<SplashAdActivity> launchSplash(Intent intent) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<SplashAdActivity> controller = Robolectric.buildActivity(SplashAdActivity.class, intent)
                .setup().windowFocusChanged(true);
        idle();
        return controller;
    }

    /**
     * Class name of the activity the splash started next, or null when it started none.
     */
    private String nextStarted(SplashAdActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void gameSplashReturns1001AndKeepsTheReturnAdAway() {
        startMain();
        MARGg.getInstance().showSplash();
        // A splash asked for by the game is started for a result with request code 1001 and the
        // "gamestart" extra set.
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1001, opened.requestCode);
        assertTrue(opened.intent.getBooleanExtra("gamestart", false));
        // Pausing here makes the resume at the end a return to the game, which otherwise brings
        // the return ad.
        mainController.pause();

        SplashAdActivity splash = launchSplash(opened.intent).get();
        // The control tagged "close" is the splash ad's "Skip" text; tapping it dismisses the ad,
        // and the splash answers with result 1001 and finishes.
        tap(splash.getWindow().getDecorView(), "close");
        assertEquals(1001, shadowOf(splash).getResultCode());
        assertTrue(splash.isFinishing());

        // Delivering that result before the resume keeps the return ad away; 200 ms is past the
        // delay by which ReturnToAppTest sees "show 1".
        shadowOf(main).receiveResult(opened.intent, 1001, null);
        mainController.resume();
        idleFor(200);
        assertFalse(events.contains("show 1"));
    }

    @Test
    public void splashWithoutActivityOrIdOpensNothing() throws Exception {
        // Neither a null activity nor showSplash before the game activity exists may throw.
        sdk.showSplashAd(null);
        MARGg.getInstance().showSplash();
        startMain();
        // With an empty splash id, a started game opens no splash activity.
        settings("VIVO_AD_SPLASH_POS_ID", "");
        sdk.showSplashAd(main);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void refusedPermissionsOpenTheAppSettingsAndCloseTheSplash() {
        // Built without granting permissions, so the splash asks for them during setup.
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // One denied permission out of the two is enough for the refusal path.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", ShadowToast.getTextOfLatestToast());
        // The app details screen for this package opens so the permissions can be granted there.
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(splash.isFinishing());
        // The splash ad was never shown.
        assertFalse(events.contains("show 4"));
    }

    @Test
    public void noAdStartsTheGameAtOnce() throws Exception {
        settings("VIVO_AD_SPLASH_POS_ID", "");
        SplashAdActivity splash = launchSplash(new Intent()).get();
        // An empty id fails the load with 40002, the empty-position-id code of AdSupport.check,
        // and the game starts with no clock advance, without waiting for any timeout.
        assertTrue(events.contains("failed 4 40002"));
        assertEquals(MarMainActivity.class.getName(), nextStarted(splash));
    }

    @Test
    public void timeoutStartsTheGameWhenTheDismissCameWhilePaused() {
        ActivityController<SplashAdActivity> controller = launchSplash(new Intent());
        // The ad is on screen; pausing now makes its 5000 ms self-dismiss arrive while paused.
        assertTrue(events.contains("show 4"));
        controller.pause();
        idleFor(5000);
        assertTrue(events.contains("close 4"));
        // The dismiss that came while paused starts nothing by itself.
        assertNull(nextStarted(controller.get()));
        idleFor(5000);
        // Within another 5000 ms, still without a resume, the game activity starts anyway.
        assertEquals(MarMainActivity.class.getName(), nextStarted(controller.get()));
    }
}
