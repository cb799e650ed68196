// Stand-in for DKVideoPlayer 2.x (com.dueeeke.videoplayer.util): debug log helper.
package com.dueeeke.videoplayer.util;

import android.util.Log;

public class L {
    private static final String TAG = "VideoPlayer";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
