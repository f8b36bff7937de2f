// Stand-in for Qt Jambi 4's QTreeWidget (no registry serves Qt Jambi): items, current and selected items, signals.
package com.trolltech.qt.gui;

import java.util.ArrayList;
import java.util.List;

public class QTreeWidget extends QTreeView {
    public final Signal0 itemSelectionChanged = new Signal0();
    public final Signal2<QTreeWidgetItem, QTreeWidgetItem> currentItemChanged = new Signal2<QTreeWidgetItem, QTreeWidgetItem>();
    /**
     * Nothing in this stub emits this signal; Qt emits it when the user double-clicks an item.
     */
    public final Signal2<QTreeWidgetItem, Integer> itemDoubleClicked = new Signal2<QTreeWidgetItem, Integer>();

    private final QTreeWidgetItem root = new QTreeWidgetItem();
    private final QTreeWidgetItem header = new QTreeWidgetItem();
    private QTreeWidgetItem current;

    public QTreeWidget(QWidget parent) {
        super(parent);
        root.view = this;
        header.view = this;
        setSelectionMode(SelectionMode.SingleSelection);
        setColumnCount(1);
    }

    public QTreeWidgetItem headerItem() {
        return header;
    }

    /** New header columns get their number as text, as in Qt. */
    public void setColumnCount(int columns) {
        // Only grows the header: a smaller count keeps the extra columns, while Qt removes them.
        for (int i = header.columnCount(); i < columns; i++) {
            header.setText(i, Integer.toString(i + 1));
        }
    }

    public void setHeaderLabel(String label) {
        List<String> l = new ArrayList<String>();
        l.add(label);
        setHeaderLabels(l);
    }

    public void setHeaderLabels(List<String> labels) {
        setColumnCount(labels.size());
        for (int i = 0; i < labels.size(); i++) {
            header.setText(i, labels.get(i));
        }
    }

    public int topLevelItemCount() {
        return root.childCount();
    }

    public QTreeWidgetItem topLevelItem(int index) {
        return root.child(index);
    }

    public void addTopLevelItem(QTreeWidgetItem item) {
        root.addChild(item);
    }

    /** Removes all items (the header stays); selection and current item are cleared first, as in Qt. */
    public void clear() {
        setCurrentItem(null);
        root.takeChildren();
    }

    /** Selects only this item (unless selection is off) and makes it current, emitting the signals as Qt. */
    public void setCurrentItem(QTreeWidgetItem item) {
        if (item != null && item.view != this) {
            return;
        }
        if (selectionMode() != SelectionMode.NoSelection) {
            boolean changed = false;
            for (QTreeWidgetItem i : allItems()) {
                boolean sel = i == item;
                if (i.selected != sel) {
                    i.selected = sel;
                    changed = true;
                }
            }
            if (changed) {
                itemSelectionChanged.emit();
            }
        }
        if (item != current) {
            QTreeWidgetItem previous = current;
            current = item;
            currentItemChanged.emit(item, previous);
        }
    }

    public List<QTreeWidgetItem> selectedItems() {
        List<QTreeWidgetItem> list = new ArrayList<QTreeWidgetItem>();
        for (QTreeWidgetItem i : allItems()) {
            if (i.selected) {
                list.add(i);
            }
        }
        return list;
    }

    public void setItemSelected(QTreeWidgetItem item, boolean select) {
        if (item == null || item.view != this || item == root || item == header || item.selected == select) {
            return;
        }
        item.selected = select;
        itemSelectionChanged.emit();
    }

    /** Top-level items have depth 0. */
    public void expandToDepth(int depth) {
        expand(root, 0, depth);
    }

    private void expand(QTreeWidgetItem parent, int level, int depth) {
        for (int i = 0; i < parent.childCount(); i++) {
            QTreeWidgetItem c = parent.child(i);
            if (level <= depth) {
                c.setExpanded(true);
                expand(c, level + 1, depth);
            }
        }
    }

    /** Called before the item leaves the tree: it and its children lose selection and currency. */
    void itemsRemoved(QTreeWidgetItem item) {
        List<QTreeWidgetItem> gone = new ArrayList<QTreeWidgetItem>();
        item.collect(gone);
        boolean changed = false;
        for (QTreeWidgetItem i : gone) {
            if (i.selected) {
                i.selected = false;
                changed = true;
            }
        }
        if (changed) {
            itemSelectionChanged.emit();
        }
        if (current != null && gone.contains(current)) {
            QTreeWidgetItem previous = current;
            current = null;
            currentItemChanged.emit(null, previous);
        }
    }

    private List<QTreeWidgetItem> allItems() {
        List<QTreeWidgetItem> list = new ArrayList<QTreeWidgetItem>();
        for (int i = 0; i < root.childCount(); i++) {
            root.child(i).collect(list);
        }
        return list;
    }
}
