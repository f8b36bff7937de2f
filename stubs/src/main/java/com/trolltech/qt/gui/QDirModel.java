// Stand-in for Qt Jambi 4's QDirModel (no registry serves Qt Jambi): keeps its name filters, filters and sort flags.
package com.trolltech.qt.gui;

import java.util.ArrayList;
import java.util.List;

import com.trolltech.qt.core.QDir;
import com.trolltech.qt.core.QObject;

public class QDirModel extends QAbstractItemModel {
    private final List<String> nameFilters;
    private final QDir.Filters filter;
    private final QDir.SortFlags sorting;

    public QDirModel(List<String> nameFilters, QDir.Filters filters, QDir.SortFlags sort) {
        this(nameFilters, filters, sort, null);
    }

    public QDirModel(List<String> nameFilters, QDir.Filters filters, QDir.SortFlags sort, QObject parent) {
        super(parent);
        this.nameFilters = nameFilters == null ? new ArrayList<String>() : new ArrayList<String>(nameFilters);
        this.filter = filters;
        this.sorting = sort;
    }
}
