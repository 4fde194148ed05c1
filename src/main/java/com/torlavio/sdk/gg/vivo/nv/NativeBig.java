/*
 * Shows a full-screen native ad overlay on an Activity, loading ads through VivoNativeAd from a
 * semicolon-separated list of position ids. initNative inflates the overlay once, hides it and
 * starts the first load. loadNativeGg requests the id at nativeIdsIndex on the main thread, and
 * the listener advances the index so an empty or failed result moves on to the next id. A
 * successful load fills the views in canvasView and sets loadIsReady, which getNativeFlag reports;
 * showNativeAd reveals the overlay and hideNativeAd hides it and reloads. isLoading, cleared by
 * either listener result or by LoadingTimer after ten seconds, keeps a second load from starting
 * while one is pending.
 */
package com.torlavio.sdk.gg.vivo.nv;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.vivo.VivoAdSDK;
import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.utils.ResourceHelper;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

public class NativeBig {

    /**
     * Single shared instance created lazily by getInstance; all load and view state below lives on
     * it.
     */
    private static NativeBig instance;

    private AQuery mAQuery;
    private Activity mActivity;
    private NativeResponse nativeResponse;
    private NativeAdParams nativeAdParams;
    private VivoNativeAd vivoNativeAd;

    /**
     * Raw id string as given to initNative, kept so retries and reloads can pass it back to
     * loadNativeGg.
     */
    private String nativeBigPosIDs;
    private String[] nativeIds;
    /**
     * Position in nativeIds used by the next request; it grows after every load result and
     * loadNativeGg wraps it to 0 once it passes the end.
     */
    private int nativeIdsIndex = 0;
    /**
     * Root of the inflated overlay; it stays null until initNative succeeds, and loadNativeGg
     * treats null as a sign to initialize first.
     */
    private View nativeBigView;

    private Button btn_native_big_click;

    /**
     * Container handed to registerView once an ad has been drawn into it.
     */
    private VivoNativeAdContainer nativeContentView;

    private boolean isCanShow = false;

    /**
     * True only after a load whose first response is non-null; showNativeAd clears it, so an ad
     * that has been shown is not reported as ready again.
     */
    private boolean loadIsReady = false;
    /**
     * Set when a request starts and cleared by cancleCountDownTimer or by the timer finishing;
     * loadNativeGg refuses to start while it is set.
     */
    private boolean isLoading = false;
    private LoadingTimer loadingTimer;

    public static NativeBig getInstance() {

        if (instance == null)
            instance = new NativeBig();

        return instance;
    }

    /**
     * Missing activity or ids only log, leaving nativeBigView null so that a later loadNativeGg
     * call retries initialization.
     */
    public void initNative(Activity act, String ids) {
        if (act == null || TextUtils.isEmpty(ids)) {
            Log.e("MARSDK", "vivo big native param is empty");
            return;
        }
        mActivity = act;
        nativeBigPosIDs = ids;

        // For example "a;b;c" gives three ids, tried in the order a, b, c.
        nativeIds = nativeBigPosIDs.split(";");

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // The layout is looked up by name at runtime, so the host app must ship one named
        // activity_big_native; it is inflated with no parent because addContentView below attaches
        // it.
        nativeBigView = inflater.inflate(mActivity.getResources().getIdentifier("activity_big_native", "layout", mActivity.getPackageName()), null);

        // Adds the overlay on top of the activity's existing content, filling it.
        mActivity.addContentView(nativeBigView, layoutParams);

        nativeContentView = nativeBigView.findViewById(mActivity.getResources().getIdentifier("mar_paster_layout", "id", mActivity.getPackageName()));

        // 点击按钮
        btn_native_big_click = mActivity.findViewById(mActivity.getResources().getIdentifier("mar_paster_btn", "id", mActivity.getPackageName()));

        // Used in canvasView to bind the close button's click handler.
        mAQuery = new AQuery(mActivity);

        // Ten-second countdown with one-second ticks; only its finish matters, as a fallback that
        // clears isLoading when no load callback arrives.
        loadingTimer = new LoadingTimer(10 * 1000, 1000);

        // The first load is requested before the overlay is hidden; the view stays GONE until
        // showNativeAd, however the load ends.
        loadNativeGg(nativeBigPosIDs);
        //初始化后先不显示
        nativeBigView.setVisibility(View.GONE);

        Log.d("MARSDK", "vivo initNative big");
    }

