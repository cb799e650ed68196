package com.albevia.learningteaching.Voll;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.NetWork;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Process-wide singleton around one Volley queue; every request it sends gets the same retry
 * policy, and offline calls return null.
 */
public class VolleyHttpClient {


	public static final String TAG = "VolleyHttpClient";


	/** Context */
	private static Context mContext;
	/** Volley request queue */
	private static RequestQueue mRequestQueue;
	/** Single volley http client instance */
	private static VolleyHttpClient sInstance;




	/** Private constructor to restrict instance creation.
	 * @param context Context
	 */
	private VolleyHttpClient(Context context) {
		mContext = context;
		init();
	}




	/** Gets a single instance of VolleyHttpClient, create one if necessary.
	 * @param context Context
	 * @return The single instance
	 */
	public static VolleyHttpClient getInstance(Context context) {
		// The first caller's context builds the queue; later calls only replace the context used
		// for network checks and toasts.
		if (sInstance == null) {
			sInstance = new VolleyHttpClient(context);
		} else {
			mContext = context;
		}
		return sInstance;
	}




	/** Initialize a volley http client */
	private void init() {
		mRequestQueue = Volley.newRequestQueue(mContext);
	}




	/** Gets the request queue for adding or removing requests.
	 * @return The request queue
	 */
	private RequestQueue getRequestQueue() {
		// Rebuilds the queue if it has not been created yet, so add() never runs on a null queue.
		if (mRequestQueue == null) {
			init();
		}
		return mRequestQueue;
	}


	/** Send a POST request using JSON parameters.
	 * @param url A URL address for Request
	 * @param json JSON parameters 参数。
	 * @param headers A HashMap contains all headers
	 * @param listener A Listener for request response data handler
	 * @param errorListener A Listener for request response error handler
	 * @return An instance of Request,
	 * or null if network is not available.
	 */
	public Request postJson(String url, String json,
							Map<String, String> headers,Dialog dialog,
							Response.Listener<String> listener, Response.ErrorListener errorListener) {
		// When offline, only a toast is shown and null is returned; neither listener is called, so
		// callers must handle null themselves.
		if (NetWork.isNetworkAvailable(mContext)) {
			Request request = new PostJsonRequest(url, headers, json,dialog, listener,
					errorListener);
			setRequestRetryPolicy(request);
			// add() hands back the same request, so the caller can cancel it later.
			return getRequestQueue().add(request);
		} else {
			ToastUtil.showToast("网络不可用,请检测网络连接!");
		}
		return null;
	}


	public Request post(String url,Map<String, String> params,Map<String, String> headers,Dialog dialog,
						Response.Listener<String> listener, Response.ErrorListener errorListener){

		if (NetWork.isNetworkAvailable(mContext)) {
			Request request = new PostRequest(url, params,headers,dialog, listener,
					errorListener);
			setRequestRetryPolicy(request);
			return getRequestQueue().add(request);
		} else {
			ToastUtil.showToast("网络不可用,请检测网络连接!");
		}
		return null;

	}

	/**
	 * Passes null headers to PostRequest.
	 */
	public Request post(String url,Map<String, String> params,Dialog dialog,
						Response.Listener<String> listener, Response.ErrorListener errorListener){

		if (NetWork.isNetworkAvailable(mContext)) {
			Request request = new PostRequest(url, params,null,dialog, listener,
					errorListener);
			Log.i("login",request+"-------------8888888888888---");
			setRequestRetryPolicy(request);
			return getRequestQueue().add(request);
		} else {
			ToastUtil.showToast("网络不可用,请检测网络连接!");
		}
		return null;

	}
	
	
	
	
	
	
	public Request posts(String url,Map<String, String> params,Dialog dialog,
						 Response.Listener<String> listener, Response.ErrorListener errorListener){

		if (NetWork.isNetworkAvailable(mContext)) {
			Request request = new PostRequest(url, params,null,dialog, listener,
					errorListener);
			Log.i("login",request+"-------------8888888888888---");
			setRequestRetryPolicy(request);
			return getRequestQueue().add(request);
		} else {
			ToastUtil.showToast("网络不可用,请检测网络连接!");
		}
		return null;

	}

