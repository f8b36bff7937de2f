// Stand-in for Qt Jambi 4's QPlainTextEdit (no registry serves Qt Jambi): edits a QTextDocument through a cursor,
// draws nothing; geometry uses a fixed 8x16 pixel character cell, one line per block.
package com.trolltech.qt.gui;

import com.trolltech.qt.QtEnumerator;
import com.trolltech.qt.core.QPoint;
import com.trolltech.qt.core.QPointF;
import com.trolltech.qt.core.QRect;
import com.trolltech.qt.core.QRectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards editing calls to a TextEditControl over a QTextDocument and re-emits its notices as
 * this widget's signals; cursor and block geometry come from fixed cells with no scrolling, while
 * the wrap, tab, background and extra-selection settings are only stored and change nothing.
 */
public class QPlainTextEdit extends QAbstractScrollArea {
    public enum LineWrapMode implements QtEnumerator {
        NoWrap(0),
        WidgetWidth(1);

        private final int value;

        LineWrapMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    static final int CHAR_WIDTH = 8;
    static final int LINE_HEIGHT = 16;

    public final Signal0 textChanged = new Signal0();
    public final Signal0 cursorPositionChanged = new Signal0();
    public final Signal1<Boolean> modificationChanged = new Signal1<Boolean>();
    public final Signal1<Integer> blockCountChanged = new Signal1<Integer>();
    public final Signal2<QRect, Integer> updateRequest = new Signal2<QRect, Integer>();

    private final TextEditControl control;
    private List<QTextEdit_ExtraSelection> extraSelections = new ArrayList<QTextEdit_ExtraSelection>();
    private LineWrapMode lineWrapMode = LineWrapMode.WidgetWidth;
    private QTextOption.WrapMode wordWrapMode = QTextOption.WrapMode.WrapAtWordBoundaryOrAnywhere;
    private int tabStopWidth = 80;
    private boolean backgroundVisible = false;

    public QPlainTextEdit(QWidget parent) {
        super(parent);
        control = new TextEditControl(new QTextDocument(this), new TextEditControl.Signals() {
            public void textChanged() {
                textChanged.emit();
            }

            public void cursorPositionChanged() {
                cursorPositionChanged.emit();
            }

            public void modificationChanged(boolean modified) {
                modificationChanged.emit(modified);
            }

            public void blockCountChanged(int count) {
                blockCountChanged.emit(count);
            }
        });
    }

    public QTextDocument document() {
        return control.document();
    }

    public void setDocument(QTextDocument document) {
        control.setDocument(document);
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

    public int blockCount() {
        return document().blockCount();
    }

    public boolean isReadOnly() {
        return control.isReadOnly();
    }

    public void setReadOnly(boolean readOnly) {
        control.setReadOnly(readOnly);
    }

    public void copy() {
        control.copy();
    }

    public void cut() {
        control.cut();
    }

    public void paste() {
        control.paste();
    }

    public void setExtraSelections(List<QTextEdit_ExtraSelection> selections) {
        extraSelections = new ArrayList<QTextEdit_ExtraSelection>(selections);
    }

    public void setLineWrapMode(LineWrapMode mode) {
        lineWrapMode = mode;
    }

    public void setWordWrapMode(QTextOption.WrapMode mode) {
        wordWrapMode = mode;
    }

    public void setTabStopWidth(int width) {
        tabStopWidth = width;
    }

    public void setBackgroundVisible(boolean visible) {
        backgroundVisible = visible;
    }

    public QRect cursorRect() {
        return cursorRect(textCursor());
    }

    public QRect cursorRect(QTextCursor cursor) {
        return new QRect(cursor.columnNumber() * CHAR_WIDTH, cursor.blockNumber() * LINE_HEIGHT, 1, LINE_HEIGHT);
    }

    public QTextCursor cursorForPosition(QPoint pos) {
        QTextCursor cursor = new QTextCursor(document());
        // Unlike Qt's layout hit test, the point is clamped to an existing line and rounded to the
        // nearest column: x = 13 gives (13 + 4) / 8 = 2.
        int line = Math.max(0, Math.min(blockCount() - 1, pos.y() / LINE_HEIGHT));
        QTextBlock block = document().findBlockByNumber(line);
        int column = Math.max(0, Math.min(block.text().length(), (pos.x() + CHAR_WIDTH / 2) / CHAR_WIDTH));
        cursor.setPosition(block.position() + column);
        return cursor;
    }

    /**
     * Always the origin here, whereas Qt's offset follows the scroll position.
     */
    protected QPointF contentOffset() {
        return new QPointF(0, 0);
    }

    /**
     * Always the first block, since nothing scrolls in this stub; Qt returns the first block in
     * view.
     */
    protected QTextBlock firstVisibleBlock() {
        return document().begin();
    }

    protected QRectF blockBoundingGeometry(QTextBlock block) {
        if (!block.isValid()) {
            return new QRectF(0, 0, 0, 0);
        }
        return new QRectF(0, block.blockNumber() * LINE_HEIGHT, Math.max(1, width()), LINE_HEIGHT);
    }

    protected QRectF blockBoundingRect(QTextBlock block) {
        if (!block.isValid()) {
            return new QRectF(0, 0, 0, 0);
        }
        return new QRectF(0, 0, Math.max(1, width()), LINE_HEIGHT);
    }
}
