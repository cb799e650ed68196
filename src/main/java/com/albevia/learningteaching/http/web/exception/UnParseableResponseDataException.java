package com.albevia.learningteaching.http.web.exception;

/**
 * 回应数据无法解析
 */
public class UnParseableResponseDataException extends Exception {
}
