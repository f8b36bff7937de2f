// Stand-in for Qt Jambi 4's QUiForm (no registry serves Qt Jambi): the interface generated forms implement.
package com.trolltech.qt;

public interface QUiForm<T> {
    void setupUi(T widget);
}
