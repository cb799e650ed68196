package com.albevia.learningteaching.Voll;

import android.app.Dialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.util.Map;

/**
 * Form POST: the params go out as application/x-www-form-urlencoded, UTF-8, with the given
 * headers (null for none). Reply and dialog as in DialogRequest.
 */
public class PostRequest extends DialogRequest {
    private final Map<String, String> mParams;

    public PostRequest(String url, Map<String, String> params, Map<String, String> headers, Dialog dialog,
                       Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, headers, dialog, listener, errorListener);
        mParams = params;
        // A POST is never answered from the cache.
        setShouldCache(false);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams;
    }
}
