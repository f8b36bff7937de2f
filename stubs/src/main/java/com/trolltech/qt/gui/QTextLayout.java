// Stand-in for Qt Jambi 4's QTextLayout (no registry serves Qt Jambi): lays out nothing, holds the formats a highlighter set on its block.
package com.trolltech.qt.gui;

import java.util.ArrayList;
import java.util.List;

public class QTextLayout {
    private final QTextDocument.BlockData data;

    QTextLayout(QTextDocument.BlockData data) {
        this.data = data;
    }

    public List<QTextLayout_FormatRange> additionalFormats() {
        return new ArrayList<QTextLayout_FormatRange>(data.formats);
    }
}
