/*
 * Carries a request's inputs and, once run, its outcome from the background step to the listener.
 */
package com.albevia.learningteaching.http.web;

import android.content.Context;

import java.util.HashMap;

public class TaskParams<T> {
    public Context context;
    public boolean isRetry;
    public int action;
    public HashMap<String, Object> nameValueMap;
    public byte encryptMethod;

    /**
     * Defaults to UNKNOWN, so failure is reported unless a hook sets SUCCEED.
     */
    public ErrorEnum error = ErrorEnum.UNKNOWN;
    public T t;
    public OnReceiveListener<T> listener;

    public Object[] tags;
}
