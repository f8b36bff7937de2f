// Stand-in for Qt Jambi 4's QIcon (no registry serves Qt Jambi): keeps its file name or pixmap, draws nothing.
package com.trolltech.qt.gui;

public class QIcon {
    private final String fileName;
    private final QPixmap pixmap;

    public QIcon() {
        this((String) null);
    }

    public QIcon(String fileName) {
        this.fileName = fileName;
        this.pixmap = null;
    }

    public QIcon(QPixmap pixmap) {
        this.fileName = pixmap == null ? null : pixmap.fileName();
        this.pixmap = pixmap;
    }
}