    public void loadNativeGg(String ids) {

        // With no overlay yet, initialization is tried with the SDK's context; initNative calls
        // back into this method after inflating, so the load happens there.
        if(nativeBigView==null){
            initNative(MARSDK.getInstance().getContext(),ids);
            return;
        }

        if (nativeIds == null || nativeIds.length <= 0) {
            Log.e("MARSDK", "vivo nativeBig param is empty");
            return;
        } else {
            // After failover has run past the last id, loading starts over at the first; with two
            // ids the order is 0, 1, 0, 1.
            if (nativeIdsIndex >= nativeIds.length) {
                Log.e("MARSDK", "vivo nativeBig index is max");
                nativeIdsIndex = 0;
            }
            Log.d("MARSDK", "vivo load native paster index：" + nativeIdsIndex);
            // A load already in flight makes this call a no-op until a listener result or the
            // ten-second timer clears the flag.
            if (isLoading) {
                Log.e("MARSDK", "oppo native big isloading");
                return;
            }

            isLoading = true;
            if (loadingTimer != null)
                loadingTimer.start();


            // The request reads nativeIdsIndex when the runnable runs, not when it is posted.
            MARSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    nativeAdParams = new NativeAdParams.Builder(nativeIds[nativeIdsIndex]).build();
                    vivoNativeAd = new VivoNativeAd(mActivity, nativeAdParams, mNativeAdListener);
                    vivoNativeAd.loadAd();
                }
            });
        }
    }

    /**
     * 广告加载回调
     */
    private NativeAdListener mNativeAdListener = new NativeAdListener() {
        @Override
        public void onADLoaded(List<NativeResponse> list) {
            Log.e("MARSDK", "Vivo big native load AD onADLoaded");
            // Clears isLoading before anything else so the retry below is not rejected by the
            // in-flight guard.
            cancleCountDownTimer();
            if (VivoAdSDK.getInstance().getListener() != null) {
                VivoAdSDK.getInstance().getListener().onLoaded(6);
            }
            loadIsReady = false;
            // The index moves on after every result, success included, so the next load uses the
            // following id.
            nativeIdsIndex++;
            // An empty list or a null first entry counts as no ad: the next id is tried only while
            // ids remain, so with three ids starting at 0 the retries stop after index 2 instead
            // of looping.
            if (list.isEmpty() || list.size() <= 0 || list.get(0) == null) {
                if (nativeIds != null && nativeIdsIndex < nativeIds.length) {
                    loadNativeGg(nativeBigPosIDs);
                }
            } else {
                loadIsReady = true;
                nativeResponse = list.get(0);
                canvasView();
            }
        }

        @Override
        public void onNoAD(AdError error) {
            Log.e("MARSDK", "Vivo big native load AD error code：" + error.getErrorCode() + " msg：" + error.getErrorMsg());
            cancleCountDownTimer();
            if (VivoAdSDK.getInstance().getListener() != null) {
                VivoAdSDK.getInstance().getListener().onFailed(6, error.getErrorCode(), error.getErrorMsg());
            }
            loadIsReady = false;
            // Same failover as an empty result; once the list is exhausted nothing reloads until
            // hideNativeAd or another caller starts a load, which wraps back to the first id.
            nativeIdsIndex++;
            if (nativeIds != null && nativeIdsIndex < nativeIds.length) {
                loadNativeGg(nativeBigPosIDs);
            }
        }

        @Override
        public void onClick(NativeResponse nr) {
            Log.e("MARSDK", "Vivo big native load AD onClick");
            if (VivoAdSDK.getInstance().getListener() != null) {
                VivoAdSDK.getInstance().getListener().onClicked(6);
            }
        }

        @Override
        public void onAdShow(NativeResponse nr) {

        }
    };

    /**
     * Fills the overlay from the latest response; it runs right after a successful load while the
     * overlay is still hidden, and images fall back to bundled resources.
     */
    public void canvasView() {

        if (nativeResponse == null || nativeBigView == null) return;


        if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
            VivoAdSDK.getInstance().loadImage(mActivity, nativeResponse.getIconUrl(),
                    mActivity.findViewById(mActivity.getResources().getIdentifier("mar_paster_img", "id", mActivity.getPackageName())),
                    ResourceHelper.getResource(mActivity, "R.mipmap.ic_launcher"));
        }
        // Only the first entry of the image list is used, and only when it is non-empty.
        if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0 && !TextUtils.isEmpty(nativeResponse.getImgUrl().get(0))) {
            VivoAdSDK.getInstance().loadImage(mActivity, nativeResponse.getImgUrl().get(0),
                    mActivity.findViewById(mActivity.getResources().getIdentifier("mar_paster_img", "id", mActivity.getPackageName())),
                    ResourceHelper.getResource(mActivity, "R.mipmap.ic_launcher"));
        }


        // 下载按钮设置不可点击
        btn_native_big_click.setClickable(false);
        if (nativeResponse.getAdLogo() != null) {
            VivoAdSDK.getInstance().loadImage(mActivity, nativeResponse.getAdLogo(),
                    mActivity.findViewById(mActivity.getResources().getIdentifier("mar_paster_logo", "id", mActivity.getPackageName())),
                    ResourceHelper.getResource(mActivity, "R.mipmap.mar_paster_logo"));
        }
        // The close handler is bound again on every canvasView call; it clears the paster flag and
        // asks VivoAdSDK to show a banner or paster before hiding this overlay.
        mAQuery.id(mActivity.getResources().getIdentifier("mar_paster_close", "id", mActivity.getPackageName())).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("MARSDK", "vivo native big close");
                VivoAdSDK.getInstance().setShowPaster(false);
                VivoAdSDK.getInstance().showBannerOrPaster();
                hideNativeAd();
            }
        });
        // Registration comes last, after every view has been filled for this response.
        nativeResponse.registerView(nativeContentView, null, btn_native_big_click);
    }

    /**
     * 显示广告
     */
    public void showNativeAd() {
        // Shows whatever canvasView last drew without checking loadIsReady, so callers can check
        // getNativeFlag first.
        if (nativeBigView == null) return;
        nativeBigView.setVisibility(View.VISIBLE);
        // Clearing readiness here makes the next hideNativeAd load a replacement.
        loadIsReady = false;
        ImageView mar_paster_streamer = mActivity.findViewById(mActivity.getResources().getIdentifier("mar_paster_streamer", "id", mActivity.getPackageName()));
        if (mar_paster_streamer != null) {
            Log.e("MARSDK", "vivo sdk paster shownative mar_inters_click_btn ");
            // The streamer view's background must be an AnimationDrawable, or this cast throws
            // ClassCastException.
            AnimationDrawable mar_paster_streamerAnimation = (AnimationDrawable) mar_paster_streamer.getBackground();
            mar_paster_streamerAnimation.start();
        }
        if (VivoAdSDK.getInstance().getListener() != null) {
            VivoAdSDK.getInstance().getListener().onShow(6);
        }
        VivoAdSDK.getInstance().hideBannerOrNaitveBanner();
    }

    /**
     * 隐藏广告
     */
    public void hideNativeAd() {
        // Reloads only when no ad is ready; after a show the flag is false, so closing a shown ad
        // starts a new load, subject to the isLoading guard.
        if (nativeBigView != null)
            nativeBigView.setVisibility(View.GONE);
        if (!loadIsReady) {
            loadNativeGg(nativeBigPosIDs);
        }
        if (VivoAdSDK.getInstance().getListener() != null) {
            VivoAdSDK.getInstance().getListener().onClosed(6);
        }
    }

    //提示暂无广告
    public void checkBigNative() {
        // The toast is posted to the UI thread of the SDK's context and skipped when there is
        // none.
        if (MARSDK.getInstance().getContext() != null) {
            MARSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MARSDK.getInstance().getContext(), "暂无广告", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    //取当前大原生是否加载成功
    public boolean getNativeFlag() {
        Log.d("MARSDK", "vivo native big is：" + loadIsReady);
        return loadIsReady;
    }


    /**
     * Called by both listener outcomes, so the next load is allowed as soon as a result arrives
     * rather than after the full ten seconds.
     */
    public void cancleCountDownTimer() {
        isLoading = false;
        if (loadingTimer != null)
            loadingTimer.cancel();
    }

    /**
     * Timeout for a pending load: onFinish clears isLoading so a request whose callback never
     * arrives does not block later loads, and onTick does nothing.
     */
    class LoadingTimer extends CountDownTimer {

        public LoadingTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            isLoading = false;
        }
    }
}
