/*
 * Wraps the vivo ad SDK in one lazily created singleton that loads and shows banner, interstitial,
 * rewarded video, interstitial video, floating icon and native ads, and forwards their events to
 * one IAdListener. Ad ids arrive from SDKParams as semicolon-separated lists. Most kinds keep an
 * index that moves to the next id after each load attempt. Callers poll a ready getter, which can
 * start a load when nothing is ready, then call the matching show method. A pause gate decides
 * whether resuming triggers a configured return ad. Show-state flags let banners and the big
 * native ad be hidden during an interstitial and restored after it.
 */
package com.torlavio.sdk.gg.vivo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.torlavio.sdk.ActivityCallbackAdapter;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.gg.IAdListener;
import com.torlavio.sdk.gg.MARGg;
import com.torlavio.sdk.gg.MARGgPlatform;
import com.torlavio.sdk.gg.control.MggControl;
import com.torlavio.sdk.gg.vivo.nv.NativeBanner;
import com.torlavio.sdk.gg.vivo.nv.NativeBig;
import com.torlavio.sdk.gg.vivo.nv.NativeMore;
import com.torlavio.sdk.gg.vivo.nv.NativeTemplateInters;
import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.utils.MARGgUtils;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

public class VivoAdSDK {
    public static final String TAG = "MARSDK";
    // singleton
    public static VivoAdSDK instance;

    private String appID;
    private String splashPosID;
    private String splashOrientation;
    private boolean splashAuto;
    private String splashTitle;
    private String splashDesc;

    /**
     * Receives ad events with a type code: 0 for banner, 1 for interstitial, 2 for rewarded video,
     * 3 for interstitial video. Every callback checks it for null, so leaving it unset only drops
     * the events.
     */
    private IAdListener allListener;

    /**
     * Raw semicolon-separated banner id list. bannerIds holds it split, so "a;b" gives {"a","b"},
     * and the ids are tried in that order.
     */
    private String bannerPosID;
    private String[] bannerIds;
    /**
     * Last position passed to showBanner: 1 means top, any other value means bottom.
     * showBannerOrPaster reuses it when the banner is restored.
     */
    private int bannerPos = 0;
    /**
     * Wall-clock time in ms of the last banner close. showBanner refuses new banners until the
     * configured hold-off has passed since this time. The starting value of zero lets the first
     * show through.
     */
    private long bannerCloseTime = 0L;


    //interstitial ad
    private String interstitialPosId;
    private String[] intersIds;

    private String videoPosId;
    private String[] rewardVideoIds;
    /**
     * Interstitial video ad and its params, rebuilt on every fetchInterVideo and shown by
     * showInterVideo. When the config key is absent the code id is empty, and fetchInterVideo
     * returns before building anything.
     */
    private UnifiedVivoInterstitialAd interVideoAd;
    private AdParams interVideoAdParams;
    private String interVideoCodeID;
    private String[] intersVideoIds;

    /**
     * Builder for the floating icon ad, replaced on each fetchFloatIconAd.
     */
    private AdParams.Builder floatIconAdParamsBuilder;
    private String floatIconCodeID;
    private String[] floatIconIds;

    private String nativeCodeID;
    /**
     * True selects the template native interstitial; false selects the non-template native ad.
     * Both use nativeCodeID.
     */
    private boolean nativeIsTemplate = false;

    private String nativeBannerCodeID;

    private String nativeBigCodeID;

    /**
     * Index into bannerIds of the next id to load. It advances on both ready and failure, and is
     * wrapped to 0 at the start of a load once it reaches the list length.
     */
    private int bannerIdsIndex = 0;
    /**
     * isLoadPop marks a loaded interstitial that has not been shown. isFetchingPop marks a load in
     * flight. Together they keep getIntersFlag from starting a second load while one runs.
     */
    private boolean isLoadPop = false;
    private boolean isFetchingPop = false;
    private int intersIdsIndex = 0;
    //video ad
    private boolean isLoadVideo = false;
    private boolean isFetchingVideo = false;
    /**
     * Records whether the current rewarded play earned its reward. It is read when the ad closes
     * and reset by callBackPlayVideo.
     */
    private boolean isReward = false;

    private int rewardVideoIdsIndex = 0;
    /**
     * Container that holds the current banner view. showBanner removes it from its parent before
     * adopting a new one.
     */
    private ViewGroup bannerAdContainer;
    /**
     * Ready and in-flight flags for the interstitial video, plus its index into intersVideoIds.
     * Unlike the other indexes this one does not wrap: fetchInterVideo stops at the end of the
     * list, and callers reset the index to 0.
     */
    private boolean isReadyInterVideo = false;
    private boolean isFetchingInterVideo = false;
    private int intersVideoIdsIndex = 0;

    /**
     * Set when a floating icon ad has loaded; cleared when it is shown or a load fails.
     */
    private boolean isReadyFloationAd = false;
    private int floatIconIdsIndex = 0;
    /**
     * Return-ad gate. It becomes true when the host activity pauses and is cleared around this
     * SDK's own ad screens and by the splash result. inoutControllerPass shows a return ad only
     * while it is true.
     */
    private boolean isInoutControllerPass = false;

    /**
     * Private, so the only instance comes from getInstance.
     */
    private VivoAdSDK() {
    }

    /**
     * Lets callers set the return-ad gate directly. Passing null throws a NullPointerException on
     * unboxing.
     */
    public void setIsInoutControllerPass(Boolean isInoutControllerPass) {
        this.isInoutControllerPass = isInoutControllerPass;
    }

    /**
     * Creates the singleton on the first call and returns the same object on every later call.
     */
    public static VivoAdSDK getInstance() {
        if (instance == null) {
            instance = new VivoAdSDK();
        }
        return instance;
    }

