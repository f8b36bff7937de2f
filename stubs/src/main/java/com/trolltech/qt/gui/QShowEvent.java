// Stand-in for Qt Jambi 4's QShowEvent (no registry serves Qt Jambi): sent when a widget becomes visible.
package com.trolltech.qt.gui;

import com.trolltech.qt.core.QEvent;

public class QShowEvent extends QEvent {
    public QShowEvent() {
        super(Type.Show);
    }
}
