package com.albevia.learningteaching.http.global;

/**
 * 类描述：URL配置
 */
public class HttpUrlConstant {
    /**
     * The setting (a system property) that points the app at its backend, e.g.
     * http://127.0.0.1:8080/ for the replacement in stubs/; it sets every base address.
     */
    public static final String SERVER_PROPERTY = "learningteaching.server";

    /**
     * Base address; the trailing slash lets relative paths be appended directly.
     */
    public static final String SERVER_URL = System.getProperty(SERVER_PROPERTY, "http://api.learning.example/");

    private static final boolean isQA = false;
}
