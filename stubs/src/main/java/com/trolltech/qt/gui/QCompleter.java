// Stand-in for Qt Jambi 4's QCompleter (no registry serves Qt Jambi): filters its word list by the completion
// prefix; complete() shows its (undrawn) popup when something matches. A model's items are not read.
package com.trolltech.qt.gui;

import com.trolltech.qt.QtEnumerator;
import com.trolltech.qt.core.QObject;
import com.trolltech.qt.core.QRect;
import com.trolltech.qt.core.Qt;

import java.util.ArrayList;
import java.util.List;

public class QCompleter extends QObject {
    public enum CompletionMode implements QtEnumerator {
        PopupCompletion(0),
        UnfilteredPopupCompletion(1),
        InlineCompletion(2);

        private final int value;

        CompletionMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private static final class Popup extends QAbstractItemView {
        Popup() {
            super((QWidget) null);
        }
    }

    public final Signal1<String> activated = new Signal1<String>();

    private final List<String> items = new ArrayList<String>();
    private QAbstractItemModel model = null;
    private String prefix = "";
    private Qt.CaseSensitivity caseSensitivity = Qt.CaseSensitivity.CaseSensitive;
    private CompletionMode completionMode = CompletionMode.PopupCompletion;
    private QWidget widget = null;
    private QAbstractItemView popup = null;
    private int currentRow = 0;

    public QCompleter(List<String> list) {
        items.addAll(list);
    }

    /**
     * The model is only stored, and completions() reads just the items list, so a completer built
     * from a model never has a completion; Qt's completer completes from the model's rows.
     */
    public QCompleter(QAbstractItemModel model) {
        this.model = model;
    }

    public QAbstractItemView popup() {
        if (popup == null) {
            popup = new Popup();
        }
        return popup;
    }

    public void setWidget(QWidget widget) {
        this.widget = widget;
    }

    public void setCompletionMode(CompletionMode mode) {
        completionMode = mode;
    }

    public void setCaseSensitivity(Qt.CaseSensitivity cs) {
        caseSensitivity = cs;
    }

    public String completionPrefix() {
        return prefix;
    }

    public void setCompletionPrefix(String prefix) {
        this.prefix = prefix == null ? "" : prefix;
        currentRow = 0;
    }

    /** The items starting with the prefix (all of them in UnfilteredPopupCompletion mode). */
    private List<String> completions() {
        List<String> matches = new ArrayList<String>();
        for (String item : items) {
            if (completionMode == CompletionMode.UnfilteredPopupCompletion || item.regionMatches(
                    caseSensitivity == Qt.CaseSensitivity.CaseInsensitive, 0, prefix, 0, prefix.length())) {
                matches.add(item);
            }
        }
        return matches;
    }

    public int completionCount() {
        return completions().size();
    }

    public boolean setCurrentRow(int row) {
        if (row < 0 || row >= completionCount()) {
            return false;
        }
        currentRow = row;
        return true;
    }

    public String currentCompletion() {
        List<String> matches = completions();
        return currentRow < matches.size() ? matches.get(currentRow) : "";
    }

    public void complete() {
        complete(new QRect());
    }

    /** Shows the popup while something matches the prefix, hides it otherwise. */
    public void complete(QRect rect) {
        // In InlineCompletion mode Qt's completer writes the completion into the widget, but here
        // no text is set and the popup is only hidden.
        if (completionMode != CompletionMode.InlineCompletion && completionCount() > 0) {
            popup().show();
        } else if (popup != null) {
            popup.hide();
        }
    }
}
