// Stand-in for Qt Jambi 4's QKeyEvent (no registry serves Qt Jambi): a key press or release with its Qt key code.
package com.trolltech.qt.gui;

import com.trolltech.qt.core.QEvent;

public class QKeyEvent extends QEvent {
    private final int key;

    public QKeyEvent(Type type, int key) {
        super(type);
        this.key = key;
    }

    public final int key() {
        return key;
    }
}
