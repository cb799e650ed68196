/*
 * A failed http request, carrying an error code and a message.
 */
package com.albevia.learningteaching.http.web.exception;

/**
 * http请求失败，带错误码
 */
public class HttpException extends Exception {

    /**
     * Public and final, so it can be read directly and never changes.
     */
    public final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }
}
