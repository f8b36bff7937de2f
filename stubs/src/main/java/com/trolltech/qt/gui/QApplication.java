// Stand-in for Qt Jambi 4's QApplication (no registry serves Qt Jambi): exec() reads action names from stdin; windows, styles, cursors.
package com.trolltech.qt.gui;

import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.core.Qt;
import com.trolltech.qt.internal.StandInUser;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public class QApplication extends QCoreApplication {
    private static final List<QWidget> modalStack = new ArrayList<QWidget>();
    private static final List<QCursor> overrideCursors = new ArrayList<QCursor>();
    private static QIcon windowIcon = new QIcon();
    private static QStyle style = QStyleFactory.create("Plastique");
    private static QDesktopWidget desktop;
    private static volatile boolean inExec;

    private QApplication() {
    }

    /** Sets the application up; may run again after an event loop ended (a restart). */
    public static void initialize(String[] args) {
        QAction.clearRegistry();
        synchronized (modalStack) {
            modalStack.clear();
        }
        overrideCursors.clear();
        setUp(new QApplication());
    }

    /**
     * The event loop. A line naming a button of a shown (non-modal) dialog clicks it; else each line names an action
     * by its text (without '&', case ignored) and triggers it; an unknown name prints a line saying so.
     * End of input closes all windows and returns; exit(n)/quit() end it with n/0.
     */
    public static int exec() {
        enterLoop();
        inExec = true;
        try {
            BooleanSupplier stop = new BooleanSupplier() {
                public boolean getAsBoolean() {
                    return exitRequested();
                }
            };
            while (!exitRequested()) {
                String line = StandInUser.readLine(stop);
                if (line == null) {
                    if (!exitRequested()) {
                        closeAllWindows();
                    }
                    break;
                }
                if (line.trim().isEmpty()) {
                    continue;
                }
                QAbstractButton button = shownDialogButton(line);
                QAction action = button == null ? findAction(line) : null;
                if (button != null) {
                    button.click();
                } else if (action == null) {
                    StandInUser.print("No action named '" + line.trim() + "'");
                } else if (!action.isEnabled()) {
                    StandInUser.print("Action '" + line.trim() + "' is disabled");
                } else {
                    action.trigger();
                }
            }
        } finally {
            inExec = false;
        }
        return leaveLoop();
    }

    /** A button of that text in a shown (non-modal) dialog, which a user can click as in Qt. */
    private static QAbstractButton shownDialogButton(String line) {
        for (QWidget w : QWidget.topLevelWidgets()) {
            QAbstractButton b = w instanceof QDialog && w.isVisible() ? QDialog.findButton(w, line) : null;
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    /** The newest action with that text, preferring one whose window is visible. */
    private static QAction findAction(String line) {
        List<QAction> all = QAction.all();
        QAction fallback = null;
        for (int i = all.size() - 1; i >= 0; i--) {
            QAction a = all.get(i);
            if (a.isSeparator() || !StandInUser.matches(a.text(), line)) {
                continue;
            }
            QWidget owner = a.parent() instanceof QWidget ? ((QWidget) a.parent()).window() : null;
            if (owner != null && owner.isVisible()) {
                return a;
            }
            if (fallback == null) {
                fallback = a;
            }
        }
        return fallback;
    }

    /** Called by QWidget.close for a window, shown or not: when no visible window is left, the main loop ends. */
    static void windowClosed(QWidget closed) {
        if (!inExec || !quitsOnClose(closed)) {
            return;
        }
        for (QWidget w : QWidget.topLevelWidgets()) {
            if (w.isVisible() && w.parentWidget() == null && quitsOnClose(w)) {
                return;
            }
        }
        quit();
    }

    private static boolean quitsOnClose(QWidget w) {
        int type = w.windowFlags().value() & 0xff;
        return type == Qt.WindowType.Widget.value() || type == Qt.WindowType.Window.value()
                || type == Qt.WindowType.Dialog.value();
    }

    /** Closes the modal dialogs, then every visible window, stopping when one refuses. */
    public static void closeAllWindows() {
        boolean didClose = true;
        QWidget modal;
        while (didClose && (modal = activeModalWidget()) != null && modal.isVisible()) {
            didClose = modal.close();
        }
        List<QWidget> list = QWidget.topLevelWidgets();
        for (int i = 0; didClose && i < list.size(); i++) {
            QWidget w = list.get(i);
            if (w.isVisible()) {
                didClose = w.close();
                list = QWidget.topLevelWidgets();
                i = -1;
            }
        }
    }

    public static QWidget activeModalWidget() {
        synchronized (modalStack) {
            return modalStack.isEmpty() ? null : modalStack.get(modalStack.size() - 1);
        }
    }

    static void pushModal(QWidget w) {
        synchronized (modalStack) {
            modalStack.add(w);
        }
    }

    static void popModal(QWidget w) {
        synchronized (modalStack) {
            modalStack.remove(w);
        }
    }

    public static QDesktopWidget desktop() {
        if (desktop == null) {
            desktop = new QDesktopWidget();
        }
        return desktop;
    }

    public static QIcon windowIcon() {
        return windowIcon;
    }

    public static void setWindowIcon(QIcon icon) {
        windowIcon = icon;
    }

    public static QStyle style() {
        return style;
    }

    /** The style of that name, as QStyleFactory.create; an unknown name keeps the current style and returns null. */
    public static QStyle setStyle(String name) {
        QStyle s = QStyleFactory.create(name);
        if (s != null) {
            style = s;
        }
        return s;
    }

    public static void setOverrideCursor(QCursor cursor) {
        overrideCursors.add(cursor);
    }

    public static void restoreOverrideCursor() {
        if (!overrideCursors.isEmpty()) {
            overrideCursors.remove(overrideCursors.size() - 1);
        }
    }

    public static void aboutQt() {
        StandInUser.print("About Qt: this program uses Qt 4 (here a stand-in without a screen).");
    }

    public static void aboutQtJambi() {
        StandInUser.print("About Qt Jambi: this program uses Qt Jambi 4 (here a stand-in without a screen).");
    }
}
