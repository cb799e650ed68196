package com.albevia.learningteaching.http.global;

/**
 * 类描述：URL配置
 */
public class HttpUrlConstant {
    /**
     * Base address; the trailing slash lets relative paths be appended directly.
     */
    public static final String SERVER_URL = "http://api.learning.example/";

    private static final boolean isQA = false;
}
