// Stand-in for Umeng push (com.umeng.message): the result of PushAgent.enable / disable.
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String errorCode, String errorMessage);
}
