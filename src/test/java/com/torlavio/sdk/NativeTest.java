/*
 * Covers the big native paster and the native interstitial in both renderings: self-drawn from the
 * app's layouts, and the vivo template chosen by VIVO_NATIVE_IS_TEMPLATE. Each test starts the
 * main activity so the preloads fill, then shows the ad and checks its views by resource name and
 * its running streamer animation. It then closes or clicks the ad and checks the events, the
 * reload and the banner's return.
 */
package com.torlavio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NativeTest extends AdTestBase {

    private void assertStreaming(String streamer) {
        // isRunning proves the background animation was started, not merely set.
        assertTrue(((AnimationDrawable) view(streamer).getBackground()).isRunning());
    }

    @Test
    public void bigNativeShowsItsLayerAndHides() {
        startMain();
        // startMain's preload leaves the big native ready at once.
        assertTrue(sdk.getBigNativeFlag(main));
        sdk.showBigNative();
        idle();
        assertTrue(view("mar_paster_layout").isShown());
        assertNotNull(((ImageView) view("mar_paster_img")).getDrawable());
        assertNotNull(((ImageView) view("mar_paster_logo")).getDrawable());
        assertStreaming("mar_paster_streamer");
        assertTrue(events.contains("show 6"));
        // A click anywhere on the paster layout reports a click for type 6.
        view("mar_paster_layout").performClick();
        assertTrue(events.contains("click 6"));

        sdk.hideBigNative();
        assertFalse(view("mar_paster_layout").isShown());
        assertTrue(events.contains("close 6"));
        idle();
        // hideBigNative reports "close 6" and starts a reload, and the idle delivers it, so the
        // flag is true again.
        assertTrue(sdk.getBigNativeFlag(main));

        sdk.showBigNative();
        // This show runs without an idle and uses the just-reloaded ad; the close button hides the
        // layer and clears isShowPaster.
        view("mar_paster_close").performClick();
        assertFalse(view("mar_paster_layout").isShown());
        assertFalse(sdk.isShowPaster());
    }

    @Test
    public void selfRenderedNativeInterstitialReportsCloseAndClickAndBringsTheBannerBack() {
        startMain();
        sdk.showBanner(main, 0);
        idle();
        assertTrue(sdk.getNativeIntersFlag(main));
        sdk.showNativeInters();
        assertTrue(view("mar_inters_layout").isShown());
        // Like the interstitial, the native interstitial hides the banner while it shows.
        assertFalse(bannerShown());
        assertEquals("Native ad native001", ((TextView) view("mar_inters_title")).getText().toString());
        assertStreaming("mar_inters_btn_bg");

        view("mar_inters_close").performClick();
        assertFalse(view("mar_inters_layout").isShown());
        idle();
        // The close hides the layer at once, but the banner is only checked after the idle has run
        // the posted work.
        assertTrue(bannerShown());
        assertTrue(events.contains("close 7"));
        assertTrue(sdk.getNativeIntersFlag(main));
        sdk.showNativeInters();
        // Tapping the call-to-action button also closes the layer, so both this click and the
        // earlier close end with result 101 and "0".
        view("mar_inters_click_btn").performClick();
        assertTrue(events.contains("click 7"));
        assertFalse(view("mar_inters_layout").isShown());
        assertEquals(Arrays.asList("101:0", "101:0"), results);
    }

    @Test
    public void templateNativeInterstitialReportsCloseAndClick() throws Exception {
        // "true" switches the native interstitial to the vivo template view, which is found by its
        // resource name.
        settings("VIVO_NATIVE_IS_TEMPLATE", "true");
        startMain();
        sdk.showBanner(main, 0);
        idle();
        View content = view("vivo_native_template_content");
        assertTrue(sdk.getNativeIntersFlag(main));
        sdk.showNativeInters();
        assertTrue(content.isShown());
        assertFalse(bannerShown());
        assertTrue(events.contains("show 7"));

        // The template view carries its own "close" and "ad" tags, so the shared tap helper works
        // on it as on the dialogs.
        tap(content, "close");
        assertFalse(content.isShown());
        idle();
        assertTrue(bannerShown());
        assertTrue(events.contains("close 7"));
        assertTrue(sdk.getNativeIntersFlag(main));
        sdk.showNativeInters();
        tap(content, "ad");
        assertTrue(events.contains("click 7"));
        // A click on the template ad also closes it, adding a second "101:0" just like the close.
        assertFalse(content.isShown());
        assertEquals(Arrays.asList("101:0", "101:0"), results);
    }
}
