/*
 * Validates email, password and SMS code input. The password and code checks show a toast
 * describing the first rule that fails and return false, while the email check only returns a
 * result.
 */
package com.albevia.learningteaching.utils;

import android.text.TextUtils;

import com.albevia.learningteaching.http.util.ToastUtil;

import java.util.regex.Pattern;

/**
 * 输入校验。不合格时由这里弹出提示，调用处只需根据返回值停止后续操作。
 */
public class RequestTextUtils {

    /**
     * 邮箱：用户名@域名.后缀
     */
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * 密码：6-16位字母或数字
     */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    /**
     * 邮箱格式是否正确（不弹提示，调用处自己提示）
     */
    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * 密码是否合格：不能为空，6-16位，只能是字母和数字
     */
    public static boolean passwordLegal(String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast("密码不能为空");
            return false;
        }
        // Checked before the pattern so that a wrong length gets its own message, although the
        // pattern also enforces 6 to 16.
        if (password.length() < 6 || password.length() > 16) {
            ToastUtil.showToast("密码长度为6-16位");
            return false;
        }
        // The password is not trimmed, so any space fails here.
        if (!PASSWORD.matcher(password).matches()) {
            ToastUtil.showToast("密码只能由字母和数字组成");
            return false;
        }
        return true;
    }

    /**
     * 短信验证码是否与发送的一致
     *
     * @param authCode    用户输入的验证码
     * @param strAuthCode 发送的验证码，未发送时为空
     */
    public static boolean authCodeLegal(String authCode, String strAuthCode) {
        if (TextUtils.isEmpty(authCode)) {
            ToastUtil.showToast("请输入验证码");
            return false;
        }
        if (TextUtils.isEmpty(strAuthCode)) {
            ToastUtil.showToast("请先获取验证码");
            return false;
        }
        // Both sides are trimmed and compared case-sensitively.
        if (!authCode.trim().equals(strAuthCode.trim())) {
            ToastUtil.showToast("验证码不正确");
            return false;
        }
        return true;
    }
}
