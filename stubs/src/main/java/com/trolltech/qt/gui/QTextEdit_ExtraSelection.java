// Stand-in for Qt Jambi 4's QTextEdit_ExtraSelection (no registry serves Qt Jambi): a cursor and a format.
package com.trolltech.qt.gui;

public class QTextEdit_ExtraSelection {
    private QTextCursor cursor = null;
    private QTextCharFormat format = new QTextCharFormat();

    public QTextEdit_ExtraSelection() {
    }

    public void setCursor(QTextCursor cursor) {
        this.cursor = cursor;
    }

    public QTextCharFormat format() {
        return format;
    }

    public void setFormat(QTextCharFormat format) {
        this.format = format;
    }
}
