// Stand-in for Qt Jambi 4's QMainWindow (no registry serves Qt Jambi): central widget, menu bar, status bar, docks and toolbars.
package com.trolltech.qt.gui;

import com.trolltech.qt.QFlags;
import com.trolltech.qt.QtEnumerator;
import com.trolltech.qt.core.Qt;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class QMainWindow extends QWidget {
    public enum DockOption implements QtEnumerator {
        AnimatedDocks(1),
        AllowNestedDocks(2),
        AllowTabbedDocks(4),
        ForceTabbedDocks(8),
        VerticalTabs(16);

        private final int value;

        DockOption(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static DockOptions createQFlags(DockOption... options) {
            return new DockOptions(options);
        }
    }

    public static final class DockOptions extends QFlags<DockOption> {
        public DockOptions(DockOption... options) {
            super(options);
        }
    }

    private QWidget centralWidget;
    private QMenuBar menuBar;
    private QStatusBar statusBar;
    private final Map<QDockWidget, Qt.DockWidgetArea> docks = new IdentityHashMap<QDockWidget, Qt.DockWidgetArea>();
    private final List<QToolBar> toolBars = new ArrayList<QToolBar>();
    private Qt.ToolButtonStyle toolButtonStyle = Qt.ToolButtonStyle.ToolButtonIconOnly;
    private boolean documentMode;
    private QTabWidget.TabShape tabShape = QTabWidget.TabShape.Rounded;
    private DockOptions dockOptions = new DockOptions(DockOption.AnimatedDocks, DockOption.AllowTabbedDocks);

    public QMainWindow() {
        this(null);
    }

    public QMainWindow(QWidget parent) {
        super(parent, new Qt.WindowFlags(Qt.WindowType.Window));
    }

    public void setCentralWidget(QWidget w) {
        centralWidget = w;
        if (w != null) {
            w.setParent(this);
        }
    }

    public void setMenuBar(QMenuBar bar) {
        menuBar = bar;
        bar.setParent(this);
    }

    public void setStatusBar(QStatusBar bar) {
        statusBar = bar;
        bar.setParent(this);
    }

    public QStatusBar statusBar() {
        if (statusBar == null) {
            setStatusBar(new QStatusBar(this));
        }
        return statusBar;
    }

    public void addDockWidget(Qt.DockWidgetArea area, QDockWidget dock) {
        dock.setParent(this);
        docks.put(dock, area);
    }

    public void addToolBar(Qt.ToolBarArea area, QToolBar toolBar) {
        // area is ignored and the toolbar joins one list, unlike Qt, which places it in that area.
        addToolBar(toolBar);
    }

    public void addToolBar(QToolBar toolBar) {
        toolBar.setParent(this);
        toolBars.remove(toolBar);
        toolBars.add(toolBar);
    }

    /**
     * This setter and the three below only store their value; unlike Qt, nothing is applied to
     * toolbars, tabs or docks.
     */
    public void setToolButtonStyle(Qt.ToolButtonStyle style) {
        toolButtonStyle = style;
    }

    public void setDocumentMode(boolean enabled) {
        documentMode = enabled;
    }

    public void setTabShape(QTabWidget.TabShape shape) {
        tabShape = shape;
    }

    public void setDockOptions(DockOptions options) {
        dockOptions = options;
    }
}
