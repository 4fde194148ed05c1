/*
 * Drives VivoAdSDK's banner directly on the main activity and reads back the tagged ad's text, its
 * container's gravity and the listener events. It covers the two positions and the rotation
 * through position ids, the hide, and the quiet time after a user close. It also checks how the id
 * list skips failing ids, stops after one pass and wraps once loading works again.
 */
package com.torlavio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.manager.VivoAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest extends AdTestBase {

    private View bannerAd() {
        // Null when no banner is attached under the content frame.
        return main.findViewById(android.R.id.content).findViewWithTag("ad");
    }

    /** The container that VivoAdSDK added to the content frame for the banner. */
    private View container() {
        // Climbs three parents from the tagged ad view; this relies on the nesting the SDK builds
        // around the ad.
        return (View) ((View) bannerAd().getParent()).getParent().getParent();
    }

    private String showBanner(int pos) {
        sdk.showBanner(main, pos);
        // The idle lets the posted load answer attach the ad before it is read; a null return
        // means nothing was attached.
        idle();
        View ad = bannerAd();
        return ad == null ? null : ((TextView) ad).getText().toString();
    }

    @Test
    public void bannerShowsAtTopOrBottomRotatesAndHides() {
        startMain();
        // pos 1 puts the container at the top and pos 0 at the bottom, and each show takes the
        // next id: banner001, then banner002.
        assertEquals("Banner ad banner001", showBanner(1));
        assertEquals(Gravity.TOP | Gravity.CENTER, ((FrameLayout.LayoutParams) container().getLayoutParams()).gravity);
        assertTrue(events.contains("loaded 0") && events.contains("show 0"));

        View first = container();
        assertEquals("Banner ad banner002", showBanner(0));
        // A second show detaches the previous container instead of stacking another one.
        assertNull(first.getParent());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) container().getLayoutParams()).gravity);
        tap(container(), "ad");
        assertTrue(events.contains("click 0"));

        sdk.hideBanner(main);
        // hideBanner leaves the container attached but sets it GONE.
        assertEquals(View.GONE, container().getVisibility());
        assertFalse(sdk.isShowBanner());
    }

    @Test
    public void closedBannerHoldsOffNewBannersForTheCloseReloadSeconds() throws Exception {
        settings("MGG_BANNER_CLOSE_RELOAD", "1");
        startMain();
        showBanner(0);
        tap(container(), "close");
        assertTrue(events.contains("close 0"));
        // Inside the one-second quiet time a show attaches nothing.
        assertNull(showBanner(0));
        // The wait is in real time, not looper time, so the test sleeps the full second before the
        // next show succeeds with banner002.
        Thread.sleep(1000);
        assertEquals("Banner ad banner002", showBanner(0));
    }

    @Test
    public void bannerIdsAdvanceOnFailureStopAtTheEndAndWrap() throws Exception {
        // Ids are split on ";", so "b1;;b3" holds an empty middle id whose load fails with 40002,
        // and the banner moves on to b3.
        settings("VIVO_AD_BANNER_POS_ID", "b1;;b3");
        startMain();
        assertEquals("Banner ad b1", showBanner(0));
        assertEquals("Banner ad b3", showBanner(0));
        assertTrue(events.contains("failed 0 40002"));

        // Without vivo init every id fails: one pass over b1, "" and b3, then the retries stop.
        VivoAdManager.getInstance().init(app, "");
        showBanner(0);
        // Four in all: the empty id's earlier failure plus one each for b1, the empty id and b3 in
        // this pass.
        assertEquals(4, events.stream().filter(e -> e.startsWith("failed 0")).count());

        VivoAdManager.getInstance().init(app, sdk.getAppID());
        // After a re-init with the real app id the list has wrapped, so the next banner is b1
        // again.
        assertEquals("Banner ad b1", showBanner(0));
    }
}
