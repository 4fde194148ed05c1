/*
 * Shows vivo native express (template) ads as an overlay added to the host activity, and rotates
 * through a semicolon-separated list of ad IDs. initNative inflates and attaches the hidden
 * overlay, then starts loadNativeTemplate. onAdReady puts the loaded view into the content frame
 * and sets the ready flag, and showNativeExpressView reveals the overlay only while that flag is
 * set. A click or close goes through hideNativeExpressView, which hides the overlay, restores the
 * banner or paster and loads the next ad. All state lives in the single shared instance.
 */
package com.torlavio.sdk.gg.vivo.nv;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.vivo.VivoAdSDK;
import com.torlavio.sdk.log.Log;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/**
 * vivo 原生广告 模板渲染（插屏样式）
 */
public class NativeTemplateInters {

    /**
     * Shared by every caller; created on the first getInstance call and kept for the life of the
     * process.
     */
    private static NativeTemplateInters instance;

    /**
     * 模板渲染插屏 广告
     */
    private UnifiedVivoNativeExpressAdListener expressListener;
    /**
     * 原生广告样式
     */
    private View nativeTemplateView;
    private FrameLayout vivo_native_template_content;
    private VivoNativeExpressView nativeExpressView;
    private String nativeTemplateInterIDs;
    private String[] nativeIds;
    /**
     * Index of the ID that the next request uses. It goes up after each ready or failed load and
     * goes back to 0 in loadNativeTemplate once it reaches the array length. With "a;b" the loads
     * go a, b, a, and so on.
     */
    private int nativeIdsIndex = 0;
    private UnifiedVivoNativeExpressAd vivoNativeExpressAd;
    private AdParams.Builder expressAdParamsBuilder;
    /**
     * Set only when onAdReady has attached a view. It is cleared by each new load, by show and by
     * hide, so one loaded ad can be shown at most once.
     */
    private boolean nativeExpressIsReady = false;
    private MediaListener mediaListener;


    public static NativeTemplateInters getInstance() {
        if (instance == null) {
            instance = new NativeTemplateInters();
        }
        return instance;
    }

    /**
     * 加载原生插屏 广告
     */
    public void initNative(String nativeId) {
        // Both a context and a non-empty ID string are required. If either is missing,
        // nativeTemplateView stays null and later loads route back here.
        if (MARSDK.getInstance().getContext() == null || TextUtils.isEmpty(nativeId)) {
            Log.e("MARSDK", "vivo load native template param is empty");
            return;
        }
        nativeTemplateInterIDs = nativeId;
        // "a;b" gives ["a", "b"]; a trailing ";" adds no empty entry because split drops trailing
        // empty strings.
        nativeIds = nativeTemplateInterIDs.split(";");

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(MARSDK.getInstance().getContext());
        // The layout is looked up by name at runtime, so the host app must ship a layout called
        // activity_vivo_template_native and an id called vivo_native_template_content.
        nativeTemplateView = inflater.inflate(MARSDK.getInstance().getContext().getResources().getIdentifier("activity_vivo_template_native", "layout", MARSDK.getInstance().getContext().getPackageName()), null);
        // The overlay covers the activity's existing content at full size.
        MARSDK.getInstance().getContext().addContentView(nativeTemplateView, params);
        vivo_native_template_content = nativeTemplateView.findViewById(MARSDK.getInstance().getContext().getResources().getIdentifier("vivo_native_template_content", "id", MARSDK.getInstance().getContext().getPackageName()));

        // nativeTemplateView is already set here, so loadNativeTemplate proceeds with the request
        // instead of calling initNative again.
        loadNativeTemplate(nativeTemplateInterIDs);

        // The overlay stays hidden until showNativeExpressView. Being clickable lets it consume
        // touches instead of passing them to the views underneath.
        nativeTemplateView.setVisibility(View.GONE);//默认隐藏
        nativeTemplateView.setClickable(true);

        Log.e("MARSDK", "vivo load native template init complete");
    }


