// Stand-in for Qt Jambi 4's QGroupBox (no registry serves Qt Jambi): keeps its title, draws nothing.
package com.trolltech.qt.gui;

public class QGroupBox extends QWidget {
    private String title = "";

    public QGroupBox(QWidget parent) {
        super(parent);
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }
}
