// Stand-in for Qt Jambi 4's QLayoutItem (no registry serves Qt Jambi): an entry of a layout (widget, layout or spacer).
package com.trolltech.qt.gui;

public class QLayoutItem {
    private final QWidget widget;
    private final QLayout layout;

    public QLayoutItem() {
        this(null, null);
    }

    QLayoutItem(QWidget widget, QLayout layout) {
        this.widget = widget;
        this.layout = layout;
    }

    public QWidget widget() {
        return widget;
    }

    public QLayout layout() {
        return layout;
    }
}
