package mm.tbl.gui;

import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.core.QPoint;
import com.trolltech.qt.core.QSize;
import com.trolltech.qt.gui.QAction;
import com.trolltech.qt.gui.QCloseEvent;
import com.trolltech.qt.gui.QDialog;
import com.trolltech.qt.gui.QLabel;
import com.trolltech.qt.gui.QMainWindow;
import com.trolltech.qt.gui.QMenu;
import com.trolltech.qt.gui.QMessageBox;
import com.trolltech.qt.gui.QSystemTrayIcon;
import com.trolltech.qt.gui.QWidget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mm.share.config.FConfig;
import mm.share.subwindow.ExceptionWindow;
import mm.share.util.FUtil;
import mm.share.util.LogWriter;
import mm.tbl.Globals;
import mm.tbl.gui.subwindow.SaveChangesDialog;
import mm.tbl.gui.widgets.CodeEdit;
import mm.tbl.gui.widgets.TProgressBar;
import mm.tbl.table.TableContent;

public class TMainWindow extends QMainWindow {
    
    /**
     * Shows an error in some kind of window.
     * @param title
     * @param message 
     */
    public static void showError(String title, String message) {
        // Before the application object has finished starting, no widget can be created, so the
        // message goes to stderr instead.
        if (!QCoreApplication.startingUp()) {
            if (Globals.mainWindow != null) {
                if (Globals.mainWindow.getSysTrayIcon() != null) {
                    Globals.mainWindow.getSysTrayIcon().showMessage(
                            title,
                            message,
                            QSystemTrayIcon.MessageIcon.Critical
                    );
                    // When a tray icon exists, both the tray balloon and a modal box parented to
                    // the main window are shown.
                    QMessageBox.critical(Globals.mainWindow, title, message);
                } else {
                    QMessageBox.critical(null, title, message);
                }
            } else {
                QMessageBox.critical(null, title, message);
            }
        } else {
            System.err.println(message);
        }
        // Logged in every branch, including during startup.
        FUtil.writeToLog(message, LogWriter.MessageType.ERROR);
    }

    /**
     * Shows an exception in exception window or dialog.
     * @param title
     * @param exception
     * @param modal 
     */
    public static void showExceptionWindow(String title, Throwable exception, boolean modal) {
        if (!QCoreApplication.startingUp()) {
            ExceptionWindow ew = new ExceptionWindow(
                    Globals.mainWindow,
                    title,
                    exception,
                    modal
            );
            ew.exec();
        } else {
            // During startup the trace goes only to stderr and is not logged.
            exception.printStackTrace();
        }
    }
    
    public static void showInfo(String title, String message) {
        // Nothing is shown or logged while the application is starting up. With a tray icon, only
        // the balloon is shown.
        if (!QCoreApplication.startingUp()) {
            if (Globals.mainWindow != null) {
                if (Globals.mainWindow.getSysTrayIcon() != null) {
                    Globals.mainWindow.getSysTrayIcon().showMessage(
                            title,
                            message,
                            QSystemTrayIcon.MessageIcon.Information
                    );
                } else {
                    QMessageBox.information(null, title, message);
                }
            } else {
                QMessageBox.information(null, title, message);
            }
        }
    }

    /**
     * Shows a message in the status bar and writes it to the log.
     * @param title
     * @param message 
     */
    public static void showMessage(String title, String message) {
        if (!QCoreApplication.startingUp()) {
            if (Globals.mainWindow != null) {
                Globals.mainWindow.showMessage(message);
            }
        }
        
        // Logged even when there is no main window to show the message in.
        FUtil.writeToLog(message, LogWriter.MessageType.NORMAL);
    }
    
    public static void showWarning(String title, String message) {
        if (!QCoreApplication.startingUp()) {
            if (Globals.mainWindow != null) {
                if (Globals.mainWindow.getSysTrayIcon() != null) {
                    Globals.mainWindow.getSysTrayIcon().showMessage(
                            title,
                            message,
                            QSystemTrayIcon.MessageIcon.Warning
                    );
                } else {
                    QMessageBox.warning(null, title, message);
                }
            } else {
                QMessageBox.warning(null, title, message);
            }
        }
        FUtil.writeToLog(message, LogWriter.MessageType.WARNING);
    }
    
