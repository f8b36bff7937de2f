// Stand-in for Qt Jambi 4's QMenu (no registry serves Qt Jambi): a titled list of actions, never shown.
package com.trolltech.qt.gui;

import com.trolltech.qt.core.Qt;

public class QMenu extends QWidget {
    private final QAction menuAction;
    private String title = "";

    public QMenu(QWidget parent) {
        super(parent, new Qt.WindowFlags(Qt.WindowType.Popup));
        menuAction = new QAction(this);
        menuAction.setMenu(this);
    }

    public QMenu(String title, QWidget parent) {
        this(parent);
        setTitle(title);
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
        menuAction.setText(this.title);
    }

    public QAction menuAction() {
        return menuAction;
    }

    public QAction addMenu(QMenu menu) {
        addAction(menu.menuAction());
        return menu.menuAction();
    }

    public QAction addSeparator() {
        QAction a = new QAction(this);
        a.setSeparator(true);
        addAction(a);
        return a;
    }
}
