/*
 * Checks the floating icon ad on the main activity. Its ready flag turns true only after the
 * posted preload runs. showFloationAd places the icon by left and top margins in the content
 * frame, and a close detaches it and loads the next one.
 */
package com.torlavio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatIconTest extends AdTestBase {

    @Test
    public void floatIconShowsAtItsPlaceAndPreloadsTheNextAfterClose() {
        startMain();
        // startMain's own idle still leaves the flag false; one more looper pass is needed before
        // the icon counts as loaded.
        assertFalse(sdk.getFloationAdFlag());
        idle();
        assertTrue(sdk.getFloationAdFlag());
        // The arguments become leftMargin and topMargin, here 10 and 20.
        sdk.showFloationAd(10, 20);
        idle();
        View icon = (View) main.findViewById(android.R.id.content).findViewWithTag("ad").getParent().getParent();
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) icon.getLayoutParams();
        assertEquals(10, place.leftMargin);
        assertEquals(20, place.topMargin);

        tap(icon, "close");
        assertNull(icon.getParent());
        // Advancing 200 ms of looper time lets the reload that follows the close come due.
        idleFor(200);
        assertTrue(sdk.getFloationAdFlag());
    }
}
