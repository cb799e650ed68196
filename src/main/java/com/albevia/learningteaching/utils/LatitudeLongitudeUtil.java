/*
 * Gets the device location once through the platform LocationManager. It first checks permission
 * and enabled providers, then returns the newest cached fix if it is recent enough. Otherwise it
 * asks for a single update, with a main-thread timeout that falls back to the cached fix. Each
 * call ends with exactly one callback; only the update and timeout paths run on the main thread,
 * and the early results come on the caller's thread.
 */
package com.albevia.learningteaching.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.util.List;

/**
 * 通过系统 LocationManager 获取当前经纬度，结果在主线程回调
 */
public class LatitudeLongitudeUtil {

    /**
     * 最近一次定位不超过这个时间（毫秒）时直接使用，不再重新定位
     */
    private static final long LAST_LOCATION_MAX_AGE = 2 * 60 * 1000;
    /**
     * 重新定位的等待时间（毫秒）
     */
    private static final long LOCATION_TIMEOUT = 20 * 1000;

    /**
     * 定位回调
     */
    public interface LocationCallBack {
        /**
         * Called with a cached fix, a fresh fix, or the older cached fix after a timeout.
         */
        void onSuccess(Location location);

        /**
         * msg is a user-facing Chinese message.
         */
        void onFail(String msg);
    }

    /**
     * 获取当前位置：GPS与网络定位中较新的最近位置足够新时直接返回，否则请求一次定位；
     * 超时后退回到最近位置，都没有时回调onFail
     */
    @SuppressLint("MissingPermission")
    public static void getCurrentLocation(Context context, final LocationCallBack callBack) {
        // Having either the fine or the coarse location permission is enough to go on.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Early results are delivered at once on the calling thread, before this method
            // returns.
            callBack.onFail("没有定位权限，请在设置中打开");
            return;
        }
        final LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            callBack.onFail("无法使用定位服务");
            return;
        }
        // Only enabled providers are listed.
        List<String> providers = locationManager.getProviders(true);
        String provider;
        // GPS is preferred over the network provider when both are enabled.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            callBack.onFail("请打开手机的定位服务");
            return;
        }

        // Searches every enabled provider, not only the chosen one.
        final Location lastLocation = getLastKnownLocation(locationManager, providers);
        // Example: a fix taken 90 s ago is under the 120000 ms limit and is returned; one taken
        // 150 s ago leads to a new request.
        if (lastLocation != null && System.currentTimeMillis() - lastLocation.getTime() <= LAST_LOCATION_MAX_AGE) {
            callBack.onSuccess(lastLocation);
            return;
        }

        final Handler handler = new Handler(Looper.getMainLooper());
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Cancels the pending timeout so the callback can't fire twice.
                handler.removeCallbacksAndMessages(null);
                // Stops listening after the first fix.
                locationManager.removeUpdates(this);
                callBack.onSuccess(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // After 20 s without a fix, it stops listening and falls back to the stale cached fix, or
        // fails when there is none.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                locationManager.removeUpdates(listener);
                if (lastLocation != null) {
                    callBack.onSuccess(lastLocation);
                } else {
                    callBack.onFail("定位失败，请稍后重试");
                }
            }
        }, LOCATION_TIMEOUT);
        // Updates are delivered on the main looper, the same thread as the timeout, so the two
        // paths never overlap.
        locationManager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
    }

    /**
     * 已开启的定位方式中时间最新的最近位置，没有时返回null
     */
    @SuppressLint("MissingPermission")
    private static Location getLastKnownLocation(LocationManager locationManager, List<String> providers) {
        Location best = null;
        for (String provider : providers) {
            Location location = locationManager.getLastKnownLocation(provider);
            // The newest fix is chosen by timestamp only, whatever its accuracy.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
