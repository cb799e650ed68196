// Stand-in for FingerprintIdentify (com.wei.android.lib.fingerprintidentify.base): the listener types.
package com.wei.android.lib.fingerprintidentify.base;

/**
 * Only the listeners here; the library's class also identifies.
 */
public abstract class BaseFingerprint {

    public interface FingerprintIdentifyListener {
        void onSucceed();

        void onNotMatch(int availableTimes);

        void onFailed(boolean isDeviceLocked);

        void onStartFailedByDeviceLocked();
    }

    public interface FingerprintIdentifyExceptionListener {
        void onCatchException(Throwable exception);
    }
}
