// Stand-in for the patternlockview library's helpers (not served): a pattern as the string of its
// dot indices (row * size + column), and back.
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.ArrayList;
import java.util.List;

public class PatternLockUtils {
    public static String patternToString(PatternLockView view, List<PatternLockView.Dot> pattern) {
        StringBuilder builder = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            builder.append(dot.getRow() * PatternLockView.SIZE + dot.getColumn());
        }
        return builder.toString();
    }

    public static List<PatternLockView.Dot> stringToPattern(PatternLockView view, String string) {
        List<PatternLockView.Dot> pattern = new ArrayList<>();
        for (char c : string.toCharArray()) {
            int index = Character.getNumericValue(c);
            pattern.add(PatternLockView.Dot.of(index / PatternLockView.SIZE, index % PatternLockView.SIZE));
        }
        return pattern;
    }
}
