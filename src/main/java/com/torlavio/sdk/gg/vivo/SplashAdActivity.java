/*
 * Shows a full-screen splash ad before moving on to the next screen. onCreate reads the app id,
 * the splash position id, the title and the description from VivoAdSDK, and on Android M and later
 * first asks for phone-state and storage permission. fetchSplashAD then builds the request, starts
 * loading and arms a 10-second fallback. The ad callbacks forward events to the VivoAdSDK listener
 * and end in toNextActivity, either directly on failure or through next(). next() shares the
 * canJump flag with onPause and onResume, so a dismissal that arrives while the activity is paused
 * waits until it returns to the foreground.
 */
package com.torlavio.sdk.gg.vivo;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 开屏
 */
public class SplashAdActivity extends Activity implements SplashAdListener {
    private static final String TAG = "MARSDK";
    private String appID ;    //应用id
    protected String[] splashPosIDs ;     //开屏ID
    /**
     * Passed to the SDK as its own fetch limit, separate from the 10-second AD_TIMEOUT that this
     * activity enforces itself.
     */
    private static final int FETCH_TIME_OUT = 3 * 1000;      //广告请求超时

    protected VivoSplashAd vivoSplashAd;
    protected SplashAdParams.Builder builder;
    //用于跳过广告，如果你的开屏广告容器里面只是一个逻辑可以跳转下一个页面的广告
    public boolean canJump = false;

    private String vivoSplashId;
    private String title;
    private String desc;

    /**
     * True when the launching Intent carries "gamestart"; toNextActivity then returns a result
     * instead of starting the main activity.
     */
    private boolean gameStart = false;

    private static final int MSG_AD_TIMEOUT = 1001;
    private static final int AD_TIMEOUT = 10 * 1000;

    /**
     * Fires AD_TIMEOUT ms after loading starts and moves on only when the window has focus, so a
     * timeout while another screen covers this one does nothing; onStop removes any pending
     * message.
     */
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(hasWindowFocus()) {
                toNextActivity();
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appID = VivoAdSDK.getInstance().getAppID();
        // Only the first ';'-separated entry becomes the position id, e.g. "a;b" gives "a".
        splashPosIDs = VivoAdSDK.getInstance().getSplashPosID().split(";");
        vivoSplashId = "";
        if(splashPosIDs != null && splashPosIDs.length > 0){
            vivoSplashId = splashPosIDs[0];
        }
        title = VivoAdSDK.getInstance().getSplashTitle();
        desc = VivoAdSDK.getInstance().getSplashDesc();
        try{
        // getExtras() is null when the Intent has no extras; the exception that follows is caught
        // and gameStart stays false.
        gameStart = this.getIntent().getExtras().getBoolean("gamestart",false);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            fetchSplashAD();
        }
    }
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        // Only permissions not yet granted are requested; when both are already granted the ad is
        // fetched at once.
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {
            fetchSplashAD();
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限，如果获得权限就可以调用SDK，否则不要调用SDK。
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // The answer comes back in onRequestPermissionsResult under the same request code,
            // 1024.
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * An empty result array counts as all granted, so a request that returns no results still
     * leads to fetchSplashAD.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denial, or a different request code, shows a toast, opens this app's system settings
        // page and finishes without loading an ad.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            fetchSplashAD();
        } else 
        {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。",Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    protected void fetchSplashAD() {
        try {
            Log.d(TAG,"splash ad gameid:" + appID + ";splash pos id:" + vivoSplashId);
            builder = new SplashAdParams.Builder(vivoSplashId)
                    .setAppDesc(desc)
                    .setAppTitle(title)
                    .setFetchTimeout(FETCH_TIME_OUT );
            /**
             * 请填入跟自己应用调性相同的横竖屏方向：
             * 游戏或者视频类请设置为横屏方向
             * 其他类型请设置为竖屏方向
             */
            if ("landscape".equalsIgnoreCase(VivoAdSDK.getInstance().getSplashOrientation())) {                // 横屏  游戏类
                // 2 when the configured orientation is "landscape" in any letter case, otherwise
                // 1.
                builder.setSplashOrientation(2);
            } else {
                builder.setSplashOrientation(1);
            }
            String uri = "vivobrowser://browser.vivo.com?i=12";
            String btnName = "GO";
            BackUrlInfo info = new BackUrlInfo(uri, btnName);
            builder.setBackUrlInfo(info);
            vivoSplashAd = new VivoSplashAd(this, this, builder.build());
            vivoSplashAd.loadAd();
            Log.d(TAG,"begin to load splash ad....");
            // Clearing first keeps only one pending timeout if fetchSplashAD runs again.
            timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
            timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);

        } catch (Exception e) {
            // Any failure while building or loading the request skips the ad and moves straight
            // on.
            Log.e(TAG,"error", e);
            e.printStackTrace();
            toNextActivity();
        }
    }

    /*
        广告关闭
     */
    @Override
    public void onADDismissed() {
        Log.d(TAG,"onADDismissed");
        if(VivoAdSDK.getInstance().getListener()!=null)
            VivoAdSDK.getInstance().getListener().onClosed(4);
        // Goes through next() rather than straight to toNextActivity, so that a dismissal while
        // paused, for example after a click opened another screen, is deferred until onResume.
        next();
    }

    /*
        广告出错，无广告
     */
    @Override
    public void onNoAD(AdError error) {
        Log.d(TAG,"onNoAD:"+error.getErrorMsg());
        if(VivoAdSDK.getInstance().getListener()!=null)
            VivoAdSDK.getInstance().getListener().onFailed(4,error.getErrorCode(),error.getErrorMsg());
        toNextActivity();
    }

    /*
        广告显示
     */
    @Override
    public void onADPresent() {
        Log.d(TAG,"onADPresent");
        if(VivoAdSDK.getInstance().getListener()!=null)
            VivoAdSDK.getInstance().getListener().onShow(4);
    }

    /*
        广告点击
     */
    @Override
    public void onADClicked() {
        Log.d(TAG,"onADClicked");
        if(VivoAdSDK.getInstance().getListener()!=null)
            VivoAdSDK.getInstance().getListener().onClicked(4);
    }

    /**
     * 设置一个变量来控制当前开屏页面是否可以跳转
     */
    private void next() {
        // Trace: in the foreground canJump is already true, so the first call leaves. When paused,
        // canJump is false, so this call only sets it true; onResume then sees true, calls next()
        // again, and that call leaves.
        if(canJump){
            toNextActivity();
        }else {
            canJump = true;
        }
    }

    private void startGameActivity(){
        //launch main activity with splash
        try{
            // The main activity is looked up by name at run time, and this activity is finished
            // only after startActivity returns.
            Class<?> cls = Class.forName("com.torlavio.sdk.MarMainActivity");
            Intent intent = new Intent(this, cls);
            startActivity(intent);
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void toNextActivity() {
        Log.d(TAG,"splash activity to next activity");
        VivoAdSDK.getInstance().setIsInoutControllerPass(false);
        // With automatic splash on and no "gamestart" extra, the main activity is started;
        // otherwise the caller receives result code 1001 and this activity closes.
        if(VivoAdSDK.getInstance().isSplashAuto() && !gameStart){
            startGameActivity();
        }else {
            setResult(1001);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            next();
        }
        canJump = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home key-down events are consumed here and are not passed on to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
