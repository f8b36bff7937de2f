// Stand-in for Qt Jambi 4's QScrollArea (no registry serves Qt Jambi): holds one widget in its viewport.
package com.trolltech.qt.gui;

public class QScrollArea extends QAbstractScrollArea {
    private QWidget widget;
    private boolean widgetResizable;

    public QScrollArea(QWidget parent) {
        super(parent);
    }

    public void setWidget(QWidget w) {
        widget = w;
        w.setParent(viewport());
    }

    public void setWidgetResizable(boolean resizable) {
        widgetResizable = resizable;
    }
}
