// Stand-in for Qt Jambi 4's QSystemTrayIcon (no registry serves Qt Jambi): always available; messages print as "title: message".
package com.trolltech.qt.gui;

import com.trolltech.qt.QtEnumerator;
import com.trolltech.qt.core.QObject;
import com.trolltech.qt.internal.StandInUser;

/**
 * Keeps icon, menu, tool tip and visibility only as fields; this class never emits activated.
 */
public class QSystemTrayIcon extends QObject {
    public enum ActivationReason implements QtEnumerator {
        Unknown(0),
        Context(1),
        DoubleClick(2),
        Trigger(3),
        MiddleClick(4);

        private final int value;

        ActivationReason(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum MessageIcon implements QtEnumerator {
        NoIcon(0),
        Information(1),
        Warning(2),
        Critical(3);

        private final int value;

        MessageIcon(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public final Signal1<ActivationReason> activated = new Signal1<ActivationReason>();

    private QIcon icon;
    private QMenu contextMenu;
    private String toolTip = "";
    private boolean visible;

    public QSystemTrayIcon(QIcon icon, QObject parent) {
        super(parent);
        this.icon = icon;
    }

    public static boolean isSystemTrayAvailable() {
        return true;
    }

    public void show() {
        visible = true;
    }

    public void hide() {
        visible = false;
    }

    public QMenu contextMenu() {
        return contextMenu;
    }

    public void setContextMenu(QMenu menu) {
        contextMenu = menu;
    }

    public void setToolTip(String toolTip) {
        this.toolTip = toolTip == null ? "" : toolTip;
    }

    public void showMessage(String title, String message, MessageIcon icon) {
        showMessage(title, message, icon, 10000);
    }

    /**
     * The icon and timeout are ignored, unlike Qt, which shows a balloon for about that long.
     */
    public void showMessage(String title, String message, MessageIcon icon, int millisecondsTimeoutHint) {
        StandInUser.print(title + ": " + message);
    }
}
