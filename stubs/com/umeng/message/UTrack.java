// Stand-in for Umeng push (com.umeng.message): message statistics; with no push server they are only logged.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {

    private static UTrack instance;

    private UTrack() {
    }

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    /** Records that the user opened the message; there is no statistics server to send it to. */
    public void trackMsgClick(UMessage msg) {
        Log.i("UTrack", "message clicked: " + (msg == null ? null : msg.msg_id));
    }
}
