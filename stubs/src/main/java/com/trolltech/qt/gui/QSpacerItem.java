// Stand-in for Qt Jambi 4's QSpacerItem (no registry serves Qt Jambi): an empty space of a size in a layout.
package com.trolltech.qt.gui;

import com.trolltech.qt.core.QSize;

public class QSpacerItem extends QLayoutItem {
    private final QSize size;
    private final QSizePolicy policy;

    public QSpacerItem(int w, int h, QSizePolicy.Policy horizontal, QSizePolicy.Policy vertical) {
        size = new QSize(w, h);
        policy = new QSizePolicy(horizontal, vertical);
    }
}
