/*
 * Obtains and caches the session id that API requests carry. getSessionId checks the in-memory
 * field, then ProviderCenter's stored value, and only when both are empty runs up to three
 * handshakes through requestSessionId. The handshake body built by buildContent is a JSON object
 * with the public key, the 3DES key encrypted under that key by RsaUtil, and the device info
 * encrypted with the 3DES key, all Base64-encoded. It is posted to SERVER_URL under API code 1000.
 * deprecateSession clears the cache and storage so that the next getSessionId starts a new
 * handshake.
 */
package com.albevia.learningteaching.http.providers;

import android.content.Context;
import android.text.TextUtils;

import com.albevia.learningteaching.http.json.JsonColunm;
import com.albevia.learningteaching.http.json.JsonUtil;
import com.albevia.learningteaching.http.util.Base64Util;
import com.albevia.learningteaching.http.util.Des3Util;
import com.albevia.learningteaching.http.util.OOOOO_I_am_a_Logger;
import com.albevia.learningteaching.http.util.RsaUtil;
import com.albevia.learningteaching.http.web.ErrorEnum;
import com.albevia.learningteaching.http.web.HttpConnectionHelper;
import com.albevia.learningteaching.http.web.HttpHeadCode;
import com.albevia.learningteaching.http.web.HttpRequest;
import com.albevia.learningteaching.http.web.HttpResponse;
import com.albevia.learningteaching.http.web.OnReceiveListener;
import com.albevia.learningteaching.http.web.Parser;
import com.albevia.learningteaching.http.web.SessionApi;
import com.albevia.learningteaching.http.web.exception.NetworkDisconnectedExecption;
import com.albevia.learningteaching.http.web.exception.UnParseableResponseDataException;
import com.albevia.learningteaching.http.global.HttpUrlConstant;

