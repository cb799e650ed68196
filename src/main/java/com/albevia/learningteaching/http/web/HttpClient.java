package com.albevia.learningteaching.http.web;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

import java.io.IOException;

/**
 * 每次请求新建、用完关闭的http客户端，超时为0时不限时
 */
class HttpClient {

    private final CloseableHttpClient mClient;

    private HttpClient(int timeoutMillis) {
        RequestConfig config = RequestConfig.custom()
                .setConnectTimeout(timeoutMillis)
                .setSocketTimeout(timeoutMillis)
                .build();
        mClient = HttpClients.custom().setDefaultRequestConfig(config).build();
    }

    public static HttpClient newInstance(int timeoutMillis) {
        return new HttpClient(timeoutMillis);
    }

    public org.apache.http.HttpResponse execute(HttpUriRequest request) throws IOException {
        return mClient.execute(request);
    }

    public void close() {
        try {
            mClient.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
