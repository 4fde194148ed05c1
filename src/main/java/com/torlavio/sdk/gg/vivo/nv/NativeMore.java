/*
 * Shows an interstitial-style native ad overlay on an Activity, loading ads through VivoNativeAd
 * from a semicolon-separated list of position ids. initNative inflates the overlay, hides it and
 * starts the first load; loadNativeGg requests the id at nativeIdsIndex on the main thread, and
 * the listener advances the index after each result, retrying the next id only after a failure. A
 * successful load fills the title, description and images in canvasView and sets loadIsReady.
 * showNativeAd registers the views with the response and reveals the overlay, and hideNativeAd
 * hides it, reports to MARSDK and always starts the next load. There is no in-flight guard, so
 * overlapping calls each start their own request.
 */
package com.torlavio.sdk.gg.vivo.nv;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import java.util.Random;

public class NativeMore {

    /**
     * Single shared instance created lazily by getInstance; all load and view state below lives on
     * it.
     */
    private static NativeMore instance;

    private AQuery mAQuery;
    private Activity mActivity;
    private NativeResponse nativeResponse;

    private NativeAdParams nativeAdParams;

    private VivoNativeAd vivoNativeAd;

    /**
     * Raw id string kept so every reload and retry can pass it back to loadNativeGg.
     */
    private String nativeMorePosIDs;
    private String[] nativeIds;
    /**
     * Position in nativeIds used by the next request; it grows after every result and wraps to 0
     * in loadNativeGg.
     */
    private int nativeIdsIndex = 0;

    /**
     * Root of the inflated overlay; null means not initialized, which loadNativeGg uses to trigger
     * initNative.
     */
    private View nativeMoreView;
    /**
     * Found in canvasView, so it is null until the first successful load.
     */
    private View nativeMoreClose;  //关闭按钮
    /**
     * Found in canvasView and handed to registerView in showNativeAd.
     */
    private View install_btn;   //安装按钮

    private VivoNativeAdContainer nativeContentView;
    /**
     * Looked up once in initNative; its background animation is started on every show.
     */
    ImageView mar_inters_click_img;

    /**
     * True after a load whose first response is non-null, and cleared by every hide and every load
     * result.
     */
    private boolean loadIsReady = false;
    /**
     * Created on first use by getRadomClose and reused after that.
     */
    Random random = null;


    public static NativeMore getInstance() {

        if (instance == null)
            instance = new NativeMore();
        return instance;
    }

    /**
     * Missing activity or ids only log, leaving nativeMoreView null so the next loadNativeGg call
     * retries initialization with the SDK context.
     */
    public void initNative(Activity act, String ids) {

        if (act == null || TextUtils.isEmpty(ids)) {
            Log.e("MARSDK", "vivo inters native param is empty");
            return;
        }

        mActivity = act;
        nativeMorePosIDs = ids;

        // For example "a;b" gives two ids, tried in the order a, b.
        nativeIds = nativeMorePosIDs.split(";");

        mAQuery = new AQuery(mActivity);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // The layout is resolved by name at runtime, so the host app must ship one named
        // activity_more_native.
        nativeMoreView = inflater.inflate(act.getResources().getIdentifier("activity_more_native", "layout", mActivity.getPackageName()), null);

        mActivity.addContentView(nativeMoreView, layoutParams);

        nativeContentView = nativeMoreView.findViewById(mActivity.getResources().getIdentifier("mar_inters_layout", "id", mActivity.getPackageName()));
        // Searches the whole activity, which finds the button because the overlay was just added
        // to its content.
        mar_inters_click_img = mActivity.findViewById(mActivity.getResources().getIdentifier("mar_inters_btn_bg", "id", mActivity.getPackageName()));

        loadNativeGg(nativeMorePosIDs);
        //初始化后先不显示
        nativeMoreView.setVisibility(View.GONE);
        // A clickable root consumes touches, so taps on the full-screen overlay do not reach the
        // activity content underneath.
        nativeMoreView.setClickable(true);

        Log.d("MARSDK", "Vivo init Native more");
    }

