// Stand-in for Qt Jambi 4's QTableView (no registry serves Qt Jambi): headers and column widths, draws nothing.
package com.trolltech.qt.gui;

import java.util.HashMap;
import java.util.Map;

import com.trolltech.qt.core.Qt;

public class QTableView extends QAbstractItemView {
    private final QHeaderView horizontalHeader = new QHeaderView(Qt.Orientation.Horizontal, this);
    private final QHeaderView verticalHeader = new QHeaderView(Qt.Orientation.Vertical, this);
    private final Map<Integer, Integer> columnWidths = new HashMap<Integer, Integer>();

    public QTableView(QWidget parent) {
        super(parent);
    }

    public QHeaderView horizontalHeader() {
        return horizontalHeader;
    }

    public QHeaderView verticalHeader() {
        return verticalHeader;
    }

    public void setColumnWidth(int column, int width) {
        columnWidths.put(column, width);
    }
}
