// Stand-in for Qt Jambi 4's QEvent (no registry serves Qt Jambi): a type and an accepted flag.
package com.trolltech.qt.core;

import com.trolltech.qt.QtEnumerator;
import com.trolltech.qt.QtJambiObject;

public class QEvent extends QtJambiObject {
    /**
     * Only some of Qt's event types exist in this stub, but their numbers are the same as Qt's.
     */
    public enum Type implements QtEnumerator {
        None(0),
        Timer(1),
        MouseButtonPress(2),
        MouseButtonRelease(3),
        MouseButtonDblClick(4),
        MouseMove(5),
        KeyPress(6),
        KeyRelease(7),
        FocusIn(8),
        FocusOut(9),
        Enter(10),
        Leave(11),
        Paint(12),
        Move(13),
        Resize(14),
        Show(17),
        Hide(18),
        Close(19),
        ToolTip(110);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private final Type type;
    private boolean accepted = true;

    public QEvent(Type type) {
        this.type = type;
    }

    public final Type type() {
        return type;
    }

    public final void accept() {
        accepted = true;
    }

    public final void ignore() {
        accepted = false;
    }

    public final boolean isAccepted() {
        return accepted;
    }
}
