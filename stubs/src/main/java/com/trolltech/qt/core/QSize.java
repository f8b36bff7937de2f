// Stand-in for Qt Jambi 4's QSize (no registry serves Qt Jambi): a width/height pair.
package com.trolltech.qt.core;

public class QSize {
    private int width;
    private int height;

    public QSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public QSize expandedTo(QSize other) {
        return new QSize(Math.max(width, other.width), Math.max(height, other.height));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof QSize && ((QSize) o).width == width && ((QSize) o).height == height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return "QSize(" + width + ", " + height + ")";
    }
}
