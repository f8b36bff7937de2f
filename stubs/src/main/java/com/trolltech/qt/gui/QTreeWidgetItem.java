// Stand-in for Qt Jambi 4's QTreeWidgetItem (no registry serves Qt Jambi): data per column and role, children, flags.
package com.trolltech.qt.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.trolltech.qt.QtJambiObject;
import com.trolltech.qt.core.Qt;

public class QTreeWidgetItem extends QtJambiObject {
    public static final int Type = 0;

    private final int type;
    private final List<Map<Integer, Object>> values = new ArrayList<Map<Integer, Object>>();
    private final List<QTreeWidgetItem> children = new ArrayList<QTreeWidgetItem>();
    private boolean expanded;
    QTreeWidgetItem par;
    QTreeWidget view;
    boolean selected;

    public QTreeWidgetItem() {
        this(Type);
    }

    public QTreeWidgetItem(int type) {
        this.type = type;
    }

    /** Adds itself as the last top-level item of the tree. */
    public QTreeWidgetItem(QTreeWidget view) {
        this(Type);
        if (view != null) {
            view.addTopLevelItem(this);
        }
    }

    /** Adds itself as the last child of the parent. */
    public QTreeWidgetItem(QTreeWidgetItem parent) {
        this(Type);
        if (parent != null) {
            parent.addChild(this);
        }
    }

    private static int role(int role) {
        return role == Qt.ItemDataRole.EditRole ? Qt.ItemDataRole.DisplayRole : role;
    }

    public Object data(int column, int role) {
        if (column < 0 || column >= values.size()) {
            return null;
        }
        return values.get(column).get(role(role));
    }

    /** Display and edit role are one. */
    public void setData(int column, int role, Object value) {
        if (column < 0) {
            return;
        }
        while (values.size() <= column) {
            values.add(new HashMap<Integer, Object>());
        }
        values.get(column).put(role(role), value);
    }

    public int columnCount() {
        return values.size();
    }

    public String text(int column) {
        Object d = data(column, Qt.ItemDataRole.DisplayRole);
        return d == null ? "" : d.toString();
    }

    public void setText(int column, String text) {
        setData(column, Qt.ItemDataRole.DisplayRole, text);
    }

    public void setIcon(int column, QIcon icon) {
        setData(column, Qt.ItemDataRole.DecorationRole, icon);
    }

    public Qt.CheckState checkState(int column) {
        Object d = data(column, Qt.ItemDataRole.CheckStateRole);
        if (d instanceof Qt.CheckState) {
            return (Qt.CheckState) d;
        }
        return d instanceof Integer ? Qt.CheckState.resolve((Integer) d) : Qt.CheckState.Unchecked;
    }

    public void setCheckState(int column, Qt.CheckState state) {
        setData(column, Qt.ItemDataRole.CheckStateRole, state.value());
    }

    /** Selects within the tree (other selected items stay selected, as in Qt); nothing outside a tree. */
    public void setSelected(boolean select) {
        if (view != null) {
            view.setItemSelected(this, select);
        }
    }

    /**
     * The flag is kept even outside a tree and after removal from one; Qt ignores the call for an
     * item not in a tree and keeps expansion in the view.
     */
    public void setExpanded(boolean expand) {
        this.expanded = expand;
    }

    public int childCount() {
        return children.size();
    }

    public QTreeWidgetItem child(int index) {
        return index >= 0 && index < children.size() ? children.get(index) : null;
    }

    public void addChild(QTreeWidgetItem child) {
        insertChild(children.size(), child);
    }

    /** As in Qt, an item that already has a parent or a tree is not inserted again. */
    public void insertChild(int index, QTreeWidgetItem child) {
        if (index < 0 || index > children.size() || child == null || child.view != null || child.par != null) {
            return;
        }
        children.add(index, child);
        child.par = this;
        child.setView(view);
    }

    public QTreeWidgetItem takeChild(int index) {
        if (index < 0 || index >= children.size()) {
            return null;
        }
        QTreeWidgetItem child = children.get(index);
        if (view != null) {
            view.itemsRemoved(child);
        }
        children.remove(index);
        child.par = null;
        child.setView(null);
        return child;
    }

    public List<QTreeWidgetItem> takeChildren() {
        List<QTreeWidgetItem> list = new ArrayList<QTreeWidgetItem>();
        while (!children.isEmpty()) {
            list.add(takeChild(0));
        }
        return list;
    }

    void setView(QTreeWidget view) {
        this.view = view;
        if (view == null) {
            selected = false;
        }
        for (QTreeWidgetItem c : children) {
            c.setView(view);
        }
    }

    /** This item and its descendants in pre-order. */
    void collect(List<QTreeWidgetItem> into) {
        into.add(this);
        for (QTreeWidgetItem c : children) {
            c.collect(into);
        }
    }
}
