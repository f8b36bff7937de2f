// Stand-in for Qt Jambi 4's QTableWidget (no registry serves Qt Jambi): a grid of items and cell widgets with selection.
package com.trolltech.qt.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.trolltech.qt.core.Qt;

public class QTableWidget extends QTableView {
    /**
     * Nothing in this stub emits this signal, unlike Qt, which emits it when the user
     * double-clicks a cell.
     */
    public final Signal2<Integer, Integer> cellDoubleClicked = new Signal2<Integer, Integer>();

    /** One row: its items and cell widgets, one slot per column. */
    private static final class Row {
        final List<QTableWidgetItem> items = new ArrayList<QTableWidgetItem>();
        final List<QWidget> widgets = new ArrayList<QWidget>();

        Row(int columns) {
            for (int c = 0; c < columns; c++) {
                items.add(null);
                widgets.add(null);
            }
        }
    }

    private final List<Row> rows = new ArrayList<Row>();
    private final List<QTableWidgetItem> horizontalHeaderItems = new ArrayList<QTableWidgetItem>();
    private final List<QTableWidgetItem> verticalHeaderItems = new ArrayList<QTableWidgetItem>();
    private int columns;
    private int currentRow = -1;
    private int currentColumn = -1;

    public QTableWidget(QWidget parent) {
        super(parent);
    }

    public int rowCount() {
        return rows.size();
    }

    public void setRowCount(int count) {
        // A negative count empties the table here, where Qt's setRowCount ignores a negative
        // count.
        count = Math.max(0, count);
        while (rows.size() > count) {
            removeRow(rows.size() - 1);
        }
        while (rows.size() < count) {
            insertRow(rows.size());
        }
    }

    public void setColumnCount(int count) {
        count = Math.max(0, count);
        while (columns > count) {
            // A negative count also removes every column here, unlike Qt, which leaves the table
            // as it is.
            removeColumn(columns - 1);
        }
        while (columns < count) {
            insertColumn(columns);
        }
    }

    public void insertRow(int row) {
        if (row < 0 || row > rows.size()) {
            return;
        }
        rows.add(row, new Row(columns));
        verticalHeaderItems.add(row, null);
        if (currentRow >= row) {
            currentRow++;
        }
    }

    /** The row's items leave the table and its cell widgets are dropped. */
    public void removeRow(int row) {
        if (row < 0 || row >= rows.size()) {
            return;
        }
        Row r = rows.get(row);
        for (int c = 0; c < columns; c++) {
            release(r.items.get(c));
            dropWidget(r.widgets.get(c));
        }
        rows.remove(row);
        verticalHeaderItems.remove(row);
        if (currentRow == row) {
            setCurrent(-1, -1);
        } else if (currentRow > row) {
            currentRow--;
        }
    }

    public void insertColumn(int column) {
        if (column < 0 || column > columns) {
            return;
        }
        for (Row r : rows) {
            r.items.add(column, null);
            r.widgets.add(column, null);
        }
        horizontalHeaderItems.add(column, null);
        columns++;
        if (currentColumn >= column) {
            currentColumn++;
        }
    }

    public void removeColumn(int column) {
        if (column < 0 || column >= columns) {
            return;
        }
        for (Row r : rows) {
            release(r.items.remove(column));
            dropWidget(r.widgets.remove(column));
        }
        horizontalHeaderItems.remove(column);
        columns--;
        if (currentColumn == column) {
            setCurrent(-1, -1);
        } else if (currentColumn > column) {
            currentColumn--;
        }
    }

    private boolean valid(int row, int column) {
        return row >= 0 && row < rows.size() && column >= 0 && column < columns;
    }

    public QTableWidgetItem item(int row, int column) {
        return valid(row, column) ? rows.get(row).items.get(column) : null;
    }

    /** As in Qt: ignored outside the table or for an item another table owns; the old item goes. */
    public void setItem(int row, int column, QTableWidgetItem item) {
        if (item == null) {
            takeItem(row, column);
            return;
        }
        if (!valid(row, column) || item.table != null) {
            return;
        }
        takeItem(row, column);
        rows.get(row).items.set(column, item);
        item.table = this;
    }

    public QTableWidgetItem takeItem(int row, int column) {
        QTableWidgetItem old = item(row, column);
        if (old != null) {
            rows.get(row).items.set(column, null);
            release(old);
        }
        return old;
    }

    private void release(QTableWidgetItem item) {
        if (item == null) {
            return;
        }
        item.table = null;
        item.selected = false;
    }

    public int row(QTableWidgetItem item) {
        for (int r = 0; r < rows.size(); r++) {
            if (rows.get(r).items.contains(item)) {
                return r;
            }
        }
        return -1;
    }

