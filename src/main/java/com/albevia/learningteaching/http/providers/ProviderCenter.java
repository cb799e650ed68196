/*
 * Holds the client's public key, 3DES key, session id and device description, caching each in a
 * field. The two keys and the session id are also persisted through SharedPrefenceUtil under fixed
 * names, so they survive restarts. Getters read the cache first, then storage; get3DesKey
 * generates and stores a new key when none exists. The delete methods clear both the cache and
 * storage. ProviderFactory creates the single shared instance by reflection through the
 * package-private constructor.
 */
package com.albevia.learningteaching.http.providers;

import android.content.Context;
import android.text.TextUtils;

import com.albevia.learningteaching.http.bean.DeviceInfo;
import com.albevia.learningteaching.http.util.Des3Util;
import com.albevia.learningteaching.http.util.DeviceUtil;
import com.albevia.learningteaching.http.util.NetworkUtil;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;

import java.util.Locale;

/**
 * 保存基础数据和安全性相关的基础参数
 * 的地方
 */

public class ProviderCenter extends BaseProvider {

    /**
     * Fallback returned by getPublickKey when no key is stored, or when the stored value is the
     * "false" marker.
     */
    private static String DEFAULT_PUBLIC_KEY = "B38B9F5D42DEF0BDEF067D3009B1E92475E130399C9DC7CC31F0361D6581D0245CB3AE5664D9337D9370C5CC842D9362F4F51A259DDF928080457A40E682A2BB";

    private String m3DesKey;

    private String mPublicKey;

    private DeviceInfo mDeviceInfo;

    ProviderCenter() {

    }

    /**
     * Builds the description once and caches it, so later calls return the same object. Network
     * status and locale therefore reflect the first call only.
     */
    public DeviceInfo getDeviceInfo(Context context) {

        if (mDeviceInfo == null) {
            mDeviceInfo = new DeviceInfo();
            mDeviceInfo.imei = DeviceUtil.getIMEI(context);
            mDeviceInfo.model = android.os.Build.MODEL;
            mDeviceInfo.platform = 1;
            mDeviceInfo.mac = DeviceUtil.getMacAddr();
            mDeviceInfo.country = Locale.getDefault().getCountry();
            mDeviceInfo.language = Locale.getDefault().getLanguage();
            mDeviceInfo.network = NetworkUtil.getNetWorkStatus(context);
            mDeviceInfo.mob_version = android.os.Build.VERSION.RELEASE;
        }
        return mDeviceInfo;
    }

    /**
     * Clears both the cached and the stored 3DES key, so the next get3DesKey call generates and
     * stores a fresh one.
     */
    public void deprecateDeskey(Context context) {
        m3DesKey = null;
        SharedPrefenceUtil.remove(context, "ierfa_3Deskey");
    }

    /**
     * Null or empty keys are ignored, so a reply without a public key keeps the previous one. Only
     * the public key is stored here; the session id is saved by saveSessionId.
     */
    public void saveKeyAndToken(Context context,
                                String publicKey) {
        if (!TextUtils.isEmpty(publicKey)) {
            mPublicKey = publicKey;
            SharedPrefenceUtil.write(context, "ierfa_publickey",
                    publicKey);
        }
    }

    public void saveSessionId(Context context, String sessionId) {
        SharedPrefenceUtil.write(context, "ierfa_sessionid",
                sessionId);
    }

    public void deleteSessionId(Context context) {
        SharedPrefenceUtil.remove(context, "ierfa_sessionid");
    }

    /**
     * Returns "" rather than null when nothing is stored; SessionProvider treats an empty id as
     * absent.
     */
    public String getSessionId(Context context) {

        return SharedPrefenceUtil.read(context,
                "ierfa_sessionid", "");
    }

    /**
     * Clears only the public key, leaving the session id and the 3DES key in place.
     */
    public void deleteKeyAndToken(Context context) {
        mPublicKey = null;
        SharedPrefenceUtil.remove(context, "ierfa_publickey");
    }

    /**
     * Storage is read only when the cache is empty. For example, if the stored value is "false",
     * deleteKeyAndToken clears the field and the entry, and then the default key is cached and
     * returned.
     */
    public String getPublickKey(Context context) {
        if (TextUtils.isEmpty(mPublicKey)) {
            mPublicKey = SharedPrefenceUtil.read(context,
                    "ierfa_publickey", DEFAULT_PUBLIC_KEY);
            if (!TextUtils.isEmpty(mPublicKey) && mPublicKey.equals("false")) {
                deleteKeyAndToken(context);
                mPublicKey = DEFAULT_PUBLIC_KEY;
            }
        }
        return mPublicKey;
    }

    /**
     * Only a null field triggers a read, and only an empty stored value triggers generation. Any
     * Throwable from generating or writing the key surfaces as LibraryException.
     */
    public String get3DesKey(Context context) throws LibraryException {
        if (m3DesKey == null) {
            m3DesKey = SharedPrefenceUtil.read(context,
                    "ierfa_3Deskey", "");

            if (TextUtils.isEmpty(m3DesKey)) {
                try {
                    String key = Des3Util.generateKey();
                    SharedPrefenceUtil.write(context,
                            "ierfa_3Deskey", key);
                    m3DesKey = key;
                } catch (Throwable e) {
                    throw new LibraryException();
                }
            }
        }
        return m3DesKey;
    }
}
