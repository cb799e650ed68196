// Stand-in for PatternLockView (com.andrognito.patternlockview.utils.PatternLockUtils): turns a pattern into a string.
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/**
 * Pattern helpers.
 */
public class PatternLockUtils {

    private PatternLockUtils() {
    }

    /**
     * The dots as digits of their ids (row * dotCount + column), in drawing order: e.g. the top
     * row from left to right on a 3x3 view gives "012".
     */
    public static String patternToString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        if (pattern == null) {
            return "";
        }
        int dotCount = patternLockView.getDotCount();
        StringBuilder sb = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            sb.append(dot.getRow() * dotCount + dot.getColumn());
        }
        return sb.toString();
    }
}
