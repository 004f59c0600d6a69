/*
 * Passes tag and message unchanged to android.util.Log at warn and debug level.
 */
package com.selrivik.pksuper.protocol.utils;

import android.util.Log;

public class PKLog {
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