    //==========================================================================
    
    private TProgressBar statusProgress = null;
    private QLabel modState = null;
    private QLabel cursorPos = null;
    
    Ui_TMainWindow ui = new Ui_TMainWindow();
    private QSystemTrayIcon sysTrayIcon = null;
    /**
     * Set only by forceClose() so the next closeEvent skips the unsaved-changes question. It is
     * cleared again on use.
     */
    private boolean forceClose = false;
    
    //==========================================================================
    
    public TMainWindow() {
        super();
        initialize();
    }
    
    public TMainWindow(QWidget parent) {
        super(parent);
        initialize();
    }
    
    /**
     * Try auto complete function in the current edit.
     */
    public void autoComplete() {
        if (currentEdit() != null) {
            currentEdit().autoComplete();
        }
    }
    
    @Override
    protected void closeEvent(QCloseEvent event) {
        // Forced path: the window closes without checking modified tabs, but still hides the tray
        // icon and stores the window state.
        if (forceClose) {
            forceClose = false;
            if (sysTrayIcon != null) {
                sysTrayIcon.hide();
            }
            saveWindowState();
            super.closeEvent(event);
        } else {
            if (saveChangesQuestion()) {
                if (sysTrayIcon != null) {
                    sysTrayIcon.hide();
                }
                saveWindowState();
                super.closeEvent(event);
            } else {
                // Ignoring the event keeps the window open when the save dialog is rejected.
                event.ignore();
            }
        }
    }

    /**
     * Closes current tab widget.
     */
    public void closeTab() {
        // currentIndex() is -1 when there are no tabs, so nothing is removed then.
        int index = ui.codeTabWidget.currentIndex();

        if (index >= 0) {
            ui.codeTabWidget.tabCloseRequested.emit(index);
        }
    }

    /**
     * Copy.
     */
    public void copy() {
        if (currentEdit() != null) {
            currentEdit().copy();
        }
    }
    
    /**
     * Reuses ui.actionOpen, ui.menuNew and ui.actionQuit, so it must run after ui.setupUi().
     */
    private QMenu createTrayMenu() {
        QMenu trayMenu = new QMenu("Table Edit", this);
        QAction mShowHide = new QAction(tr("Show/Hide"), this);
        mShowHide.triggered.connect(this, "showHide()");
        trayMenu.addAction(mShowHide);
        
        QAction mShow = new QAction(tr("Show"), this);
        mShow.triggered.connect(this, "show()");
        trayMenu.addAction(mShow);
        
        QAction mHide = new QAction(tr("Hide"), this);
        mHide.triggered.connect(this, "hide()");
        trayMenu.addAction(mHide);
        
        trayMenu.addSeparator();
        
        trayMenu.addAction(ui.actionOpen);
        trayMenu.addMenu(ui.menuNew);
        
        trayMenu.addSeparator();
        
        trayMenu.addAction(ui.actionQuit);
        
        return trayMenu;
    }

    /**
     * Get current tab's edit or null if no edit.
     * @return 
     */
    public CodeEdit currentEdit() {
        return ui.codeTabWidget.currentEdit();
    }
    
    /**
     * Cut.
     */
    public void cut() {
        if (currentEdit() != null) {
            currentEdit().cut();
        }
    }
    
    /**
     * When some table edit tab changes, this should be executed to notify
     * that we have changed some file. Updates the window title.
     * @param filename if null, hides the modification state and cursor
     * position widgets.
     */
    void fileChanged(String filename) {
        if (filename != null) {
            // Title format: "<name> - <version> - <filename>".
            setWindowTitle(QCoreApplication.applicationName() +
                    " - " + QCoreApplication.applicationVersion() + " - " + filename);
        } else {
            setWindowTitle(QCoreApplication.applicationName() +
                    " - " + QCoreApplication.applicationVersion());
            
            // A null filename means no file tab is current, so the per-file status labels are
            // hidden until the next cursor or modification update shows them again.
            modState.hide();
            cursorPos.hide();
        }
        
        if (sysTrayIcon != null) {
            // The tray tooltip mirrors the window title.
            sysTrayIcon.setToolTip(windowTitle());
        }
    }
    
