/*
 * Runs one request built with org.apache.http types over the platform HttpURLConnection and
 * returns the reply as an org.apache.http response. execute copies method, headers and body onto a
 * new connection, waits for the status, then copies the headers and reads the whole body into
 * memory. The connection stays in a field so that close can disconnect it after the caller is
 * done.
 */
package com.albevia.learningteaching.http.web;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * 执行一个http请求的客户端：请求经由平台的HttpURLConnection发出，
 * 回应以org.apache.http的形式交回。超时为0时不限时。
 */
class HttpClient {

    /**
     * Used for both the connect and the read timeout.
     */
    private final int mTimeout;

    /**
     * Only the connection from the most recent execute is kept, so close disconnects only that
     * one.
     */
    private HttpURLConnection mConnection;

    private HttpClient(int timeoutMillis) {
        mTimeout = timeoutMillis;
    }

    public static HttpClient newInstance(int timeoutMillis) {
        return new HttpClient(timeoutMillis);
    }

    public org.apache.http.HttpResponse execute(HttpUriRequest request) throws IOException {
        mConnection = (HttpURLConnection) request.getURI().toURL().openConnection();
        mConnection.setConnectTimeout(mTimeout);
        mConnection.setReadTimeout(mTimeout);
        // HttpURLConnection throws ProtocolException for methods it doesn't support.
        mConnection.setRequestMethod(request.getMethod());
        for (Header header : request.getAllHeaders()) {
            // Headers with a null value are skipped.
            if (header.getValue() != null) {
                mConnection.setRequestProperty(header.getName(), header.getValue());
            }
        }
        // A body is sent only for requests that can carry an entity and have a non-null one;
        // setDoOutput must be called before getOutputStream.
        if (request instanceof HttpEntityEnclosingRequest) {
            HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
            if (entity != null) {
                mConnection.setDoOutput(true);
                OutputStream out = mConnection.getOutputStream();
                entity.writeTo(out);
                out.close();
            }
        }
        // Getting the response code sends the request if it hasn't been sent yet, and waits for
        // the status line.
        int code = mConnection.getResponseCode();
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, code, mConnection.getResponseMessage());
        for (Map.Entry<String, List<String>> field : mConnection.getHeaderFields().entrySet()) {
            // The status line shows up in the header map under a null key, so it is skipped here.
            if (field.getKey() != null) {
                for (String value : field.getValue()) {
                    response.addHeader(field.getKey(), value);
                }
            }
        }
        // For codes 400 and above getInputStream throws, so the error stream is read; it may be
        // null, which gives an empty body.
        InputStream in = code >= 400 ? mConnection.getErrorStream() : mConnection.getInputStream();
        // The whole body is in memory before returning, so the caller can read the entity more
        // than once, even after close.
        response.setEntity(new ByteArrayEntity(in == null ? new byte[0] : readAll(in)));
        return response;
    }

    /**
     * Does nothing if execute was never called.
     */
    public void close() {
        if (mConnection != null) {
            mConnection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Reads 4 KB at a time until read returns -1 at the end of the stream.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
