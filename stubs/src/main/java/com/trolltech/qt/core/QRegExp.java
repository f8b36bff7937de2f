// Stand-in for Qt Jambi 4's QRegExp (no registry serves Qt Jambi): hands the pattern on to java.util.regex.
package com.trolltech.qt.core;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class QRegExp {
    private final String pattern;
    private Pattern compiled;
    private Matcher last;
    private int matchedLength = -1;

    public QRegExp(String pattern) {
        this(pattern, Qt.CaseSensitivity.CaseSensitive);
    }

    public QRegExp(String pattern, Qt.CaseSensitivity cs) {
        this.pattern = pattern;
        try {
            compiled = Pattern.compile(pattern, cs == Qt.CaseSensitivity.CaseInsensitive ? Pattern.CASE_INSENSITIVE : 0);
        } catch (PatternSyntaxException e) {
            compiled = null; // an invalid pattern matches nothing, as in Qt
        }
    }

    public int indexIn(String str) {
        return indexIn(str, 0);
    }

    /** A negative offset counts from the end of the string, as in Qt. */
    public int indexIn(String str, int offset) {
        last = null;
        matchedLength = -1;
        if (compiled == null || str == null) {
            return -1;
        }
        if (offset < 0) {
            offset += str.length();
        }
        if (offset < 0 || offset > str.length()) {
            return -1;
        }
        Matcher m = compiled.matcher(str);
        if (!m.find(offset)) {
            return -1;
        }
        last = m;
        matchedLength = m.end() - m.start();
        return m.start();
    }

    public boolean exactMatch(String str) {
        last = null;
        matchedLength = -1;
        if (compiled == null || str == null) {
            return false;
        }
        Matcher m = compiled.matcher(str);
        if (m.matches()) {
            last = m;
            matchedLength = str.length();
            return true;
        }
        if (m.lookingAt()) {
            matchedLength = m.end();
        }
        return false;
    }

    public int matchedLength() {
        return matchedLength;
    }

    /** The text captured by group n of the last match; empty when there is none. */
    public String cap(int n) {
        if (last == null || n < 0 || n > last.groupCount() || last.group(n) == null) {
            return "";
        }
        return last.group(n);
    }

    /** Puts a backslash before each character that is special in a pattern, as Qt does. */
    public static String escape(String str) {
        StringBuilder b = new StringBuilder();
        for (char c : str.toCharArray()) {
            if ("$()*+.?[\\]^{|}".indexOf(c) >= 0) {
                b.append('\\');
            }
            b.append(c);
        }
        return b.toString();
    }

    @Override
    public String toString() {
        return pattern;
    }
}
