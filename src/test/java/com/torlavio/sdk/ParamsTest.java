/*
 * Checks how the ad position ids in the settings are handled: parsing settings that lack the
 * banner, interstitial or video id throws, while empty optional ids make the SDK skip those ad
 * kinds entirely.
 */
package com.torlavio.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class ParamsTest extends AdTestBase {

    @Test
    public void missingBannerIntersOrVideoIdThrows() throws Exception {
        // Each round removes one of the three required keys and expects parseSDKParams to throw
        // NullPointerException, with the key as the failure message so a failing round names
        // itself.
        for (String key : new String[]{"VIVO_AD_BANNER_POS_ID", "VIVO_AD_INTER_POS_ID", "VIVO_AD_VIDEO_POS_ID"}) {
            Properties props = shippedSettings();
            props.remove(key);
            assertThrows(key, NullPointerException.class, () -> sdk.parseSDKParams(new SDKParams(props)));
        }
    }

    @Test
    public void emptyOptionalIdsLoadNothing() throws Exception {
        // All five optional ids are set to empty at once.
        settings("VIVO_AD_INTER_VIDEO_POS_ID", "", "VIVO_AD_NATIVE_POS_ID", "", "VIVO_AD_FLOATION_POS_ID", "",
                "VIVO_AD_NATIVE_BANNER_POS_ID", "", "VIVO_AD_NATIVE_BIG_POS_ID", "");
        startMain();
        sdk.showNativeBanner(main);
        assertFalse(sdk.getInterVideoFlag() || sdk.getFloationAdFlag() || sdk.getBigNativeFlag(main)
                || sdk.getNativeIntersFlag(main));
        idle();
        // The pattern matches any event whose second word starts with 3, 6 or 7, such as "loaded
        // 3" or "failed 3 40002", so no load was even tried for these kinds, not merely failed.
        assertTrue(events.toString(), events.stream().noneMatch(e -> e.matches("\\w+ [367].*")));
        for (String layer : new String[]{"mar_banner_layout", "mar_paster_layout", "mar_inters_layout"}) {
            assertNull(view(layer));
        }
        // The flag stays false after the looper has run, not only right after the poll.
        assertFalse(sdk.getFloationAdFlag());
    }
}
