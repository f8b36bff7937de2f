// Stand-in for Qt Jambi 4's QTextCursor (no registry serves Qt Jambi): position and anchor in a QTextDocument,
// moving and editing its plain text (lines are blocks; html is inserted as text).
package com.trolltech.qt.gui;

import com.trolltech.qt.QtEnumerator;

public class QTextCursor {
    public enum MoveMode implements QtEnumerator {
        MoveAnchor(0),
        KeepAnchor(1);

        private final int value;

        MoveMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum MoveOperation implements QtEnumerator {
        StartOfLine(3),
        Left(9),
        EndOfLine(13),
        EndOfWord(14),
        Right(19);

        private final int value;

        MoveOperation(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum SelectionType implements QtEnumerator {
        LineUnderCursor(1);

        private final int value;

        SelectionType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private final QTextDocument doc;
    private int position = 0;
    private int anchor = 0;

    public QTextCursor() {
        doc = null;
    }

    public QTextCursor(QTextDocument document) {
        doc = document;
        if (doc != null) {
            doc.track(this);
        }
    }

    public QTextCursor(QTextBlock block) {
        this(block.document());
        setPositions(block.position(), block.position());
    }

    public QTextCursor(QTextCursor cursor) {
        this(cursor.doc);
        setPositions(cursor.anchor, cursor.position);
    }

    public boolean isNull() {
        return doc == null;
    }

    public int position() {
        return position;
    }

    public int anchor() {
        return anchor;
    }

    void setPositions(int anchor, int position) {
        this.anchor = anchor;
        this.position = position;
    }

    boolean hasSelection() {
        return position != anchor;
    }

    public int selectionStart() {
        return Math.min(position, anchor);
    }

    public int selectionEnd() {
        return Math.max(position, anchor);
    }

    public void setPosition(int pos) {
        setPosition(pos, MoveMode.MoveAnchor);
    }

    public void setPosition(int pos, MoveMode mode) {
        if (doc == null || pos < 0 || pos >= doc.characterCount()) {
            return;
        }
        position = pos;
        if (mode == MoveMode.MoveAnchor) {
            anchor = pos;
        }
    }

    public boolean movePosition(MoveOperation op) {
        return movePosition(op, MoveMode.MoveAnchor, 1);
    }

    public boolean movePosition(MoveOperation op, MoveMode mode, int n) {
        if (doc == null) {
            return false;
        }
        for (; n > 0; n--) {
            int target = target(op);
            if (target < 0) {
                return false;
            }
            setPosition(target, mode);
        }
        return true;
    }

    /** Where one step of the operation leads, -1 when it can't move (as Qt's movePosition returns false). */
    private int target(MoveOperation op) {
        QTextBlock block = block();
        int start = block.position();
        int column = position - start;
        String text = block.text();
        switch (op) {
        case Left:
            return position > 0 ? position - 1 : -1;
        case Right:
            return position < doc.characterCount() - 1 ? position + 1 : -1;
        case StartOfLine:
            // A line here is the whole block, while Qt means the laid-out visual line, which ends
            // earlier where the text wraps.
            return start;
        case EndOfLine:
            return start + text.length();
        // A word here ends at whitespace or at a character from this file's fixed separator list;
        // Qt takes word ends from the text layout's boundaries.
        case EndOfWord:
            if (column >= text.length()) {
                return -1;
            }
            if (wordSeparator(text.charAt(column))) {
                column++;
                while (column < text.length() && wordSeparator(text.charAt(column))) {
                    column++;
                }
            } else {
                while (column < text.length() && !Character.isWhitespace(text.charAt(column))
                        && !wordSeparator(text.charAt(column))) {
                    column++;
                }
            }
            return start + column;
        default:
            return -1;
        }
    }

    private static boolean wordSeparator(char c) {
        return ".,?!@#$:;-<>[](){}=/+%&^*'\"`~|".indexOf(c) >= 0;
    }

    public void select(SelectionType selection) {
        if (doc == null) {
            return;
        }
        QTextBlock block = block();
        setPosition(block.position(), MoveMode.MoveAnchor);
        setPosition(block.position() + block.text().length(), MoveMode.KeepAnchor);
    }

    public void clearSelection() {
        anchor = position;
    }

    /** The selected text, block ends given as Qt's paragraph separator. */
    public String selectedText() {
        if (doc == null) {
            return "";
        }
        return doc.toPlainText().substring(selectionStart(), selectionEnd()).replace('\n', '\u2029');
    }

    public QTextBlock block() {
        if (doc == null) {
            return new QTextBlock(null, null);
        }
        return new QTextBlock(doc, doc.blocks.get(doc.blockIndexAt(position)));
    }

    public int blockNumber() {
        return doc == null ? 0 : doc.blockIndexAt(position);
    }

    public int columnNumber() {
        return doc == null ? 0 : position - block().position();
    }

    public void insertText(String text) {
        if (doc == null) {
            return;
        }
        String plain = text.replace("\r\n", "\n").replace('\r', '\n').replace('\u2029', '\n');
        int from = selectionStart();
        doc.replace(from, selectionEnd(), plain, this);
        int end = from + plain.length();
        setPositions(end, end);
    }

    public void insertText(String text, QTextCharFormat format) {
        // The format is ignored here, while Qt applies it to the inserted characters.
        insertText(text);
    }

    public void insertHtml(String html) {
        // The markup goes in as literal characters here, while Qt parses the HTML and inserts its
        // formatted content.
        insertText(html);
    }

    public void insertBlock(QTextBlockFormat format) {
        // The block format is ignored and only a line break goes in, while Qt gives the new block
        // that format.
        insertText("\n");
    }

    /** Deletes the selection, or else the character after the cursor. */
    public void deleteChar() {
        if (doc == null) {
            return;
        }
        if (!hasSelection()) {
            if (position >= doc.characterCount() - 1) {
                return;
            }
            setPosition(position + 1, MoveMode.KeepAnchor);
        }
        insertText("");
    }
}
