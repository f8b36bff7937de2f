// Stand-in for Qt Jambi 4's QDialog (no registry serves Qt Jambi): exec() runs a nested loop over lines of stdin.
package com.trolltech.qt.gui;

import com.trolltech.qt.QtEnumerator;
import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.core.QObject;
import com.trolltech.qt.core.Qt;
import com.trolltech.qt.internal.StandInUser;

import java.util.function.BooleanSupplier;

public class QDialog extends QWidget {
    public enum DialogCode implements QtEnumerator {
        Rejected(0),
        Accepted(1);

        private final int value;

        DialogCode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private int result;
    private boolean modal;
    private boolean sizeGripEnabled;
    private boolean done;

    public QDialog() {
        this(null);
    }

    public QDialog(QWidget parent) {
        this(parent, new Qt.WindowFlags(Qt.WindowType.Dialog));
    }

    public QDialog(QWidget parent, Qt.WindowFlags flags) {
        super(parent, flags);
    }

    /**
     * Shows the dialog as the active modal widget and reads lines: one naming an enabled button of the dialog
     * clicks it. Returns the result once done/accept/reject ran; end of input rejects.
     */
    public int exec() {
        done = false;
        show();
        StandInUser.print("[" + windowTitle() + "] open: type one of its buttons");
        QApplication.pushModal(this);
        try {
            BooleanSupplier stop = new BooleanSupplier() {
                public boolean getAsBoolean() {
                    return done || QCoreApplication.exitRequested();
                }
            };
            while (!stop.getAsBoolean()) {
                String line = StandInUser.readLine(stop);
                if (line == null) {
                    if (!stop.getAsBoolean()) {
                        reject();
                    }
                    break;
                }
                if (line.trim().isEmpty()) {
                    continue;
                }
                QAbstractButton button = findButton(this, line);
                if (button != null) {
                    button.click();
                } else {
                    StandInUser.print("No button '" + line.trim() + "' in '" + windowTitle() + "'");
                }
            }
        } finally {
            QApplication.popModal(this);
        }
        return result;
    }

    static QAbstractButton findButton(QObject parent, String line) {
        for (QObject o : parent.children()) {
            if (o instanceof QAbstractButton) {
                QAbstractButton b = (QAbstractButton) o;
                if (b.isEnabled() && b.isVisible() && StandInUser.matches(b.text(), line)) {
                    return b;
                }
            }
            QAbstractButton inner = findButton(o, line);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * Qt's done also emits finished, then accepted or rejected; this one only hides the dialog,
     * keeps the result and ends the loop in exec().
     */
    public void done(int r) {
        hide();
        setResult(r);
        done = true;
    }

    public void accept() {
        done(DialogCode.Accepted.value());
    }

    public void reject() {
        done(DialogCode.Rejected.value());
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * This is only stored: exec() is modal in any case, but show() does not become modal as it
     * does in Qt when this is set.
     */
    public void setModal(boolean modal) {
        this.modal = modal;
    }

    public void setSizeGripEnabled(boolean enabled) {
        sizeGripEnabled = enabled;
    }

    /** As in Qt: closing a visible dialog rejects it. */
    @Override
    protected void closeEvent(QCloseEvent e) {
        if (isVisible()) {
            reject();
            if (isVisible()) {
                e.ignore();
            }
        } else {
            e.accept();
        }
    }
}