import java.io.IOException;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理Session的提供地方。外部可通过访问
 * {{@link SessionProvider#getSessionId(Context)}}方法
 * 来获取存储的SessionID或者请求Session.(若无SessionId)
 */

public class SessionProvider extends BaseProvider {
    /**
     * A SessionException thrown by requestSessionId leaves the loop at once. Only null sessions or
     * empty ids use up the remaining attempts.
     */
    private static final int MAX_RETRY_TIMES = 3;
    /**
     * Guarded by this object's monitor in both getSessionId and deprecateSession.
     */
    private String mSessionId;

    SessionProvider() {

    }

    /**
     * Delegates to SessionApi.initSession and does not touch mSessionId.
     */
    public void getSessionAsync(Context context, OnReceiveListener<String> listener) {
        SessionApi.initSession(context, listener);
    }

    public String getSessionId(Context context) throws SessionException, NetworkDisconnectedExecption, LibraryException {
        // The whole lookup, network calls included, runs under the lock. Concurrent callers
        // therefore wait for one handshake instead of each starting their own.
        synchronized (this) {
            String sessionId;

            sessionId = mSessionId;
            ProviderCenter providerCenter = ProviderFactory.getProviderCenter();

            // An empty stored id is cached as "", not null. Later calls skip re-reading storage,
            // but the empty check below still triggers a handshake.
            if (sessionId == null) {
                sessionId = providerCenter.getSessionId(context);
                mSessionId = sessionId;
            }

            if (TextUtils.isEmpty(sessionId)) {
                int retryTimes = 0;
                while (retryTimes < MAX_RETRY_TIMES) // 失败时最多尝试3次
                {
                    Session session = requestSessionId(context);

                    if (session != null) {
                        // The public key from a reply is saved even when its session id is empty,
                        // so the next attempt's buildContent uses it.
                        providerCenter
                                .saveKeyAndToken(context, session.publicKey);
                        if (!TextUtils.isEmpty(session.sessionId)) {
                            providerCenter.saveSessionId(context,
                                    session.sessionId);
                            sessionId = session.sessionId;
                            break;
                        }
                    }

                    retryTimes++;
                }
                // For example, three null results leave sessionId empty, and a SessionException
                // with the UNKNOWN code is thrown.
                if (TextUtils.isEmpty(sessionId)) {
                    throw new SessionException(ErrorEnum.UNKNOWN.code); // 如果最后尝试未获取到sessionid，后面请求没有sessionid肯定出错
                } else {
                    mSessionId = sessionId;
                }
            }
            return sessionId;
        }
    }

    /**
     * Returns null, which lets the caller retry, in these cases: buildEntityBytes gives null, the
     * 3DES key is rejected, an IOException or an unparseable reply occurs, or the body cannot be
     * decoded. The listed error codes throw SessionException with that code; any other code throws
     * with UNKNOWN.
     */
    private Session requestSessionId(Context context) throws NetworkDisconnectedExecption, SessionException, LibraryException {
        Session session = null;
        byte[] body = buildContent(context);
        // The handshake uses encryption method 0 and API code 1000, and passes null as the session
        // id because none exists yet.
        byte encryptMethod = Byte.parseByte("0");
        body = Parser.buildEntityBytes(context, body, encryptMethod,
                1000, null);
        if (body != null) {
            HttpRequest req = new HttpRequest();
            req.setEntity(new ByteArrayEntity(body));

            try {
                HttpResponse res = HttpConnectionHelper.getInstance().post(context,
                        HttpUrlConstant.SERVER_URL, req, HttpResponse.class);
                Parser.ResponseContent response = Parser.parse(context,
                        res.getBytesEntity());


                OOOOO_I_am_a_Logger.VV(">>>", "head" + OOOOO_I_am_a_Logger.getObjectString(response.head));


                int code = response.head.code;

                switch (code) {
                    case HttpHeadCode.SUCCESS:
                    // Parsed the same way as SUCCESS, so a public key in this reply is saved by
                    // getSessionId even when no session id comes with it.
                    case HttpHeadCode.INVALID_PUBLICKEY:
                        try {
                            session = JsonUtil.fromJson(
                                    new String(response.body, "utf-8"),
                                    Session.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Discards the 3DES key so the next buildContent generates a new one. session
                    // stays null, so the loop tries again.
                    case HttpHeadCode.DECODEFAILURE_3DES:
                        ProviderFactory.getProviderCenter().deprecateDeskey(
                                context);
                        break;
                    case HttpHeadCode.HEADER_ERROR:
                    case HttpHeadCode.SESSION_EXPIRE:
                    case HttpHeadCode.INVALID_ACT:
                    case HttpHeadCode.REQUEST_DATA_LONG_ERROR:
                    case HttpHeadCode.DATA_DECODEFAILURE:
                    case HttpHeadCode.PARAMETER_ERROR:
                    case HttpHeadCode.DATA_ENCRYPTIONFAILURE:
                    case HttpHeadCode.INVALID_AGREE:
                    case HttpHeadCode.INVALID_ENCRYPTION:
                    case HttpHeadCode.SESSION_FAILURE:
                    case HttpHeadCode.DATABASE_ERROR:
                        throw new SessionException(code);
                    default:
                        throw new SessionException(ErrorEnum.UNKNOWN.code);
                }
            } catch (UnParseableResponseDataException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return session;
    }

    /**
     * The 3DES key is fetched, and generated if absent, before it is RSA-encrypted and used for
     * the device info, so both uses share the same bytes. A JSONException only prints and returns
     * null. Any other failure clears the stored public key, 3DES key and session id before
     * throwing LibraryException, so the next attempt starts from the default public key and a new
     * 3DES key.
     */
    private byte[] buildContent(Context context) throws LibraryException {

        byte[] body = null;
        try {
            ProviderCenter providerCenter = ProviderFactory.getProviderCenter();
            JSONObject object = new JSONObject();
            String publickKey = providerCenter.getPublickKey(context);
            object.put("publickey", publickKey);
            // getBytes() uses the platform default charset, and these exact bytes serve as both
            // the RSA payload and the 3DES key.
            byte[] key = providerCenter.get3DesKey(context).getBytes();

            byte[] sign = RsaUtil.encryptByRsa(context, key, publickKey);
            object.put("sign", Base64Util.encode(sign));

            byte[] msg = JsonUtil.toJson(providerCenter.getDeviceInfo(context))
                    .getBytes("utf-8");
            object.put("body", Base64Util.encode(Des3Util.encryptByDes3(msg, key)));
            body = object.toString().getBytes("utf-8");

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            ProviderFactory.getProviderCenter().deleteKeyAndToken(context);
            ProviderFactory.getProviderCenter().deprecateDeskey(context);
            ProviderFactory.getProviderCenter().deleteSessionId(context);
            throw new LibraryException();
        }
        return body;
    }

    /**
     * JsonUtil fills these fields from the "sessionid" and "publickey" JSON names.
     */
    public static class Session {
        @JsonColunm(name = "sessionid")
        public String sessionId;

        @JsonColunm(name = "publickey")
        public String publicKey;

    }

    /**
     * Synchronized with getSessionId, so a clear cannot interleave with a lookup that is in
     * progress.
     */
    public synchronized void deprecateSession(Context context) {
        mSessionId = null;
        ProviderFactory.getProviderCenter().deleteSessionId(context);
    }

    /**
     * Carries either the server head code or ErrorEnum.UNKNOWN.code, which getErrorCode exposes to
     * callers.
     */
    public static class SessionException extends Exception {

        private static final long serialVersionUID = 1L;
        private int mCode;

        public SessionException(int code) {
            mCode = code;
        }

        public int getErrorCode() {
            return mCode;
        }
    }

}
