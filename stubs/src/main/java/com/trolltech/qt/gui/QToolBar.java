// Stand-in for Qt Jambi 4's QToolBar (no registry serves Qt Jambi): a row of actions and widgets, never drawn.
package com.trolltech.qt.gui;

public class QToolBar extends QWidget {
    public QToolBar() {
        this((QWidget) null);
    }

    public QToolBar(QWidget parent) {
        super(parent);
    }

    public QToolBar(String title, QWidget parent) {
        this(parent);
        setWindowTitle(title);
    }

    public QAction addSeparator() {
        QAction a = new QAction(this);
        a.setSeparator(true);
        addAction(a);
        return a;
    }

    public QAction addWidget(QWidget w) {
        w.setParent(this);
        QAction a = new QAction(this);
        addAction(a);
        return a;
    }
}
