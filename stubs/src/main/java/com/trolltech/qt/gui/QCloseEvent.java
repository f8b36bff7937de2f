// Stand-in for Qt Jambi 4's QCloseEvent (no registry serves Qt Jambi): a close request that can be ignored.
package com.trolltech.qt.gui;

import com.trolltech.qt.core.QEvent;

public class QCloseEvent extends QEvent {
    public QCloseEvent() {
        super(Type.Close);
    }
}
