// Stand-in for Qt Jambi 4's QStyle (no registry serves Qt Jambi): a named style that draws nothing.
package com.trolltech.qt.gui;

import com.trolltech.qt.core.QObject;

public class QStyle extends QObject {
    public QStyle(String name) {
        setObjectName(name);
    }
}
