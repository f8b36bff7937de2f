// Stand-in for Qt Jambi 4's QStyleFactory (no registry serves Qt Jambi): the style names Qt 4 offers everywhere.
package com.trolltech.qt.gui;

import java.util.Arrays;
import java.util.List;

public class QStyleFactory {
    private static final List<String> KEYS = Arrays.asList("Windows", "Motif", "CDE", "Plastique", "Cleanlooks");

    public static List<String> keys() {
        return KEYS;
    }

    /** The style of that name (case ignored, stored in lower case as Qt does), null for an unknown name. */
    public static QStyle create(String key) {
        for (String k : KEYS) {
            if (k.equalsIgnoreCase(key)) {
                return new QStyle(k.toLowerCase());
            }
        }
        return null;
    }
}
