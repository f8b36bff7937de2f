// Stand-in for Qt Jambi 4's QPointF (no registry serves Qt Jambi): an x/y pair of doubles.
package com.trolltech.qt.core;

public class QPointF {
    private double x;
    private double y;

    public QPointF(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double x() {
        return x;
    }

    public double y() {
        return y;
    }

    /** Adds p to this point and returns this point, as Qt Jambi's operator += does. */
    public QPointF add(QPointF p) {
        x += p.x;
        y += p.y;
        return this;
    }
}
