// Stand-in for Qt Jambi 4's QPaintDeviceInterface (no registry serves Qt Jambi): something a QPainter paints on.
package com.trolltech.qt.gui;

public interface QPaintDeviceInterface {
}
