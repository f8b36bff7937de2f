// Stand-in for Qt Jambi 4's QResizeEvent (no registry serves Qt Jambi): the new and old size of a widget.
package com.trolltech.qt.gui;

import com.trolltech.qt.core.QEvent;
import com.trolltech.qt.core.QSize;

public class QResizeEvent extends QEvent {
    private final QSize size;
    private final QSize oldSize;

    public QResizeEvent(QSize size, QSize oldSize) {
        super(Type.Resize);
        this.size = size;
        this.oldSize = oldSize;
    }
}
