// Stand-in for Qt Jambi 4's QFontMetrics (no registry serves Qt Jambi): fixed metrics derived from the point size.
package com.trolltech.qt.gui;

public class QFontMetrics {
    private final QFont font;

    public QFontMetrics(QFont font) {
        this.font = font;
    }

    public int height() {
        return font.pointSize() * 4 / 3 + 2;
    }

    public int width(char ch) {
        return Math.max(1, font.pointSize() * 2 / 3);
    }
}
