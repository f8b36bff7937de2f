// Stand-in for Qt Jambi 4's QFormLayout (no registry serves Qt Jambi): records its widgets in order.
package com.trolltech.qt.gui;

import com.trolltech.qt.QtEnumerator;

public class QFormLayout extends QLayout {
    public enum ItemRole implements QtEnumerator {
        LabelRole(0),
        FieldRole(1),
        SpanningRole(2);

        private final int value;

        ItemRole(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public QFormLayout(QWidget parent) {
        super(parent);
    }

}
