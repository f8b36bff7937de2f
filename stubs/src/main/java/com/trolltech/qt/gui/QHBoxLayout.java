// Stand-in for Qt Jambi 4's QHBoxLayout (no registry serves Qt Jambi): a box layout in a row.
package com.trolltech.qt.gui;

public class QHBoxLayout extends QBoxLayout {
    public QHBoxLayout() {
    }

    public QHBoxLayout(QWidget parent) {
        super(parent);
    }
}
