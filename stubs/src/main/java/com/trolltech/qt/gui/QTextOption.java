// Stand-in for Qt Jambi 4's QTextOption (no registry serves Qt Jambi): only its wrap modes.
package com.trolltech.qt.gui;

import com.trolltech.qt.QtEnumerator;

public class QTextOption {
    public enum WrapMode implements QtEnumerator {
        NoWrap(0),
        WrapAtWordBoundaryOrAnywhere(4);

        private final int value;

        WrapMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }
}
