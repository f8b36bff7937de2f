// Stand-in for Qt Jambi 4's QProgressDialog (no registry serves Qt Jambi): keeps label, range, value and the canceled flag.
package com.trolltech.qt.gui;

public class QProgressDialog extends QDialog {
    private String labelText = "";
    private int minimum = 0;
    private int maximum = 100;
    private int value = -1;
    private int minimumDuration = 4000;
    private boolean canceled;

    public QProgressDialog() {
        super();
    }

    public void setLabelText(String text) {
        labelText = text;
    }

    public void setMinimum(int minimum) {
        setRange(minimum, Math.max(minimum, maximum));
    }

    public void setMaximum(int maximum) {
        setRange(Math.min(minimum, maximum), maximum);
    }

    public void setRange(int minimum, int maximum) {
        this.minimum = minimum;
        this.maximum = Math.max(minimum, maximum);
        if (value < minimum - 1 || value > this.maximum) {
            value = minimum - 1;
        }
    }

    /** Reaching the maximum resets the dialog, as with Qt's autoReset. */
    public void setValue(int progress) {
        value = progress;
        if (progress == maximum) {
            reset();
        }
    }

    public int value() {
        return value;
    }

    public void setMinimumDuration(int ms) {
        minimumDuration = ms;
    }

    public boolean wasCanceled() {
        return canceled;
    }

    /** Hides and resets the dialog (autoClose), clearing the canceled flag. */
    public void reset() {
        hide();
        value = minimum - 1;
        canceled = false;
    }
}
