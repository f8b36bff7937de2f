// Stand-in for Qt Jambi 4's QFrame (no registry serves Qt Jambi): keeps its shape, shadow and line width.
package com.trolltech.qt.gui;

import com.trolltech.qt.QtEnumerator;

public class QFrame extends QWidget {
    public enum Shape implements QtEnumerator {
        NoFrame(0),
        Box(1),
        Panel(2),
        WinPanel(3),
        HLine(4),
        VLine(5),
        StyledPanel(6);

        private final int value;

        Shape(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum Shadow implements QtEnumerator {
        Plain(0x10),
        Raised(0x20),
        Sunken(0x30);

        private final int value;

        Shadow(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private int frameStyle;
    private int lineWidth = 1;

    public QFrame() {
        this(null);
    }

    public QFrame(QWidget parent) {
        super(parent);
    }

    public void setFrameShape(Shape shape) {
        frameStyle = (frameStyle & 0xf0) | shape.value();
    }

    public void setFrameShadow(Shadow shadow) {
        frameStyle = (frameStyle & 0x0f) | shadow.value();
    }

    /**
     * The style is only stored, so nothing is redrawn or resized, whereas Qt recomputes the frame
     * width on each style change.
     */
    public void setFrameStyle(int style) {
        frameStyle = style;
    }

    public void setLineWidth(int width) {
        lineWidth = width;
    }
}
