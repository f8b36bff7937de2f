// Stand-in for Qt Jambi 4's QTextLayout_FormatRange (no registry serves Qt Jambi): a format over a range of a block.
package com.trolltech.qt.gui;

public class QTextLayout_FormatRange {
    private final int start;
    private final int length;
    private final QTextCharFormat format;

    QTextLayout_FormatRange(int start, int length, QTextCharFormat format) {
        this.start = start;
        this.length = length;
        this.format = format;
    }
}
