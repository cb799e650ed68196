// Stand-in for the Tencent COS SDK (com.tencent.cos.xml.exception): a request that failed on this side (file, credentials, network).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {

    public static final int INVALID_ARGUMENT = 10000;
    public static final int INVALID_CREDENTIALS = 10001;
    public static final int IO_ERROR = 10002;

    public final int errorCode;
    public final String errorMessage;

    public CosXmlClientException(int errorCode, String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