    public QWidget cellWidget(int row, int column) {
        return valid(row, column) ? rows.get(row).widgets.get(column) : null;
    }

    /** The widget becomes a child of the viewport, as in Qt (so radio buttons in cells are siblings). */
    public void setCellWidget(int row, int column, QWidget widget) {
        if (!valid(row, column)) {
            return;
        }
        // The replaced widget is only unparented here, while Qt's setIndexWidget deletes the
        // widget it replaces.
        dropWidget(rows.get(row).widgets.get(column));
        rows.get(row).widgets.set(column, widget);
        if (widget != null) {
            widget.setParent(viewport());
        }
    }

    private void dropWidget(QWidget w) {
        if (w != null) {
            w.setParent((QWidget) null);
        }
    }

    public void setHorizontalHeaderItem(int column, QTableWidgetItem item) {
        if (column >= 0 && column < columns) {
            horizontalHeaderItems.set(column, item);
        }
    }

    public void setVerticalHeaderItem(int row, QTableWidgetItem item) {
        if (row >= 0 && row < rows.size()) {
            verticalHeaderItems.set(row, item);
        }
    }

    /** Removes all items, header items and cell widgets; the row and column counts stay, as in Qt. */
    public void clear() {
        for (int c = 0; c < columns; c++) {
            horizontalHeaderItems.set(c, null);
        }
        for (int r = 0; r < rows.size(); r++) {
            verticalHeaderItems.set(r, null);
        }
        clearContents();
    }

    /** Removes all items and cell widgets; header items stay. */
    public void clearContents() {
        for (Row r : rows) {
            for (int c = 0; c < columns; c++) {
                release(r.items.get(c));
                r.items.set(c, null);
                dropWidget(r.widgets.get(c));
                r.widgets.set(c, null);
            }
        }
        setCurrent(-1, -1);
    }

    /** The selected items row by row. */
    public List<QTableWidgetItem> selectedItems() {
        List<QTableWidgetItem> list = new ArrayList<QTableWidgetItem>();
        for (Row r : rows) {
            for (QTableWidgetItem i : r.items) {
                if (i != null && i.selected) {
                    list.add(i);
                }
            }
        }
        return list;
    }

    public void selectRow(int row) {
        if (row >= 0 && row < rows.size()) {
            setCurrent(row, Math.max(0, currentColumn), SelectionBehavior.SelectRows);
        }
    }

    private void setCurrent(int row, int column, SelectionBehavior behavior) {
        if (selectionMode() != SelectionMode.NoSelection) {
            select(row, behavior == SelectionBehavior.SelectRows ? -1 : column);
        }
        setCurrent(row, column);
    }

    /** Selects only the cell (row, column), or the whole row when column is -1, or nothing when row is -1. */
    private void select(int row, int column) {
        for (int r = 0; r < rows.size(); r++) {
            for (int c = 0; c < columns; c++) {
                QTableWidgetItem i = rows.get(r).items.get(c);
                boolean sel = r == row && (column < 0 || c == column);
                if (i != null) {
                    i.selected = sel;
                }
            }
        }
    }

    private void setCurrent(int row, int column) {
        currentRow = row;
        currentColumn = column;
    }

    /**
     * Sorts the rows (items and cell widgets, not the vertical header) stably by the column's items: numbers by
     * value, else by text; rows without an item in the column go last, as in Qt.
     */
    public void sortByColumn(final int column, Qt.SortOrder order) {
        if (column < 0 || column >= columns) {
            return;
        }
        List<Row> sortable = new ArrayList<Row>();
        List<Row> unsortable = new ArrayList<Row>();
        for (Row r : rows) {
            (r.items.get(column) != null ? sortable : unsortable).add(r);
        }
        Comparator<Row> cmp = new Comparator<Row>() {
            public int compare(Row a, Row b) {
                Object x = a.items.get(column).data(Qt.ItemDataRole.DisplayRole);
                Object y = b.items.get(column).data(Qt.ItemDataRole.DisplayRole);
                if (x instanceof Number && y instanceof Number) {
                    return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
                }
                // Texts are compared here by String.compareTo, one character code after another,
                // while Qt orders strings with a locale-aware comparison.
                return a.items.get(column).text().compareTo(b.items.get(column).text());
            }
        };
        Collections.sort(sortable, order == Qt.SortOrder.DescendingOrder ? Collections.reverseOrder(cmp) : cmp);
        Row current = currentRow >= 0 ? rows.get(currentRow) : null;
        rows.clear();
        rows.addAll(sortable);
        rows.addAll(unsortable);
        if (current != null) {
            currentRow = rows.indexOf(current);
        }
    }
}
