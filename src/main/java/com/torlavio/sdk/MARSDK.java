package com.torlavio.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.torlavio.sdk.log.Log;

/**
 * The framework's hub: it keeps the Application, the game's current activity, the developer
 * settings and the ad channel's lifecycle callback, and hands ad results to the game.
 */
public class MARSDK {
    private static MARSDK instance;

    private Application application;
    /**
     * The game's current activity; MarMainActivity sets it in onCreate and MARGg passes it to the
     * ad calls.
     */
    private Activity context;
    private SDKParams sdkParams;
    /**
     * Starts as the no-op adapter, so MarMainActivity can forward lifecycle calls before any ad
     * channel sets its own.
     */
    private ActivityCallbackAdapter activityCallback = new ActivityCallbackAdapter();
    private IMARSDKListener listener;

    public static MARSDK getInstance() {
        if (instance == null) {
            instance = new MARSDK();
        }
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public void setSDKParams(SDKParams sdkParams) {
        this.sdkParams = sdkParams;
    }

    public ActivityCallbackAdapter getActivityCallback() {
        return activityCallback;
    }

    public void setActivityCallback(ActivityCallbackAdapter activityCallback) {
        this.activityCallback = activityCallback;
    }

    public void setSDKListener(IMARSDKListener listener) {
        this.listener = listener;
    }

    /**
     * Runs the task on the main thread: at once when already on it, else posted.
     */
    public void runOnMainThread(Runnable task) {
        // A task sent from the main thread runs before this returns, so callers must not expect it
        // to be queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    public void onResult(int code, String msg) {
        Log.d("MARSDK", "onResult code：" + code + " msg：" + msg);
        // Results sent before the game sets a listener are only logged, not kept.
        if (null != listener) {
            listener.onResult(code, msg);
        }
    }
}
