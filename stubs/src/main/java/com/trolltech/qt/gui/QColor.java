// Stand-in for Qt Jambi 4's QColor (no registry serves Qt Jambi): red, green and blue values.
package com.trolltech.qt.gui;

public class QColor {
    public static final QColor white = new QColor(255, 255, 255);
    public static final QColor gray = new QColor(160, 160, 164);
    public static final QColor blue = new QColor(0, 0, 255);

    private final int red;
    private final int green;
    private final int blue_;

    public QColor(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue_ = blue;
    }

    /** A name as "#rrggbb"; other names give black. */
    public QColor(String name) {
        int rgb = 0;
        if (name != null && name.startsWith("#") && name.length() == 7) {
            rgb = Integer.parseInt(name.substring(1), 16);
        }
        this.red = (rgb >> 16) & 0xff;
        this.green = (rgb >> 8) & 0xff;
        this.blue_ = rgb & 0xff;
    }

    public int red() {
        return red;
    }

    public int green() {
        return green;
    }

    public int blue() {
        return blue_;
    }

    /** Scales each component by factor/100, capped at 255 (a plain approximation of Qt's HSV lightening). */
    public QColor lighter(int factor) {
        return new QColor(Math.min(255, red * factor / 100), Math.min(255, green * factor / 100),
                Math.min(255, blue_ * factor / 100));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof QColor && ((QColor) o).red == red && ((QColor) o).green == green
                && ((QColor) o).blue_ == blue_;
    }

    @Override
    public int hashCode() {
        return (red << 16) | (green << 8) | blue_;
    }
}
