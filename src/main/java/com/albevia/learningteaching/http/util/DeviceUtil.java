/*
 * Reads values that describe the installed app and the device: version code and name from the
 * package manager, the ANDROID_ID setting, and the hardware address of the wlan0 interface.
 * Missing values give defaults (0, an empty string or a fixed address), so none of the public
 * methods return null.
 */
package com.albevia.learningteaching.http.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备与应用信息
 */
public class DeviceUtil {

    /**
     * Looks up this app's own package with no extra flags; a NameNotFoundException becomes null,
     * which the version getters turn into their defaults.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Returns 0 when the package info can't be read.
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // An empty string covers both missing package info and a null versionName.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 系统不再向应用提供IMEI，用ANDROID_ID标识设备
     */
    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getMacAddr() {
        try {
            // Scans every network interface and returns the first one named wlan0, compared
            // case-insensitively, that reports a hardware address.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || mac == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // With a Byte argument, %02X prints the unsigned value, so byte -1 becomes
                    // "FF" and byte 10 becomes "0A", giving text such as "0A:1B:FF".
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned when no wlan0 interface with an address is found, or when listing the
        // interfaces throws.
        return "02:00:00:00:00:00";
    }
}
