// Stand-in for Qt Jambi 4's QPen (no registry serves Qt Jambi): keeps its colour.
package com.trolltech.qt.gui;

public class QPen {
    private final QColor color;

    public QPen(QColor color) {
        this.color = color;
    }
}
