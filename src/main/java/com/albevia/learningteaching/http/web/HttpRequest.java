/*
 * Carries the headers and the optional body that doExecuteRequest copies onto the outgoing
 * request; the body is sent only with POST.
 */
package com.albevia.learningteaching.http.web;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

/**
 * http请求
 */
public class HttpRequest {
    /**
     * 添加请求头
     */
    public void addHeader(String name, String value) {
        // The list is created on the first add, so getHeaders returns null until then. Same-named
        // entries are all kept here, but setHeader in doExecuteRequest leaves only the last one.
        if (mHeaders == null) {
            mHeaders = new LinkedList<Header>();
        }

        mHeaders.add(new BasicHeader(name, value));
    }

    public List<Header> getHeaders() {
        return mHeaders;
    }


    public void setEntity(HttpEntity entity) {
        mEntity = entity;
    }

    public HttpEntity getEntity() {
        return mEntity;
    }

    /**
     * 请求头链表
     */
    protected List<Header> mHeaders;

    /**
     * 请求体
     *
     */
    protected HttpEntity mEntity;
}
