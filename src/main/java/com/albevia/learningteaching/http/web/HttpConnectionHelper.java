/*
 * Sends HTTP GET and POST requests through one shared helper, either blocking or on a background
 * task that reports to an IHttpReceiveListener. Every overload leads to executeRequest or
 * executeRequestAsync, which require a connected network. Both then call doExecuteRequest, which
 * builds the Apache request, copies the headers, runs it and fills an HttpResponse. Settings
 * stored on the singleton (URL, timeout, retry count, default response class) apply to all later
 * calls. Only the asynchronous path retries.
 */
package com.albevia.learningteaching.http.web;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.albevia.learningteaching.http.async.PlusAsyncTask;
import com.albevia.learningteaching.http.log.Log;
import com.albevia.learningteaching.http.web.exception.HttpException;
import com.albevia.learningteaching.http.web.exception.NetworkDisconnectedExecption;
import com.albevia.learningteaching.http.web.exception.UnParseableResponseDataException;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;

/**
 * 用http协议进行web通信的辅助类<br>
 * 设计为一个单例，可以使用同步方式和异步方式进行网络通信
 *
 */
public class HttpConnectionHelper {

    /**
     * 获取当前辅助类的单例对象
     *
     */
    public synchronized static HttpConnectionHelper getInstance() {
        // The instance is created lazily on the first call, and the synchronized method keeps two
        // threads from each building one.
        if (mHttpConnectionHelper == null) {
            mHttpConnectionHelper = new HttpConnectionHelper();
        }

        return mHttpConnectionHelper;
    }

    /**
     * 执行请求的最大次数，默认为3
     *
     */
    public void setMaxConnectCount(int count) {
        // Values below 3 are raised to 3, so setMaxConnectCount(1) still allows three attempts.
        // Only the asynchronous task reads this count.
        if (count < 3) {
            count = 3;
        }

        mConnectCount = count;
    }

    /**
     * Base URL for the overloads that take no url argument. It is an empty string until this is
     * called.
     */
    public void setServerUrl(String serverUrl) {
        mServerUrl = serverUrl;
    }


    /**
     * 请求与回应的超时时间
     */
    public void setTimeOut(int timeout) {
        // Passed to HttpClient.newInstance for every request. It stays 0 until set.
        mTimeOut = timeout;
    }

    /**
     * 使用http get协议的请求方式进行请求，会使用默认url进行请求<br>
     * 防止阻塞ui线程，不要在ui线程上使用本函数
     *
     */
    public HttpResponse get(Context context, HttpRequest request) throws NetworkDisconnectedExecption, UnParseableResponseDataException, IOException {
        // A null response class makes doExecuteRequest fall back to the class from setClass, and
        // then to plain HttpResponse.
        return get(context, request, null);
    }

    /**
     * 使用http get协议的请求方式进行请求，会使用默认url进行请求<br>
     * 防止阻塞ui线程，不要在ui线程上使用本函数
     *
     */
    public HttpResponse get(Context context, HttpRequest request, Class<? extends HttpResponse> responseClass) throws NetworkDisconnectedExecption, UnParseableResponseDataException, IOException {
        return get(context, mServerUrl, request, responseClass);
    }

    /**
     * 使用http get协议的请求方式进行请求
     */
    public HttpResponse get(Context context, String url, HttpRequest request, Class<? extends HttpResponse> responseClass) throws NetworkDisconnectedExecption, UnParseableResponseDataException, IOException {
        return executeRequest(context, url, request, HttpGet.METHOD_NAME, responseClass);
    }

    /**
     * 使用http get协议的请求方式进行异步请求，会使用默认url进行请求
     */
    public void getAsync(Context context, HttpRequest request, IHttpReceiveListener listener) {
        getAsync(context, request, null, listener);
    }

    /**
     * 使用http get协议的请求方式进行异步请求，会使用默认url进行请求
     */
    public void getAsync(Context context, HttpRequest request, Class<? extends HttpResponse> responseClass, IHttpReceiveListener listener) {
        getAsync(context, mServerUrl, request, responseClass, listener);
    }

    /**
     * 使用http get协议的请求方式进行异步请求
     */
    public void getAsync(Context context, String url, HttpRequest request,
                         Class<? extends HttpResponse> responseClass, IHttpReceiveListener listener) {
        executeRequestAsync(context, url, request, HttpGet.METHOD_NAME, responseClass, listener);
    }

    /**
     * 使用http post协议的请求方式进行请求
     * 防止阻塞ui线程，不要在ui线程上使用本函数
     */
    public HttpResponse post(Context context, HttpRequest request) throws NetworkDisconnectedExecption, UnParseableResponseDataException, IOException {
        return post(context, request, null);
    }

    /**
     * 使用http post协议的请求方式进行请求
     * <br>
     * 防止阻塞ui线程，不要在ui线程上使用本函数
     */
    public HttpResponse post(Context context, HttpRequest request, Class<? extends HttpResponse> responseClass) throws NetworkDisconnectedExecption, UnParseableResponseDataException, IOException {
        return post(context, mServerUrl, request, responseClass);
    }

