// Stand-in for Qt Jambi 4's QHeaderView (no registry serves Qt Jambi): keeps its resize settings, draws nothing.
package com.trolltech.qt.gui;

import java.util.HashMap;
import java.util.Map;

import com.trolltech.qt.QtEnumerator;
import com.trolltech.qt.core.Qt;

public class QHeaderView extends QAbstractItemView {
    public enum ResizeMode implements QtEnumerator {
        Interactive(0),
        Stretch(1),
        Fixed(2),
        ResizeToContents(3);

        private final int value;

        ResizeMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private final Qt.Orientation orientation;
    private ResizeMode resizeMode = ResizeMode.Interactive;
    private final Map<Integer, ResizeMode> sectionModes = new HashMap<Integer, ResizeMode>();
    private boolean stretchLastSection;

    public QHeaderView(Qt.Orientation orientation, QWidget parent) {
        super(parent);
        this.orientation = orientation;
    }

    public void setResizeMode(ResizeMode mode) {
        this.resizeMode = mode;
        sectionModes.clear();
    }

    /**
     * The flag is only stored and no section is ever resized, unlike Qt, which stretches the last
     * section to fill the header.
     */
    public void setStretchLastSection(boolean stretch) {
        this.stretchLastSection = stretch;
    }
}
