/*
 * Sends business API calls. Each public request method fills a parameter map, then requestApi
 * packs it with the API code, encryption method, listener and tags into a TaskParams and hands it
 * to the single ApiRequester. Its request override receives a session id, builds the request bytes
 * through Parser, posts them and decodes the reply into the listener's generic type. It reports
 * the outcome only by writing params.t, params.error and params.isRetry. A SESSION_EXPIRE reply
 * discards the session in SessionProvider and sets isRetry.
 */
package com.albevia.learningteaching.http.providers;

import android.content.Context;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.albevia.learningteaching.http.bean.Res1005Bean;
import com.albevia.learningteaching.http.json.JsonUtil;
import com.albevia.learningteaching.http.web.ErrorEnum;
import com.albevia.learningteaching.http.web.HttpConnectionHelper;
import com.albevia.learningteaching.http.web.HttpHeadCode;
import com.albevia.learningteaching.http.web.HttpRequest;
import com.albevia.learningteaching.http.web.HttpResponse;
import com.albevia.learningteaching.http.web.OnReceiveListener;
import com.albevia.learningteaching.http.web.Parser;
import com.albevia.learningteaching.http.web.RequestTask;
import com.albevia.learningteaching.http.web.TaskParams;
import com.albevia.learningteaching.http.web.exception.NetworkDisconnectedExecption;
import com.albevia.learningteaching.http.web.exception.UnParseableResponseDataException;
import com.albevia.learningteaching.utils.ApiUrl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类内部的对外方法，需要提供接口用于构建实体，
 * 且可以进行会话等失效的错误自重试
 */

public class ServiceProvider extends BaseProvider {

    /**
     * One requester serves every call made through this provider; ProviderFactory keeps a single
     * ServiceProvider.
     */
    private ApiRequester sApiRequestTask;

    public ServiceProvider() {
        sApiRequestTask = new ApiRequester();
    }

    /**
     * Sends the account and password under API code 1005. brandID goes under "sign", while "brand"
     * is always "1".
     */
    public void request1005(Context context, String name, String passsword, String brandID, OnReceiveListener<Res1005Bean> listener) {
        HashMap<String, Object> nameValueMap = new HashMap<>();
        nameValueMap.put("brand", "1");
        nameValueMap.put("account", name);
        nameValueMap.put("password", passsword);
        nameValueMap.put("sign", brandID);
        requestApi(context, 1005, nameValueMap, listener);
    }

    /**
     * Defaults the encryption method to 2 for callers that don't choose one.
     */
    private <T> void requestApi(Context context, int apiCode,
                                HashMap<String, Object> nameValueMap, OnReceiveListener<T> listener,
                                Object... tags) {

        requestApi(context, apiCode, (byte) 2,
                nameValueMap, listener, tags);
    }

    private <T> void requestApi(Context context, int apiCode,
                                byte encryptMethod, HashMap<String, Object> nameValueMap,
                                OnReceiveListener<T> listener, Object... tags) {
        TaskParams<T> params = new TaskParams<>();
        params.context = context;
        params.action = apiCode;
        params.listener = listener;
        params.nameValueMap = nameValueMap;
        params.encryptMethod = encryptMethod;
        params.tags = tags;
        sApiRequestTask.execute(null, params);
    }

    private class ApiRequester extends RequestTask {