    /**
     *  Does NOT care about unsaved changes. Call this method *only* when
     * exiting program!
     */
    public void forceClose() {
        this.forceClose = true;
        
        close();
    }

    /**
     * Get system tray icon. May be null, if system tray is not available!
     * @return 
     */
    public QSystemTrayIcon getSysTrayIcon() {
        return sysTrayIcon;
    }
    
    public void handleActivate(QSystemTrayIcon.ActivationReason reason) {
        if (reason == QSystemTrayIcon.ActivationReason.DoubleClick) {
            showHide();
        } else if (reason == QSystemTrayIcon.ActivationReason.MiddleClick) {
            // A middle click on the tray icon acts as if Open had been chosen.
            ui.actionOpen.triggered.emit(true);
        }
    }
    
    /**
     * Called by table explorer if some cell was selected. Selects a text in 
     * current table edit window.
     * @param start
     * @param end 
     */
    public void highlightText(int start, int end) {
        CodeEdit edit = currentEdit();
        
        if (edit == null) {
            return;
        }
        edit.selectText(start, end);
        edit.setFocus();
    }
    
    private void initialize() {
        // Must come first: the tray menu, the status bar and the tab widget signals all use
        // widgets created here.
        ui.setupUi(this);
        
        setWindowTitle(QCoreApplication.applicationName() +
                " - " + QCoreApplication.applicationVersion());
        
        //set up the window's actions
        @SuppressWarnings("unused")
        TMainWindowActions actions = new TMainWindowActions(this);

        // Runs after the title is set, so the tray tooltip starts with the application name and
        // version.
        initializeSystemTray();
        
        modState = new QLabel("");
        ui.statusbar.addPermanentWidget(modState);
        
        cursorPos = new QLabel("");
        ui.statusbar.addPermanentWidget(cursorPos);
        
        statusProgress = new TProgressBar();
        statusProgress.setMaximumHeight(20);
        statusProgress.setMaximumWidth(250);
        statusProgress.setEnabled(false);
        statusProgress.setValue(0);
        statusProgress.hide();
        ui.statusbar.addPermanentWidget(statusProgress);
        
        // This may hide the window if it was stored as not visible. The tray menu can show it
        // again.
        restoreState();
        
        // Signals are connected before any files are opened, so the tabs opened below already
        // update the status bar and the table explorer.
        ui.codeTabWidget.parseProgress.connect(this, "setParseProgress(int)");
        ui.codeTabWidget.updateTableContent.connect(this, "updateTableExplorer(TableContent)");
        ui.codeTabWidget.cursorPositionChanged.connect(this, "updateCursorPosWidget(int,int)");
        ui.codeTabWidget.modifiedStateChanged.connect(this, "updateModificationState(boolean)");
        ui.codeTabWidget.fileChanged.connect(this, "fileChanged(String)");
        
        ui.tableExplorer.highlightText.connect(this, "highlightText(int,int)");
        
        //now open the predefined files depending on config:
        openStartFiles();
        //now open previously opened files
        openPreviousFiles();
    }
    
    private void initializeSystemTray() {
        if (QSystemTrayIcon.isSystemTrayAvailable()) {
            QMenu trayMenu = createTrayMenu();
            
            sysTrayIcon = new QSystemTrayIcon(windowIcon(), this);
            sysTrayIcon.setToolTip(windowTitle());
            sysTrayIcon.setContextMenu(trayMenu);
            // The slot signature must name the nested enum by its binary name with '$'. Otherwise
            // the connection fails at run time.
            sysTrayIcon.activated.connect(this, "handleActivate(com.trolltech.qt.gui.QSystemTrayIcon$ActivationReason)");
            sysTrayIcon.show();
        }
    }

    /**
     * Create a new tab widget with new file (table) in it.
     */
    public CodeEdit newFile() {
        return newTab("New File", null, true);
    }

    /**
     * Create a new tab widget.
     * @param name Tab's name.
     * @param file File to open.
     * @param table Is table? False for normal code.
     * @return The created table edit.
     */
    public CodeEdit newTab(String name, String file, boolean table) {
        return ui.codeTabWidget.newTab(name, file, table);
    }
    
