// Stand-in for Qt Jambi 4's QTextBlockUserData (no registry serves Qt Jambi): a base for data kept on a text block.
package com.trolltech.qt.gui;

public class QTextBlockUserData {
    public QTextBlockUserData() {
    }
}
