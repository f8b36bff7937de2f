// Stand-in for Qt Jambi 4's QTextDocument (no registry serves Qt Jambi): plain text as blocks, one per line,
// with a modified flag, a revision and per-block user data, state, revision and highlight formats.
package com.trolltech.qt.gui;

import com.trolltech.qt.QtEnumerator;
import com.trolltech.qt.core.QObject;
import com.trolltech.qt.core.QRegExp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class QTextDocument extends QObject {
    public enum FindFlag implements QtEnumerator {
        FindBackward(1),
        FindCaseSensitively(2),
        FindWholeWords(4);

        private final int value;

        FindFlag(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /** One line of text and what Qt keeps on its block. */
    static final class BlockData {
        String text;
        QTextBlockUserData userData = null;
        int userState = -1;
        int revision;
        List<QTextLayout_FormatRange> formats = new ArrayList<QTextLayout_FormatRange>();

        BlockData(String text, int revision) {
            this.text = text;
            this.revision = revision;
        }
    }

    /** Told of every change, in Qt's order: contentsChange, blockCountChanged, contentsChanged, modificationChanged. */
    interface Watcher {
        default void contentsChange(int position, int removed, int added) {
        }

        default void blockCountChanged(int count) {
        }

        default void contentsChanged() {
        }

        default void modificationChanged(boolean modified) {
        }
    }

    final List<BlockData> blocks = new ArrayList<BlockData>();
    /**
     * Changes reach only these watchers in this package, unlike Qt's QTextDocument, which emits
     * public signals such as contentsChange, contentsChanged and modificationChanged.
     */
    final List<Watcher> watchers = new ArrayList<Watcher>();
    /** Live cursors on this document; they move with edits made elsewhere, as in Qt. */
    private final Map<QTextCursor, Boolean> cursors = new WeakHashMap<QTextCursor, Boolean>();
    private boolean modified = false;
    private int revision = 0;

    public QTextDocument() {
        this((QObject) null);
    }

    public QTextDocument(QObject parent) {
        super(parent);
        blocks.add(new BlockData("", 0));
    }

    public QTextDocument(String text) {
        this((QObject) null);
        setPlainText(text);
    }

    public QTextBlock begin() {
        return new QTextBlock(this, blocks.get(0));
    }

    public QTextBlock findBlockByNumber(int blockNumber) {
        return new QTextBlock(this, blockNumber >= 0 && blockNumber < blocks.size() ? blocks.get(blockNumber) : null);
    }

    public int blockCount() {
        return blocks.size();
    }

    public String toPlainText() {
        // Non-breaking spaces stay as they are here, while Qt's toPlainText turns them into plain
        // spaces.
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < blocks.size(); i++) {
            b.append(i == 0 ? "" : "\n").append(blocks.get(i).text);
        }
        return b.toString();
    }

    /** Replaces all text; user data, states and formats go with the old blocks, and the document is unmodified. */
    public void setPlainText(String text) {
        int oldLength = characterCount() - 1;
        int oldCount = blocks.size();
        blocks.clear();
        revision++;
        for (String line : split(text)) {
            blocks.add(new BlockData(line, revision));
        }
        for (QTextCursor c : liveCursors()) {
            c.setPositions(0, 0);
        }
        changed(0, oldLength, characterCount() - 1, oldCount);
        setModified(false);
    }

    /** The character at a position; block ends read as Qt's paragraph separator. */
    public char characterAt(int pos) {
        int index = blockIndexAt(pos);
        if (index < 0) {
            return 0;
        }
        BlockData d = blocks.get(index);
        int column = pos - position(d);
        return column < d.text.length() ? d.text.charAt(column) : '\u2029';
    }

    public int characterCount() {
        int count = 0;
        for (BlockData d : blocks) {
            count += d.text.length() + 1;
        }
        return count;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        if (this.modified == modified) {
            return;
        }
        this.modified = modified;
        for (Watcher w : new ArrayList<Watcher>(watchers)) {
            w.modificationChanged(modified);
        }
    }

    public int revision() {
        return revision;
    }

    /** FindCaseSensitively is left to the expression itself, as in Qt. */
    public QTextCursor find(QRegExp expr, int from, FindFlag... options) {
        return find(null, expr, from, options);
    }

    QTextCursor find(String subString, QRegExp expr, int from, FindFlag... options) {
        List<FindFlag> flags = Arrays.asList(options);
        boolean backward = flags.contains(FindFlag.FindBackward);
        int pos = backward ? from - 1 : from;
        int index = blockIndexAt(Math.max(0, pos));
        if (pos < 0 || index < 0) {
            return new QTextCursor();
        }
        int offset = pos - position(blocks.get(index));
        while (index >= 0 && index < blocks.size()) {
            BlockData d = blocks.get(index);
            int[] match = findInBlock(d.text, offset, subString, expr, flags, backward);
            if (match != null) {
                QTextCursor c = new QTextCursor(this);
                int start = position(d) + match[0];
                c.setPositions(start, start + match[1]);
                return c;
            }
            index += backward ? -1 : 1;
            offset = backward && index >= 0 ? blocks.get(index).text.length() : 0;
        }
        return new QTextCursor();
    }

    /** Start and length of the first match at/after (or at/before, backward) the offset. */
    private static int[] findInBlock(String text, int offset, String sub, QRegExp expr, List<FindFlag> flags,
            boolean backward) {
        boolean sensitive = flags.contains(FindFlag.FindCaseSensitively);
        int i = offset;
        while (i >= 0 && i <= text.length()) {
            int idx = -1;
            int len = 0;
            for (int j = i; backward ? j >= 0 : j <= text.length(); j += backward ? -1 : 1) {
                if (sub != null) {
                    if (text.regionMatches(!sensitive, j, sub, 0, sub.length())) {
                        idx = j;
                        len = sub.length();
                        break;
                    }
                } else if (backward) {
                    if (expr.indexIn(text, j) == j) {
                        idx = j;
                        len = expr.matchedLength();
                        break;
                    }
                } else {
                    idx = expr.indexIn(text, j);
                    len = expr.matchedLength();
                    break;
                }
            }
            if (idx < 0) {
                return null;
            }
            if (!flags.contains(FindFlag.FindWholeWords)
                    || ((idx == 0 || !Character.isLetterOrDigit(text.charAt(idx - 1)))
                    && (idx + len >= text.length() || !Character.isLetterOrDigit(text.charAt(idx + len))))) {
                return new int[] {idx, len};
            }
            i = backward ? idx - 1 : idx + 1;
        }
        return null;
    }

    // ---- the stand-in's editing core, used by QTextCursor and the editors ----

    int position(BlockData data) {
        int pos = 0;
        for (BlockData d : blocks) {
            if (d == data) {
                return pos;
            }
            pos += d.text.length() + 1;
        }
        return -1;
    }

    /** Index of the block holding a position, -1 when outside the document. */
    int blockIndexAt(int pos) {
        if (pos < 0) {
            return -1;
        }
        int start = 0;
        for (int i = 0; i < blocks.size(); i++) {
            int end = start + blocks.get(i).text.length();
            if (pos <= end) {
                return i;
            }
            start = end + 1;
        }
        return -1;
    }

    void track(QTextCursor cursor) {
        cursors.put(cursor, Boolean.TRUE);
    }

    private List<QTextCursor> liveCursors() {
        return new ArrayList<QTextCursor>(cursors.keySet());
    }

    /** Replaces the text between two positions; the block at 'from' keeps its data, removed blocks go. */
    void replace(int from, int to, String text, QTextCursor editor) {
        int first = blockIndexAt(from);
        int last = blockIndexAt(to);
        BlockData start = blocks.get(first);
        BlockData end = blocks.get(last);
        int startPos = position(start);
        int endPos = position(end);
        String merged = start.text.substring(0, from - startPos) + text + end.text.substring(to - endPos);
        String[] lines = split(merged);
        int oldCount = blocks.size();
        revision++;
        blocks.subList(first + 1, last + 1).clear();
        start.text = lines[0];
        start.revision = revision;
        for (int i = 1; i < lines.length; i++) {
            blocks.add(first + i, new BlockData(lines[i], revision));
        }
        int added = text.length();
        for (QTextCursor c : liveCursors()) {
            if (c != editor) {
                c.setPositions(moved(c.anchor(), from, to, added), moved(c.position(), from, to, added));
            }
        }
        changed(from, to - from, added, oldCount);
        setModified(true);
    }

    private static int moved(int p, int from, int to, int added) {
        if (p >= to) {
            return p + added - (to - from);
        }
        return p > from ? from : p;
    }

    private void changed(int from, int removed, int added, int oldCount) {
        for (Watcher w : new ArrayList<Watcher>(watchers)) {
            w.contentsChange(from, removed, added);
        }
        if (blocks.size() != oldCount) {
            for (Watcher w : new ArrayList<Watcher>(watchers)) {
                w.blockCountChanged(blocks.size());
            }
        }
        for (Watcher w : new ArrayList<Watcher>(watchers)) {
            w.contentsChanged();
        }
    }

    /** Lines of a text; \r\n, \r and Qt's paragraph separator count as line ends. */
    static String[] split(String text) {
        String plain = text == null ? "" : text.replace("\r\n", "\n").replace('\r', '\n').replace('\u2029', '\n');
        return plain.split("\n", -1);
    }
}
