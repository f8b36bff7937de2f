// Stand-in for Qt Jambi 4's QMenuBar (no registry serves Qt Jambi): a row of menu actions, never drawn.
package com.trolltech.qt.gui;

public class QMenuBar extends QWidget {
    public QMenuBar(QWidget parent) {
        super(parent);
    }
}
