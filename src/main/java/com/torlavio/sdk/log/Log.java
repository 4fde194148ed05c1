package com.torlavio.sdk.log;

/**
 * The framework's log: each call goes to android.util.Log with the caller's tag.
 */
public class Log {

    /**
     * The tag is the caller's; nothing is filtered by build type here.
     */
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
