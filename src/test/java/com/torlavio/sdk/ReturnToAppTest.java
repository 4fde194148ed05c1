/*
 * Tests the ad shown when the main activity is paused and resumed, driven through Robolectric's
 * activity controller and clock. The ad arrives after a short delay, so each case advances the
 * clock past it before checking the logged events. MGG_INOUT_TYPE picks what is shown, and
 * MGG_INOUT_CONTROL_PASS set to false turns it off.
 */
package com.torlavio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.torlavio.sdk.gg.vivo.SplashAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ReturnToAppTest extends AdTestBase {

    /**
     * One full pause and resume, then 200 ms, the point by which the test below finds the return
     * ad shown.
     */
    private void leaveAndReturn() {
        mainController.pause().resume();
        idleFor(200);
    }

    @Test
    public void returningToTheGameShowsAnInterstitial() {
        startMain();
        mainController.pause().resume();
        // At 150 ms after the resume nothing is shown yet; by 200 ms "show 1" is logged, so the
        // delay lies between 150 and 200 ms.
        idleFor(150);
        assertFalse(events.contains("show 1"));
        idleFor(50);
        assertTrue(events.contains("show 1"));
    }

    @Test
    public void returnAdFollowsTheControlsType() throws Exception {
        settings("MGG_INOUT_TYPE", "splash");
        startMain();
        leaveAndReturn();
        // With type "splash" the return starts SplashAdActivity for a result, with request code
        // 1001.
        ShadowActivity.IntentForResult splash = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SplashAdActivity.class.getName(), splash.intent.getComponent().getClassName());
        assertEquals(1001, splash.requestCode);

        // Changing the type after start still takes effect on the next return: the native
        // interstitial layer appears and "show 1" stays unlogged.
        settings("MGG_INOUT_TYPE", "nativeInters");
        leaveAndReturn();
        assertTrue(view("mar_inters_layout").isShown());
        assertFalse(events.contains("show 1"));
    }

    @Test
    public void noReturnAdWhenSwitchedOffUntypedOrAfterTheSdksOwnScreen() throws Exception {
        // Both the false pass flag and, after it, the empty type must leave "show 1" unlogged
        // across a full return.
        settings("MGG_INOUT_CONTROL_PASS", "false");
        startMain();
        leaveAndReturn();
        settings("MGG_INOUT_TYPE", "");
        leaveAndReturn();
        assertFalse(events.contains("show 1"));

        settings();
        sdk.showVideoAd(main);
        idle();
        // The pause comes while the SDK's video window is open, and the window is closed before
        // the resume; that resume must bring no return ad even after 200 ms.
        mainController.pause();
        tap(adWindow(), "close");
        mainController.resume();
        idleFor(200);
        assertFalse(events.contains("show 1"));
    }
}
