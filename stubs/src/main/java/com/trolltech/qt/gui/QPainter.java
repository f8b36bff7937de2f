// Stand-in for Qt Jambi 4's QPainter (no registry serves Qt Jambi): accepts drawing calls and draws nothing.
package com.trolltech.qt.gui;

import com.trolltech.qt.core.QRect;

public class QPainter {
    private final QPaintDeviceInterface device;
    private QPen pen;

    public QPainter(QPaintDeviceInterface device) {
        this.device = device;
    }

    public void setPen(QPen pen) {
        this.pen = pen;
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
    }

    public void drawText(int x, int y, int width, int height, int flags, String text) {
    }

    public void fillRect(QRect rect, QBrush brush) {
    }
}
