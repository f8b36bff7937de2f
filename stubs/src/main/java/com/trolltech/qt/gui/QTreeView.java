// Stand-in for Qt Jambi 4's QTreeView (no registry serves Qt Jambi): a tree view without a model of its own.
package com.trolltech.qt.gui;

public class QTreeView extends QAbstractItemView {
    public QTreeView(QWidget parent) {
        super(parent);
    }
}
