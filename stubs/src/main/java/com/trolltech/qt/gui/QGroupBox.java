// Stand-in for Qt Jambi 4's QGroupBox (no registry serves Qt Jambi): keeps its title, draws nothing.
package com.trolltech.qt.gui;

public class QGroupBox extends QWidget {
    private String title = "";

    public QGroupBox() {
        this((QWidget) null);
    }

    public QGroupBox(QWidget parent) {
        super(parent);
    }

    public QGroupBox(String title) {
        this(title, null);
    }

    public QGroupBox(String title, QWidget parent) {
        super(parent);
        setTitle(title);
    }

    public String title() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }
}
