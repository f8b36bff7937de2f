// Stand-in for Qt Jambi 4's QPoint (no registry serves Qt Jambi): an x/y pair.
package com.trolltech.qt.core;

public class QPoint {
    private int x;
    private int y;

    public QPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int x() {
        return x;
    }

    public int y() {
        return y;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof QPoint && ((QPoint) o).x == x && ((QPoint) o).y == y;
    }

    @Override
    public int hashCode() {
        return 31 * x + y;
    }

    @Override
    public String toString() {
        return "QPoint(" + x + ", " + y + ")";
    }
}
