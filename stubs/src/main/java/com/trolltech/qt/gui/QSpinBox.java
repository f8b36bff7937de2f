// Stand-in for Qt Jambi 4's QSpinBox (no registry serves Qt Jambi): a value kept within its range (0-99 at start).
package com.trolltech.qt.gui;

public class QSpinBox extends QAbstractSpinBox {
    public final Signal1<Integer> valueChanged = new Signal1<Integer>();

    private int minimum = 0;
    private int maximum = 99;
    private int value = 0;
    private String prefix = "";
    private String suffix = "";

    public QSpinBox(QWidget parent) {
        super(parent);
    }

    public int value() {
        return value;
    }

    /** Clamps to the range and emits valueChanged on change. */
    public void setValue(int v) {
        v = Math.max(minimum, Math.min(maximum, v));
        if (v == value) {
            return;
        }
        value = v;
        valueChanged.emit(v);
    }

    public void setMinimum(int min) {
        setRange(min, Math.max(min, maximum));
    }

    public void setMaximum(int max) {
        setRange(Math.min(minimum, max), max);
    }

    public void setRange(int min, int max) {
        minimum = min;
        maximum = Math.max(min, max);
        setValue(value);
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix == null ? "" : prefix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix == null ? "" : suffix;
    }
}
