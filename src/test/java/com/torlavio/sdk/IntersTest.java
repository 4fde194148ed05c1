/*
 * Tests the interstitial shown in a dialog: loading through getIntersFlag, the move to the next id
 * on each reload and result 101 with "0" on close. It also checks that the banner and the big
 * native paster hide while the dialog is up and come back afterwards. With vivo init cleared,
 * every interstitial id fails once and loading stops.
 */
package com.torlavio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.vivo.mobilead.manager.VivoAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class IntersTest extends AdTestBase {

    @Test
    public void interstitialHidesTheBannerReportsItsCloseAndBringsTheBannerBack() {
        startMain();
        sdk.showBanner(main, 0);
        idle();
        // True at once because startMain's preload already filled the first id.
        assertTrue(sdk.getIntersFlag(main));
        sdk.showInters();
        idle();
        Dialog window = adWindow();
        assertTrue(window.isShowing());
        assertEquals("Interstitial ad inters001", adText(window));
        assertTrue(events.contains("show 1"));
        assertFalse(bannerShown());

        tap(window, "ad");
        assertTrue(events.contains("click 1"));
        tap(window, "close");
        assertFalse(window.isShowing());
        assertTrue(events.contains("close 1"));
        // A single result for the whole show, although the dialog was both clicked and closed.
        assertEquals(Collections.singletonList("101:0"), results);
        assertTrue(bannerShown());
        // Two loads: the preload, and the reload started by the close, which takes the next id,
        // inters002.
        assertEquals(2, count("loaded 1"));
        sdk.showInters();
        idle();
        assertEquals("Interstitial ad inters002", adText(adWindow()));
    }

    @Test
    public void intersFlagLoadsAndAnswersFalseUntilReadyAndFailuresMoveOn() {
        startMain();
        sdk.showInters();
        idle();
        // The show used up the preloaded ad, so the flag answers false and starts a new load.
        assertFalse(sdk.getIntersFlag(main));
        // A poll while that load is in flight starts no second load.
        assertFalse(sdk.getIntersFlag(main));
        idle();
        assertTrue(sdk.getIntersFlag(main));
        // A count of 2 means the two polls together started only one load.
        assertEquals(2, count("loaded 1"));

        // Clearing the app id makes every load fail with code 40001.
        VivoAdManager.getInstance().init(app, "");
        sdk.showInters();
        assertFalse(sdk.getIntersFlag(main));
        idle();
        // Each id fails once, then the retries stop.
        assertEquals(Collections.nCopies(2, "failed 1 40001"), events.subList(events.size() - 2, events.size()));
        // Once the failing pass has ended, the flag keeps answering false.
        assertFalse(sdk.getIntersFlag(main));
    }

    @Test
    public void fullScreenAdsHideAndRestoreThePaster() {
        startMain();
        View paster = view("mar_paster_layout");
        sdk.showBigNative();
        assertTrue(paster.isShown());
        int immersive = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // showBigNative also puts the window into sticky immersive mode with the navigation and
        // status bars hidden; the mask keeps other UI flags out of the comparison.
        assertEquals(immersive, main.getWindow().getDecorView().getSystemUiVisibility() & immersive);

        sdk.showInters();
        idle();
        assertFalse(paster.isShown());
        tap(adWindow(), "close");
        assertTrue(paster.isShown());
        // The interstitial hides the paster and its close shows it again, which counts as a second
        // "show 6".
        assertEquals(2, count("show 6"));

        sdk.checkBigNative();
        // No big native is ready at this point, so checkBigNative shows a toast with the no-ad
        // text.
        assertEquals("暂无广告", ShadowToast.getTextOfLatestToast());
    }
}
