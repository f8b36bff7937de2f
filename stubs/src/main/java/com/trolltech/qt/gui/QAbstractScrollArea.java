// Stand-in for Qt Jambi 4's QAbstractScrollArea (no registry serves Qt Jambi): a frame with a viewport child.
package com.trolltech.qt.gui;

public class QAbstractScrollArea extends QFrame {
    private final QWidget viewport;
    private int[] viewportMargins = new int[4];

    public QAbstractScrollArea(QWidget parent) {
        super(parent);
        viewport = new QWidget(this);
    }

    public QWidget viewport() {
        return viewport;
    }

    protected void setViewportMargins(int left, int top, int right, int bottom) {
        viewportMargins = new int[] {left, top, right, bottom};
    }
}
