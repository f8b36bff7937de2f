// Stand-in for Qt Jambi 4's QAction (no registry serves Qt Jambi): text, states and triggered; QApplication.exec finds actions by text.
package com.trolltech.qt.gui;

import com.trolltech.qt.core.QObject;

import java.util.ArrayList;
import java.util.List;

public class QAction extends QObject {
    private static final List<QAction> registry = new ArrayList<QAction>();

    public final Signal1<Boolean> triggered = new Signal1<Boolean>();
    public final Signal1<Boolean> toggled = new Signal1<Boolean>();

    private String text = "";
    private QIcon icon = new QIcon();
    private String shortcut = "";
    private String toolTip = "";
    private String statusTip = "";
    private boolean checkable;
    private boolean checked;
    private boolean enabled = true;
    private boolean visible = true;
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

    public QAction(QIcon icon, String text, QObject parent) {
        this(text, parent);
        setIcon(icon);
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

    public QIcon icon() {
        return icon;
    }

    public void setIcon(QIcon icon) {
        this.icon = icon;
    }

    public String shortcut() {
        return shortcut;
    }

    public void setShortcut(String shortcut) {
        this.shortcut = shortcut == null ? "" : shortcut;
    }

    public String toolTip() {
        return toolTip.isEmpty() ? text.replace("&", "") : toolTip;
    }

    public void setToolTip(String toolTip) {
        this.toolTip = toolTip == null ? "" : toolTip;
    }

    public String statusTip() {
        return statusTip;
    }

    public void setStatusTip(String statusTip) {
        this.statusTip = statusTip == null ? "" : statusTip;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        if (!checkable || this.checked == checked) {
            return;
        }
        this.checked = checked;
        toggled.emit(checked);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDisabled(boolean disabled) {
        setEnabled(!disabled);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSeparator() {
        return separator;
    }

    public void setSeparator(boolean separator) {
        this.separator = separator;
    }

    public QMenu menu() {
        return menu;
    }

    public void setMenu(QMenu menu) {
        this.menu = menu;
    }

    /** As a click on it: toggles a checkable action and emits triggered(checked); nothing when disabled. */
    public void trigger() {
        if (!enabled) {
            return;
        }
        if (checkable) {
            setChecked(!checked);
        }
        triggered.emit(checked);
    }

    public void toggle() {
        setChecked(!checked);
    }
}
