/*
 * Raised when no network is available, with a message for the caller.
 */
package com.albevia.learningteaching.http.web.exception;

/**
 * 网络不可用
 */
public class NetworkDisconnectedExecption extends Exception {

    public NetworkDisconnectedExecption(String message) {
        super(message);
    }
}
