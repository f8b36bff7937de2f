// Stand-in for Qt Jambi 4's QLabel (no registry serves Qt Jambi): keeps its text, draws nothing.
package com.trolltech.qt.gui;

import com.trolltech.qt.core.Qt;

public class QLabel extends QFrame {
    private String text = "";
    private Qt.Alignment alignment = new Qt.Alignment(Qt.AlignmentFlag.AlignLeft, Qt.AlignmentFlag.AlignVCenter);
    private QWidget buddy;
    private boolean wordWrap;

    public QLabel(QWidget parent) {
        super(parent);
    }

    public QLabel(String text) {
        this(text, null);
    }

    public QLabel(String text, QWidget parent) {
        super(parent);
        setText(text);
    }

    public String text() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public void setAlignment(Qt.Alignment alignment) {
        this.alignment = alignment;
    }

    /**
     * The buddy is only stored and no shortcut is set up, whereas Qt gives the buddy focus when
     * the label's mnemonic key is pressed.
     */
    public void setBuddy(QWidget buddy) {
        this.buddy = buddy;
    }

    public void setWordWrap(boolean wordWrap) {
        this.wordWrap = wordWrap;
    }

}
