package com.albevia.learningteaching.Voll;

import android.app.Dialog;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * GET of a URL that already carries its query, with the given headers (none when left out or
 * null), for a JSON reply. The body comes back as text in the charset the reply names
 * (ISO-8859-1 when it names none). The dialog, if any, is dismissed when the reply or the error
 * is delivered.
 */
public class GetJsonRequest extends Request<String> {
    private final Map<String, String> mHeaders;
    private final Dialog mDialog;
    private final Response.Listener<String> mListener;

    public GetJsonRequest(String url, Map<String, String> headers, Dialog dialog,
                          Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        mHeaders = headers;
        mDialog = dialog;
        mListener = listener;
    }

    public GetJsonRequest(String url, Dialog dialog,
                          Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(url, null, dialog, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mHeaders != null ? mHeaders : super.getHeaders();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        dismissDialog();
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        dismissDialog();
        super.deliverError(error);
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
