// Stand-in for Qt Jambi 4's QTabWidget (no registry serves Qt Jambi): pages with their tab bar, draws nothing.
package com.trolltech.qt.gui;

import java.util.ArrayList;
import java.util.List;

import com.trolltech.qt.QtEnumerator;

/**
 * Keeps pages in a list beside the tab bar's tabs and passes index and tab calls to the bar, so
 * that page i goes with tab i.
 */
public class QTabWidget extends QWidget {
    public enum TabShape implements QtEnumerator {
        Rounded(0),
        Triangular(1);

        private final int value;

        TabShape(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public final Signal1<Integer> tabCloseRequested = new Signal1<Integer>();

    private final List<QWidget> pages = new ArrayList<QWidget>();
    private QTabBar tabBar;

    public QTabWidget(QWidget parent) {
        super(parent);
        setTabBar(new QTabBar(this));
    }

    protected QTabBar tabBar() {
        return tabBar;
    }

    protected void setTabBar(QTabBar bar) {
        tabBar = bar;
    }

    public int addTab(QWidget widget, String label) {
        return insertTab(pages.size(), widget, label);
    }

    /** The page is added before its tab, so a slot of currentChanged already finds it. */
    public int insertTab(int index, QWidget widget, String label) {
        if (widget == null) {
            return -1;
        }
        if (index < 0 || index > pages.size()) {
            index = pages.size();
        }
        widget.setParent(this);
        pages.add(index, widget);
        return tabBar.insertTab(index, label);
    }

    /** Removes the page (it is not deleted) before its tab, as Qt does. */
    public void removeTab(int index) {
        if (index < 0 || index >= pages.size()) {
            return;
        }
        pages.remove(index);
        tabBar.removeTab(index);
    }

    public int count() {
        return pages.size();
    }

    public QWidget widget(int index) {
        return index >= 0 && index < pages.size() ? pages.get(index) : null;
    }

    public int indexOf(QWidget widget) {
        return pages.indexOf(widget);
    }

    public int currentIndex() {
        return tabBar.currentIndex();
    }

    /**
     * No page is shown or hidden on a change, unlike Qt's stacked pages.
     */
    public void setCurrentIndex(int index) {
        tabBar.setCurrentIndex(index);
    }

    public String tabText(int index) {
        return tabBar.tabText(index);
    }

    public void setTabText(int index, String text) {
        tabBar.setTabText(index, text);
    }

    public void setTabToolTip(int index, String tip) {
        tabBar.setTabToolTip(index, tip);
    }

    public void setTabsClosable(boolean closable) {
        tabBar.setTabsClosable(closable);
    }

    public void setMovable(boolean movable) {
        tabBar.setMovable(movable);
    }

    public void setDocumentMode(boolean documentMode) {
        tabBar.setDocumentMode(documentMode);
    }
}
