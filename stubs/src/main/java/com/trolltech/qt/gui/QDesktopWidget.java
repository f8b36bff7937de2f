// Stand-in for Qt Jambi 4's QDesktopWidget (no registry serves Qt Jambi): one 1920x1080 screen.
package com.trolltech.qt.gui;

public class QDesktopWidget extends QWidget {
    QDesktopWidget() {
        resize(1920, 1080);
    }
}
