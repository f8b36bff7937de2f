// Stand-in for Qt Jambi 4's QIODevice (no registry serves Qt Jambi): open modes and write of a QByteArray.
package com.trolltech.qt.core;

import com.trolltech.qt.QFlags;
import com.trolltech.qt.QtEnumerator;

public abstract class QIODevice extends QObject {
    public enum OpenModeFlag implements QtEnumerator {
        NotOpen(0),
        ReadOnly(1),
        WriteOnly(2),
        ReadWrite(3),
        Append(4),
        Truncate(8),
        Text(16);

        private final int value;

        OpenModeFlag(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public static final class OpenMode extends QFlags<OpenModeFlag> {
        public OpenMode(OpenModeFlag... flags) {
            super(flags);
        }
    }

    private OpenMode openMode = new OpenMode();

    public boolean open(OpenMode mode) {
        openMode = mode;
        return true;
    }
}
