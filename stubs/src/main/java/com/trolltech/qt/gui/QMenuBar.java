// Stand-in for Qt Jambi 4's QMenuBar (no registry serves Qt Jambi): a row of menu actions, never drawn.
package com.trolltech.qt.gui;

public class QMenuBar extends QWidget {
    public QMenuBar() {
        this(null);
    }

    public QMenuBar(QWidget parent) {
        super(parent);
    }

    public QAction addMenu(QMenu menu) {
        addAction(menu.menuAction());
        return menu.menuAction();
    }

    public QMenu addMenu(String title) {
        QMenu menu = new QMenu(title, this);
        addMenu(menu);
        return menu;
    }
}
