// Stand-in for Qt Jambi 4's QSyntaxHighlighter (no registry serves Qt Jambi): calls highlightBlock(text) for the
// blocks of its document (all of them once the event loop runs after construction/setDocument, then the changed
// ones and those after whose state changed) and keeps the formats set on each block.
package com.trolltech.qt.gui;

import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.core.QObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Highlights a watched document by running the subclass's highlightBlock on each block, collecting
 * per-character formats in a fresh array and merging runs of equal non-null formats into the
 * ranges kept on the block; an edit rehighlights from the changed block onward for as long as a
 * block's state keeps changing.
 */
public abstract class QSyntaxHighlighter extends QObject {
    private QTextDocument doc = null;
    private final QTextDocument.Watcher watcher = new QTextDocument.Watcher() {
        @Override
        public void contentsChange(int position, int removed, int added) {
            reformatBlocks(position, removed, added);
        }
    };
    private boolean rehighlightPending = false;
    private QTextBlock current = null;
    private QTextCharFormat[] formats = new QTextCharFormat[0];

    public QSyntaxHighlighter(QTextDocument parent) {
        super(parent);
        setDocument(parent);
    }

    /** As in Qt, the first highlighting of a new document runs from the event loop, once subclasses are built. */
    public void setDocument(QTextDocument document) {
        if (doc != null) {
            doc.watchers.remove(watcher);
        }
        doc = document;
        if (doc != null) {
            doc.watchers.add(watcher);
            rehighlightPending = true;
            QCoreApplication.invokeLater(new Runnable() {
                public void run() {
                    if (rehighlightPending) {
                        rehighlight();
                    }
                }
            });
        }
    }

    public void rehighlight() {
        rehighlightPending = false;
        if (doc == null) {
            return;
        }
        for (QTextBlock block = doc.begin(); block.isValid(); block = block.next()) {
            reformatBlock(block);
        }
    }

    private void reformatBlocks(int from, int removed, int added) {
        if (rehighlightPending) {
            rehighlight();
            return;
        }
        int first = doc.blockIndexAt(from);
        if (first < 0) {
            return;
        }
        int last = doc.blockIndexAt(from + added + (removed > 0 ? 1 : 0));
        int endPosition = last >= 0 ? doc.findBlockByNumber(last).position() + doc.findBlockByNumber(last).length()
                : doc.characterCount();
        boolean forceNext = false;
        for (QTextBlock block = doc.findBlockByNumber(first);
                block.isValid() && (block.position() < endPosition || forceNext); block = block.next()) {
            int stateBefore = block.userState();
            reformatBlock(block);
            forceNext = block.userState() != stateBefore;
        }
    }

    private void reformatBlock(QTextBlock block) {
        current = block;
        formats = new QTextCharFormat[block.text().length()];
        try {
            highlightBlock(block.text());
        } finally {
            List<QTextLayout_FormatRange> ranges = new ArrayList<QTextLayout_FormatRange>();
            int i = 0;
            while (i < formats.length) {
                int j = i + 1;
                while (j < formats.length && sameFormat(formats[j], formats[i])) {
                    j++;
                }
                if (formats[i] != null) {
                    ranges.add(new QTextLayout_FormatRange(i, j - i, formats[i]));
                }
                i = j;
            }
            // Qt hands these ranges to the block's layout as additional formats; here they are
            // only stored on the block's data and nothing is drawn.
            block.data.formats = ranges;
            current = null;
        }
    }

    private static boolean sameFormat(QTextCharFormat a, QTextCharFormat b) {
        return a == null ? b == null : a.equals(b);
    }

    protected abstract void highlightBlock(String text);

    protected QTextCharFormat format(int pos) {
        if (pos < 0 || pos >= formats.length || formats[pos] == null) {
            return new QTextCharFormat();
        }
        return formats[pos];
    }

    /** A null format counts as the empty one. */
    protected void setFormat(int start, int count, QTextCharFormat format) {
        if (start < 0 || start >= formats.length) {
            return;
        }
        int end = Math.min(start + count, formats.length);
        for (int i = start; i < end; i++) {
            formats[i] = format == null || format.equals(new QTextCharFormat()) ? null : format;
        }
    }

    protected int previousBlockState() {
        if (current == null) {
            return -1;
        }
        return current.previous().userState();
    }

    protected void setCurrentBlockState(int newState) {
        if (current != null) {
            current.setUserState(newState);
        }
    }
}
