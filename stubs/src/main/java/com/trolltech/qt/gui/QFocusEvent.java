// Stand-in for Qt Jambi 4's QFocusEvent (no registry serves Qt Jambi): focus gained or lost.
package com.trolltech.qt.gui;

import com.trolltech.qt.core.QEvent;

public class QFocusEvent extends QEvent {
    public QFocusEvent(Type type) {
        super(type);
    }
}
