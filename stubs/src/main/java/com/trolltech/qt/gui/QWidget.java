// Stand-in for Qt Jambi 4's QWidget (no registry serves Qt Jambi): keeps visibility, geometry and other state; no screen.
package com.trolltech.qt.gui;

import com.trolltech.qt.core.QEvent;
import com.trolltech.qt.core.QObject;
import com.trolltech.qt.core.QPoint;
import com.trolltech.qt.core.QRect;
import com.trolltech.qt.core.QSize;
import com.trolltech.qt.core.Qt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QWidget extends QObject implements QPaintDeviceInterface {
    private static final List<WeakReference<QWidget>> allWidgets = new ArrayList<WeakReference<QWidget>>();
    private static QWidget focusWidget;

    /** null: never shown or hidden (a window then counts as hidden, a child as shown). */
    private Boolean hiddenSelf;
    private boolean enabledSelf = true;
    private boolean minimized;
    private boolean maximized;
    private String windowTitle = "";
    private String windowFilePath = "";
    private QIcon windowIcon;
    private QFont font;
    private String toolTip = "";
    private String styleSheet = "";
    private QStyle style;
    private QLayout layout;
    private Qt.WindowFlags windowFlags = new Qt.WindowFlags();
    private Qt.FocusPolicy focusPolicy = Qt.FocusPolicy.NoFocus;
    private Qt.LayoutDirection layoutDirection = Qt.LayoutDirection.LeftToRight;
    private int x;
    private int y;
    /**
     * Every widget starts at 640 by 480 here; Qt gives that size only to windows and starts a
     * child widget at 100 by 30.
     */
    private int width = 640;
    private int height = 480;
    private QSize minimumSize = new QSize(0, 0);
    private QSize maximumSize = new QSize(16777215, 16777215);
    private int[] contentsMargins = new int[4];
    private final List<QAction> actions = new ArrayList<QAction>();

    public QWidget() {
        this(null);
    }

    public QWidget(QWidget parent) {
        super(parent);
        synchronized (allWidgets) {
            allWidgets.add(new WeakReference<QWidget>(this));
        }
    }

    public QWidget(QWidget parent, Qt.WindowFlags flags) {
        this(parent);
        windowFlags = flags;
    }

    /** All widgets that are windows (no parent widget or a window flag), in order of creation. */
    static List<QWidget> topLevelWidgets() {
        List<QWidget> result = new ArrayList<QWidget>();
        synchronized (allWidgets) {
            for (Iterator<WeakReference<QWidget>> i = allWidgets.iterator(); i.hasNext();) {
                QWidget w = i.next().get();
                if (w == null) {
                    i.remove();
                } else if (w.isWindow()) {
                    result.add(w);
                }
            }
        }
        return result;
    }

    public void setParent(QWidget parent) {
        super.setParent(parent);
    }

    public QWidget parentWidget() {
        return parent() instanceof QWidget ? (QWidget) parent() : null;
    }

    public boolean isWindow() {
        return parentWidget() == null || (windowFlags.value() & Qt.WindowType.Window.value()) != 0;
    }

    public QWidget window() {
        QWidget w = this;
        while (!w.isWindow()) {
            w = w.parentWidget();
        }
        return w;
    }

    // ---- visibility and windows

    public boolean isVisible() {
        boolean self = isWindow() ? hiddenSelf == Boolean.FALSE : hiddenSelf != Boolean.TRUE;
        return self && (isWindow() || parentWidget().isVisible());
    }

    public boolean isHidden() {
        return isWindow() ? hiddenSelf != Boolean.FALSE : hiddenSelf == Boolean.TRUE;
    }

    public void setVisible(boolean visible) {
        boolean was = isVisible();
        hiddenSelf = !visible;
        boolean now = isVisible();
        if (was != now) {
            visibilityChanged(now);
        }
    }

    private void visibilityChanged(boolean now) {
        event(now ? new QShowEvent() : new QHideEvent());
        for (QObject o : children()) {
            if (o instanceof QWidget) {
                QWidget c = (QWidget) o;
                if (!c.isWindow() && c.hiddenSelf != Boolean.TRUE) {
                    c.visibilityChanged(now);
                }
            }
        }
    }

    public void show() {
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
    }

    public void showMaximized() {
        minimized = false;
        maximized = true;
        show();
    }

    public void showMinimized() {
        minimized = true;
        show();
    }

    public void showNormal() {
        minimized = false;
        maximized = false;
        show();
    }

    public boolean isMinimized() {
        return minimized;
    }

    public boolean isMaximized() {
        return maximized;
    }

    /** Sends a close event; unless it is ignored the widget hides (the last window closed ends the main loop). */
    public boolean close() {
        QCloseEvent e = new QCloseEvent();
        event(e);
        if (!e.isAccepted()) {
            return false;
        }
        hide();
        if (isWindow()) {
            QApplication.windowClosed(this);
        }
        return true;
    }

    // ---- enabled state, focus, texts

    public boolean isEnabled() {
        return enabledSelf && (isWindow() || parentWidget().isEnabled());
    }

    public void setEnabled(boolean enabled) {
        enabledSelf = enabled;
    }

    /**
     * Focus moves even to a disabled widget, whose hasFocus then answers true; Qt ignores setFocus
     * on a disabled widget.
     */
    public void setFocus() {
        QWidget old = focusWidget;
        focusWidget = this;
        if (old != this && isVisible()) {
            if (old != null) {
                old.event(new QFocusEvent(QEvent.Type.FocusOut));
            }
            event(new QFocusEvent(QEvent.Type.FocusIn));
        }
    }

    public boolean hasFocus() {
        return focusWidget == this;
    }

    public void setFocusPolicy(Qt.FocusPolicy policy) {
        focusPolicy = policy;
    }

    public String windowTitle() {
        return windowTitle;
    }

    public void setWindowTitle(String title) {
        windowTitle = title == null ? "" : title;
    }

    public String windowFilePath() {
        return windowFilePath;
    }

    public void setWindowFilePath(String path) {
        windowFilePath = path == null ? "" : path;
    }

    public QIcon windowIcon() {
        if (windowIcon != null) {
            return windowIcon;
        }
        return isWindow() ? QApplication.windowIcon() : window().windowIcon();
    }

    public void setWindowIcon(QIcon icon) {
        windowIcon = icon;
    }

    public void setWindowFlags(Qt.WindowFlags flags) {
        windowFlags = flags;
    }

    public Qt.WindowFlags windowFlags() {
        return windowFlags;
    }

    public void setToolTip(String toolTip) {
        this.toolTip = toolTip == null ? "" : toolTip;
    }

    public void setStyleSheet(String styleSheet) {
        this.styleSheet = styleSheet == null ? "" : styleSheet;
    }

    public void setStyle(QStyle style) {
        this.style = style;
    }

    public QFont font() {
        if (font != null) {
            return font;
        }
        return parentWidget() != null ? parentWidget().font() : new QFont();
    }

    public void setFont(QFont font) {
        this.font = font;
    }

    public QFontMetrics fontMetrics() {
        return new QFontMetrics(font());
    }

    public void setLayoutDirection(Qt.LayoutDirection direction) {
        layoutDirection = direction;
    }

    // ---- actions

    public void addAction(QAction action) {
        actions.remove(action);
        actions.add(action);
    }

    public List<QAction> actions() {
        return new ArrayList<QAction>(actions);
    }

    // ---- layout

    public QLayout layout() {
        return layout;
    }

    /** Installs the layout: it becomes a child of this widget and its widgets become children too. */
    public void setLayout(QLayout layout) {
        if (this.layout != null || layout == null) {
            return;
        }
        this.layout = layout;
        layout.install(this);
    }

    // ---- geometry (kept, nothing is drawn)

    public QPoint pos() {
        return new QPoint(x, y);
    }

    public QSize size() {
        return new QSize(width, height);
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public QRect rect() {
        return new QRect(0, 0, width, height);
    }

    public QRect contentsRect() {
        return new QRect(contentsMargins[0], contentsMargins[1], width - contentsMargins[0] - contentsMargins[2],
                height - contentsMargins[1] - contentsMargins[3]);
    }

    public void setContentsMargins(int left, int top, int right, int bottom) {
        contentsMargins = new int[] {left, top, right, bottom};
    }

    public void move(QPoint p) {
        move(p.x(), p.y());
    }

    /**
     * Sends no move event, unlike Qt, which sends one to a visible widget whose position changes.
     */
    public void move(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void resize(QSize size) {
        resize(size.width(), size.height());
    }

    public void resize(int w, int h) {
        QSize old = size();
        width = Math.max(minimumSize.width(), Math.min(w, maximumSize.width()));
        height = Math.max(minimumSize.height(), Math.min(h, maximumSize.height()));
        // A hidden widget gets no resize event, not even once it is shown, while Qt sends a
        // pending resize event when the widget is shown.
        if (!old.equals(size()) && isVisible()) {
            event(new QResizeEvent(size(), old));
        }
    }

    public void setGeometry(QRect r) {
        setGeometry(r.x(), r.y(), r.width(), r.height());
    }

    public void setGeometry(int x, int y, int w, int h) {
        move(x, y);
        resize(w, h);
    }

    public QSize minimumSize() {
        return minimumSize;
    }

    /**
     * Only stored: a larger minimum does not grow the current size as it does in Qt; it applies
     * from the next resize.
     */
    public void setMinimumSize(QSize size) {
        minimumSize = size;
    }

    /**
     * Likewise only stored: Qt shrinks a widget larger than a new maximum, here the size stays
     * until the next resize.
     */
    public void setMaximumSize(QSize size) {
        maximumSize = size;
    }

    public void setMaximumHeight(int h) {
        maximumSize = new QSize(maximumSize.width(), h);
    }

    public void setMaximumWidth(int w) {
        maximumSize = new QSize(w, maximumSize.height());
    }

    /**
     * Always invalid, even with a layout installed; Qt's QWidget returns the layout's size hint
     * when there is one.
     */
    public QSize sizeHint() {
        return new QSize(-1, -1);
    }

    /**
     * Also ignores any layout, whose minimum size Qt would return.
     */
    public QSize minimumSizeHint() {
        return new QSize(-1, -1);
    }

    public QPoint mapToGlobal(QPoint p) {
        int gx = p.x();
        int gy = p.y();
        for (QWidget w = this; w != null; w = w.isWindow() ? null : w.parentWidget()) {
            gx += w.x;
            gy += w.y;
        }
        return new QPoint(gx, gy);
    }

    public QPoint mapFromGlobal(QPoint p) {
        QPoint origin = mapToGlobal(new QPoint(0, 0));
        return new QPoint(p.x() - origin.x(), p.y() - origin.y());
    }

    /**
     * Does nothing and no paint event follows, unlike Qt, which schedules a repaint.
     */
    public void update() {
    }

    public void update(int x, int y, int w, int h) {
    }

    public void update(QRect r) {
    }

    public void scroll(int dx, int dy) {
    }

    // ---- events

    @Override
    public boolean event(QEvent e) {
        switch (e.type()) {
        case Close:
            closeEvent((QCloseEvent) e);
            return true;
        case Show:
            showEvent((QShowEvent) e);
            return true;
        case Hide:
            hideEvent((QHideEvent) e);
            return true;
        case KeyPress:
            keyPressEvent((QKeyEvent) e);
            return true;
        case KeyRelease:
            keyReleaseEvent((QKeyEvent) e);
            return true;
        case MouseMove:
            mouseMoveEvent((QMouseEvent) e);
            return true;
        case MouseButtonPress:
            mousePressEvent((QMouseEvent) e);
            return true;
        case MouseButtonRelease:
            mouseReleaseEvent((QMouseEvent) e);
            return true;
        case MouseButtonDblClick:
            mouseDoubleClickEvent((QMouseEvent) e);
            return true;
        case Paint:
            paintEvent((QPaintEvent) e);
            return true;
        case Resize:
            resizeEvent((QResizeEvent) e);
            return true;
        case FocusIn:
            focusInEvent((QFocusEvent) e);
            return true;
        case FocusOut:
            focusOutEvent((QFocusEvent) e);
            return true;
        case Enter:
            enterEvent(e);
            return true;
        case Leave:
            leaveEvent(e);
            return true;
        // Shows no tool tip and reports the event handled even without tool tip text; Qt ignores
        // the event when the widget has no tool tip.
        case ToolTip:
            return true;
        default:
            return super.event(e);
        }
    }

    protected void closeEvent(QCloseEvent e) {
        e.accept();
    }

    protected void showEvent(QShowEvent e) {
    }

    protected void hideEvent(QHideEvent e) {
    }

    protected void keyPressEvent(QKeyEvent e) {
        e.ignore();
    }

    protected void keyReleaseEvent(QKeyEvent e) {
        e.ignore();
    }

    protected void mouseMoveEvent(QMouseEvent e) {
    }

    protected void mousePressEvent(QMouseEvent e) {
    }

    protected void mouseReleaseEvent(QMouseEvent e) {
    }

    protected void mouseDoubleClickEvent(QMouseEvent e) {
    }

    protected void paintEvent(QPaintEvent e) {
    }

    protected void resizeEvent(QResizeEvent e) {
    }

    protected void focusInEvent(QFocusEvent e) {
    }

    protected void focusOutEvent(QFocusEvent e) {
    }

    protected void enterEvent(QEvent e) {
    }

    protected void leaveEvent(QEvent e) {
    }
}
