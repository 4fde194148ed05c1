package com.torlavio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.widget.TextView;

import com.torlavio.sdk.gg.vivo.nv.NativeBanner;
import com.vivo.mobilead.manager.VivoAdManager;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

/**
 * The native banner's timer runs in real time and is never cancelled, so the timer test runs
 * first, before other native banners' timers could reload into it.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NativeBannerTest extends AdTestBase {

    /** Runs the main looper while the real time since start passes millis. */
    private static void runUntil(long start, long millis) throws InterruptedException {
        // Each 50 ms of sleep is followed by running the due looper tasks, so posts from the
        // real-time timer are delivered.
        while (System.currentTimeMillis() - start < millis) {
            Thread.sleep(50);
            idle();
        }
    }

    @Test
    public void afterACloseTheTimerReloadsOnlyPastTheQuietPeriodAndStopsAfterFiveFailures() throws Exception {
        // Refresh every second, and no reload for 22 s after a close.
        settings("MGG_BANNER_UPDATE", "1", "MGG_BANNER_CLOSE_RELOAD", "22");
        startMain();
        long start = System.currentTimeMillis();
        sdk.showNativeBanner(main);
        idle();
        view("mar_banner_close").performClick();
        // The timer ticks each second from 20 s on; the close keeps it quiet until 22 s.
        runUntil(start, 21_500);
        // Only the first load so far: the close's quiet period still holds at 21.5 s.
        assertEquals(1, count("loaded 5"));
        runUntil(start, 24_500);
        // Past 22 s the per-second ticks reload again.
        assertTrue(count("loaded 5") >= 2);
        // A timer reload comes while this load's answer still waits on the main thread.
        NativeBanner.getInstance().loadNativeBanner("nativebanner001");
        // Lets the timer tick once more before the main looper delivers both answers.
        Thread.sleep(1100);
        idle();

        VivoAdManager.getInstance().init(app, "");
        runUntil(start, 33_000);
        // Five failures and then no more, though the timer keeps ticking until 33 s.
        assertEquals(5, count("failed 5 40001"));
    }

    @Test
    public void nativeBannerShowsClosesAndHides() {
        startMain();
        sdk.showNativeBanner(main);
        idle();
        assertTrue(view("mar_banner_layout").isShown());
        assertEquals("Native ad nativebanner001", ((TextView) view("mar_banner_title")).getText().toString());
        assertTrue(((AnimationDrawable) view("mar_banner_streamer").getBackground()).isRunning());
        assertTrue(events.contains("show 5"));
        view("mar_banner_btn").performClick();
        assertTrue(events.contains("click 5"));

        view("mar_banner_close").performClick();
        assertFalse(view("mar_banner_layout").isShown());
        assertTrue(events.contains("close 5"));
        sdk.showNativeBanner(main);
        // The reload's answer, delivered by idle, puts the layout back on screen.
        NativeBanner.getInstance().loadNativeBanner("nativebanner001");
        idle();
        assertTrue(view("mar_banner_layout").isShown());

        sdk.hideNativeBanner();
        assertFalse(view("mar_banner_layout").isShown());
    }

    @Test
    public void hiddenNativeBannerStaysAwayAfterAnInterstitial() {
        startMain();
        sdk.showNativeBanner(main);
        idle();
        sdk.hideNativeBanner();
        sdk.showInters();
        idle();
        tap(adWindow(), "close");
        // A reload, as the timer makes, shows the banner only if the game still wants it.
        NativeBanner.getInstance().loadNativeBanner("nativebanner001");
        idle();
        assertFalse(view("mar_banner_layout").isShown());
        assertFalse(bannerShown());
    }
}
