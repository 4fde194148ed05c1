/*
 * Keeps one native banner ad overlaid on an activity and refreshes it on a timer. initNative
 * inflates the layout by resource name, adds it on top of the activity content, requests the first
 * ad and starts the refresh timer. loadNativeBanner requests the current ';'-separated position id
 * on the main thread. The listener either shows the result and advances to the next id, or on
 * failure tries the next id at once. showNativeAd fills the views only after setCanShowBanner and
 * until hideNativeAd; a user close only hides the view and holds off reloads for a configured
 * interval. The Timer thread reads the failure counter limit_cnt and the close time to decide
 * whether to reload.
 */
package com.torlavio.sdk.gg.vivo.nv;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.control.MggControl;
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
import java.util.Timer;
import java.util.TimerTask;

public class NativeBanner{
    private View nativeBannerView;
    private VivoNativeAdContainer nativeContentView;
    private static NativeBanner instance ;
    private AQuery mAQuery;
    private Activity mActivity;
    private String nativeBannerPosIDs ;
    private String[] nativeIds ;
    /**
     * Position of the next id to request. It advances after each load result and wraps to 0 on the
     * next load once it has passed the last id.
     */
    private int nativeIdsIndex = 0;
    /**
     * Counts failed loads since the last success or show; the timer stops reloading once it
     * exceeds 5. It is volatile because the Timer thread reads it.
     */
    private volatile int limit_cnt = 0;
    private boolean isInit = false;
    private boolean isCanShow = false;
    private NativeAdParams nativeAdParams;
    private NativeResponse nativeResponse;
    private VivoNativeAd vivoNativeAd;

    /**
     * Creates the single shared instance lazily on the first call.
     */
    public static NativeBanner getInstance(){
        if(instance == null){
            instance = new NativeBanner();
        }

        return instance;
    }

    public void initNative(Activity mActivity, String nativeId){
        if(mActivity==null||TextUtils.isEmpty(nativeId)){
            Log.e("MARSDK","vivo banner native param is empty");
            return;
        }


        this.mActivity = mActivity;
        nativeBannerPosIDs = nativeId;
        nativeIds = nativeBannerPosIDs.split(";");

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(this.mActivity);
        // Layout and view ids are resolved by name through getIdentifier, so the app resources
        // must define activity_native_banner, mar_banner_layout and the mar_banner_* views used
        // below.
        nativeBannerView = inflater.inflate(this.mActivity.getResources().getIdentifier("activity_native_banner", "layout", this.mActivity.getPackageName()),null);
        this.mActivity.addContentView(nativeBannerView,params);
        nativeContentView = nativeBannerView.findViewById(this.mActivity.getResources().getIdentifier("mar_banner_layout", "id", this.mActivity.getPackageName()));
        mAQuery = new AQuery(this.mActivity);
        ImageView mar_banner_streamer = this.mActivity.findViewById(this.mActivity.getResources().getIdentifier("mar_banner_streamer", "id", this.mActivity.getPackageName()));
        if(mar_banner_streamer != null) {
            Log.e("MARSDK","vivo sdk banner shownative mar_inters_click_btn ");
            // The streamer image's background is cast to AnimationDrawable and started only when
            // that view exists.
            AnimationDrawable mar_banner_streamerAnimation = (AnimationDrawable)mar_banner_streamer.getBackground();
            mar_banner_streamerAnimation.start();
        }

        loadNativeBanner(nativeBannerPosIDs);
        // The view is hidden right after the first request; showNativeAd makes it visible once an
        // ad arrives and showing is allowed.
        nativeBannerView.setVisibility(View.GONE);
        Log.d("MARSDK", "initNative ================= banner");

        TimerTaskSave();

        isInit = true;

    }

