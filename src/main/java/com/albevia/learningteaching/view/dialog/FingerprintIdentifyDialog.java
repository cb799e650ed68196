/*
 * A prompt shown during fingerprint login that reports whether fingerprint identification can be
 * used and offers a cancel button. Each show call builds a FingerprintIdentify instance, picks the
 * hint or the not-available message from isFingerprintEnable, and then displays the dialog. The
 * cancel button runs the caller's listener before dismissing.
 */
package com.albevia.learningteaching.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.albevia.learningteaching.R;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

/**
 * 指纹登录时的提示框：提示用户按压指纹；本机指纹识别不可用（没有识别器或没有录入指纹）时显示不可用。
 * 识别本身由调用方用 FingerprintIdentify 进行，点"取消"时先回调 setCancelListener 设置的监听再关闭。
 */
public class FingerprintIdentifyDialog extends Dialog {

    private TextView mMessageView;
    private View.OnClickListener mCancelListener;

    public FingerprintIdentifyDialog(Activity activity) {
        // The dialog takes its window style from this theme, and initView inflates the content
        // through the themed context.
        super(activity, R.style.dialog_share_invite);
        initView();
    }

    private void initView() {
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.fingerprint_identify_dialog, null));
        // Touches outside the dialog no longer close it; setCancelable is left unchanged.
        setCanceledOnTouchOutside(false);
        mMessageView = (TextView) findViewById(R.id.fingerprint_dialog_message);
        findViewById(R.id.fingerprint_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it acts while the dialog is still showing;
                // with no listener the button only closes the dialog.
                if (mCancelListener != null) {
                    mCancelListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    /**
     * 点"取消"时的监听（如停止指纹识别）
     */
    public void setCancelListener(View.OnClickListener listener) {
        mCancelListener = listener;
    }

    @Override
    public void show() {
        // 每次显示时重新检查，用户可能刚在系统设置中录入了指纹
        FingerprintIdentify fingerprintIdentify = new FingerprintIdentify(getContext().getApplicationContext(),
                new BaseFingerprint.FingerprintIdentifyExceptionListener() {
                    @Override
                    public void onCatchException(Throwable exception) {
                        // Library errors are only logged, and the message then depends only on the
                        // isFingerprintEnable result.
                        Log.w("FingerprintDialog", exception);
                    }
                });
        mMessageView.setText(fingerprintIdentify.isFingerprintEnable()
                ? R.string.fingerprint_dialog_hint : R.string.fingerprint_dialog_not_available);
        super.show();
    }
}
