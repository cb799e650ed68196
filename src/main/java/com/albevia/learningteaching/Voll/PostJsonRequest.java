package com.albevia.learningteaching.Voll;

import android.app.Dialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * POST with a JSON body (application/json, UTF-8) and the given headers (null for none). Reply
 * and dialog as in DialogRequest.
 */
public class PostJsonRequest extends DialogRequest {
    private static final String PROTOCOL_CHARSET = "utf-8";

    private final String mJson;

    public PostJsonRequest(String url, Map<String, String> headers, String json, Dialog dialog,
                           Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, headers, dialog, listener, errorListener);
        mJson = json;
        // A POST is never answered from the cache.
        setShouldCache(false);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=" + PROTOCOL_CHARSET;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (mJson == null) {
            return null;
        }
        try {
            return mJson.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException e) {
            return mJson.getBytes();
        }
    }
}