    /**
     * 使用http post协议的请求方式进行请求
     */
    public HttpResponse post(Context context, String url, HttpRequest request, Class<? extends HttpResponse> responseClass) throws NetworkDisconnectedExecption, UnParseableResponseDataException, IOException {
        return executeRequest(context, url, request, HttpPost.METHOD_NAME, responseClass);
    }

    /**
     * 使用http post协议的请求方式进行异步请求，会使用默认url进行请求
     */
    public void postAsync(Context context, HttpRequest request, IHttpReceiveListener listener) {
        postAsync(context, request, null, listener);
    }

    /**
     * 使用http post协议的请求方式进行异步请求，会使用默认url进行请求
     */
    public void postAsync(Context context, HttpRequest request, Class<? extends HttpResponse> responseClass, IHttpReceiveListener listener) {
        postAsync(context, mServerUrl, request, responseClass, listener);
    }

    /**
     * 使用http post协议的请求方式进行异步请求
     */
    public void postAsync(Context context, String url, HttpRequest request, Class<? extends HttpResponse> responseClass, IHttpReceiveListener listener) {
        executeRequestAsync(context, url, request, HttpPost.METHOD_NAME, responseClass, listener);
    }

    public HttpResponse executeRequest(Context context, String url, HttpRequest request, String method, Class<? extends HttpResponse> responseClass) throws NetworkDisconnectedExecption, UnParseableResponseDataException, IOException {
        // A null context or no connected network both throw before any attempt. Here the request
        // is tried once, with no retry and no status check, so a reply other than 200 returns only
        // its status and headers.
        if (getNetworkStatus(context) != null) {
            return doExecuteRequest(url, request, method, null, responseClass);
        }
        else {
            throw new NetworkDisconnectedExecption("Network Disconnected!");
        }
    }

    public void executeRequestAsync(Context context, String url, HttpRequest request,
                                    String method, Class<? extends HttpResponse> responseClass, IHttpReceiveListener listener) {
        if (getNetworkStatus(context) != null) {
            // Hands the arguments to HttpRequsetTask: its doInBackground makes the attempts and
            // its onProgressUpdate calls the listener.
            new HttpRequsetTask().execute(null, url, request, listener, method, responseClass);
        }
        else {
            // With no network, no task is started and the error goes to the listener at once on
            // the calling thread. A null listener means nothing is reported.
            if (listener != null) {
                listener.onError(new NetworkDisconnectedExecption("Network Disconnected!"));
            }
        }
    }

    /**
     * 设置类型
     */
    public void setClass(Class<? extends HttpRequest> RequestClass,
                         Class<? extends HttpResponse> ResponseClass) {
        // The response class becomes the default for calls that pass none.
        mRequestClass = RequestClass;
        mResponseClass = ResponseClass;
    }

    /**
     * Background worker for executeRequestAsync. doInBackground publishes one outcome through
     * publishProgress, and onProgressUpdate unpacks it for the listener.
     */
    private class HttpRequsetTask extends PlusAsyncTask {
        private static final int STATE_SUCCEED = 1;
        private static final int STATE_ERROR = 2;

        @Override
        public void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);

            // Values arrive in publishProgress order: state, request, response, listener, and on
            // STATE_ERROR an exception in slot 4. Successful publishes pass only four values, so
            // slot 4 is read only on error.
            int state = (Integer) values[0];
            HttpRequest request = (HttpRequest) values[1];
            HttpResponse response = (HttpResponse) values[2];
            IHttpReceiveListener listener = (IHttpReceiveListener) values[3];
            Exception error = null;
            if (STATE_ERROR == state) {
                error = (Exception) values[4];
            }