    /**
     * Open a file by path in a file tab.
     * @param file Path to file to open. If given file doesn't exist, null
     * is returned. 
     * @return CodeEdit instance. If file is not found/doesn't exist,
     * null is returned.
     */
    public CodeEdit open(String file) {
        // Null and nonexistent paths return null silently. Only an unreadable existing file
        // produces a warning.
        if (file == null) {
            return null;
        }
        
        File fl = new File(file);
        
        if (!fl.exists()) {
            return null;
        }
        
        if (!fl.canRead()) {
            showWarning("File error", "Specified path cannot be read!");
            return null;
        }

        return ui.codeTabWidget.newFileTab(
            fl.getName(),
            fl.getAbsolutePath(),
            FUtil.isTableType(fl.getName())
        );
    }
    
    private void openPreviousFiles() {
        FConfig.settings.beginGroup("mainwindow");
        
        // Returns 0 when no array was saved, so the loop and the tab re-selection are skipped.
        int count = FConfig.settings.beginReadArray("openedFiles");
        
        for (int i = 0; i < count; i++) {
            FConfig.settings.setArrayIndex(i);
            String filepath = FConfig.settings.value("file").toString();
            // Paths that no longer exist are skipped, so fewer tabs than stored may open.
            open(filepath);
        }
        
        FConfig.settings.endArray();
        
        //re-select current tab
        if (count > 0) {
            // currentIndex is written in the same "mainwindow" group by saveWindowState. It may
            // point to a different tab if some stored files failed to open.
            ui.codeTabWidget.setCurrentIndex(FConfig.getInt("currentIndex", -1));
        }
        
        FConfig.settings.endGroup();
    }
    
    private void openStartFiles() {
        for (File f : FConfig.onStartOpen) {
            open(f.getAbsolutePath());
        }
    }
    
    /**
     * Paste.
     */
    public void paste() {
        if (currentEdit() != null) {
            currentEdit().paste();
        }
    }
    
    /**
     * Close the main window.
     */
    public void quit() {
        //when closing window, the closeEvent method is called.
        this.close();
    }

    /**
     * Reset progress related values and hide.
     */
    public void resetStatusProgress() {
        if (statusProgress != null) {
            // Leaves the busy (0..0) range, so later progress shows as percent again.
            statusProgress.setRange(0, 100);
            statusProgress.reset();
            statusProgress.setText("");
            statusProgress.setVisible(false);
        }
    }

    private void restoreState() {
        FConfig.settings.beginGroup("mainwindow");

        // Defaults apply on first run: position 50,50 and size 800x600.
        QPoint pos = FConfig.getObject("position", new QPoint(50, 50), QPoint.class);
        QSize size = FConfig.getObject("size", new QSize(800, 600), QSize.class);
        // The normal geometry is set before maximizing, so it is kept for when the window is
        // restored. The position is the frame's, as pos() stored it; the size is the client's.
        resize(size);
        move(pos);

        boolean isMaximized = FConfig.getBoolean("maximized", false);
        if (isMaximized) {
            showMaximized();
        }

        this.setVisible(FConfig.getBoolean("visible", true));

        FConfig.settings.endGroup();
    }
    
    /**
     * Save current code edit.
     */
    public void save() {
        if (currentEdit() != null) {
            currentEdit().save();
        }
    }
    
    /**
     * Check if some of CodeEdit instances has un-saved changes and ask user
     * what to do.
     * @return True if there were no changes or the dialog was accepted (the
     * selected files are saved). False if the dialog was not accepted or a
     * selected file could not be saved.
     */
    private boolean saveChangesQuestion() {
        List<CodeEdit> modified = new ArrayList<CodeEdit>();

        for (int i = 0; i < ui.codeTabWidget.tabs(); i++) {
            // Every tab page is assumed to be a CodeEdit.
            CodeEdit edit = (CodeEdit) ui.codeTabWidget.widget(i);

            if (edit.isModified()) {
                modified.add(edit);
            }
        }

        // With no modified tabs the dialog is not shown and closing proceeds.
        if (modified.size() > 0) {
            SaveChangesDialog dialog = new SaveChangesDialog();
            int ret = dialog.exec(modified);
            List<CodeEdit> saveThese = dialog.getSelected();
            
            // Only the edits selected in the dialog are saved. Any other result cancels the close.
            if (ret == QDialog.DialogCode.Accepted.value()) {
                for (CodeEdit e : saveThese) {
                    e.save();
                    // A failed save cancels the close, so its edits are not lost.
                    if (e.isModified()) {
                        return false;
                    }
                }
            } else {
                return false;
            }
        }

        return true;
    }
    
