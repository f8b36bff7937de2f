// Stand-in for Qt Jambi 4's QCursor (no registry serves Qt Jambi): keeps its shape; the pointer stays at 0,0.
package com.trolltech.qt.gui;

import com.trolltech.qt.core.QPoint;
import com.trolltech.qt.core.Qt;

public class QCursor {
    private final Qt.CursorShape shape;

    public QCursor(Qt.CursorShape shape) {
        this.shape = shape;
    }

    public static QPoint pos() {
        return new QPoint(0, 0);
    }
}
