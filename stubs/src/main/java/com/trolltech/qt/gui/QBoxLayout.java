// Stand-in for Qt Jambi 4's QBoxLayout (no registry serves Qt Jambi): a layout in a row or column, stretches recorded.
package com.trolltech.qt.gui;

public class QBoxLayout extends QLayout {
    protected QBoxLayout() {
    }

    protected QBoxLayout(QWidget parent) {
        super(parent);
    }

    public void addStretch(int stretch) {
        addItem(new QSpacerItem(0, 0, QSizePolicy.Policy.Expanding, QSizePolicy.Policy.Expanding));
    }
}
