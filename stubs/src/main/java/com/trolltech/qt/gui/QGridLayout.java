// Stand-in for Qt Jambi 4's QGridLayout (no registry serves Qt Jambi): records its items in order; cells are not kept.
package com.trolltech.qt.gui;

public class QGridLayout extends QLayout {
    public QGridLayout() {
    }

    public QGridLayout(QWidget parent) {
        super(parent);
    }

    public void addWidget(QWidget w, int row, int column) {
        addWidget(w);
    }

    public void addWidget(QWidget w, int row, int column, int rowSpan, int columnSpan) {
        addWidget(w);
    }

    public void addItem(QLayoutItem item, int row, int column, int rowSpan, int columnSpan) {
        addItem(item);
    }

    public void setSpacing(int spacing) {
        setWidgetSpacing(spacing);
    }
}
