// Stand-in for Qt Jambi 4's QSizePolicy (no registry serves Qt Jambi): horizontal and vertical policies.
package com.trolltech.qt.gui;

import com.trolltech.qt.QtEnumerator;

public class QSizePolicy {
    public enum Policy implements QtEnumerator {
        Fixed(0),
        Minimum(1),
        Maximum(4),
        Preferred(5),
        Expanding(7),
        MinimumExpanding(3),
        Ignored(13);

        private final int value;

        Policy(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private Policy horizontal;
    private Policy vertical;

    public QSizePolicy(Policy horizontal, Policy vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }
}