    /**
     * 滚动加载原生广告
     */
    public void loadNativeTemplate(String ids) {
        Log.e("MARSDK", "vivo load native template begin");
        // When the overlay has not been set up yet, initNative inflates it and then calls back
        // into this method.
        if (nativeTemplateView == null) {
            initNative(ids);
            return;
        }
        if (nativeIds == null || nativeIds.length <= 0) {
            Log.e("MARSDK", "vivo load native template param is empty");
            return;
        }
        if (nativeIdsIndex >= nativeIds.length) {
            Log.e("MARSDK", "vivo load native template index is max ");
            nativeIdsIndex = 0;
        }

        Log.e("MARSDK", "vovo load native template index：" + nativeIdsIndex);
        // The previous ad view is destroyed and removed before a new request, so the frame never
        // holds two ads.
        if (nativeExpressView != null) {
            nativeExpressView.destroy();
            vivo_native_template_content.removeAllViews();
        }

        mediaListener = new MediaListener() {
            @Override
            public void onVideoStart() {
                Log.i("MARSDK", "vivo load native template onVideoStart");
            }

            @Override
            public void onVideoPause() {
                Log.i("MARSDK", "vivo load native template onVideoPause");
            }

            @Override
            public void onVideoPlay() {
                Log.i("MARSDK", "vivo load native template onVideoPlay");
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                Log.i("MARSDK", "vivo load native template onVideoError:" + vivoAdError.getCode() + "  " + vivoAdError.toString());
            }

            @Override
            public void onVideoCompletion() {
                Log.i("MARSDK", "vivo load native template onVideoCompletion");
            }
        };

        expressListener = new UnifiedVivoNativeExpressAdListener() {

            /**
             * 拉取广告成功
             */
            @Override
            public void onAdReady(VivoNativeExpressView view) {
                Log.i("MARSDK", "vivo load native template ready");
                if (VivoAdSDK.getInstance().getListener() != null) {
                    VivoAdSDK.getInstance().getListener().onLoaded(7);
                }
                // The index advances as soon as an ad arrives, so the next load asks for the
                // following ID.
                nativeIdsIndex++;
                nativeExpressIsReady = false;
                // If there is no view or no frame, the flag stays false and showNativeExpressView
                // does nothing.
                if (view == null || vivo_native_template_content == null) {
                    return;
                }
                nativeExpressView = view;
                nativeExpressView.setMediaListener(mediaListener);

                nativeExpressIsReady = true;
                // The ad is attached to the still-hidden frame; making it visible is a separate
                // step.
                vivo_native_template_content.removeAllViews();
                vivo_native_template_content.addView(nativeExpressView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            /**
             * 拉取广告失败，尝试下一个广告位
             */
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.i("MARSDK", "vivo load native template onAdFailed msg：" + vivoAdError);
                if (VivoAdSDK.getInstance().getListener() != null) {
                    VivoAdSDK.getInstance().getListener().onFailed(7, vivoAdError.getCode(),vivoAdError.getMsg());
                }
                // A failure retries with the next ID only while IDs remain. With "a;b;c" all
                // failing, the loads are a, b, then c, and the index then stops at 3. The next
                // outside load call resets it to 0.
                nativeIdsIndex++;
                if(nativeIds!=null && nativeIdsIndex<nativeIds.length)
                    loadNativeTemplate(nativeTemplateInterIDs);
            }

            /**
             * 广告点击，点击后隐藏
             */
            @Override
            public void onAdClick(VivoNativeExpressView view) {
                Log.i("MARSDK", "vivo load native template onAdClick");
                if (VivoAdSDK.getInstance().getListener() != null) {
                    VivoAdSDK.getInstance().getListener().onClicked(7);
                }
                // Hiding also starts loading the next ad.
                hideNativeExpressView();
            }

            @Override
            public void onAdShow(VivoNativeExpressView view) {
                Log.i("MARSDK", "vivo load native template onAdShow");
                if (VivoAdSDK.getInstance().getListener() != null) {
                    VivoAdSDK.getInstance().getListener().onShow(7);
                }
            }

            /**
             * 关闭广告的时候回调
             */
            @Override
            public void onAdClose(VivoNativeExpressView view) {
                Log.i("MARSDK", "vivo load native template onAdClose");
                if (VivoAdSDK.getInstance().getListener() != null) {
                    VivoAdSDK.getInstance().getListener().onClosed(7);
                }
                hideNativeExpressView();
            }
        };

        // The request is built for the ID at the current index, which the wraparound above keeps
        // in range.
        expressAdParamsBuilder = new AdParams.Builder(nativeIds[nativeIdsIndex])
                .setVideoPolicy(0);

        // The flag is cleared so that, while the request is pending, show cannot display an ad
        // left over from an earlier load.
        nativeExpressIsReady = false;

        // The ad object is created and loadAd is called on the main thread. Its callbacks then
        // update the shared fields.
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                vivoNativeExpressAd = new UnifiedVivoNativeExpressAd(MARSDK.getInstance().getContext(), expressAdParamsBuilder.build(), expressListener);
                vivoNativeExpressAd.loadAd();
            }
        });


    }

    /**
     * Returns 0 when the text is not a valid integer, including null. For example, "12" gives 12
     * and "x" gives 0.
     */
    private int parseInt(String intstr) {
        int result = 0;
        try {
            result = Integer.parseInt(intstr);
        } catch (NumberFormatException e) {
            result = 0;
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 隐藏VIVO原生插屏，展示Paster（默认）
     */
    public void hideNativeExpressView() {

        MARSDK.getInstance().onResult(101, "0");
        // The views are removed on the calling thread, while the visibility change and the banner
        // or paster restore are posted to the main thread.
        if (vivo_native_template_content != null)
            vivo_native_template_content.removeAllViews();
        if (nativeTemplateView != null) {
            MARSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    nativeTemplateView.setVisibility(View.GONE);
                    VivoAdSDK.getInstance().showBannerOrPaster();
                }
            });
        }
        nativeExpressIsReady = false;
        // Every hide immediately requests the next ID, so an ad can be ready for the next show.
        loadNativeTemplate(nativeTemplateInterIDs);
    }

    /**
     * 隐藏Paster，展示VIVO原生插屏
     */
    public void showNativeExpressView() {
        // All four conditions must hold. The flag is cleared before the post, so a second call
        // made before the runnable runs does nothing.
        if (nativeTemplateView != null && nativeExpressView != null && vivo_native_template_content != null && nativeExpressIsReady) {
            nativeExpressIsReady = false;
            MARSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Making the overlay visible and hiding the banner or paster happen together
                    // in one main-thread runnable.
                    nativeTemplateView.setVisibility(View.VISIBLE);
                    //展示VIVO原生时候，则隐藏Paster广告
                    VivoAdSDK.getInstance().hideBannerOrPaster();
                }
            });
        }
    }


    /**
     * Callers can check this before calling showNativeExpressView; the value is also logged each
     * time it is read.
     */
    public boolean getNativeExpressFlag() {
        Log.e("MARSDK", "vivo native template flag :" + nativeExpressIsReady);
        return nativeExpressIsReady;
    }


}
