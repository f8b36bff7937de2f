// Stand-in for Qt Jambi 4's QDockWidget (no registry serves Qt Jambi): holds one widget.
package com.trolltech.qt.gui;

public class QDockWidget extends QWidget {
    private QWidget widget;

    public QDockWidget(QWidget parent) {
        super(parent);
    }

    public void setWidget(QWidget w) {
        widget = w;
        if (w != null) {
            w.setParent(this);
        }
    }
}
