// Stand-in for Qt Jambi 4's QAbstractSpinBox (no registry serves Qt Jambi): keeps its settings, draws nothing.
package com.trolltech.qt.gui;

import com.trolltech.qt.QtEnumerator;
import com.trolltech.qt.core.Qt;

/**
 * The settings are only stored; in Qt they change the spin box, so with wrapping on, stepping past
 * the maximum goes to the minimum.
 */
public abstract class QAbstractSpinBox extends QWidget {
    public enum ButtonSymbols implements QtEnumerator {
        UpDownArrows(0),
        PlusMinus(1),
        NoButtons(2);

        private final int value;

        ButtonSymbols(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private Qt.Alignment alignment = new Qt.Alignment(Qt.AlignmentFlag.AlignLeft);
    private ButtonSymbols buttonSymbols = ButtonSymbols.UpDownArrows;
    private boolean frame = true;
    private boolean wrapping;

    public QAbstractSpinBox(QWidget parent) {
        super(parent);
    }

    public void setAlignment(Qt.Alignment alignment) {
        this.alignment = alignment;
    }

    public void setButtonSymbols(ButtonSymbols buttonSymbols) {
        this.buttonSymbols = buttonSymbols;
    }

    public void setFrame(boolean frame) {
        this.frame = frame;
    }

    public void setWrapping(boolean wrapping) {
        this.wrapping = wrapping;
    }
}
