// Stand-in for Qt Jambi 4's QHelpEvent (no registry serves Qt Jambi): a tool tip request at a position.
package com.trolltech.qt.gui;

import com.trolltech.qt.core.QEvent;
import com.trolltech.qt.core.QPoint;

public class QHelpEvent extends QEvent {
    private final QPoint pos;
    private final QPoint globalPos;

    public QHelpEvent(Type type, QPoint pos, QPoint globalPos) {
        super(type);
        this.pos = pos;
        this.globalPos = globalPos;
    }

    public final QPoint pos() {
        return pos;
    }

    public final int x() {
        return pos.x();
    }

    public final int y() {
        return pos.y();
    }
}
