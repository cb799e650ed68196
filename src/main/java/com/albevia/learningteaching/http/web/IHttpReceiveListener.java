package com.albevia.learningteaching.http.web;

/**
 * http接收数据的回调函数
 */
public interface IHttpReceiveListener {
    /**
     * 接收到数据的回调方法
     *
     */
    public void onReceive(HttpRequest request, HttpResponse response);

    /**
     * 出错回调
     *
     */
    public void onError(Exception e);
}
