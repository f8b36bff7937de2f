// Stand-in for Qt Jambi 4's QPaintEvent (no registry serves Qt Jambi): the rectangle to repaint (nothing is drawn).
package com.trolltech.qt.gui;

import com.trolltech.qt.core.QEvent;
import com.trolltech.qt.core.QRect;

public class QPaintEvent extends QEvent {
    private final QRect rect;

    public QPaintEvent(QRect rect) {
        super(Type.Paint);
        this.rect = rect;
    }

    public final QRect rect() {
        return rect;
    }
}
