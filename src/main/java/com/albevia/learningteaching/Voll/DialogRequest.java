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
 * What the app's Volley requests (PostRequest, PostJsonRequest, GetJsonRequest) share: they go
 * out with the given headers (null for none), the body comes back as text in the charset the
 * reply names (ISO-8859-1 when it names none), and the dialog, if any, is dismissed when the
 * reply or the error is delivered.
 */
abstract class DialogRequest extends Request<String> {
    private final Map<String, String> mHeaders;
    private final Dialog mDialog;
    private final Response.Listener<String> mListener;

    DialogRequest(int method, String url, Map<String, String> headers, Dialog dialog,
                  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mHeaders = headers;
        mDialog = dialog;
        mListener = listener;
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
