// Stand-in for Qt Jambi 4's QDialogButtonBox (no registry serves Qt Jambi): real push buttons with Qt's texts, signals by role.
package com.trolltech.qt.gui;

import com.trolltech.qt.QFlags;
import com.trolltech.qt.QSignalEmitter;
import com.trolltech.qt.QtEnumerator;
import com.trolltech.qt.core.Qt;

import java.util.LinkedHashMap;
import java.util.Map;

public class QDialogButtonBox extends QWidget {
    public enum ButtonRole implements QtEnumerator {
        InvalidRole(-1),
        AcceptRole(0),
        RejectRole(1),
        DestructiveRole(2),
        ActionRole(3),
        HelpRole(4),
        YesRole(5),
        NoRole(6),
        ResetRole(7),
        ApplyRole(8);

        private final int value;

        ButtonRole(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum StandardButton implements QtEnumerator {
        NoButton(0x0, "", ButtonRole.InvalidRole),
        Ok(0x400, "OK", ButtonRole.AcceptRole),
        Save(0x800, "Save", ButtonRole.AcceptRole),
        SaveAll(0x1000, "Save All", ButtonRole.AcceptRole),
        Open(0x2000, "Open", ButtonRole.AcceptRole),
        Yes(0x4000, "&Yes", ButtonRole.YesRole),
        YesToAll(0x8000, "Yes to &All", ButtonRole.YesRole),
        No(0x10000, "&No", ButtonRole.NoRole),
        NoToAll(0x20000, "N&o to All", ButtonRole.NoRole),
        Abort(0x40000, "Abort", ButtonRole.RejectRole),
        Retry(0x80000, "Retry", ButtonRole.AcceptRole),
        Ignore(0x100000, "Ignore", ButtonRole.AcceptRole),
        Close(0x200000, "Close", ButtonRole.RejectRole),
        Cancel(0x400000, "Cancel", ButtonRole.RejectRole),
        Discard(0x800000, "Discard", ButtonRole.DestructiveRole),
        Help(0x1000000, "Help", ButtonRole.HelpRole),
        Apply(0x2000000, "Apply", ButtonRole.ApplyRole),
        Reset(0x4000000, "Reset", ButtonRole.ResetRole),
        RestoreDefaults(0x8000000, "Restore Defaults", ButtonRole.ResetRole);

        private final int value;
        private final String text;
        private final ButtonRole role;

        StandardButton(int value, String text, ButtonRole role) {
            this.value = value;
            this.text = text;
            this.role = role;
        }

        public int value() {
            return value;
        }

        public static StandardButtons createQFlags(StandardButton... buttons) {
            return new StandardButtons(buttons);
        }
    }

    public static final class StandardButtons extends QFlags<StandardButton> {
        public StandardButtons(StandardButton... buttons) {
            super(buttons);
        }
    }

    public final Signal0 accepted = new Signal0();
    public final Signal0 rejected = new Signal0();
    public final Signal1<QAbstractButton> clicked = new Signal1<QAbstractButton>();

    private final Map<QPushButton, StandardButton> buttons = new LinkedHashMap<QPushButton, StandardButton>();
    private Qt.Orientation orientation = Qt.Orientation.Horizontal;
    private boolean centerButtons;

    public QDialogButtonBox(QWidget parent) {
        super(parent);
    }

    public QDialogButtonBox(StandardButtons buttons) {
        this(buttons, Qt.Orientation.Horizontal, null);
    }

    public QDialogButtonBox(StandardButtons buttons, Qt.Orientation orientation, QWidget parent) {
        super(parent);
        this.orientation = orientation;
        setStandardButtons(buttons);
    }

    /** Replaces the standard buttons by new QPushButton children, in Qt's order (by value). */
    public void setStandardButtons(StandardButtons standardButtons) {
        for (QPushButton b : buttons.keySet()) {
            b.clicked.disconnect(this);
            b.setParent((QWidget) null);
        }
        buttons.clear();
        for (StandardButton s : StandardButton.values()) {
            if (s != StandardButton.NoButton && standardButtons.isSet(s)) {
                QPushButton b = new QPushButton(this);
                b.setText(s.text);
                b.clicked.connect(this, "handleButtonClicked()");
                buttons.put(b, s);
            }
        }
    }

    /**
     * Orientation and centring are only stored; unlike Qt's button box, no layout places the
     * buttons.
     */
    public void setOrientation(Qt.Orientation orientation) {
        this.orientation = orientation;
    }

    public void setCenterButtons(boolean center) {
        centerButtons = center;
    }

    private void handleButtonClicked() {
        QSignalEmitter sender = QSignalEmitter.signalSender();
        StandardButton s = buttons.get(sender);
        if (s == null) {
            return;
        }
        clicked.emit((QAbstractButton) sender);
        // As in Qt, Accept and Yes roles emit accepted and Reject and No roles emit rejected; Qt's
        // helpRequested signal for HelpRole does not exist here, so Help emits only clicked.
        switch (s.role) {
            case AcceptRole:
            case YesRole:
                accepted.emit();
                break;
            case RejectRole:
            case NoRole:
                rejected.emit();
                break;
            default:
                break;
        }
    }
}
