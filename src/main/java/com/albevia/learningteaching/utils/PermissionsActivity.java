/*
 * Requests runtime permissions on behalf of callers without a screen of their own. checkPermission
 * is the entry point: it returns true at once when nothing is missing, and otherwise packs the
 * permission list and denial tip into an Intent and launches this activity. onCreate fires the
 * system request only on first creation, and onRequestPermissionsResult shows the tip on any
 * denial and then closes without animation. The caller is never told the outcome, so it must retry
 * its action after the user answers.
 */
package com.albevia.learningteaching.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.albevia.learningteaching.http.util.ToastUtil;

/**
 * 申请运行时权限的透明页面：申请完成后立即关闭，被拒绝时提示tip
 */
public class PermissionsActivity extends Activity {

    private static final String EXTRA_PERMISSIONS = "extra_permissions";
    private static final String EXTRA_TIP = "extra_tip";
    /**
     * Only one request is ever issued, so a single fixed code is enough to recognise the answer.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    /**
     * Read from the Intent in onCreate and used only when the answer comes back.
     */
    private String mTip;

    /**
     * 权限都已授予时返回true；否则打开本页面申请权限并返回false，授权后需要调用方再次发起操作
     */
    public static boolean checkPermission(Context context, String tip, String[] permissions) {
        if (!PermissionsChecker.lacksPermissions(context, permissions)) {
            return true;
        }
        Intent intent = new Intent(context, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_TIP, tip);
        // Starting an activity from a non-Activity context such as an Application requires a new
        // task, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        mTip = getIntent().getStringExtra(EXTRA_TIP);
        // With nothing to ask for there is no system answer to wait for, so the page closes
        // immediately rather than staying as an empty transparent screen.
        if (permissions == null || permissions.length == 0) {
            finish();
            return;
        }
        // 重建时（如旋转屏幕）系统会继续上一次的申请，不重复申请
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array means the request was interrupted, so it starts as not
            // granted; a single denied entry also clears the flag.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (!granted) {
                ToastUtil.showToast(mTip);
            }
            finish();
            // Suppresses the closing animation so the transparent page disappears without a
            // visible flash.
            overridePendingTransition(0, 0);
        }
    }
}