    public void loadNativeGg(String id) {

        // initNative calls back into this method after inflating, so returning here does not skip
        // the load.
        if(nativeMoreView==null){
            initNative(MARSDK.getInstance().getContext(),id);
            return;
        }

        if (nativeIds == null || nativeIds.length <= 0) {
            Log.e("MARSDK", "vivo native more param is empty");
            return;
        } else {
            // After failover has run past the last id, loading starts over at the first.
            if (nativeIdsIndex >= nativeIds.length) {
                Log.e("MARSDK", "vivo native more index is max");
                nativeIdsIndex = 0;
            }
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
            Log.e("MARSDK", " vivo native more load AD onADLoaded");
            if (VivoAdSDK.getInstance().getListener() != null) {
                VivoAdSDK.getInstance().getListener().onLoaded(7);
            }

            loadIsReady = false;
            // The index moves on after a success too, so the next load uses the following id.
            nativeIdsIndex++;
            // An empty or null result only clears readiness; unlike a failure it does not try the
            // next id, so nothing loads until hideNativeAd or another caller asks.
            if (list.isEmpty() || list.size() <= 0 || list.get(0) == null) {

            } else {
                nativeResponse = list.get(0);
                loadIsReady = true;
                canvasView();
            }
        }

        @Override
        public void onNoAD(AdError error) {
            Log.e("MARSDK", " vivo native more load AD error code：" + error.getErrorCode() + " msg：" + error.getErrorMsg());
            if (VivoAdSDK.getInstance().getListener() != null) {
                VivoAdSDK.getInstance().getListener().onFailed(7, error.getErrorCode(), error.getErrorMsg());
            }
            loadIsReady = false;
            nativeIdsIndex++;
            // With ids a and b, a failure on a tries b; a failure on b stops, and the next
            // loadNativeGg call wraps back to a.
            if (nativeIds != null && nativeIdsIndex < nativeIds.length) {
                loadNativeGg(nativeMorePosIDs);
            }
        }

        @Override
        public void onClick(NativeResponse nr) {
            Log.e("MARSDK", " vivo native more load AD onClick");
            if (VivoAdSDK.getInstance().getListener() != null) {
                VivoAdSDK.getInstance().getListener().onClicked(7);
            }


            // A click makes the close button visible and clickable, then closes the overlay
            // through hideNativeAd, which also reloads.
            if (nativeMoreClose != null) {

                nativeMoreClose.setClickable(true);
                nativeMoreClose.setVisibility(View.VISIBLE);
            }

            hideNativeAd();
        }

        @Override
        public void onAdShow(NativeResponse nr) {

        }
    };


    public void canvasView() {
        // Fills the hidden overlay right after a successful load; images fall back to bundled
        // resources.
        if (nativeResponse == null || mActivity == null || mAQuery == null) return;
        Log.d("MARSDK", " vivo native more============ showAD:" + nativeResponse.getMaterialMode() + " " + nativeResponse.getDesc());

        if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
            VivoAdSDK.getInstance().loadImage(mActivity, nativeResponse.getIconUrl(),
                    mActivity.findViewById(mActivity.getResources().getIdentifier("mar_inters_icon_img", "id", mActivity.getPackageName())),
                    ResourceHelper.getResource(mActivity, "R.mipmap.ic_launcher"));
        }

