// Stand-in for Qt Jambi 4's QVBoxLayout (no registry serves Qt Jambi): a box layout in a column.
package com.trolltech.qt.gui;

public class QVBoxLayout extends QBoxLayout {
    public QVBoxLayout() {
    }

    public QVBoxLayout(QWidget parent) {
        super(parent);
    }
}
