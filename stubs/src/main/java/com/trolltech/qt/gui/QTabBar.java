// Stand-in for Qt Jambi 4's QTabBar (no registry serves Qt Jambi): keeps tab texts, tool tips and the current index.
package com.trolltech.qt.gui;

import java.util.ArrayList;
import java.util.List;

import com.trolltech.qt.core.QPoint;

public class QTabBar extends QWidget {
    public final Signal1<Integer> currentChanged = new Signal1<Integer>();

    private final List<String> texts = new ArrayList<String>();
    private final List<String> toolTips = new ArrayList<String>();
    private int current = -1;
    private boolean tabsClosable;
    private boolean movable;
    private boolean documentMode;

    public QTabBar(QWidget parent) {
        super(parent);
    }

    /** As in Qt: the first tab becomes current; inserting before the current tab shifts it silently. */
    public int insertTab(int index, String text) {
        if (index < 0 || index > texts.size()) {
            index = texts.size();
        }
        texts.add(index, text == null ? "" : text);
        toolTips.add(index, "");
        if (current < 0) {
            setCurrentIndex(index);
        } else if (index <= current) {
            current++;
        }
        return index;
    }

    /** As in Qt: removing the current tab makes the tab to its right (else the last) current. */
    public void removeTab(int index) {
        if (index < 0 || index >= texts.size()) {
            return;
        }
        texts.remove(index);
        toolTips.remove(index);
        if (index == current) {
            current = -1;
            if (texts.isEmpty()) {
                changed(-1);
            } else {
                setCurrentIndex(Math.min(index, texts.size() - 1));
            }
        } else if (index < current) {
            setCurrentIndex(current - 1);
        }
    }

    public String tabText(int index) {
        return index >= 0 && index < texts.size() ? texts.get(index) : "";
    }

    public void setTabText(int index, String text) {
        if (index >= 0 && index < texts.size()) {
            texts.set(index, text == null ? "" : text);
        }
    }

    public void setTabToolTip(int index, String tip) {
        if (index >= 0 && index < toolTips.size()) {
            toolTips.set(index, tip == null ? "" : tip);
        }
    }

    public int currentIndex() {
        return current;
    }

    public void setCurrentIndex(int index) {
        if (index < 0 || index >= texts.size() || index == current) {
            return;
        }
        current = index;
        changed(index);
    }

    private void changed(int index) {
        currentChanged.emit(index);
    }

    /** There is no screen, so no point lies on a tab. */
    public int tabAt(QPoint pos) {
        return -1;
    }

    public void setTabsClosable(boolean closable) {
        this.tabsClosable = closable;
    }

    public void setMovable(boolean movable) {
        this.movable = movable;
    }

    public void setDocumentMode(boolean documentMode) {
        this.documentMode = documentMode;
    }
}
