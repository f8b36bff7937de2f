// Stand-in for Qt Jambi 4's QBrush (no registry serves Qt Jambi): a colour and a style.
package com.trolltech.qt.gui;

import com.trolltech.qt.core.Qt;

public class QBrush {
    private final QColor color;
    private final Qt.BrushStyle style;

    public QBrush(QColor color) {
        this(color, Qt.BrushStyle.SolidPattern);
    }

    public QBrush(QColor color, Qt.BrushStyle style) {
        this.color = color;
        this.style = style;
    }
}
