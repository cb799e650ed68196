// Stand-in for FingerprintIdentify (com.wei.android.lib.fingerprintidentify): answers as a phone without a fingerprint reader.
package com.wei.android.lib.fingerprintidentify;

import android.content.Context;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

/**
 * A fingerprint reader is a device this build does not reach, so this behaves as a phone that has
 * none: no hardware, no enrolled finger, and startIdentify fails at once through onFailed(false)
 * (not locked), which is how the login screen closes its fingerprint dialog.
 */
public class FingerprintIdentify {

    public FingerprintIdentify(Context context, BaseFingerprint.FingerprintIdentifyExceptionListener exceptionListener) {
        // no reader to open, so nothing can throw for exceptionListener to hear
    }

    private boolean isHardwareEnable() {
        return false;
    }

    public boolean isFingerprintEnable() {
        return isHardwareEnable();
    }

    public void startIdentify(int maxAvailableTimes, BaseFingerprint.FingerprintIdentifyListener listener) {
        if (!isFingerprintEnable()) {
            if (listener != null) {
                listener.onFailed(false);
            }
        }
    }

    public void cancelIdentify() {
        // nothing is running
    }
}
