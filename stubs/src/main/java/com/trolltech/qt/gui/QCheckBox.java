// Stand-in for Qt Jambi 4's QCheckBox (no registry serves Qt Jambi): a checkable button that emits stateChanged.
package com.trolltech.qt.gui;

import com.trolltech.qt.core.Qt;

public class QCheckBox extends QAbstractButton {
    public final Signal1<Integer> stateChanged = new Signal1<Integer>();

    public QCheckBox(QWidget parent) {
        super(parent);
        setCheckable(true);
    }

    public QCheckBox(String text, QWidget parent) {
        this(parent);
        setText(text);
    }

    public Qt.CheckState checkState() {
        return isChecked() ? Qt.CheckState.Checked : Qt.CheckState.Unchecked;
    }

    @Override
    protected void checkStateSet() {
        stateChanged.emit(checkState().value());
    }
}
