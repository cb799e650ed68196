package com.albevia.learningteaching.Voll;

import android.app.Dialog;

import com.android.volley.Response;

import java.util.Map;

/**
 * GET of a URL that already carries its query, with the given headers (none when left out or
 * null), for a JSON reply. Reply and dialog as in DialogRequest.
 */
public class GetJsonRequest extends DialogRequest {

    public GetJsonRequest(String url, Map<String, String> headers, Dialog dialog,
                          Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, headers, dialog, listener, errorListener);
    }

    public GetJsonRequest(String url, Dialog dialog,
                          Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(url, null, dialog, listener, errorListener);
    }
}
