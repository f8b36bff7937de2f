// Stand-in for Qt Jambi 4's QRect (no registry serves Qt Jambi): x, y, width and height.
package com.trolltech.qt.core;

public class QRect {
    private int x;
    private int y;
    private int width;
    private int height;

    public QRect() {
    }

    public QRect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public QRect(QPoint topLeft, QSize size) {
        this(topLeft.x(), topLeft.y(), size.width(), size.height());
    }

    public int x() {
        return x;
    }

    public int y() {
        return y;
    }

    public int left() {
        return x;
    }

    public int top() {
        return y;
    }

    public int right() {
        return x + width - 1;
    }

    public int bottom() {
        return y + height - 1;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Null rectangles and negative sizes are taken as they are here, while Qt returns false when
     * either rectangle is null and normalizes negative sizes.
     */
    public boolean contains(QRect r) {
        return r.x >= x && r.y >= y && r.right() <= right() && r.bottom() <= bottom();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof QRect && ((QRect) o).x == x && ((QRect) o).y == y
                && ((QRect) o).width == width && ((QRect) o).height == height;
    }

    @Override
    public int hashCode() {
        return ((x * 31 + y) * 31 + width) * 31 + height;
    }

    @Override
    public String toString() {
        return "QRect(" + x + ", " + y + ", " + width + ", " + height + ")";
    }
}