        @Override
        protected <T> void request(Context context, String sessionId,
                                   TaskParams<T> params, HashMap<String, Object> nameValueMap,
                                   int apiCode, OnReceiveListener<T> listener) {
            HttpRequest req = new HttpRequest();

            byte encryptMethod = params.encryptMethod;


            // The body is built in two steps. buildBody serializes the map for the API code and
            // encryption method, and buildEntityBytes wraps that result with the session id into
            // the bytes that are posted.
            try {
                byte[] head = Parser.buildBody(context, nameValueMap,
                        encryptMethod, apiCode);

                byte[] content = Parser.buildEntityBytes(context, head,
                        encryptMethod, apiCode, sessionId);


                req.setEntity(new ByteArrayEntity(content));

                // 20 * 1000 ms gives a 20-second timeout, applied before every post.
                HttpConnectionHelper.getInstance().setTimeOut(20 * 1000);

                // Every API code handled here posts to URL_USER_LOGIN, whatever apiCode is.
                HttpResponse res = HttpConnectionHelper.getInstance().post(context,
                        ApiUrl.URL_USER_LOGIN, req,
                        HttpResponse.class);

                Parser.ResponseContent response = Parser.parse(context,
                        res.getBytesEntity());


                // Only the head code decides the outcome; the body is read only on SUCCESS.
                int code = response.head.code;
                Log.i("logins", code + "----------" + apiCode);
                if (code == HttpHeadCode.SUCCESS) {
                    if (response.body != null && listener != null) {
                        String responseString = new String(response.body, "utf-8");
                        try {
                            // The round trip through JSONObject normalizes the text for logging.
                            // If the body is not a JSON object, the original string is kept and
                            // decoding is still attempted below.
                            JSONObject jsonObject = new JSONObject(responseString);
                            responseString = jsonObject.toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Logger.t("response-" + apiCode).json(responseString);
                        // The target type comes from the listener's declared interface. For
                        // example, a listener implementing OnReceiveListener<Res1005Bean> yields
                        // Res1005Bean.
                        Type type = getParamsType(listener);

                        try {
                            T t = JsonUtil.fromJson(responseString, type);
                            // A null decode result counts as DECODE_ERROR, not as success.
                            if (t != null) {
                                params.t = t;
                                params.error = ErrorEnum.SUCCEED;
                            } else {
                                params.error = ErrorEnum.DECODE_ERROR;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            params.error = ErrorEnum.DECODE_ERROR;
                        }

                        params.isRetry = false;
                    } else {
                        // SUCCESS with no body, or with no listener, still counts as success, and
                        // params.t is left unset.
                        params.isRetry = false;
                        params.error = ErrorEnum.SUCCEED;
                    }
                } else {
                    // 2: 会话失效，废弃当前会话后重试
                    if (code == HttpHeadCode.SESSION_EXPIRE) {
                        // error is left unset here. deprecateSession clears the cached and stored
                        // id, so the next SessionProvider.getSessionId performs a new handshake.
                        params.isRetry = true;
                        ProviderFactory.getSessionProvider().deprecateSession(
                                context);
                    } else {
                        // Head codes that ErrorEnum does not map fall back to UNKNOWN.
                        params.error = ErrorEnum.getInstance(code);
                        if (params.error == null) {
                            params.error = ErrorEnum.UNKNOWN;
                        }
                    }
                }

            } catch (UnsupportedEncodingException e) {
                // Reached when the "utf-8" charset name is rejected while decoding the body.
                params.error = ErrorEnum.SERVER_ERROR;
            } catch (JSONException e) {
                params.error = ErrorEnum.ENCODE_ERROR;
            } catch (NetworkDisconnectedExecption e) {
                params.error = ErrorEnum.NET_DISCONNECT;
            } catch (UnParseableResponseDataException e) {
                params.error = ErrorEnum.DECODE_ERROR;
            } catch (IOException e) {
                params.error = ErrorEnum.NET_ERROR;
            } catch (LibraryException e) {
                params.error = ErrorEnum.LIBRARY_EXCEPTION;
            } catch (Throwable e) {
                // Any other failure also discards the session, so the next request starts with a
                // fresh handshake.
                params.error = ErrorEnum.UNKNOWN;
                ProviderFactory.getSessionProvider().deprecateSession(context);
            }
        }
    }

    /**
     * Works for classes, anonymous ones included, that name OnReceiveListener<X> in their own
     * implements clause. If the listener's class declares no such interface itself, the loop finds
     * nothing and null is returned.
     */
    private <T> Type getParamsType(OnReceiveListener<T> listener) {
        Type[] interfaces = listener.getClass().getGenericInterfaces();
        Type type = null;

        for (int i = 0; i < interfaces.length; i++) {
            if (OnReceiveListener.class.isAssignableFrom(JsonUtil.TypeToken
                    .getRawType(interfaces[i]))) {
                ParameterizedType ptype = (ParameterizedType) interfaces[i];
                type = ptype.getActualTypeArguments()[0];
                break;
            }
        }
        return type;
    }

}
