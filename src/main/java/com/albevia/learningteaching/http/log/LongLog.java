/*
 * Writes messages to the Android log in pieces so long strings such as base64 are not cut short,
 * guarded by one static switch that starts off. Each level method splits the message into
 * 3500-character parts, logging a single part under the plain tag and several under tags suffixed
 * with their index. Helpers also print an object's own fields and write a string to a file on
 * external storage.
 */
package com.albevia.learningteaching.http.log;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 当需要打印过长的字符串时，如base64时，可使用此类
 */
public class LongLog {

    /**
     * Checked by every printing method, which does nothing while it is false; file() writes its
     * output regardless.
     */
    private static boolean mIsLogAllowed = false;//是否打印log的总开关

    public static void setLogAllowed(boolean isLogAllowed) {
        LongLog.mIsLogAllowed = isLogAllowed;
        Log.w("LongLog", "Long log..." + (isLogAllowed ? "opened" : "closed"));
    }

    public static boolean isLogAllow() {
        return LongLog.mIsLogAllowed;
    }

    /**
     * A message of 8000 characters logs as tag[0] and tag[1] with 3500 characters each and tag[2]
     * with 1000.
     */
    public static void d(String tag, String msg) {
        if (mIsLogAllowed) {
            List<String> splits = split(msg, 3500);
            if (splits.size() == 1) {
                Log.d(tag, splits.get(0));
            } else {
                for (int i = 0; i < splits.size(); i++) {
                    Log.d(tag + "[" + i + "]", splits.get(i));
                }
            }
        }
    }

    public static void i(String tag, String msg) {
        if (mIsLogAllowed) {
            List<String> splits = split(msg, 3500);
            if (splits.size() == 1) {
                Log.i(tag, splits.get(0));
            } else {
                for (int i = 0; i < splits.size(); i++) {
                    Log.i(tag + "[" + i + "]", splits.get(i));
                }
            }
        }
    }

    public static void v(String tag, String msg) {
        if (mIsLogAllowed) {
            List<String> splits = split(msg, 3500);
            if (splits.size() == 1) {
                Log.v(tag, splits.get(0));
            } else {
                for (int i = 0; i < splits.size(); i++) {
                    Log.v(tag + "[" + i + "]", splits.get(i));
                }
            }
        }
    }

    public static void w(String tag, String msg) {
        if (mIsLogAllowed) {
            List<String> splits = split(msg, 3500);
            if (splits.size() == 1) {
                Log.w(tag, splits.get(0));
            } else {
                for (int i = 0; i < splits.size(); i++) {
                    Log.w(tag + "[" + i + "]", splits.get(i));
                }
            }
        }
    }

    public static void e(String tag, String msg) {
        if (mIsLogAllowed) {
            List<String> splits = split(msg, 3500);
            if (splits.size() == 1) {
                Log.e(tag, splits.get(0));
            } else {
                for (int i = 0; i < splits.size(); i++) {
                    Log.e(tag + "[" + i + "]", splits.get(i));
                }
            }
        }
    }

    /**
     * 使用System.out输出
     *
     * @param tag
     * @param msg
     */
    public static void syso(String tag, String msg) {
        // A single part is printed without the tag; several are each prefixed with a header line
        // naming the tag and index.
        if (mIsLogAllowed) {
            List<String> splits = split(msg, 3500);
            if (splits.size() == 1) {
                System.out.println(splits.get(0));
            } else {
                for (int i = 0; i < splits.size(); i++) {
                    System.out.println("Long log>" + tag + "[" + i + "]" + "\n" + splits.get(i));
                }
            }
        }
    }

    public static List<String> split(String string, int len) {
        List<String> list = new ArrayList<String>();
        len = len <= 0 ? 0 : len;
        int i = 0;
        // Null and empty input each give one placeholder entry.
        if (string == null) {
            list.add("null");
            return list;
        }
        if (string.length() == 0) {
            list.add("[empty string,length 0]");
            return list;
        }
        // Newlines are removed before splitting, so part lengths count only the remaining
        // characters.
        string = string.replaceAll("\n", "");
        // Takes full pieces while another one still fits: for length 7000 and len 3500 it takes
        // [0,3500) and [3500,7000) and stops at i 7000.
        for (; i + len - string.length() <= 0; i += len) {
            list.add(string.substring(i, i + len));
        }
        String end = string.substring(i, string.length());
        // The remainder becomes a last, shorter piece only when non-empty, so an exact multiple
        // adds nothing here.
        if (end.length() > 0) {
            list.add(end);
        }
        return list;
    }

    /**
     * Lists only fields declared by the object's own class, static ones included, as
     * ["name":value] pairs; a field that cannot be read is printed as a stack trace and skipped.
     */
    public static String getObjectString(Object object) {
        StringBuilder builder = new StringBuilder();
        if (object != null) {
            for (Field field : object.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                try {
                    builder.append("[\"" + field.getName() + "\":" + field.get(object) + "]");
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        } else {
            builder.append("null");
        }
        return builder.toString();
    }

    /**
     * Overwrites log.txt at the root of external storage with fileStr on each call; any failure
     * opening or writing the file is printed and not rethrown.
     */
    public static void file(String tag, String fileStr) {
        try {
            File file = Environment.getExternalStorageDirectory();
            if (file != null) {
                LongLog.d("OOOOO", "file log start");
                File f = new File(file, "log.txt");
                BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f)));
                bw.write(fileStr);
                bw.flush();
                bw.close();
                LongLog.d("OOOOO", "file log succeed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
