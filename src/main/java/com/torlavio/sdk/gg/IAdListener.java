package com.torlavio.sdk.gg;

/**
 * Handed in by the game to follow every placement. type: 0 banner, 1 interstitial, 2 reward
 * video, 3 interstitial video, 4 splash, 5 native banner, 6 big native, 7 native interstitial.
 */
public interface IAdListener {
    void onLoaded(int type);

    /**
     * code and msg describe the failure; the tests see codes 40001 and 40002.
     */
    void onFailed(int type, int code, String msg);

    void onShow(int type);

    void onClicked(int type);

    void onClosed(int type);
}
