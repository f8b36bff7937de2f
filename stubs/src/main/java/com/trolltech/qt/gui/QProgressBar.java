// Stand-in for Qt Jambi 4's QProgressBar (no registry serves Qt Jambi): keeps range and value as Qt does, draws nothing.
package com.trolltech.qt.gui;

import com.trolltech.qt.core.Qt;

public class QProgressBar extends QWidget {
    private int minimum = 0;
    private int maximum = 100;
    private int value = -1;
    private Qt.Alignment alignment = new Qt.Alignment(Qt.AlignmentFlag.AlignLeft);
    private Qt.Orientation orientation = Qt.Orientation.Horizontal;

    public QProgressBar(QWidget parent) {
        super(parent);
    }

    /** As in Qt: a value outside the range is ignored unless the range is 0..0 (busy). */
    public void setValue(int v) {
        if (v == value || ((v > maximum || v < minimum) && (maximum != 0 || minimum != 0))) {
            return;
        }
        value = v;
    }

    /** Rewinds to minimum - 1, which shows no progress; the range stays. */
    public void reset() {
        value = minimum == Integer.MIN_VALUE ? minimum : minimum - 1;
    }

    public void setMaximum(int max) {
        setRange(Math.min(minimum, max), max);
    }

    public void setRange(int min, int max) {
        minimum = min;
        maximum = Math.max(min, max);
        if (value < minimum - 1 || value > maximum) {
            reset();
        }
    }

    public void setAlignment(Qt.Alignment alignment) {
        this.alignment = alignment;
    }

    public void setOrientation(Qt.Orientation orientation) {
        this.orientation = orientation;
    }
}
