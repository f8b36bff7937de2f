// Stand-in for Qt Jambi 4's QAbstractButton (no registry serves Qt Jambi): keeps text and checked state, click() clicks.
package com.trolltech.qt.gui;

import java.util.ArrayList;
import java.util.List;

import com.trolltech.qt.core.QObject;

public abstract class QAbstractButton extends QWidget {
    public final Signal1<Boolean> clicked = new Signal1<Boolean>();

    private String text = "";
    private boolean checkable;
    private boolean checked;
    private boolean autoExclusive;

    public QAbstractButton(QWidget parent) {
        super(parent);
    }

    public String text() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setAutoExclusive(boolean autoExclusive) {
        this.autoExclusive = autoExclusive;
    }

    public boolean isChecked() {
        return checked;
    }

    /** As in Qt: ignored unless checkable; the checked button among auto-exclusive siblings can't be unchecked. */
    public void setChecked(boolean checked) {
        if (!checkable || checked == this.checked) {
            return;
        }
        if (!checked && autoExclusive && !exclusiveSiblings().isEmpty()) {
            return;
        }
        this.checked = checked;
        checkStateSet();
        if (checked && autoExclusive) {
            for (QAbstractButton b : exclusiveSiblings()) {
                if (b.checked) {
                    b.checked = false;
                    b.checkStateSet();
                }
            }
        }
    }

    /** Clicks the button as the user would: the next check state, then clicked. */
    public void click() {
        if (!isEnabled()) {
            return;
        }
        if (checkable) {
            nextCheckState();
        }
        clicked.emit(checked);
    }

    protected void nextCheckState() {
        setChecked(!checked);
    }

    /** Called when the checked state changed, before toggled is emitted. */
    protected void checkStateSet() {
    }

    private List<QAbstractButton> exclusiveSiblings() {
        List<QAbstractButton> list = new ArrayList<QAbstractButton>();
        QWidget parent = parentWidget();
        if (parent == null) {
            return list;
        }
        for (QObject o : parent.children()) {
            if (o != this && o instanceof QAbstractButton && ((QAbstractButton) o).autoExclusive) {
                list.add((QAbstractButton) o);
            }
        }
        return list;
    }
}