    /**
     * Reads every ad setting from params. The banner, interstitial and rewarded video ids are read
     * without a contains check. The interstitial video, native and float icon ids fall back to an
     * empty string when their key is missing, and the template flag falls back to false. Each id
     * string is split on ';' into an ordered fallback list, so "a;b;c" yields three ids tried in
     * that order.
     */
    public void parseSDKParams(SDKParams params) {
        appID = params.getString("VIVO_AD_APP_ID");
        splashOrientation = params.getString("VIVO_AD_SPLASH_ORIENTATION");
        splashAuto = params.getBoolean("VIVO_AD_SPLASH_AUTO");
        splashPosID = params.getString("VIVO_AD_SPLASH_POS_ID");
        splashTitle = params.getString("VIVO_AD_SPLASH_TITLE");
        splashDesc = params.getString("VIVO_AD_SPLASH_DESC");

        bannerPosID = params.getString("VIVO_AD_BANNER_POS_ID");
        bannerIds = bannerPosID.split(";");
        interstitialPosId = params.getString("VIVO_AD_INTER_POS_ID");
        intersIds = interstitialPosId.split(";");
        videoPosId = params.getString("VIVO_AD_VIDEO_POS_ID");
        rewardVideoIds = videoPosId.split(";");

        interVideoCodeID = params.contains("VIVO_AD_INTER_VIDEO_POS_ID") ? params.getString("VIVO_AD_INTER_VIDEO_POS_ID") : "";
        intersVideoIds = interVideoCodeID.split(";");

        nativeCodeID = params.contains("VIVO_AD_NATIVE_POS_ID") ? params.getString("VIVO_AD_NATIVE_POS_ID") : "";

        floatIconCodeID = params.contains("VIVO_AD_FLOATION_POS_ID") ? params.getString("VIVO_AD_FLOATION_POS_ID") : "";
        floatIconIds = floatIconCodeID.split(";");

        nativeIsTemplate = params.contains("VIVO_NATIVE_IS_TEMPLATE") ? params.getBoolean("VIVO_NATIVE_IS_TEMPLATE") : false;
        nativeBannerCodeID = params.contains("VIVO_AD_NATIVE_BANNER_POS_ID") ? params.getString("VIVO_AD_NATIVE_BANNER_POS_ID") : "";
        nativeBigCodeID = params.contains("VIVO_AD_NATIVE_BIG_POS_ID") ? params.getString("VIVO_AD_NATIVE_BIG_POS_ID") : "";
    }

