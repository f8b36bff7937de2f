// Stand-in for Qt Jambi 4's QAbstractItemModel (no registry serves Qt Jambi): only a base for the models the
// project hands to a QCompleter; it holds no items.
package com.trolltech.qt.gui;

import com.trolltech.qt.core.QObject;

public abstract class QAbstractItemModel extends QObject {
    public QAbstractItemModel(QObject parent) {
        super(parent);
    }
}
