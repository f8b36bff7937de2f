// Stand-in for Qt Jambi 4's QRadioButton (no registry serves Qt Jambi): checkable, exclusive among sibling buttons.
package com.trolltech.qt.gui;

public class QRadioButton extends QAbstractButton {
    public QRadioButton(QWidget parent) {
        super(parent);
        setCheckable(true);
        setAutoExclusive(true);
    }

    public QRadioButton(String text) {
        this(text, null);
    }

    public QRadioButton(String text, QWidget parent) {
        this(parent);
        setText(text);
    }
}