    /**
     * Must run before any load. It parses the params, initialises the vivo ad manager with the
     * application and appID, and registers the activity callbacks that drive the return-ad logic.
     */
    public void initSDK(SDKParams sdkParams) {
        parseSDKParams(sdkParams);
        VivoAdManager.getInstance().init(MARSDK.getInstance().getApplication(), appID);
        Log.e(TAG, "vivo ads init ========================");
        MARSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onPause() {
                super.onPause();
                // Any pause arms the return-ad gate. Ad close callbacks and the splash result
                // clear it again, so coming back from those screens does not trigger a return ad.
                isInoutControllerPass = true;

            }

            @Override
            public void onResume() {
                super.onResume();
                // Reapplies immersive mode, then checks for a return ad 200 ms later. The delay
                // leaves time for an ad close callback to clear the gate before the check reads
                // it.
                hideStatusLan(MARSDK.getInstance().getContext());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inoutControllerPass();
                    }
                }, 200);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Log.d(TAG, "xioami ad sdk onActivityResult requestCode：" + requestCode + " resultCode" + resultCode);
                // 1001 is the request code showSplashAd uses. A splash that returns 1001 clears
                // the gate, so returning from the splash does not trigger another return ad.
                if (requestCode == 1001 && resultCode == 1001) {
                    isInoutControllerPass = false;
                }
                super.onActivityResult(requestCode, resultCode, data);
            }
        });
    }

    public String getNativeCodeID() {
        return this.nativeCodeID;
    }

    /**
     * Preloads the interstitial, rewarded video, interstitial video, big native and native
     * interstitial ads once an activity context exists. Banners and the floating icon load only
     * when asked for. The two flag getters are called for their side effect of starting a load.
     */
    public void initAdForActivity() {
        hideStatusLan(MARSDK.getInstance().getContext());
        if (null != MARSDK.getInstance().getContext()) {
            getInstance().fetchInters(MARSDK.getInstance().getContext());
            getInstance().fetchVideo(MARSDK.getInstance().getContext());
            getInstance().fetchInterVideo();
            getInstance().getBigNativeFlag(MARSDK.getInstance().getContext());
            getInstance().getNativeIntersFlag(MARSDK.getInstance().getContext());
        }

    }

    /**
     * Needs an activity and a splash id. It clears the gate, then opens SplashAdActivity for
     * result with request code 1001 and a gamestart extra set to true. The result is handled in
     * the callback registered by initSDK.
     */
    public void showSplashAd(Activity act) {
        if (null == act || TextUtils.isEmpty(splashPosID)) {
            Log.e(TAG, "showSplashAd failed. splashPosID is empty");
            return;
        }
        isInoutControllerPass = false;
        Bundle bundle = new Bundle();
        bundle.putBoolean("gamestart", true);
        Intent intent = new Intent(act, SplashAdActivity.class);
        intent.putExtras(bundle);
        act.startActivityForResult(intent, 1001);
    }

    public int getBannerPos() {
        return bannerPos;
    }

    /**
     * Builds a new vertical container in the activity's content frame and hands it to the
     * two-argument showBanner. In landscape the container is half the screen width, so 1920 px
     * gives 960 px. In portrait it spans the full width.
     */
    public void showBanner(Activity act, int pos) {
        if (null == act || TextUtils.isEmpty(bannerPosID)) {
            Log.e(TAG, " vivo banner param is empty");
            return;
        }
        FrameLayout frameLayout = act.getWindow().getDecorView().findViewById(android.R.id.content);
        final LinearLayout bannerAd = new LinearLayout(act);
        bannerAd.setOrientation(LinearLayout.VERTICAL);
        bannerAd.setGravity(Gravity.FILL_HORIZONTAL);
        LinearLayout.LayoutParams bannerAdParams;
        if (act.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bannerAdParams = new LinearLayout.LayoutParams(act.getResources().getDisplayMetrics().widthPixels / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            bannerAdParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        frameLayout.addView(bannerAd, bannerAdParams);
        // The casts below work only because addView has already converted the LinearLayout params
        // into FrameLayout.LayoutParams. Position 1 pins the banner to the top centre; any other
        // value pins it to the bottom centre.
        if (pos == 1) {
            ((FrameLayout.LayoutParams) bannerAd.getLayoutParams()).gravity = Gravity.TOP | Gravity.CENTER;
        } else {
            ((FrameLayout.LayoutParams) bannerAd.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER;
        }
        bannerAd.requestLayout();
        // Recorded before the show, so a later restore uses this position even when the show is
        // refused.
        bannerPos = pos;
        getInstance().setShowBanner(true);
        showBanner(act, bannerAd);
        // During the close hold-off the new container is refused, so it is taken out again.
        if (bannerAdContainer != bannerAd) {
            MARGgUtils.destroySelf(bannerAd);
        }
    }

    /**
     * Within the hold-off after a close it returns without touching anything, leaving
     * bannerAdContainer unchanged. With a configured 30 s and a close 10 s ago, 10000 < 30000
     * refuses the show. Otherwise it destroys the old banner ad and removes the old container,
     * then adopts adContainer and loads into it.
     */
    public void showBanner(Activity act, ViewGroup adContainer) {
        if (System.currentTimeMillis() - bannerCloseTime < MggControl.getInstance().getBannerCloseReload() * 1000) {
            Log.e(TAG, "vivo banner close interval time");
            return;
        }
        if (null != mVivoBanner) {
            mVivoBanner.destroy();
            mVivoBanner = null;
        }
        if (null != bannerAdContainer) {
            MARGgUtils.destroySelf(bannerAdContainer);
            bannerAdContainer = null;
        }
        bannerAdContainer = adContainer;
        bannerAdContainer.setVisibility(View.VISIBLE);
        sysLoadBanner(act);
    }

    /**
     * Hides the container without destroying the ad and clears the banner show-state, so
     * showBannerOrPaster will not restore it.
     */
    public void hideBanner(Activity act) {
        Log.e(TAG, "VivoAdSDK showBannerGg  2 ");

        try {
            getInstance().setShowBanner(false);
            if (null != bannerAdContainer) {
                bannerAdContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.d(TAG, "hideBanner exception" + e.getMessage());
            e.printStackTrace();

        }

    }

    /**
     * Hides the container but leaves the show-state set, so showBannerOrPaster can bring the
     * banner back after an interstitial closes.
     */
    public void hideBannerInSide() {
        Log.e(TAG, "vivo sdk hideBannerInSide");
        if (null != bannerAdContainer) {
            bannerAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Current banner ad. It is destroyed and replaced on every accepted showBanner.
     */
    private UnifiedVivoBannerAd mVivoBanner;

    /**
     * Loads the banner at bannerIdsIndex with the configured refresh interval, first wrapping an
     * index past the end to 0. Ready and failure both advance the index. A failure also retries at
     * once with the next id until the list runs out in that pass. With three ids and a failure at
     * index 2, the index becomes 3, no retry runs, and the next load wraps to 0.
     */
    private void sysLoadBanner(Activity act) {
        if (null == act || TextUtils.isEmpty(bannerPosID)) {
            Log.e(TAG, "vivo banner param is empty");
            return;
        }

        if (null == bannerIds || bannerIds.length <= 0) {
            Log.e(TAG, "vivo load banner param is empty");
            return;
        }
        if (bannerIdsIndex >= bannerIds.length) {
            Log.e(TAG, "vivo load banner index is max");
            bannerIdsIndex = 0;
        }
        Log.e(TAG, "vivo laod banner index：" + bannerIdsIndex);
        AdParams.Builder builder = new AdParams.Builder(bannerIds[bannerIdsIndex]);
        builder.setRefreshIntervalSeconds(MggControl.getInstance().getBannerUpdate());
        AdParams adParams = builder.build();
        // 创建广告对象
        mVivoBanner = new UnifiedVivoBannerAd(act, adParams, new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(@NonNull View view) {
                if (null != VivoAdSDK.getInstance().getListener()) {
                    VivoAdSDK.getInstance().getListener().onLoaded(0);
                }
                bannerIdsIndex++;
                // The container current at callback time receives the view, replacing whatever it
                // held. A null container leaves the view unattached.
                if (view != null && bannerAdContainer != null) {
                    bannerAdContainer.removeAllViews();
                    bannerAdContainer.addView(view);
                }
            }
            @Override
            public void onAdShow() {
                Log.d(TAG, "vivo load banner is show");
                if (null != VivoAdSDK.getInstance().getListener()) {
                    VivoAdSDK.getInstance().getListener().onShow(0);
                }
            }
            @Override
            public void onAdFailed(@NonNull VivoAdError vivoAdError) {
                Log.e(TAG, "vivo load banner is fail ：" + vivoAdError.toString());
                if (null != VivoAdSDK.getInstance().getListener()) {
                    VivoAdSDK.getInstance().getListener().onFailed(0, vivoAdError.getCode(), vivoAdError.getMsg());
                }
                bannerIdsIndex++;
                if (null != bannerIds && bannerIdsIndex < bannerIds.length) {
                    sysLoadBanner(act);
                }
            }
            @Override
            public void onAdClick() {
                Log.d(TAG, "vivo load banner click");
                if (null != VivoAdSDK.getInstance().getListener()) {
                    VivoAdSDK.getInstance().getListener().onClicked(0);
                }
            }
            @Override
            public void onAdClose() {
                Log.d(TAG, "vivo load banner is close");
                if (null != VivoAdSDK.getInstance().getListener()) {
                    VivoAdSDK.getInstance().getListener().onClosed(0);
                }
                // Starts the hold-off that showBanner checks.
                bannerCloseTime = System.currentTimeMillis();
            }
        });
        mVivoBanner.loadAd();
    }

    /**
     * Current interstitial. It is replaced on each fetchInters and shown at most once per load.
     */
    private UnifiedVivoInterstitialAd mVivoInterstitialAd;

    /**
     * Shows only when a loaded ad is waiting, clearing the ready flag first so the same load is
     * not shown twice. Otherwise it does nothing.
     */
    public void showInters() {

        Log.d(TAG, "begin showPopupAd....");
        if (mVivoInterstitialAd != null && isLoadPop) {
            isLoadPop = false;
            mVivoInterstitialAd.showAd();
        }
    }

    /**
     * Returns the ready state straight away. If nothing is ready or loading it starts a load, which
     * only becomes visible on a later call.
     */
    public boolean getIntersFlag(Activity context) {
        if (!isLoadPop && !isFetchingPop) {
            fetchInters(context);
        }
        return isLoadPop;
    }

    /**
     * Loads one interstitial for the id at intersIdsIndex, wrapping the index to 0 once it passes
     * the end. The previous ad is dropped and the ready flag cleared before the new ad is built.
     * The in-flight flag is set before the load is posted to the main thread, so getIntersFlag
     * cannot start a second load in the meantime.
     */
    public void fetchInters(final Activity act) {
        if (null == act || TextUtils.isEmpty(interstitialPosId)) {
            Log.e(TAG, "vivo load inter param is empty");
            return;
        }
        if (null == intersIds || intersIds.length <= 0) {
            Log.e(TAG, "vivo load inters param is empty");
            return;
        }
        if (intersIdsIndex >= intersIds.length) {
            Log.e(TAG, "vivo load inters index is max");
            intersIdsIndex = 0;
        }
        Log.e(TAG, "vivo load inters index：" + intersIdsIndex);

        if (null != mVivoInterstitialAd) {
            mVivoInterstitialAd = null;
        }
        isLoadPop = false;

        String posId = intersIds[intersIdsIndex];
        AdParams.Builder builder = new AdParams.Builder(posId);
        // A back-url button is attached to the ad params. The rewarded video and interstitial
        // video loaders attach the same settings.
        String backUrl = "vivobrowser://browser.vivo.com";
        String btnName = "立即下载";
        BackUrlInfo backUrlInfo = new BackUrlInfo(backUrl, btnName);
        builder.setBackUrlInfo(backUrlInfo);
        AdParams adParams = builder.build();
        mVivoInterstitialAd = new UnifiedVivoInterstitialAd(act, adParams, new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady(boolean reward) {
                Log.d(TAG, "vivo load inters is ready");
                isFetchingPop = false;
                isLoadPop = true;
                // Advancing the index on success rotates through the ids across loads.
                intersIdsIndex++;
                if (null != VivoAdSDK.getInstance().getListener()) {
                    VivoAdSDK.getInstance().getListener().onLoaded(1);
                }
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "vivo load inters show");
                if (null != VivoAdSDK.getInstance().getListener()) {
                    VivoAdSDK.getInstance().getListener().onShow(1);
                }
                // Banner, native banner and big native are hidden while the interstitial is up.
                // Only their visibility changes, so the show-state flags survive for the restore
                // on close.
                getInstance().hideBannerOrPaster();

            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d(TAG, "vivo load inters fail：" + vivoAdError);
                isFetchingPop = false;
                // A null error ends the chain here, without reporting and without trying the next
                // id.
                if (null == vivoAdError) {
                    Log.e(TAG, "vivo load inters fail， reason null");
                    return;
                }
                if (null != VivoAdSDK.getInstance().getListener()) {
                    VivoAdSDK.getInstance().getListener().onFailed(1, vivoAdError.getCode(), vivoAdError.getMsg());
                }
                intersIdsIndex++;
                // Tries the next id at once. When the list is used up the chain stops, and the
                // next fetch wraps to the first id.
                if (null != intersIds && intersIdsIndex < intersIds.length) {
                    fetchInters(act);
                }
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "vivo load inters click");
                if (null != VivoAdSDK.getInstance().getListener()) {
                    VivoAdSDK.getInstance().getListener().onClicked(1);
                }
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "vivo load inters close");
                if (null != VivoAdSDK.getInstance().getListener()) {
                    VivoAdSDK.getInstance().getListener().onClosed(1);
                }
                // On close it preloads the next interstitial, reports result code 101 with "0",
                // reapplies immersive mode, and then restores whatever banner or big native was
                // wanted before.
                fetchInters(act);
                MARSDK.getInstance().onResult(101, "0");
                hideStatusLan(MARSDK.getInstance().getContext());
                getInstance().showBannerOrPaster();

            }
        });
        isFetchingPop = true;
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mVivoInterstitialAd.loadAd();
            }
        });
    }

    /**
     * Current rewarded video ad, replaced on each fetchVideo.
     */
    private UnifiedVivoRewardVideoAd mVivoVideoAd;

    /**
     * Clears the gate before the video screen opens. It shows only when a loaded video is waiting
     * and marks that video used. Otherwise it does nothing and no result is sent.
     */
    public void showVideoAd(Activity act) {
        Log.d(TAG, "vivo rewardVideo begin showRewardVideoAd....");
        isInoutControllerPass = false;
        if (mVivoVideoAd != null && isLoadVideo) {
            isLoadVideo = false;
            mVivoVideoAd.showAd(act);
        }
    }

    /**
     * Returns the ready state straight away. When nothing is ready or loading it starts a load,
     * which only a later call will see.
     */
    public boolean getVideoFlag(Activity act) {
        Log.d(TAG, "vivo rewardVideo  is ready: " + isLoadVideo);
        if (!isLoadVideo && !isFetchingVideo) {
            fetchVideo(act);
        }
        return isLoadVideo;
    }

    /**
     * Uses the same id rotation as fetchInters: wrap at the end, advance on ready and on failure,
     * and on failure retry the next id until the list runs out. Any exception while building the
     * ad is printed and swallowed.
     */
    public void fetchVideo(final Activity act) {
        if (null == act || TextUtils.isEmpty(videoPosId)) {
            Log.e(TAG, "vivo load reward video param is empty");
            return;
        }
        if (null == rewardVideoIds || rewardVideoIds.length <= 0) {
            Log.e(TAG, "vivo reward load param is empty");
            return;
        }

        if (rewardVideoIdsIndex >= rewardVideoIds.length) {
            Log.e(TAG, "vivo reward load index is max");
            rewardVideoIdsIndex = 0;
        }
        Log.e(TAG, "vivo load reward index：" + rewardVideoIdsIndex);

        try {
            Log.d(TAG, "vivo begin loadRewardVideoAd....");
            if (null != mVivoVideoAd) {
                mVivoVideoAd = null;
            }
            isLoadVideo = false;
            AdParams.Builder builder = new AdParams.Builder(rewardVideoIds[rewardVideoIdsIndex]);
            String backUrl = "vivobrowser://browser.vivo.com";
            String btnName = "立即下载";
            BackUrlInfo backUrlInfo = new BackUrlInfo(backUrl, btnName);
            builder.setBackUrlInfo(backUrlInfo);
            AdParams adParams = builder.build();
            mVivoVideoAd = new UnifiedVivoRewardVideoAd(act, adParams, new UnifiedVivoRewardVideoAdListener() {
                @Override
                public void onAdReady() {
                    Log.d(TAG, "视频加载完成");
                    isFetchingVideo = false;
                    if (null != VivoAdSDK.getInstance().getListener()) {
                        VivoAdSDK.getInstance().getListener().onLoaded(2);
                    }
                    isLoadVideo = true;
                    rewardVideoIdsIndex++;
                }
                @Override
                public void onAdShow() {
                    if (null != VivoAdSDK.getInstance().getListener()) {
                        VivoAdSDK.getInstance().getListener().onShow(2);
                    }
                }
                @Override
                public void onAdFailed(VivoAdError vivoAdError) {
                    isFetchingVideo = false;
                    Log.e(TAG, "video ad load failed：" + vivoAdError.toString());
                    if (null != VivoAdSDK.getInstance().getListener()) {
                        VivoAdSDK.getInstance().getListener().onFailed(2, vivoAdError.getCode(), vivoAdError.getMsg());
                    }
                    isInoutControllerPass = false;
                    rewardVideoIdsIndex++;
                    if (null != rewardVideoIds && rewardVideoIdsIndex < rewardVideoIds.length) {
                        fetchVideo(act);
                    }
                }
                @Override
                public void onAdClose() {
                    if (null != VivoAdSDK.getInstance().getListener()) {
                        VivoAdSDK.getInstance().getListener().onClosed(2);
                    }
                    // Clears the gate and schedules the next load after 1000 ms. The reward
                    // outcome is reported right away rather than after the reload.
                    isInoutControllerPass = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchVideo(act);
                        }
                    }, 1000);
                    callBackPlayVideo(isReward);
                }
                @Override
                public void onAdClick() {
                    if (null != VivoAdSDK.getInstance().getListener()) {
                        VivoAdSDK.getInstance().getListener().onClicked(2);
                    }
                }

                @Override
                public void onRewardVerify() {
                    // Either this verification or a completed video marks the reward, and a
                    // playback error clears it. Whichever of these events comes last decides the
                    // value read on close.
                    isReward = true;
                }
            });
            // 设置视频播放
            mVivoVideoAd.setMediaListener(new MediaListener() {
                // These playback events only feed the reward flag that is read when the ad closes.
                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoPlay() {
                }

                @Override
                public void onVideoError(VivoAdError vivoAdError) {
                    isReward = false;
                    Log.e(TAG, "vivo 视频播放错误：" + vivoAdError.toString());
                }

                @Override
                public void onVideoCompletion() {
                    Log.d(TAG, "vivo 视频播放完成，奖励发放成功");
                    isReward = true;
                }

                @Override
                public void onVideoCached() {
                }
            });
            isFetchingVideo = true;
            MARSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mVivoVideoAd.loadAd();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return;
    }

    /**
     * Reports result code 100 with "1" when rewarded and "0" otherwise. It then clears both the
     * ready and reward flags, so the next play starts unrewarded.
     */
    public void callBackPlayVideo(boolean reward) {
        Log.d(TAG, "showVideoFlag ================= ");
        isLoadVideo = false;
        isReward = false;
        String rewardStr = "0";
        if (reward) {
            rewardStr = "1";
        }
        MARSDK.getInstance().onResult(100, rewardStr);
    }

    /**
     * Returns true at once when a big native ad is ready. Otherwise it posts a load with
     * nativeBigCodeID to the main thread and returns false, so readiness appears only on a later
     * call. No in-flight check is made here, so each false result posts another load.
     */
    public boolean getBigNativeFlag(Activity act) {
        Log.d(TAG, "getBigNativeFlag ================= ");
        boolean nativeFlag = NativeBig.getInstance().getNativeFlag();
        if (nativeFlag) {
            return true;
        }
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                NativeBig.getInstance().loadNativeGg(nativeBigCodeID);
            }
        });
        return false;
    }

    /**
     * Marks the big native as wanted, which showBannerOrPaster relies on for its restore, and
     * shows the ad on the main thread.
     */
    public void showBigNative() {
        Log.d(TAG, "showBigNative ================= ");
        getInstance().setShowPaster(true);
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                NativeBig.getInstance().showNativeAd();
            }
        });
    }

    /**
     * Clears the wanted flag so the ad is not restored, then hides it on the main thread.
     */
    public void hideBigNative() {
        Log.d(TAG, "hideBigNative ================= ");
        getInstance().setShowPaster(false);
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                NativeBig.getInstance().hideNativeAd();
            }
        });
    }

    /**
     * Hides the ad on the calling thread without clearing the wanted flag. It is used around
     * interstitials.
     */
    public void hideBigNativeInSide() {
        Log.d(TAG, "vivo sdk hideBigNativeInSide ");
        NativeBig.getInstance().hideNativeAd();
    }

    /**
     * Only shows a short toast on the main thread when a context exists. Nothing is loaded.
     */
    public void checkBigNative() {
        Log.d(TAG, "checkBigNative ================= ");
        if (null != MARSDK.getInstance().getContext()) {
            MARSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MARSDK.getInstance().getContext(), "暂无广告", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Checks the native interstitial kind that nativeIsTemplate selects. Returns true only when
     * that kind is ready. Otherwise it posts a load with nativeCodeID to the main thread and
     * returns false.
     */
    public boolean getNativeIntersFlag(Activity act) {
        Log.d(TAG, "getNativeIntersFlag is express: " + nativeIsTemplate);
        if (nativeIsTemplate) {
            boolean nativeFlag = NativeTemplateInters.getInstance().getNativeExpressFlag();
            if (nativeFlag) {
                return true;
            }
            MARSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    NativeTemplateInters.getInstance().loadNativeTemplate(nativeCodeID);
                }
            });
        } else {
            boolean nativeFlag = NativeMore.getInstance().getNativeFlag();
            if (nativeFlag) {
                return true;
            }
            MARSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    NativeMore.getInstance().loadNativeGg(nativeCodeID);
                }
            });
        }
        return false;
    }

    /**
     * Shows the kind chosen by nativeIsTemplate on the calling thread. Readiness is not checked
     * here.
     */
    public void showNativeInters() {
        Log.d(TAG, "showNative ================= ");

        if (nativeIsTemplate) {
            NativeTemplateInters.getInstance().showNativeExpressView();
        } else {
            NativeMore.getInstance().showNativeAd();
        }
    }

    /**
     * Marks the native banner as wanted, creates it with the native banner id on first use only,
     * and then allows it to show.
     */
    public void showNativeBanner(Activity act) {
        Log.d(TAG, "showNativeBanner ================= ");
        getInstance().setShowNativeBanner(true);
        if (!NativeBanner.getInstance().getBannerInit()) {
            NativeBanner.getInstance().initNative(act, nativeBannerCodeID);
        }
        NativeBanner.getInstance().setCanShowBanner();
    }

    /**
     * Clears the wanted flag and hides the ad. The InSide variant below hides without clearing the
     * flag.
     */
    public void hideNativeBanner() {
        Log.d(TAG, "hideNativeBanner ================= ");
        getInstance().setShowNativeBanner(false);
        NativeBanner.getInstance().hideNativeAd();
    }

    public void hideNativeBannerInSide() {
        Log.d(TAG, "vivo sdk hideNativeBannerInSide ================= ");
        NativeBanner.getInstance().hideNativeAd();
    }

    /**
     * Loads the interstitial video for intersVideoIdsIndex using the context from MARSDK. Unlike
     * the other loaders the index is not wrapped: once it reaches the list length this method
     * returns. A failure chain therefore ends there until getInterVideoFlag, showInterVideo or a
     * close resets the index to 0. Exceptions are swallowed.
     */
    public void fetchInterVideo() {
        if (null == MARSDK.getInstance().getContext() || TextUtils.isEmpty(interVideoCodeID)) {
            Log.e(TAG, "vivo load interVideo param is empty");
            return;
        }

        if (null == intersVideoIds || intersVideoIds.length <= 0) {
            Log.e(TAG, "vivo inters video param is empty");
            return;
        }
        if (intersVideoIdsIndex >= intersVideoIds.length) {
            Log.e(TAG, "vivo inters video index is max");
            return;
        }
        try {

            if (null != interVideoAdParams) {
                interVideoAdParams = null;
            }
            if (null != interVideoAd) {
                interVideoAd = null;
            }

            AdParams.Builder builder = new AdParams.Builder(intersVideoIds[intersVideoIdsIndex]);
            String backUrl = "vivobrowser://browser.vivo.com";
            String btnName = "立即下载";
            BackUrlInfo backUrlInfo = new BackUrlInfo(backUrl, btnName);
            builder.setBackUrlInfo(backUrlInfo);
            interVideoAdParams = builder.build();

            // Both listeners are fields, so every rebuilt ad reports into the same shared state.
            interVideoAd = new UnifiedVivoInterstitialAd(MARSDK.getInstance().getContext(), interVideoAdParams, unifiedVivoInterstitialAdListener);
            interVideoAd.setMediaListener(interVideoMediaListener);
            isFetchingInterVideo = true;
            MARSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    interVideoAd.loadVideoAd();
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * An interstitial video close reports the same result code 101 with "0" as the regular
     * interstitial.
     */
    private void interVideoCallback() {
        MARSDK.getInstance().onResult(101, "0");
    }

    /**
     * When nothing is ready or loading, the rotation restarts from the first id before the load, so
     * the fallback chain covers every id again.
     */
    public boolean getInterVideoFlag() {
        if (isReadyInterVideo) {
            return isReadyInterVideo;
        } else if (!isFetchingInterVideo) {
            isReadyInterVideo = false;
            intersVideoIdsIndex = 0;
            fetchInterVideo();
        }
        return isReadyInterVideo;
    }

    /**
     * Clears the gate and resets the id index, so the next reload starts from the first id. It
     * shows only when a ready ad and a context exist, clearing the ready flag on the main thread
     * just before the show.
     */
    public void showInterVideo() {
        isInoutControllerPass = false;
        intersVideoIdsIndex = 0;
        if (null != MARSDK.getInstance().getContext() && isReadyInterVideo && null != interVideoAd) {
            MARSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    isReadyInterVideo = false;
                    interVideoAd.showVideoAd(MARSDK.getInstance().getContext());
                }
            });
        }
    }

    /**
     * Loads a floating icon for floatIconIdsIndex with the MARSDK context, wrapping the index to 0
     * at the end. Ready advances the index. Failure advances it and retries the next id until the
     * list runs out.
     */
    public void fetchFloatIconAd() {
        if (null == MARSDK.getInstance().getContext() || TextUtils.isEmpty(floatIconCodeID)) {
            Log.e(TAG, "vivo load floatIcon param is empty");
            return;
        }

        if (null == floatIconIds || floatIconIds.length <= 0) {
            Log.e(TAG, "vivo floatIcon param is empty");
            return;
        }
        if (floatIconIdsIndex >= floatIconIds.length) {
            Log.e(TAG, "vivo floatIcon index is max");
            floatIconIdsIndex = 0;
        }
        Log.e(TAG, "vivo load floatIcon index：" + floatIconIdsIndex);

        if (null != floatIconAdParamsBuilder) {
            floatIconAdParamsBuilder = null;
        }
        floatIconAdParamsBuilder = new AdParams.Builder(floatIconIds[floatIconIdsIndex]);
        if (null != unifiedVivoFloaticonAd) {
            unifiedVivoFloaticonAd = null;
        }
        unifiedVivoFloaticonAd = new UnifiedVivoFloatIconAd(MARSDK.getInstance().getContext(), floatIconAdParamsBuilder.build(), unifiedVivoFloaticonListener);
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                unifiedVivoFloaticonAd.loadAd();
            }
        });
    }

    /**
     * Current floating icon ad, rebuilt on every fetchFloatIconAd.
     */
    private UnifiedVivoFloatIconAd unifiedVivoFloaticonAd;

    /**
     * Returns the ready state. When not ready it starts a new load on each call, because the
     * floating icon has no in-flight flag.
     */
    public boolean getFloationAdFlag() {
        if (isReadyFloationAd) {
            return isReadyFloationAd;
        } else {
            isReadyFloationAd = false;
            fetchFloatIconAd();
        }
        return isReadyFloationAd;
    }

    /**
     * Shows the loaded icon at the given x and y on the main thread, clearing the ready flag
     * first. Does nothing if no icon is ready.
     */
    public void showFloationAd(final int x, final int y) {
        if (null != MARSDK.getInstance().getContext() && null != unifiedVivoFloaticonAd && isReadyFloationAd) {
            MARSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    isReadyFloationAd = false;
                    unifiedVivoFloaticonAd.showAd(MARSDK.getInstance().getContext(), x, y);
                }
            });
        }
    }

    //========================================================================get set
    public String getSplashOrientation() {
        return splashOrientation;
    }

    public boolean isSplashAuto() {
        return splashAuto;
    }

    public String getAppID() {
        return appID;
    }

    public String getSplashPosID() {
        return splashPosID;
    }

    public String getSplashTitle() {
        return splashTitle;
    }

    public String getSplashDesc() {
        return splashDesc;
    }

    public void setListener(IAdListener listener) {
        this.allListener = listener;
    }

    public IAdListener getListener() {
        return allListener;
    }

    /**
     * Switches the window to sticky immersive full screen with the status and navigation bars
     * hidden. On Android P and later it also lets content extend into short-edge display cutouts.
     * A null activity is ignored.
     */
    public void hideStatusLan(Activity act) {
        if (null == act) {
            return;
        }
        View decorView = act.getWindow().getDecorView();
        //实现全面屏的沉浸显示效果。
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
        //android p 以上支持
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The changed attributes must be written back with setAttributes for the cutout mode
            // to take effect.
            final WindowManager.LayoutParams attributes = act.getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            act.getWindow().setAttributes(attributes);
        }
    }

    /**
     * Shows a return ad after a resume only when the control config enables it, names a type, and
     * the pause gate is set. "splash" requires splash to be enabled. "inters" and "nativeInters"
     * also require their ad to be ready through MARGg. "nativeSplash" and any other type do
     * nothing.
     */
    public void inoutControllerPass() {
        if (!MggControl.getInstance().getInOutControlPass()) {
            Log.d(TAG, "inout not limit ");
            return;
        }
        if (TextUtils.isEmpty(MggControl.getInstance().getInOutType())) {
            Log.d(TAG, "inout type is empty ");
            return;
        }
        if (!isInoutControllerPass) {
            Log.d(TAG, " back type not allow ");
            return;
        }
        if (MggControl.getInstance().getInOutType().equals("splash")) {
            if (MggControl.getInstance().getSplashEable()) {
                MARGg.getInstance().showSplash();
            }
        } else if (MggControl.getInstance().getInOutType().equals("inters")) {
            if (MggControl.getInstance().getIntersEable() && MARGg.getInstance().getIntersFlag()) {
                MARGg.getInstance().showInters();
            }
        } else if (MggControl.getInstance().getInOutType().equals("nativeInters")) {
            if (MggControl.getInstance().getNativeIntersEable() && MARGg.getInstance().getNativeIntersFlag()) {
                MARGg.getInstance().showNativeInters();
            }
        } else if (MggControl.getInstance().getInOutType().equals("nativeSplash")) {

        }
    }

    //------------------------------------------------------------------------------------------------------- inter video
    UnifiedVivoInterstitialAdListener unifiedVivoInterstitialAdListener = new UnifiedVivoInterstitialAdListener() {
        // Shared by every interstitial video ad built in fetchInterVideo. Ready resets the index
        // to 0, so after a success the next reload starts from the first id.
        @Override
        public void onAdReady(boolean certificate) {
            Log.d(TAG, "vivo load inter video ready");
            isFetchingInterVideo = false;
            if (null != VivoAdSDK.getInstance().getListener()) {
                VivoAdSDK.getInstance().getListener().onLoaded(3);
            }
            isReadyInterVideo = true;
            intersVideoIdsIndex = 0;
        }


        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            isFetchingInterVideo = false;
            Log.e(TAG, "vivo load inter video fail code：" + vivoAdError.getCode() + " msg：" + vivoAdError.getMsg());
            if (null != VivoAdSDK.getInstance().getListener()) {
                VivoAdSDK.getInstance().getListener().onFailed(3, vivoAdError.getCode(), vivoAdError.getMsg());
            }
            isReadyInterVideo = false;
            //加载失败 取下一个ID
            intersVideoIdsIndex++;
            // Steps to the next id and reloads at once; fetchInterVideo stops when the index
            // reaches the list length. With two ids that both fail, the index goes 0, 1, 2, and
            // the third call returns without loading.
            fetchInterVideo();
        }

        @Override
        public void onAdShow() {
            Log.d(TAG, "vivo load inter video onAdShow");
            if (null != VivoAdSDK.getInstance().getListener()) {
                VivoAdSDK.getInstance().getListener().onShow(3);
            }
        }

        @Override
        public void onAdClick() {
            Log.d(TAG, "vivo load inter video onAdClick");
            if (null != VivoAdSDK.getInstance().getListener()) {
                VivoAdSDK.getInstance().getListener().onClicked(3);
            }
        }

        @Override
        public void onAdClose() {
            Log.d(TAG, "vivo load inter video onAdClose");
            if (null != VivoAdSDK.getInstance().getListener()) {
                VivoAdSDK.getInstance().getListener().onClosed(3);
            }
            // Clears the gate, reloads from the first id after 1000 ms, and reports result code
            // 101 right away.
            isInoutControllerPass = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    intersVideoIdsIndex = 0;
                    fetchInterVideo();
                }
            }, 1000);
            interVideoCallback();
        }

    };

    /**
     * Attached to every interstitial video ad. Each callback is empty, so playback events have no
     * effect.
     */
    MediaListener interVideoMediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoPause() {

        }

        @Override
        public void onVideoPlay() {

        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {

        }

        @Override
        public void onVideoCompletion() {
        }

        @Override
        public void onVideoCached() {

        }
    };
    /**
     * Ready advances the index so later loads rotate through the ids. Close reloads after 200 ms.
     * Failure steps to the next id until the list runs out.
     */
    private UnifiedVivoFloatIconAdListener unifiedVivoFloaticonListener = new UnifiedVivoFloatIconAdListener() {
        @Override
        public void onAdReady() {
            Log.e(TAG, "load floationAd success");
            isReadyFloationAd = true;
            floatIconIdsIndex++;
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdClose() {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetchFloatIconAd();
                }
            }, 200);
        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onAdFailed(@NonNull VivoAdError error) {
            Log.e(TAG, "load floationAd error code：" + error.getCode() + " msg：" + error.getMsg());
            isReadyFloationAd = false;
            floatIconIdsIndex++;
            if (null != floatIconIds && floatIconIdsIndex < floatIconIds.length) {
                fetchFloatIconAd();
            }
        }
    };

    /**
     * Show-state flags record what the game asked to show, separately from current visibility. The
     * plain show and hide methods set them; the InSide hides leave them alone. showBannerOrPaster
     * reads them to restore ads after an interstitial.
     */
    private boolean isShowPaster = false;
    private boolean isShowBanner = false;
    private boolean isShowNativeBanner = false;

    public boolean isShowPaster() {
        return isShowPaster;
    }

    public void setShowPaster(boolean showPaster) {
        isShowPaster = showPaster;
    }

    public boolean isShowBanner() {
        return isShowBanner;
    }

    public void setShowBanner(boolean isShow) {
        isShowBanner = isShow;
    }

    public boolean isShowNativeBanner() {
        return isShowNativeBanner;
    }

    public void setShowNativeBanner(boolean isShow) {
        isShowNativeBanner = isShow;
    }

    /**
     * Hides all three bottom-area ads without changing their show-state. It is called when an
     * interstitial shows.
     */
    public void hideBannerOrPaster() {
        getInstance().hideBannerInSide();
        getInstance().hideNativeBannerInSide();
        getInstance().hideBigNativeInSide();
    }

    /**
     * Hides only the banner and the native banner, leaving the big native and all show-state as
     * they are.
     */
    public void hideBannerOrNaitveBanner() {
        getInstance().hideBannerInSide();
        getInstance().hideNativeBannerInSide();
    }

    /**
     * Restores ads after an interstitial. If the big native was wanted and is ready, it is shown
     * through MARGgPlatform and banners are skipped. If it was wanted but not ready, the check
     * starts a load and the banner path runs. When either banner kind was wanted,
     * MARGgPlatform.showBanner is called with the saved position.
     */
    public void showBannerOrPaster() {
        Log.e(TAG, "vivo sdk  showBannerOrPaster" + getInstance().isShowPaster());
        if (getInstance().isShowPaster()) {
            boolean isReady = getInstance().getBigNativeFlag(MARSDK.getInstance().getContext());
            if (isReady) {
                Log.e(TAG, "vivo sdk showaster");
                MARGgPlatform.getInstance().showBigNative();
                return;
            }
        }
        Log.e(TAG, getInstance().isShowBanner() + "vivo sdk  banner" + getInstance().isShowNativeBanner());
        if (!getInstance().isShowBanner() && !getInstance().isShowNativeBanner()) {
            return;
        }
        Log.e(TAG, "vivo sdk showBanner");

        MARGgPlatform.getInstance().showBanner(getInstance().getBannerPos());

    }


    /**
     * Loads a URL into the view with Glide, showing defaultImageId while loading and on error.
     */
    public void loadImage(Activity activity, String imageUrl, ImageView imageView, int defaultImageId) {
        Glide.with(activity).load(imageUrl).error(defaultImageId).placeholder(defaultImageId).into(imageView);
    }

    /**
     * Bitmap variant with the same placeholder and error image.
     */
    public void loadImage(Activity activity, Bitmap bitmap, ImageView imageView, int defaultImageId) {
        Glide.with(activity).load(bitmap).error(defaultImageId).placeholder(defaultImageId).into(imageView);
    }

}