    public void loadNativeBanner(final String nativeId){
        if(nativeBannerView==null){
            // With no inflated view yet, the work goes through initNative, which calls back here
            // once the view exists; the context from MARSDK is passed in as the Activity.
            initNative(MARSDK.getInstance().getContext(),nativeId);
            return;
        }

        if(this.nativeIds !=null && nativeIds.length > 0){
            // Wrap-around: with ids "a;b", an index of 2 after both were tried resets to 0, and
            // "a" is requested again.
            if( nativeIdsIndex >= nativeIds.length){
                Log.e("MARSDK","vivo load native banner id index max");
                nativeIdsIndex = 0;
            }
        }else{
            Log.e("MARSDK","vivo load native banner param is empty");
            return;
        }
        Log.e("MARSDK","vivo native banner idLength："+nativeIds.length+" index："+nativeIdsIndex);

        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The id is read inside the posted runnable, so it uses the index as it stands
                // when the main thread runs it.
                nativeAdParams = new NativeAdParams.Builder(nativeIds[nativeIdsIndex]).build();
                vivoNativeAd = new VivoNativeAd(mActivity, nativeAdParams, mNativeAdListener);
                vivoNativeAd.loadAd();

            }
        });
    }

    private NativeAdListener mNativeAdListener = new NativeAdListener() {
        @Override
        public void onADLoaded(List<NativeResponse> list) {
           Log.e("MARSDK","Vivo native banner load AD onADLoaded");
            if(VivoAdSDK.getInstance().getListener()!=null)
                VivoAdSDK.getInstance().getListener().onLoaded(5);

            // An empty list leaves the previous response in place, and showNativeAd then displays
            // that one again.
            if(!list.isEmpty() && list.size() > 0){
                if(list.get(0)!=null)
                    nativeResponse = list.get(0);
            }

            showNativeAd();

            // This is set after showNativeAd, which zeroes the counter, so a success leaves
            // limit_cnt at 1.
            limit_cnt = 1;
            nativeIdsIndex ++;
        }

        @Override
        public void onNoAD(AdError adError) {
            if(VivoAdSDK.getInstance().getListener()!=null)
                VivoAdSDK.getInstance().getListener().onFailed(5,adError.getErrorCode(),adError.getErrorMsg());
            limit_cnt++;
            Log.e("MARSDK","Vivo native banner load AD error code："+adError.getErrorCode() + " msg："+adError.getErrorMsg());
            nativeIdsIndex++;
            // The next id is tried immediately until the list runs out; after the last id, nothing
            // more is requested until the timer fires.
            if (nativeIds != null && nativeIdsIndex < nativeIds.length){
                loadNativeBanner(nativeBannerPosIDs);
            }

        }

        @Override
        public void onAdShow(NativeResponse nativeResponse) {
        }

        @Override
        public void onClick(NativeResponse adInfo) {
            Log.e("MARSDK","Vivo native banner load AD onClick");
            if(VivoAdSDK.getInstance().getListener()!=null)
                VivoAdSDK.getInstance().getListener().onClicked(5);

        }
    };

    public void showNativeAd(){
        limit_cnt = 0;

        // Returns before touching any view until setCanShowBanner has been called, and again after
        // hideNativeAd.
        if(!isCanShow){
            return;
        }
        if(nativeResponse!=null){
            nativeBannerView.setVisibility(View.VISIBLE);
            nativeBannerView.setClickable(false);

            if (!TextUtils.isEmpty(nativeResponse.getIconUrl())){
                VivoAdSDK.getInstance().loadImage(mActivity,nativeResponse.getIconUrl(),mActivity.findViewById(mActivity.getResources().getIdentifier("mar_banner_img", "id", mActivity.getPackageName())),
                        ResourceHelper.getResource(mActivity,"R.mipmap.ic_launcher"));
            }
            // The main image goes into the same mar_banner_img view as the icon, is requested
            // after it, and is loaded only when the first image URL is non-empty.
            if (!(nativeResponse.getImgUrl() == null || nativeResponse.getImgUrl().size() <= 0 || TextUtils.isEmpty(nativeResponse.getImgUrl().get(0)))){
                VivoAdSDK.getInstance().loadImage(mActivity,nativeResponse.getImgUrl().get(0),mActivity.findViewById(mActivity.getResources().getIdentifier("mar_banner_img", "id", mActivity.getPackageName())),
                        ResourceHelper.getResource(mActivity,"R.mipmap.ic_launcher"));
            }

            if (nativeResponse.getTitle() != null) {
                mAQuery.id(mActivity.getResources().getIdentifier("mar_banner_title", "id", mActivity.getPackageName())).text(nativeResponse.getTitle());
            }
            if (nativeResponse.getDesc() != null) {
                mAQuery.id(mActivity.getResources().getIdentifier("mar_banner_desc", "id", mActivity.getPackageName())).text(nativeResponse.getDesc());
            }
            Button bt = mActivity.findViewById(mActivity.getResources().getIdentifier("mar_banner_btn", "id", mActivity.getPackageName()));
            if(nativeResponse.getAdLogo()!=null){
                VivoAdSDK.getInstance().loadImage(mActivity,nativeResponse.getAdLogo(),mActivity.findViewById(mActivity.getResources().getIdentifier("mar_banner_logo", "id", mActivity.getPackageName())),
                        ResourceHelper.getResource(mActivity,"R.mipmap.mar_banner_logo"));
            }
            // The close button hides the banner and records the close time that the timer checks.
            mAQuery.id(this.mActivity.getResources().getIdentifier("mar_banner_close", "id", this.mActivity.getPackageName())).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("MARSDK", "onClick native banner native_close");
                    hideNativeBannerClose();
                }
            });

            // Binds the filled container and the mar_banner_btn button to this response through
            // registerView, before the show is reported.
            nativeResponse.registerView(this.nativeContentView, null, bt);
            if(VivoAdSDK.getInstance().getListener()!=null)
                VivoAdSDK.getInstance().getListener().onShow(5);
        }
    }

    /**
     * Unlike hideNativeAd, this leaves isCanShow set, so the banner reappears with the first
     * successful reload after the close interval.
     */
    public void hideNativeBannerClose(){
        if(nativeBannerView!=null){
            nativeBannerView.setVisibility(View.GONE);
        }
        nativeBannerCloseTime = System.currentTimeMillis();
        if(VivoAdSDK.getInstance().getListener()!=null){
            VivoAdSDK.getInstance().getListener().onClosed(5);
        }
    }

    public void hideNativeAd(){
        if(nativeBannerView!=null){
            isCanShow = false;
            nativeBannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Stays 0 until the first close, so the timer's interval check passes from the start.
     */
    private volatile long nativeBannerCloseTime = 0;
    public void TimerTaskSave() {
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                Log.d("MARSDK","TimerTaskSave native banner limit_cnt : "+limit_cnt);

                // Skips reloads within getBannerCloseReload() seconds of a close; a value of 60,
                // for example, blocks them for 60000 ms after the close button is pressed.
                if (System.currentTimeMillis() - nativeBannerCloseTime < MggControl.getInstance().getBannerCloseReload() * 1000) {
                    Log.e("MARSDK","vivo native banner close interval time");
                    return;
                }

                // Example with two ids that never fill: the first pass fails twice (2), the first
                // tick brings it to 4 and the second to 6. From then on every tick returns here,
                // until a successful load or a showNativeAd call lowers the counter.
                if(limit_cnt > 5) {
                    return;
                }
                // Runs on the Timer thread; the reload is posted to the main thread, where the id
                // index is kept.
                MARSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        loadNativeBanner(nativeBannerPosIDs);
                    }
                });
            }
        };
        long delay = 20 * 1000;
        // The first reload runs 20 s after init, then every getBannerUpdate() seconds, or every 30
        // s when that value is 0 or less; a value of 15, for example, gives a 15000 ms period.
        long intevalPeriod = (MggControl.getInstance().getBannerUpdate() > 0?MggControl.getInstance().getBannerUpdate() * 1000:30 * 1000);
        // 每隔一段时间重新加载一次
        timer.scheduleAtFixedRate(task, delay, intevalPeriod);


    }

    public void setCanShowBanner(){
        isCanShow = true;
    }

    /**
     * True only after initNative has run to its end.
     */
    public boolean getBannerInit(){
        return isInit;
    }

}
