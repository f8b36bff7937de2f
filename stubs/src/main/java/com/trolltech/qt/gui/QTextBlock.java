// Stand-in for Qt Jambi 4's QTextBlock (no registry serves Qt Jambi): a handle on one line of a QTextDocument.
package com.trolltech.qt.gui;

public class QTextBlock {
    private final QTextDocument doc;
    final QTextDocument.BlockData data;

    QTextBlock(QTextDocument doc, QTextDocument.BlockData data) {
        this.doc = doc;
        this.data = data;
    }

    public boolean isValid() {
        return data != null && doc.blocks.contains(data);
    }

    public boolean isVisible() {
        // A valid block always counts as visible here, since this stub keeps no visibility flag,
        // while Qt reads a flag that setVisible can clear.
        return isValid();
    }

    public QTextDocument document() {
        return doc;
    }

    public QTextBlock next() {
        int index = blockNumber();
        return new QTextBlock(doc, index >= 0 && index + 1 < doc.blocks.size() ? doc.blocks.get(index + 1) : null);
    }

    public QTextBlock previous() {
        int index = blockNumber();
        return new QTextBlock(doc, index > 0 ? doc.blocks.get(index - 1) : null);
    }

    public int blockNumber() {
        return data == null ? -1 : doc.blocks.indexOf(data);
    }

    public String text() {
        return isValid() ? data.text : "";
    }

    /** Document position of the block's first character. */
    public int position() {
        return isValid() ? doc.position(data) : 0;
    }

    /** Length including the block separator, as in Qt. */
    public int length() {
        return isValid() ? data.text.length() + 1 : 0;
    }

    public QTextBlockUserData userData() {
        return data == null ? null : data.userData;
    }

    public void setUserData(QTextBlockUserData userData) {
        if (data != null) {
            data.userData = userData;
        }
    }

    public int userState() {
        return data == null ? -1 : data.userState;
    }

    public void setUserState(int state) {
        if (data != null) {
            data.userState = state;
        }
    }

    public void setRevision(int revision) {
        if (data != null) {
            data.revision = revision;
        }
    }

    /** The formats a highlighter set on this block (QTextLayout.additionalFormats()). */
    public QTextLayout layout() {
        return data == null ? null : new QTextLayout(data);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof QTextBlock && ((QTextBlock) o).data == data && ((QTextBlock) o).doc == doc;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(data);
    }
}