    public void saveWindowState() {
        FConfig.settings.beginGroup("mainwindow");

        FConfig.settings.setValue("size", size());
        FConfig.settings.setValue("maximized", isMaximized());
        FConfig.settings.setValue("visible", isVisible());
        FConfig.settings.setValue("position", pos());
        
        // The old array is removed first. Otherwise entries beyond the new count would remain from
        // a longer earlier list.
        FConfig.settings.remove("openedFiles");
        //now store all the open tabs to the config
        FConfig.settings.beginWriteArray("openedFiles", ui.codeTabWidget.tabs());
        for (int i = 0; i < ui.codeTabWidget.tabs(); i++) {
            FConfig.settings.setArrayIndex(i);
            FConfig.settings.setValue("file", ui.codeTabWidget.widget(i).windowFilePath());
        }
        FConfig.settings.endArray();
        // Stored as -1 when no tab is open.
        FConfig.settings.setValue("currentIndex", ui.codeTabWidget.currentIndex());

        FConfig.settings.endGroup();
    }
    
    void setParseProgress(int value) {
        // Each update first clears the text and hides the bar. setStatusProgress below makes it
        // visible again.
        resetStatusProgress();
        setStatusMessage("Parsing table: " + value + "%");
        setStatusProgress(value);
        
        if (value == 100) {
            setStatusMessage("Parsing finished!");
            
            // The bar is reset 1000 ms after reaching 100, whatever progress has been reported
            // since.
            QCoreApplication.invokeLater(1000, new Runnable() {
                @Override
                public void run() {
                    resetStatusProgress();
                }
            });
        }
    }
    
    /**
     * Set text on progress bar.
     * @param msg 
     */
    public void setStatusMessage(String msg) {
        if (statusProgress == null) {
            return;
        }
        
        statusProgress.setText(msg);
    }
    
    /**
     * Set progress on status bar. Progress widget will become visible.
     * @param value 
     */
    public void setStatusProgress(int value) {
        showStatusProgress();
        // There is no null check here, so this is only valid after initialize() has created
        // statusProgress.
        statusProgress.setValue(value);
    }
    
    /**
     * Sets the progress to busy state or resets to normal progress.
     * @param busy 
     */
    public void setStatusProgressBusy(boolean busy) {
        if (busy) {
            // A 0..0 range is the progress bar's busy (indeterminate) state.
            setStatusRange(0, 0);
        } else {
            resetStatusProgress();
        }
    }

    /**
     * Set progress range on progress widget.
     * @param minimum
     * @param maximum 
     */
    public void setStatusRange(int minimum, int maximum) {
        if (statusProgress != null) {
            statusProgress.setRange(minimum, maximum);
        }
    }
    
    /**
     * Shows or hides the main window, depending on current state.
     */
    public void showHide() {
        // Minimizes rather than hides. A window that was maximized before minimizing is restored
        // maximized.
        if (isMinimized()) {
            if (isMaximized()) {
                this.showMaximized();
            } else {
                this.showNormal();
            }
        } else {
            showMinimized();
        }
    }

    public void showMessage(String message) {
        statusBar().showMessage(message);
    }
    
    public void showMessage(String message, int timeOut) {
        statusBar().showMessage(message, timeOut);
    }
    
    /**
     * Show progress widget in status bar.
     */
    public void showStatusProgress() {
        if (statusProgress != null) {
            statusProgress.setVisible(true);
        }
    }
    
    void updateCursorPosWidget(int column, int line) {
        // Shown here because fileChanged(null) may have hidden it.
        cursorPos.show();
        cursorPos.setText(line + " : " + column);
    }
    
    void updateModificationState(boolean changed) {
        modState.show();
        modState.setText(changed ? "Modified" : "Unchanged");
    }
    
    void updateTableExplorer(TableContent content) {
        ui.tableExplorer.setTableContent(content);
    }
    
    
}