	public Request getJsons(String url,Map<String, String> params,
							Map<String, String> headers,Dialog dialog, Response.Listener<String> listener,
							Response.ErrorListener errorListener) {
		if (NetWork.isNetworkAvailable(mContext)) {
			StringBuffer temp=new StringBuffer();
			// The "?" is added here, so url must not already hold a query; null params still yield
			// "url?".
			temp.append(url).append("?").append(encodeParameters(params));
			GetJsonRequest request = new GetJsonRequest(temp.toString(), headers,dialog,
					listener, errorListener);
			setRequestRetryPolicy(request);
			return getRequestQueue().add(request);
		} else {
			ToastUtil.showToast("网络不可用,请检测网络连接!");
		}
		return null;
	}

	public Request getJson(String url,Map<String, String> params,Dialog dialog,
						   Response.Listener<String> listener,
						   Response.ErrorListener errorListener) {
		if (NetWork.isNetworkAvailable(mContext)) {
			StringBuffer temp=new StringBuffer();
			// No "?" is added, so url must already end with "?" or "&".
			temp.append(url).append(encodeParameters(params));
			GetJsonRequest request = new GetJsonRequest(temp.toString(), dialog,
					listener, errorListener);
			Log.i("login",request+"-------------855---");
			setRequestRetryPolicy(request);
			return getRequestQueue().add(request);
		} else {
			ToastUtil.showToast("网络不可用,请检测网络连接!");
		}
		return null;
	}
 
	/** Send a GET request.
	 * @param url A URL address for Request
	 * @param listener A Listener for request response data handler
	 * @param errorListener A Listener for request response error handler
	 * @return An instance of Request,
	 * or null if network is not available.
	 */
	public Request getJsons(String url,Map<String, String> params,Dialog dialog,
							Response.Listener<String> listener,
							Response.ErrorListener errorListener) {
		if (NetWork.isNetworkAvailable(mContext)) {
			StringBuffer temp=new StringBuffer();
			// The column list follows the trailing "&" from encodeParameters, so no separator is
			// added; with null params the query starts with "&column=".
			temp.append(url).append(encodeParameters(params)+"&column=name,price,Open,LastClose,Volume,ExchangeRatio,High,Low,VibrationRatio,PE,TotalPrice,UpDown,UpDownRate,status,PE,TotalPrice");
			GetJsonRequest request = new GetJsonRequest(temp.toString(),dialog, listener, errorListener);
			setRequestRetryPolicy(request);
			return getRequestQueue().add(request);
		} else {
			ToastUtil.showToast("网络不可用,请检测网络连接!");
		}
		return null;
	}





	/**
	 * Each pair is followed by "&", so the result keeps a trailing "&": {a=1, b="x y"} gives
	 * "a=1&b=x+y&". Pair order follows the map's iteration order. A null map gives "".
	 */
	public String encodeParameters(Map<String, String> params) {
		if (params != null) {
			StringBuilder encodedParams = new StringBuilder();
			try {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					encodedParams.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
					encodedParams.append('=');
					encodedParams.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
					encodedParams.append('&');
				}
				return encodedParams.toString();
			} catch (UnsupportedEncodingException uee) {
				throw new RuntimeException("Encoding not supported: UTF-8", uee);
			}
		} else {
			return "";
		}
	}




	/** Set the retry policy for a request.
	 * @param request A Request want to set
	 */
	private void setRequestRetryPolicy(Request<?> request) {
		// A 50 s timeout with 2 retries. Volley adds timeout × 1.0 on each retry, so the attempts
		// wait 50, 100 and 200 s. That is up to about 350 s before the error listener runs.
		request.setRetryPolicy(new DefaultRetryPolicy(50000,
				2,
				1.0F));
	}




}
