package com.albevia.learningteaching.http.web;

/**
 * http请求回调接口
 */
public interface IHttpResponseListener {
    /**
     * 接收到回应时回调
     *
     */
    public void onReceiveResponseSucceed();

    /**
     * 解析成功时回调
     *
     */
    public void onParseResponseSucceed();
}
