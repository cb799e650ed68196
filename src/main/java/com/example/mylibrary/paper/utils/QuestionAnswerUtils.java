package com.example.mylibrary.paper.utils;

/**
 * 选项序号与字母的对应：0→A，1→B，2→C……
 */
public class QuestionAnswerUtils {

    private QuestionAnswerUtils() {
    }

    /**
     * The option letter of a zero-based option index, e.g. 2 gives "C". An index outside 0..25
     * has no letter and gives "".
     */
    public static String getAnswerStr(int index) {
        if (index < 0 || index > 25) {
            return "";
        }
        return String.valueOf((char) ('A' + index));
    }
}
