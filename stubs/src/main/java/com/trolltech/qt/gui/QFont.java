// Stand-in for Qt Jambi 4's QFont (no registry serves Qt Jambi): keeps family, size, weight and bold.
package com.trolltech.qt.gui;

import com.trolltech.qt.QtEnumerator;

public class QFont {
    public enum Weight implements QtEnumerator {
        Light(25),
        Normal(50),
        DemiBold(63),
        Bold(75),
        Black(87);

        private final int value;

        Weight(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private String family;
    private int pointSize;
    private int weight = Weight.Normal.value();

    public QFont() {
        // The family and size are fixed here, whereas Qt's default constructor takes the
        // application's default font.
        this("Sans Serif", 9);
    }

    public QFont(String family, int pointSize) {
        this.family = family;
        this.pointSize = pointSize;
    }

    public QFont(QFont other) {
        this(other.family, other.pointSize);
        weight = other.weight;
    }

    /**
     * Always returns family unchanged, whereas Qt looks the family up in its font substitution
     * table.
     */
    public static String substitute(String family) {
        return family;
    }

    public String family() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public int pointSize() {
        return pointSize;
    }

    public void setPointSize(int pointSize) {
        this.pointSize = pointSize;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setBold(boolean bold) {
        weight = bold ? Weight.Bold.value() : Weight.Normal.value();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof QFont && ((QFont) o).family.equals(family) && ((QFont) o).pointSize == pointSize
                && ((QFont) o).weight == weight;
    }

    @Override
    public int hashCode() {
        return family.hashCode() * 31 + pointSize * 7 + weight;
    }

    /** The font as Qt's QFont.toString() writes it: family, point size, pixel size, style hint, weight, ... */
    @Override
    public String toString() {
        return family + "," + pointSize + ",-1,5," + weight + ",0,0,0,0,0";
    }
}
