// Stand-in for Qt Jambi 4's QPixmap (no registry serves Qt Jambi): keeps its file name, loads and draws nothing.
package com.trolltech.qt.gui;

public class QPixmap implements QPaintDeviceInterface {
    private final String fileName;

    public QPixmap(String fileName) {
        this.fileName = fileName;
    }

    public String fileName() {
        return fileName;
    }
}
