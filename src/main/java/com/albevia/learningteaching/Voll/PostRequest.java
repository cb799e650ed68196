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
 * Form POST: the params go out as application/x-www-form-urlencoded, UTF-8, with the given
 * headers (null for none). The body comes back as text in the charset the reply names
 * (ISO-8859-1 when it names none). The dialog, if any, is dismissed when the reply or the error
 * is delivered.
 */
public class PostRequest extends Request<String> {
    private final Map<String, String> mParams;
    private final Map<String, String> mHeaders;
    private final Dialog mDialog;
    private final Response.Listener<String> mListener;

    public PostRequest(String url, Map<String, String> params, Map<String, String> headers, Dialog dialog,
                       Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mParams = params;
        mHeaders = headers;
        mDialog = dialog;
        mListener = listener;
        // A POST is never answered from the cache.
        setShouldCache(false);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams;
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
