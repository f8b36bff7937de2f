// Stand-in for Qt Jambi 4's QMouseEvent (no registry serves Qt Jambi): a mouse event with position and button.
package com.trolltech.qt.gui;

import com.trolltech.qt.core.QEvent;
import com.trolltech.qt.core.QPoint;
import com.trolltech.qt.core.Qt;

public class QMouseEvent extends QEvent {
    private final QPoint globalPos;
    private final Qt.MouseButton button;

    public QMouseEvent(Type type, QPoint pos, QPoint globalPos, Qt.MouseButton button) {
        super(type);
        this.globalPos = globalPos;
        this.button = button;
    }

    public final QPoint globalPos() {
        return globalPos;
    }

    public final Qt.MouseButton button() {
        return button;
    }
}
