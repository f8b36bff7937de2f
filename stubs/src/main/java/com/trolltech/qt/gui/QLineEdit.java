// Stand-in for Qt Jambi 4's QLineEdit (no registry serves Qt Jambi): keeps its text, emits textChanged.
package com.trolltech.qt.gui;

public class QLineEdit extends QWidget {
    public final Signal1<String> textChanged = new Signal1<String>();
    public final Signal1<String> textEdited = new Signal1<String>();

    private String text = "";
    private boolean readOnly;
    private QCompleter completer;

    public QLineEdit() {
        this((QWidget) null);
    }

    public QLineEdit(QWidget parent) {
        super(parent);
    }

    public String text() {
        return text;
    }

    /** As in Qt, textChanged is emitted only when the text really changes. */
    public void setText(String text) {
        String t = text == null ? "" : text;
        if (t.equals(this.text)) {
            return;
        }
        this.text = t;
        textChanged.emit(t);
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setCompleter(QCompleter completer) {
        this.completer = completer;
    }
}
