/*
 * Each test starts from listen, which registers fresh recorders on VivoAdSDK and MARSDK, so
 * assertions compare plain strings in arrival order. settings swaps chosen developer keys into
 * MARSDK and re-initialises VivoAdSDK. startMain builds and resumes MarMainActivity. idle and
 * idleFor drive Robolectric's main looper, so posted ad callbacks run only when a test calls them.
 */
package com.torlavio.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torlavio.sdk.gg.IAdListener;
import com.torlavio.sdk.gg.vivo.VivoAdSDK;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The game's side in the tests: it records the IAdListener events ("show 1", "failed 0 40002")
 * and MARSDK's results ("101:0"), starts MarMainActivity and taps the ad windows.
 */
public abstract class AdTestBase {
    /**
     * The message of onFailed is dropped; only the type and code are kept.
     */
    protected final List<String> events = new ArrayList<>();
    protected final List<String> results = new ArrayList<>();
    protected Application app;
    protected ActivityController<MarMainActivity> mainController;
    protected MarMainActivity main;
    protected VivoAdSDK sdk;

    @Before
    public void listen() {
        app = RuntimeEnvironment.getApplication();
        sdk = VivoAdSDK.getInstance();
        sdk.setListener(new IAdListener() {
            public void onLoaded(int type) {
                events.add("loaded " + type);
            }

            public void onFailed(int type, int code, String msg) {
                events.add("failed " + type + " " + code);
            }

            public void onShow(int type) {
                events.add("show " + type);
            }

            public void onClicked(int type) {
                events.add("click " + type);
            }

            public void onClosed(int type) {
                events.add("close " + type);
            }
        });
        // The lambda replaces any earlier listener, so results holds only what MARSDK.onResult
        // forwarded after this point.
        MARSDK.getInstance().setSDKListener((code, msg) -> results.add(code + ":" + msg));
    }

    /**
     * The shipped settings with some keys replaced ("KEY", "value", ...), handed to the SDK as
     * the Application does.
     */
    protected void settings(String... keyValues) throws Exception {
        // Starting from the shipped file each time lets unlisted keys keep their shipped values.
        Properties props = shippedSettings();
        // Reads the arguments two at a time, so an odd count throws ArrayIndexOutOfBoundsException
        // on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            props.setProperty(keyValues[i], keyValues[i + 1]);
        }
        SDKParams params = new SDKParams(props);
        // MARSDK must hold the new params too, because MggControl reads its switches from MARSDK
        // on every call, while initSDK hands them to VivoAdSDK directly.
        MARSDK.getInstance().setSDKParams(params);
        sdk.initSDK(params);
    }

    protected Properties shippedSettings() throws Exception {
        Properties props = new Properties();
        try (InputStream in = app.getAssets().open(SDKParams.FILE_NAME)) {
            props.load(in);
        }
        return props;
    }

    protected MarMainActivity startMain() {
        // setup runs create, start, postCreate, resume and visible, so onCreate has set MARSDK's
        // activity and started the ad preloads.
        mainController = Robolectric.buildActivity(MarMainActivity.class).setup();
        main = mainController.get();
        // Runs the preload answers posted to the main looper, so the loaded events are already
        // recorded when startMain returns.
        idle();
        return main;
    }

    protected static void idle() {
        // Runs every task due now without moving the looper clock. idleFor moves the clock forward
        // so that delayed posts come due.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected long count(String event) {
        // Counts exact matches only, so "loaded 1" does not count "loaded 10".
        return events.stream().filter(event::equals).count();
    }

    protected static Dialog adWindow() {
        // Returns the most recent dialog in the process, so callers read it right after the show
        // and idle that created it.
        return ShadowDialog.getLatestDialog();
    }

    /** The text of the stand-in's ad window, naming its position id. */
    protected static String adText(Dialog window) {
        return ((TextView) window.getWindow().getDecorView().findViewWithTag("ad")).getText().toString();
    }

    /**
     * Taps the view tagged "ad" or "close" in the stand-in's ad view.
     */
    protected static void tap(View adView, String tag) {
        // findViewWithTag searches the view and its descendants; a missing tag gives null and the
        // click throws. The idle runs whatever the click posted.
        adView.findViewWithTag(tag).performClick();
        idle();
    }

    protected static void tap(Dialog window, String tag) {
        tap(window.getWindow().getDecorView(), tag);
    }

    /** Whether a banner ad is on screen in the main activity. */
    protected boolean bannerShown() {
        ArrayList<View> ads = new ArrayList<>();
        // Matches any view whose text contains "Banner ad", ignoring case.
        main.findViewById(android.R.id.content).findViewsWithText(ads, "Banner ad", View.FIND_VIEWS_WITH_TEXT);
        // isShown drops banners that are attached but hidden, or that sit under a GONE ancestor.
        return ads.stream().anyMatch(View::isShown);
    }

    protected View view(String idName) {
        // Looks the id up by name in the app's package; an unknown name gives 0, and findViewById
        // then returns null.
        return main.findViewById(app.getResources().getIdentifier(idName, "id", app.getPackageName()));
    }
}
