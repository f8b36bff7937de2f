// Stand-in for Qt Jambi 4's QDir (no registry serves Qt Jambi): the filter and sort flags the project names.
package com.trolltech.qt.core;

import com.trolltech.qt.QFlags;
import com.trolltech.qt.QtEnumerator;

public class QDir {
    /**
     * Only a few of Qt's filter flags exist in this stub, but their values are the same as Qt's.
     */
    public enum Filter implements QtEnumerator {
        Dirs(1),
        Files(2),
        Drives(4),
        AllDirs(0x400),
        NoDotAndDotDot(0x1000);

        private final int value;

        Filter(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public static final class Filters extends QFlags<Filter> {
        public Filters(Filter... flags) {
            super(flags);
        }
    }

    public enum SortFlag implements QtEnumerator {
        Name(0),
        Time(1),
        Size(2),
        DirsFirst(4);

        private final int value;

        SortFlag(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public static final class SortFlags extends QFlags<SortFlag> {
        public SortFlags(SortFlag... flags) {
            super(flags);
        }
    }
}
