// Stand-in for Qt Jambi 4's QTextBlockFormat (no registry serves Qt Jambi): keeps the margins set on it.
package com.trolltech.qt.gui;

public class QTextBlockFormat extends QTextFormat {
    public QTextBlockFormat() {
    }

    public void setTopMargin(double margin) {
        setProperty(Property.BlockTopMargin.value(), margin);
    }

    public void setBottomMargin(double margin) {
        setProperty(Property.BlockBottomMargin.value(), margin);
    }
}
