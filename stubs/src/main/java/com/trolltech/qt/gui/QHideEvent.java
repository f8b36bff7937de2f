// Stand-in for Qt Jambi 4's QHideEvent (no registry serves Qt Jambi): sent when a widget becomes hidden.
package com.trolltech.qt.gui;

import com.trolltech.qt.core.QEvent;

public class QHideEvent extends QEvent {
    public QHideEvent() {
        super(Type.Hide);
    }
}
