// Stand-in for Qt Jambi 4's QRectF (no registry serves Qt Jambi): x, y, width and height as doubles.
package com.trolltech.qt.core;

public class QRectF {
    private final double x;
    private final double y;
    private final double width;
    private final double height;

    public QRectF(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public double top() {
        return y;
    }

    public double height() {
        return height;
    }

    public QRectF translated(QPointF offset) {
        return new QRectF(x + offset.x(), y + offset.y(), width, height);
    }

    public boolean contains(QPointF p) {
        return p.x() >= x && p.x() <= x + width && p.y() >= y && p.y() <= y + height;
    }
}
