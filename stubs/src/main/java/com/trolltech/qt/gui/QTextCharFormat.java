// Stand-in for Qt Jambi 4's QTextCharFormat (no registry serves Qt Jambi): keeps the font properties set on it.
package com.trolltech.qt.gui;

public class QTextCharFormat extends QTextFormat {
    public QTextCharFormat() {
    }

    public void setFontItalic(boolean italic) {
        setProperty(Property.FontItalic.value(), italic);
    }

    public void setFontPointSize(double size) {
        setProperty(Property.FontPointSize.value(), size);
    }

    public void setFontWeight(int weight) {
        setProperty(Property.FontWeight.value(), weight);
    }
}
