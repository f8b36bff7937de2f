// Stand-in for Qt Jambi 4's QKeyEvent (no registry serves Qt Jambi): a key press or release with its Qt key code.
package com.trolltech.qt.gui;

import com.trolltech.qt.core.QEvent;

public class QKeyEvent extends QEvent {
    private final int key;
    private final String text;

    public QKeyEvent(Type type, int key) {
        this(type, key, "");
    }

    public QKeyEvent(Type type, int key, String text) {
        super(type);
        this.key = key;
        this.text = text;
    }

    public final int key() {
        return key;
    }

    public final String text() {
        return text;
    }
}
