/*
 * Writes network-layer log lines through android.util.Log at error or warning level. Both methods
 * share the same tag and message builders.
 */
package com.albevia.learningteaching.http.log;

/**
 * 网络层日志，标签为调用者的类名，其余参数拼接为消息
 */
public class Log {

    public static void LOG_E(Object caller, Object... parts) {
        android.util.Log.e(tag(caller), message(parts));
    }

    public static void LOG_W(Object caller, Object... parts) {
        android.util.Log.w(tag(caller), message(parts));
    }

    /**
     * The tag is the simple name of the runtime class, so an anonymous class gives an empty tag
     * and a Class object passed as caller gives "Class".
     */
    private static String tag(Object caller) {
        return caller == null ? "http" : caller.getClass().getSimpleName();
    }

    private static String message(Object... parts) {
        StringBuilder sb = new StringBuilder();
        // Parts are joined with no separator, and a null part becomes "null": LOG_E(this, "code=",
        // 404) logs "code=404".
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
