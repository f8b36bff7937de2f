// Stand-in for Qt Jambi 4's QStatusBar (no registry serves Qt Jambi): keeps the current message and its widgets.
package com.trolltech.qt.gui;

import com.trolltech.qt.core.QCoreApplication;

public class QStatusBar extends QWidget {
    private String message = "";
    private int generation;

    public QStatusBar(QWidget parent) {
        super(parent);
    }

    public void showMessage(String text) {
        showMessage(text, 0);
    }

    /** Shows the message; with a timeout > 0 it is cleared after that many milliseconds. */
    public void showMessage(String text, int timeout) {
        final int shown = ++generation;
        setMessage(text == null ? "" : text);
        if (timeout > 0) {
            QCoreApplication.invokeLater(timeout, new Runnable() {
                public void run() {
                    if (generation == shown) {
                        clearMessage();
                    }
                }
            });
        }
    }

    public void clearMessage() {
        generation++;
        setMessage("");
    }

    private void setMessage(String text) {
        if (!text.equals(message)) {
            message = text;
        }
    }

    public String currentMessage() {
        return message;
    }

    public void addPermanentWidget(QWidget w) {
        w.setParent(this);
    }
}
