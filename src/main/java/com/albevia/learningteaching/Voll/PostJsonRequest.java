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
 * POST with a JSON body (application/json, UTF-8) and the given headers (null for none). The body
 * comes back as text in the charset the reply names (ISO-8859-1 when it names none). The dialog,
 * if any, is dismissed when the reply or the error is delivered.
 */
public class PostJsonRequest extends Request<String> {
    private static final String PROTOCOL_CHARSET = "utf-8";

    private final Map<String, String> mHeaders;
    private final String mJson;
    private final Dialog mDialog;
    private final Response.Listener<String> mListener;

    public PostJsonRequest(String url, Map<String, String> headers, String json, Dialog dialog,
                           Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mHeaders = headers;
        mJson = json;
        mDialog = dialog;
        mListener = listener;
        // A POST is never answered from the cache.
        setShouldCache(false);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mHeaders != null ? mHeaders : super.getHeaders();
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
