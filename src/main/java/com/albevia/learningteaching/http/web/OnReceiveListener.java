/*
 * Callback pair that delivers either a typed result or an ErrorEnum failure.
 */
package com.albevia.learningteaching.http.web;

public interface OnReceiveListener<T> {
    void onSucceed(T resultData);

    void onError(ErrorEnum error);
}
