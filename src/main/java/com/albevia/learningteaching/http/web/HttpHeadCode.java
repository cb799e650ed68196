/*
 * Holds the server's header result codes as int constants: 0 for success and 1 to 13 for failures.
 * Each value equals the code of the ErrorEnum constant of the same name, except SUCCESS, whose
 * counterpart is SUCCEED, so ErrorEnum.getInstance can map one to the other.
 */
package com.albevia.learningteaching.http.web;

/**
 * 请求头错误码
 */

public class HttpHeadCode {
    public static final int SUCCESS = 0;//成功
    public static final int HEADER_ERROR = 1;//数据头错误
    public static final int SESSION_EXPIRE = 2;//session失效
    public static final int INVALID_ACT = 3;//无效的接口编号
    public static final int REQUEST_DATA_LONG_ERROR = 4;//发送的请求数据长度过长
    public static final int DATA_DECODEFAILURE = 5;//数据解密失败
    public static final int PARAMETER_ERROR = 6;//参数错误
    public static final int DATA_ENCRYPTIONFAILURE = 7;//数据加密失败
    public static final int INVALID_AGREE = 8;//无效的协议版本号
    public static final int INVALID_ENCRYPTION = 9;//无效的加密方式
    public static final int SESSION_FAILURE = 10;//sessionID创建失败
    public static final int INVALID_PUBLICKEY = 11;//公钥无效
    public static final int DECODEFAILURE_3DES = 12;//3DES密钥无效
    public static final int DATABASE_ERROR = 13;//数据库链接出错
}
