// Stand-in for Qt Jambi 4's QDateTimeEdit (no registry serves Qt Jambi): a spin box that keeps its settings only.
package com.trolltech.qt.gui;

public class QDateTimeEdit extends QAbstractSpinBox {
    private boolean calendarPopup;

    public QDateTimeEdit(QWidget parent) {
        super(parent);
    }

    public void setCalendarPopup(boolean calendarPopup) {
        this.calendarPopup = calendarPopup;
    }
}
