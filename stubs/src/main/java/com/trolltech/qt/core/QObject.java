// Stand-in for Qt Jambi 4's QObject (no registry serves Qt Jambi): parent, ordered children, name and thread.
package com.trolltech.qt.core;

import com.trolltech.qt.QtJambiObject;

import java.util.ArrayList;
import java.util.List;

public class QObject extends QtJambiObject {
    private QObject parent;
    private final List<QObject> children = new ArrayList<QObject>();
    private String objectName = "";
    private Thread thread = Thread.currentThread();

    public QObject() {
    }

    public QObject(QObject parent) {
        setParent(parent);
    }

    public QObject parent() {
        return parent;
    }

    public void setParent(QObject newParent) {
        if (parent == newParent) {
            return;
        }
        if (parent != null) {
            parent.children.remove(this);
        }
        parent = newParent;
        if (newParent != null) {
            newParent.children.add(this);
        }
    }

    public List<QObject> children() {
        return new ArrayList<QObject>(children);
    }

    public String objectName() {
        return objectName;
    }

    public void setObjectName(String name) {
        objectName = name == null ? "" : name;
    }

    public boolean event(QEvent event) {
        return false;
    }

    /**
     * Empty here, unlike Qt Jambi, which connects on_<name>_<signal> methods to the signals of
     * children.
     */
    public void connectSlotsByName() {
    }

    public Thread thread() {
        return thread;
    }

    /**
     * Moves only this object, not its children as Qt does.
     */
    public void moveToThread(Thread target) {
        thread = target;
    }
}
