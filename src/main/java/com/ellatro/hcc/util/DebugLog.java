/*
 * Sends debug and error messages to the Android log under one tag, but only while the static
 * debugEnabled flag is true.
 */
package com.ellatro.hcc.util;

import android.util.Log;

public class DebugLog {

    public static boolean debugEnabled = false;

    public static void debug(String msg) {
        if (debugEnabled) {
            Log.d("AppDebug", msg);
        }
    }

    public static void error(String msg) {
    	if(debugEnabled){
        Log.e("AppDebug", msg);
    	}
    }

}
