/*
 * Tests the reward video and interstitial video flows: polling the ready flags, showing, tapping
 * and closing the ad window, and the reloads that follow. Loads and shows are posted to the main
 * looper, so the cases idle or advance the clock before checking counts of logged events and the
 * results list.
 */
package com.torlavio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.vivo.mobilead.manager.VivoAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VideoTest extends AdTestBase {

    /**
     * Shows the reward video, which must be ready, and returns its window once the posted show has
     * logged "show 2".
     */
    private Dialog showVideo() {
        assertTrue(sdk.getVideoFlag(main));
        sdk.showVideoAd(main);
        idle();
        assertTrue(events.contains("show 2"));
        return adWindow();
    }

    @Test
    public void rewardVideoWatchedToTheEndRewardsClosedEarlyDoesNot() {
        startMain();
        Dialog video = showVideo();
        // Closed after 5000 ms of play the result ends in 1; closed after 4000 ms below it ends in
        // 0, so the reward needs more than 4000 and at most 5000 ms.
        idleFor(5000);
        tap(video, "close");
        assertEquals(Collections.singletonList("100:1"), results);
        // Right after the close only the first load is logged; a reload has finished within the
        // next 1000 ms.
        assertEquals(1, count("loaded 2"));
        idleFor(1000);
        assertEquals(2, count("loaded 2"));

        video = showVideo();
        idleFor(4000);
        tap(video, "close");
        assertEquals(Arrays.asList("100:1", "100:0"), results);
        assertTrue(events.contains("close 2"));
        // A poll while a load is in flight starts no second load.
        assertFalse(sdk.getVideoFlag(main));
        assertFalse(sdk.getVideoFlag(main));
        // Running the looper finishes that single load, the third in all.
        idle();
        assertEquals(3, count("loaded 2"));
    }

    @Test
    public void interVideoReportsItsCloseAndReloads() {
        startMain();
        // The interstitial video is ready right after startMain, with no poll needed.
        assertTrue(sdk.getInterVideoFlag());
        sdk.showInterVideo();
        idle();
        Dialog video = adWindow();
        assertTrue(events.contains("show 3"));
        // Tapping the ad text logs the click; the close then adds "101:0" to the results.
        tap(video, "ad");
        tap(video, "close");
        assertTrue(events.contains("click 3") && events.contains("close 3"));
        assertEquals(Collections.singletonList("101:0"), results);
        // After the close the flag is false; the two polls together start one reload, so idle
        // brings the count of "loaded 3" to two.
        assertFalse(sdk.getInterVideoFlag());
        assertFalse(sdk.getInterVideoFlag());
        idle();
        assertEquals(2, count("loaded 3"));
        idleFor(1000);
        // Within a further 1000 ms the flag reads true again.
        assertTrue(sdk.getInterVideoFlag());
    }

    @Test
    public void interVideoStopsAfterTheLastIdUntilTheFlagResetsTheIndex() throws Exception {
        // Two ids, iv1 and iv2; the two failures below confirm both are tried.
        settings("VIVO_AD_INTER_VIDEO_POS_ID", "iv1;iv2");
        // An empty app id makes AdSupport.check fail every load with 40001.
        VivoAdManager.getInstance().init(app, "");
        startMain();
        // Starting the game tries each id once, giving two failures.
        assertEquals(2, count("failed 3 40001"));
        // Another fetch after the last id has failed loads nothing more.
        sdk.fetchInterVideo();
        idle();
        assertEquals(2, count("failed 3 40001"));

        // Once initialised, a poll reads false but restarts the loads from the first id, so after
        // idle the ad is ready and shows iv1.
        VivoAdManager.getInstance().init(app, sdk.getAppID());
        assertFalse(sdk.getInterVideoFlag());
        idle();
        assertTrue(sdk.getInterVideoFlag());
        sdk.showInterVideo();
        idle();
        assertEquals("Interstitial video iv1", adText(adWindow()));
    }
}
