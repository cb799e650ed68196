package com.albevia.learningteaching.http.providers;

/**
 * 用来描述加密相关的异常
 * 几种情况包括：
 * 1.rsa加密失败
 * 2.3Des加密失败
 */
public class LibraryException extends Exception {

}
