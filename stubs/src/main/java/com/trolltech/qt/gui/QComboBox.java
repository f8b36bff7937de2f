// Stand-in for Qt Jambi 4's QComboBox (no registry serves Qt Jambi): keeps items, their data and the current index.
package com.trolltech.qt.gui;

import java.util.ArrayList;
import java.util.List;

public class QComboBox extends QWidget {
    public final Signal1<Integer> currentIndexChanged = new Signal1<Integer>();
    public final Signal1<String> currentStringChanged = new Signal1<String>();

    private final List<String> texts = new ArrayList<String>();
    private final List<Object> datas = new ArrayList<Object>();
    private int current = -1;

    public QComboBox(QWidget parent) {
        super(parent);
    }

    public void addItem(String text) {
        addItem(text, null);
    }

    public void addItem(String text, Object userData) {
        insertItem(texts.size(), text, userData);
    }

    /** As in Qt: the first item of an empty box becomes current; inserting before the current one shifts it. */
    public void insertItem(int index, String text, Object userData) {
        index = Math.max(0, Math.min(index, texts.size()));
        texts.add(index, text == null ? "" : text);
        datas.add(index, userData);
        if (current < 0) {
            setCurrent(index);
        } else if (index <= current) {
            current++;
        }
    }

    public void clear() {
        texts.clear();
        datas.clear();
        setCurrent(-1);
    }

    public String itemText(int index) {
        return index >= 0 && index < texts.size() ? texts.get(index) : "";
    }

    public Object itemData(int index) {
        return index >= 0 && index < datas.size() ? datas.get(index) : null;
    }

    public int findText(String text) {
        return texts.indexOf(text);
    }

    public int currentIndex() {
        return current;
    }

    public String currentText() {
        return itemText(current);
    }

    /** An index outside the items makes the box have no current item, as in Qt. */
    public void setCurrentIndex(int index) {
        setCurrent(index >= 0 && index < texts.size() ? index : -1);
    }

    private void setCurrent(int index) {
        if (index == current) {
            return;
        }
        current = index;
        currentIndexChanged.emit(index);
        currentStringChanged.emit(itemText(index));
    }
}
