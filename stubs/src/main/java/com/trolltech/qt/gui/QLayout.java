// Stand-in for Qt Jambi 4's QLayout (no registry serves Qt Jambi): records its items in order, arranges nothing.
package com.trolltech.qt.gui;

import com.trolltech.qt.QtEnumerator;
import com.trolltech.qt.core.QObject;

import java.util.ArrayList;
import java.util.List;

public abstract class QLayout extends QObject {
    public enum SizeConstraint implements QtEnumerator {
        SetDefaultConstraint(0),
        SetNoConstraint(1),
        SetMinimumSize(2),
        SetFixedSize(3),
        SetMaximumSize(4),
        SetMinAndMaxSize(5);

        private final int value;

        SizeConstraint(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private final List<QLayoutItem> items = new ArrayList<QLayoutItem>();
    private QWidget widget;
    private int margin = 9;
    private int spacing = 6;
    private SizeConstraint sizeConstraint = SizeConstraint.SetDefaultConstraint;

    protected QLayout() {
    }

    protected QLayout(QWidget parent) {
        if (parent != null) {
            parent.setLayout(this);
        }
    }

    /** Called by QWidget.setLayout: the layout and its widgets become children of the widget. */
    void install(QWidget w) {
        widget = w;
        setParent(w);
        adoptAll();
    }

    private void adoptAll() {
        for (QLayoutItem i : items) {
            if (i.widget() != null) {
                adopt(i.widget());
            } else if (i.layout() != null) {
                i.layout().adoptAll();
            }
        }
    }

    private void adopt(QWidget w) {
        QWidget pw = parentWidget();
        if (pw != null && w.parent() != pw) {
            w.setParent(pw);
        }
    }

    /** The widget this layout (or the layout it is nested in) is installed on. */
    public QWidget parentWidget() {
        if (widget != null) {
            return widget;
        }
        return parent() instanceof QLayout ? ((QLayout) parent()).parentWidget() : null;
    }

    public void addWidget(QWidget w) {
        items.add(new QLayoutItem(w, null));
        adopt(w);
    }

    public void addItem(QLayoutItem item) {
        items.add(item);
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setWidgetSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setSizeConstraint(SizeConstraint constraint) {
        sizeConstraint = constraint;
    }
}
