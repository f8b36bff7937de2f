// Stand-in for Qt Jambi 4's QToolBar (no registry serves Qt Jambi): a row of actions and widgets, never drawn.
package com.trolltech.qt.gui;

public class QToolBar extends QWidget {
    public QToolBar(QWidget parent) {
        super(parent);
    }
}
