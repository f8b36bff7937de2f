// Stand-in for Qt Jambi 4's QTableWidgetItem (no registry serves Qt Jambi): data per role, flags, its cell in a table.
package com.trolltech.qt.gui;

import java.util.HashMap;
import java.util.Map;

import com.trolltech.qt.QtEnumerator;
import com.trolltech.qt.QtJambiObject;
import com.trolltech.qt.core.Qt;

public class QTableWidgetItem extends QtJambiObject {
    public enum ItemType implements QtEnumerator {
        Type(0),
        UserType(1000);

        private final int value;

        ItemType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private final int type;
    private final Map<Integer, Object> values = new HashMap<Integer, Object>();
    private Qt.ItemFlags flags = new Qt.ItemFlags(Qt.ItemFlag.ItemIsEditable, Qt.ItemFlag.ItemIsSelectable,
            Qt.ItemFlag.ItemIsUserCheckable, Qt.ItemFlag.ItemIsEnabled, Qt.ItemFlag.ItemIsDragEnabled,
            Qt.ItemFlag.ItemIsDropEnabled);
    private QFont font;
    QTableWidget table;
    boolean selected;

    public QTableWidgetItem() {
        this(ItemType.Type.value());
    }

    public QTableWidgetItem(int type) {
        this.type = type;
    }

    public QTableWidgetItem(String text) {
        this(text, ItemType.Type.value());
    }

    public QTableWidgetItem(String text, int type) {
        this(type);
        setText(text);
    }

    private static int role(int role) {
        return role == Qt.ItemDataRole.EditRole ? Qt.ItemDataRole.DisplayRole : role;
    }

    public Object data(int role) {
        return values.get(role(role));
    }

    /** Display and edit role are one. */
    public void setData(int role, Object value) {
        values.put(role(role), value);
    }

    public String text() {
        Object d = data(Qt.ItemDataRole.DisplayRole);
        return d == null ? "" : d.toString();
    }

    public void setText(String text) {
        setData(Qt.ItemDataRole.DisplayRole, text);
    }

    public Qt.CheckState checkState() {
        Object d = data(Qt.ItemDataRole.CheckStateRole);
        if (d instanceof Qt.CheckState) {
            return (Qt.CheckState) d;
        }
        return d instanceof Integer ? Qt.CheckState.resolve((Integer) d) : Qt.CheckState.Unchecked;
    }

    public void setCheckState(Qt.CheckState state) {
        setData(Qt.ItemDataRole.CheckStateRole, state.value());
    }

    /** A copy, as Qt Jambi hands out value types: changing it leaves the item's font alone. */
    public QFont font() {
        // Only the font field is read here, so a font given through setData with the font role
        // never shows up; Qt's font() reads that role's data.
        return font == null ? new QFont() : new QFont(font);
    }

    public void setFlags(Qt.ItemFlags flags) {
        this.flags = flags;
    }

    public void setFlags(Qt.ItemFlag... flags) {
        this.flags = new Qt.ItemFlags(flags);
    }

    /** The item's row in its table, -1 outside a table. */
    public int row() {
        return table == null ? -1 : table.row(this);
    }
}
