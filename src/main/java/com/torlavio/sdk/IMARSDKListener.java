package com.torlavio.sdk;

/**
 * Set by the game on MARSDK to receive ad results, e.g. 100 with "1" or "0" for a reward video.
 */
public interface IMARSDKListener {
    /**
     * Called from MARSDK.onResult on that caller's thread; never called while no listener is set.
     */
    void onResult(int code, String msg);
}
