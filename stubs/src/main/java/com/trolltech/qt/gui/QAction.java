// Stand-in for Qt Jambi 4's QAction (no registry serves Qt Jambi): text, states and triggered; QApplication.exec finds actions by text.
package com.trolltech.qt.gui;

import com.trolltech.qt.core.QObject;

import java.util.ArrayList;
import java.util.List;

public class QAction extends QObject {
    private static final List<QAction> registry = new ArrayList<QAction>();

    public final Signal1<Boolean> triggered = new Signal1<Boolean>();

    private String text = "";
    private QIcon icon = new QIcon();
    private String shortcut = "";
    private boolean enabled = true;
    private boolean separator;
    private QMenu menu;

    public QAction(QObject parent) {
        super(parent);
        synchronized (registry) {
            registry.add(this);
        }
    }

    public QAction(String text, QObject parent) {
        this(parent);
        setText(text);
    }

    /** Every action constructed since the application was (re)initialized, oldest first. */
    static List<QAction> all() {
        synchronized (registry) {
            return new ArrayList<QAction>(registry);
        }
    }

    static void clearRegistry() {
        synchronized (registry) {
            registry.clear();
        }
    }

    public String text() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public void setIcon(QIcon icon) {
        this.icon = icon;
    }

    public void setShortcut(String shortcut) {
        this.shortcut = shortcut == null ? "" : shortcut;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSeparator() {
        return separator;
    }

    public void setSeparator(boolean separator) {
        this.separator = separator;
    }

    public void setMenu(QMenu menu) {
        this.menu = menu;
    }

    /** As a click on it: emits triggered(false) (not checkable); nothing when disabled. */
    public void trigger() {
        if (!enabled) {
            return;
        }
        triggered.emit(false);
    }
}
