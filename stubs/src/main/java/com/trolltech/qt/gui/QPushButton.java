// Stand-in for Qt Jambi 4's QPushButton (no registry serves Qt Jambi): a plain QAbstractButton.
package com.trolltech.qt.gui;

public class QPushButton extends QAbstractButton {
    public QPushButton(QWidget parent) {
        super(parent);
    }

    public QPushButton(String text) {
        this(text, null);
    }

    public QPushButton(String text, QWidget parent) {
        super(parent);
        setText(text);
    }

}
