// Stand-in for Qt Jambi 4's QClassPathEngine (no registry serves Qt Jambi): keeps the search paths added.
package com.trolltech.qt.internal;

import java.util.ArrayList;
import java.util.List;

public class QClassPathEngine {
    private static final List<String> searchPaths = new ArrayList<String>();

    public static synchronized void addSearchPath(String path) {
        searchPaths.add(path);
    }
}
