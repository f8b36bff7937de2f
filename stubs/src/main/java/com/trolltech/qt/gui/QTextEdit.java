// Stand-in for Qt Jambi 4's QTextEdit (no registry serves Qt Jambi): edits a QTextDocument through a cursor and
// draws nothing; text set as html is kept as plain text.
package com.trolltech.qt.gui;

public class QTextEdit extends QAbstractScrollArea {
    public final Signal0 textChanged = new Signal0();

    private final TextEditControl control;
    private int tabStopWidth = 80;

    public QTextEdit() {
        this((QWidget) null);
    }

    public QTextEdit(QWidget parent) {
        super(parent);
        control = new TextEditControl(new QTextDocument(this), new TextEditControl.Signals() {
            public void textChanged() {
                textChanged.emit();
            }

            public void cursorPositionChanged() {
            }

            public void modificationChanged(boolean modified) {
            }

            public void blockCountChanged(int count) {
            }
        });
    }

    public QTextDocument document() {
        return control.document();
    }

    /**
     * Always plain text here; Qt's setText treats text that looks like rich text as HTML.
     */
    public void setText(String text) {
        control.setPlainText(text);
    }

    public void setPlainText(String text) {
        control.setPlainText(text);
    }

    public String toPlainText() {
        return control.toPlainText();
    }

    public QTextCursor textCursor() {
        return control.textCursor();
    }

    public void setTextCursor(QTextCursor cursor) {
        control.setTextCursor(cursor);
    }

    public boolean isReadOnly() {
        return control.isReadOnly();
    }

    public void setReadOnly(boolean readOnly) {
        control.setReadOnly(readOnly);
    }

    /**
     * Only stored; no layout uses it.
     */
    public void setTabStopWidth(int width) {
        tabStopWidth = width;
    }
}
