// Part of the Qt Jambi 4 stand-in (no Qt class): document, cursor, find and clipboard shared by QPlainTextEdit and QTextEdit.
package com.trolltech.qt.gui;

final class TextEditControl implements QTextDocument.Watcher {
    /** Emits the editor's own signals. */
    interface Signals {
        void textChanged();

        void cursorPositionChanged();

        void modificationChanged(boolean modified);

        void blockCountChanged(int count);
    }

    /**
     * The clipboard is one static string shared by every editor in the process, so copy, cut and
     * paste never reach the system clipboard, unlike Qt, which uses the application clipboard.
     */
    private static String clipboard = "";

    private final Signals signals;
    private QTextDocument doc;
    private QTextCursor cursor;
    private boolean readOnly = false;
    private int lastPosition = 0;

    TextEditControl(QTextDocument doc, Signals signals) {
        this.signals = signals;
        attach(doc);
    }

    private void attach(QTextDocument document) {
        if (doc != null) {
            doc.watchers.remove(this);
        }
        doc = document;
        doc.watchers.add(this);
        cursor = new QTextCursor(doc);
        lastPosition = 0;
    }

    QTextDocument document() {
        return doc;
    }

    void setDocument(QTextDocument document) {
        attach(document == null ? new QTextDocument() : document);
        signals.cursorPositionChanged();
    }

    void setPlainText(String text) {
        lastPosition = 0;
        doc.setPlainText(text);
        cursor.setPositions(0, 0);
        signals.cursorPositionChanged();
    }

    String toPlainText() {
        return doc.toPlainText();
    }

    QTextCursor textCursor() {
        return new QTextCursor(cursor);
    }

    void setTextCursor(QTextCursor c) {
        cursor.setPositions(c.anchor(), c.position());
        positionMaybeChanged();
    }

    boolean isReadOnly() {
        return readOnly;
    }

    void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    void copy() {
        if (cursor.hasSelection()) {
            clipboard = cursor.selectedText().replace('\u2029', '\n');
        }
    }

    void cut() {
        if (!readOnly && cursor.hasSelection()) {
            copy();
            cursor.insertText("");
            positionMaybeChanged();
        }
    }

    void paste() {
        if (!readOnly) {
            cursor.insertText(clipboard);
            positionMaybeChanged();
        }
    }

    private void positionMaybeChanged() {
        if (cursor.position() != lastPosition) {
            lastPosition = cursor.position();
            signals.cursorPositionChanged();
        }
    }

    @Override
    public void blockCountChanged(int count) {
        signals.blockCountChanged(count);
    }

    @Override
    public void contentsChanged() {
        signals.textChanged();
        positionMaybeChanged();
    }

    @Override
    public void modificationChanged(boolean modified) {
        signals.modificationChanged(modified);
    }
}