            if (listener != null) {
                // A non-null response takes precedence. Error publishes always pass a null
                // response, so they reach onError. The HttpException(-1) branch covers an error
                // state that carries no exception.
                if (response != null) {
                    listener.onReceive(request, response);
                }
                else if (error != null) {
                    listener.onError(error);
                }
                else {
                    listener.onError(new HttpException(-1, "http error"));
                }
            }
        }

        @Override
        public Object doInBackground(Object... params) {
            String url = (String) params[0];
            HttpRequest request = (HttpRequest) params[1];
            IHttpReceiveListener listener = (IHttpReceiveListener) params[2];
            String method = (String) params[3];
            Class<? extends HttpResponse> responseClass = (Class<? extends HttpResponse>) params[4];
            HttpResponse response = null;
            int connectCount = 0;
            // connectCount is incremented in the test, so with mConnectCount 3 the body runs for
            // counts 1, 2 and 3. An exception on count 1 or 2 is swallowed and retried, and only
            // an exception on count 3 is logged and published.
            while (connectCount++ < mConnectCount) {
                try {
                    response = doExecuteRequest(url, request, method, null, responseClass);
                    // Any completed exchange ends the loop and is not retried. A 200 publishes the
                    // response, and any other status publishes HttpException(-6) carrying the
                    // code.
                    if (response.getStatusCode() == HttpStatus.SC_OK) {
                        publishProgress(STATE_SUCCEED, request, response, listener);
                    }
                    else {
                        String msg = "server status code error, code=" + response.getStatusCode();
                        publishProgress(STATE_ERROR, request, null, listener, new HttpException(-6, msg));
                    }

                    break;
                }
                catch (Exception e) {
                    if (connectCount == mConnectCount) {
                        Log.LOG_W(this, "HttpConnection Retry Error:", e.getClass().getSimpleName());

                        publishProgress(STATE_ERROR, request, null, listener, e);
                    }
                }
            }

            return null;
        }
    }

    /**
     * Performs one blocking exchange: creates the response object, builds the request, sets the
     * headers, executes, copies status and headers, and reads and parses the body only for a 200.
     * The listener is called after the reply arrives and after parsing; callers in this class pass
     * null.
     */
    private HttpResponse doExecuteRequest(String url, HttpRequest request, String method, IHttpResponseListener listener, Class<? extends HttpResponse> responseClass) throws IOException, UnParseableResponseDataException {
        org.apache.http.HttpResponse resp = null;
        HttpResponse response = null;
        try {
            // Response class precedence is the argument, then the class set through setClass, then
            // a plain HttpResponse. The class needs an accessible no-argument constructor.
            // Reflection failures are rethrown as IOException.
            if (responseClass != null) {
                response = responseClass.newInstance();
            }
            else if (mResponseClass != null) {
                response = mResponseClass.newInstance();
            }
            else {
                Log.LOG_W(this, "responseClass is null");
                response = new HttpResponse();
            }
        }
        catch (IllegalAccessException e) {
            throw new IOException("Cannot instantiate response class: " + e);
        }
        catch (InstantiationException e) {
            throw new IOException("Cannot instantiate response class: " + e);
        }
        HttpUriRequest req = null;
        // POST carries the request's entity when there is one, and GET ignores it.
        if (HttpPost.METHOD_NAME.equals(method)) {
            req = new HttpPost(url);
            HttpEntity entity = request.getEntity();
            if (entity != null) {
                ((HttpPost) req).setEntity(entity);
            }
        }
        else if (HttpGet.METHOD_NAME.equals(method)) {
            req = new HttpGet(url);
        }
        HttpClient httpClient = null;
        try {
            httpClient = HttpClient.newInstance(mTimeOut);
            // Request headers are applied first. User-Agent is set after them from the platform's
            // http.agent property, so it replaces any User-Agent the request supplied.
            if (request.getHeaders() != null) {
                for (Header h : request.getHeaders()) {
                    req.setHeader(h);
                }
            }

            req.setHeader("User-Agent", System.getProperty("http.agent"));

            if ((resp = httpClient.execute(req)) != null && listener != null) {
                listener.onReceiveResponseSucceed();
            }

            int statusCode = resp.getStatusLine().getStatusCode();
            response.setStatusCode(statusCode);
            for (Header h : resp.getAllHeaders()) {
                response.addHeader(h.getName(), h.getValue());
            }

            // Only a 200 reads the body and calls parse(), which subclasses can override; a parse
            // failure escapes as UnParseableResponseDataException. Other statuses return the
            // response with a null body.
            if (statusCode == HttpStatus.SC_OK) {
                response.setBytesEntity(EntityUtils.toByteArray(resp.getEntity()));
                response.parse();
                if (listener != null) {
                    listener.onParseResponseSucceed();
                }
            }
            else {
                Log.LOG_E(this, "server error: statusCode=", statusCode);
            }
        }
        finally {
            // Runs on success and on failure. The request is aborted and the client closed only
            // after the body has been copied into a byte array, so the returned response no longer
            // needs the connection.
            if (req != null) {
                req.abort();
            }
            if (httpClient != null) {
                httpClient.close();
            }
        }

        return response;
    }

    /**
     * Returns the first connected network from getAllNetworkInfo, or null for a null context or
     * when nothing is connected. Callers only test the result for null.
     */
    private NetworkInfo getNetworkStatus(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ret = null;
        for (NetworkInfo ni : cm.getAllNetworkInfo()) {
            if (ni.isConnected()) {
                ret = ni;
                break;
            }
        }
        return ret;
    }

    private static HttpConnectionHelper mHttpConnectionHelper;

    private Class<? extends HttpResponse> mResponseClass;

    private Class<? extends HttpRequest> mRequestClass;

    private String mServerUrl = "";

    private int mConnectCount = 3; // 默认连接次数为3，最小值也是3

    private int mTimeOut;

    /**
     * Private, so the only instance comes from getInstance.
     */
    private HttpConnectionHelper() {
    }
}
