// Stand-in for Qt Jambi 4's QAbstractItemView (no registry serves Qt Jambi): keeps view settings, draws nothing.
package com.trolltech.qt.gui;

import com.trolltech.qt.QtEnumerator;

/**
 * Each setting is only kept in a field, and only selectionMode can be read back; Qt's view paints
 * alternating rows and scrolls and selects by these settings, but nothing here acts on them.
 */
public abstract class QAbstractItemView extends QAbstractScrollArea {
    public enum ScrollMode implements QtEnumerator {
        ScrollPerItem(0),
        ScrollPerPixel(1);

        private final int value;

        ScrollMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum SelectionBehavior implements QtEnumerator {
        SelectItems(0),
        SelectRows(1),
        SelectColumns(2);

        private final int value;

        SelectionBehavior(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum SelectionMode implements QtEnumerator {
        NoSelection(0),
        SingleSelection(1),
        MultiSelection(2),
        ExtendedSelection(3),
        ContiguousSelection(4);

        private final int value;

        SelectionMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private boolean alternatingRowColors;
    private ScrollMode horizontalScrollMode = ScrollMode.ScrollPerItem;
    private ScrollMode verticalScrollMode = ScrollMode.ScrollPerItem;
    private SelectionBehavior selectionBehavior = SelectionBehavior.SelectItems;
    private SelectionMode selectionMode = SelectionMode.ExtendedSelection;

    public QAbstractItemView(QWidget parent) {
        super(parent);
    }

    public void setAlternatingRowColors(boolean enable) {
        this.alternatingRowColors = enable;
    }

    public void setHorizontalScrollMode(ScrollMode mode) {
        this.horizontalScrollMode = mode;
    }

    public void setVerticalScrollMode(ScrollMode mode) {
        this.verticalScrollMode = mode;
    }

    public void setSelectionBehavior(SelectionBehavior behavior) {
        this.selectionBehavior = behavior;
    }

    public SelectionMode selectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(SelectionMode mode) {
        this.selectionMode = mode;
    }
}
