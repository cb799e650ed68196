/*
 * Collects what doExecuteRequest reads from a reply: the status code, the headers and, for a 200,
 * the body bytes, after which parse() is called. Callers can read the body as a string or map it
 * to model objects through JsonUtil, and subclasses can override parse() to decode the body as it
 * arrives.
 */
package com.albevia.learningteaching.http.web;

import com.albevia.learningteaching.http.json.JsonUtil;
import com.albevia.learningteaching.http.web.exception.UnParseableResponseDataException;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * http请求的响应
 */

public class HttpResponse {

    /**
     * 添加一个请求头
     *
     */
    public void addHeader(String name, String value) {
        if (mHeaders == null) {
            mHeaders = new LinkedList<Header>();
        }

        mHeaders.add(new BasicHeader(name, value));
    }

    public void setHeaders(List<Header> headers) {
        mHeaders = headers;
    }

    public List<Header> getHeaders() {
        return mHeaders;
    }

    /**
     * 设置字节数据
     *
     */
    public void setBytesEntity(byte[] entity) {
        mBytesEntity = entity;
    }

    public byte[] getBytesEntity() {
        return mBytesEntity;
    }

    /**
     * 获取httpstaus 码
     *
     */
    public int getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(int status) {
        mStatusCode = status;
    }

    public String getJson() {
        // With no body, which is the case for any reply other than 200, this returns null rather
        // than an empty string. The bytes are decoded with the platform default charset.
        if (mBytesEntity == null) {
            return null;
        }
        return new String(mBytesEntity);
    }

    /**
     * Object类型转换
     *
     */
    public <T> T toModel(Class<T> classModel) throws Exception {

        // Passes null to JsonUtil when no body was read.
        return JsonUtil.fromJson(getJson(), classModel);
    }

    /**
     * Object类型转换
     *
     */
    public <T> T toModelList(Type typeOfT) throws Exception {
        return JsonUtil.fromJson(getJson(), typeOfT);
    }

    /**
     * 解析回应数据
     *
     */
    public void parse() throws UnParseableResponseDataException {
    }

    protected List<Header> mHeaders;

    protected byte[] mBytesEntity;

    protected int mStatusCode;
}