        // Only the first entry of the image list is used, and only when it is non-empty.
        if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0 && !TextUtils.isEmpty(nativeResponse.getImgUrl().get(0))) {
            VivoAdSDK.getInstance().loadImage(mActivity, nativeResponse.getImgUrl().get(0),
                    mActivity.findViewById(mActivity.getResources().getIdentifier("mar_inters_big_img", "id", mActivity.getPackageName())),
                    ResourceHelper.getResource(mActivity, "R.mipmap.ic_launcher"));
        }

        // Title and description are set only when present, so a new ad without them leaves the
        // previous ad's text in place.
        if (nativeResponse.getTitle() != null) {
            mAQuery.id(mActivity.getResources().getIdentifier("mar_inters_title", "id", mActivity.getPackageName())).text(nativeResponse.getTitle());
        }
        if (nativeResponse.getDesc() != null) {
            mAQuery.id(mActivity.getResources().getIdentifier("mar_inters_desc", "id", mActivity.getPackageName())).text(nativeResponse.getDesc());

        }
        if (nativeResponse.getAdLogo() != null) {
            VivoAdSDK.getInstance().loadImage(mActivity, nativeResponse.getAdLogo(),
                    mActivity.findViewById(mActivity.getResources().getIdentifier("mar_inters_ad_logo", "id", mActivity.getPackageName())),
                    ResourceHelper.getResource(mActivity, "R.mipmap.mar_paster_logo"));

        }

        install_btn = mActivity.findViewById(mActivity.getResources().getIdentifier("mar_inters_click_btn", "id", mActivity.getPackageName()));

        // The layout must contain mar_inters_close; the listener below is replaced on every
        // canvasView call.
        nativeMoreClose = mActivity.findViewById(mActivity.getResources().getIdentifier("mar_inters_close", "id", mActivity.getPackageName()));
        nativeMoreClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("MARSDK", " vivo native more onClick native_close");

                hideNativeAd();
            }
        });

    }

    /**
     * Registration happens here rather than in canvasView, so the response is tied to the
     * container only when shown; loadIsReady is left as it is.
     */
    public void showNativeAd() {

        if (nativeResponse == null || mActivity == null || mAQuery == null) return;
        nativeResponse.registerView(nativeContentView, null, install_btn);
        nativeMoreView.setVisibility(View.VISIBLE);
        if (mar_inters_click_img != null) {
            Log.e("MARSDK", "xiaomi inter show native anim ");
            // The background must be an AnimationDrawable, or this cast throws ClassCastException.
            AnimationDrawable mar_inters_click_btnAnimation = (AnimationDrawable) mar_inters_click_img.getBackground();
            mar_inters_click_btnAnimation.start();
        }
        // Banner or paster ads are hidden while the overlay covers the screen and brought back in
        // hideNativeAd.
        VivoAdSDK.getInstance().hideBannerOrPaster();
    }

    /**
     * 隐藏广告
     */
    public void hideNativeAd() {

        // Reported on every hide, whether it comes from the close button or from an ad click.
        MARSDK.getInstance().onResult(101, "0");

        if (nativeMoreView != null)
            nativeMoreView.setVisibility(View.GONE);

        // Unlike the big overlay, every hide clears readiness and starts a new load, even when an
        // unshown ad was ready.
        loadIsReady = false;
        loadNativeGg(nativeMorePosIDs);
        if (VivoAdSDK.getInstance().getListener() != null) {
            VivoAdSDK.getInstance().getListener().onClosed(7);
        }

        VivoAdSDK.getInstance().showBannerOrPaster();
    }

    public boolean getNativeFlag() {
        Log.d("MARSDK", " vivo native more getNativeFlag ================= " + loadIsReady);
        return loadIsReady;
    }

    /**
     * Returns a value from 0 to 99 inclusive, drawn from one reused Random.
     */
    public int getRadomClose() {
        if (random == null) {
            random = new Random();
        }

        int n = random.nextInt(100);
        Log.e("MARSDK", " oppo native more getRadomClose n：" + n);
        return n;
    }

    /**
     * Both sizes are in dp and converted with the SDK context's density; the view must already
     * have layout params, or getLayoutParams returns null. Example: 300 dp at density 2.0 sets 600
     * px.
     */
    public void setViewWidthOrHeight(View content, final float width, final float height) {
        // 修改view的尺寸
        ViewGroup.LayoutParams para = content.getLayoutParams();
        para.width = dp2px(MARSDK.getInstance().getContext(), width);
        para.height = dp2px(MARSDK.getInstance().getContext(), height);
        content.setLayoutParams(para);
    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel: 5 dp at density
     * 2.75 is 13.75, plus 0.5 is 14.25, giving 14.
     */
    public static int dp2px(Context context, float dpVal) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpVal * scale + 0.5F);
    }
}
