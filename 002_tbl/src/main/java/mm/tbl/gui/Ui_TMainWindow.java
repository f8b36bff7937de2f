/*
 * Builds the editor's main window on a QMainWindow in a single setupUi pass. It creates the
 * actions, a central tab widget, a menu bar with nested menus, a status bar, a dock holding the
 * explorer widget and three top toolbars, then places the actions into the menus and toolbars.
 * retranslateUi then sets every visible string and shortcut through QCoreApplication.translate
 * under the "TMainWindow" context. connectSlotsByName runs last, after every child has its object
 * name. The fields are public so the window code that owns this form can reach each widget once
 * setup has run.
 */
package mm.tbl.gui;

import com.trolltech.qt.QUiForm;
import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.core.QRect;
import com.trolltech.qt.core.QSize;
import com.trolltech.qt.core.Qt;
import com.trolltech.qt.gui.QAction;
import com.trolltech.qt.gui.QDockWidget;
import com.trolltech.qt.gui.QGridLayout;
import com.trolltech.qt.gui.QIcon;
import com.trolltech.qt.gui.QMainWindow;
import com.trolltech.qt.gui.QMenu;
import com.trolltech.qt.gui.QMenuBar;
import com.trolltech.qt.gui.QPixmap;
import com.trolltech.qt.gui.QStatusBar;
import com.trolltech.qt.gui.QTabWidget;
import com.trolltech.qt.gui.QToolBar;
import com.trolltech.qt.gui.QWidget;

import mm.tbl.gui.widgets.CodeTabWidget;
import mm.tbl.gui.widgets.TableExplorer;

/**
 * Every field stays null until setupUi runs, so retranslateUi and any caller reading the fields
 * must wait until setupUi(root) has finished on a window.
 */
@SuppressWarnings("javadoc")
public class Ui_TMainWindow implements QUiForm<QMainWindow> {
	/**
	 * Each QAction is parented to the root window and may sit in several places at once; Open,
	 * Save, Cut, Copy, Paste and Run_FreeSpace appear in both a menu and a toolbar as one shared
	 * object.
	 */
	public QAction actionOpen;
	public QAction actionSave;
	public QAction actionSave_as;
	public QAction actionClose_Tab;
	public QAction actionQuit;
	public QAction actionOptions;
	public QAction actionHelp;
	public QAction actionAbout;
	public QAction actionCut;
	public QAction actionCopy;
	public QAction actionPaste;
	public QAction actionAuto_Completion;
	public QAction actionForce_Close;
	public QAction actionFind;
	public QAction actionFind_Next;
	public QAction actionFind_Previous;
	public QAction actionNew_Table;
	public QAction actionNew_File;
	public QAction actionRun_FreeSpace;
	public QAction actionFormat_Code;
	public QAction actionExport_to_Spreadsheet;
	public QAction actionOpen_VP;
	public QAction actionRestart;
	/**
	 * Container set as the window's central widget; its grid layout holds only the code tab
	 * widget.
	 */
	public QWidget centralwidget;
	public QGridLayout gridLayout_2;
	public CodeTabWidget codeTabWidget;
	public QMenuBar menubar;
	public QMenu menuFile;
	public QMenu menuNew;
	public QMenu menuExport;
	public QMenu menuTable_Edit;
	public QMenu menuHalp;
	public QMenu menuEdit;
	public QMenu menuSearch_2;
	public QMenu menuSpecial;
	public QStatusBar statusbar;
	/**
	 * The dock itself is tableExplorer_2, while tableExplorer is the widget placed inside its
	 * contents.
	 */
	public QDockWidget tableExplorer_2;
	public QWidget dockWidgetContents;
	public QGridLayout gridLayout;
	public TableExplorer tableExplorer;
	/**
	 * Three separate toolbars, filled with file, clipboard and run actions in that order.
	 */
	public QToolBar toolBar;
	public QToolBar toolBar_2;
	public QToolBar toolBar_3;

	/* (non-Javadoc)
	 * @see com.trolltech.qt.QUiForm#setupUi(com.trolltech.qt.gui.QWidget)
	 */
	@Override
	public void setupUi(QMainWindow root) {
		// The object name is the same string that retranslateUi passes literally as its
		// translation context.
		root.setObjectName("TMainWindow"); //$NON-NLS-1$
		// expandedTo takes the larger value per dimension, so a minimum hint of 900x500 gives an
		// initial size of 900x600.
		root.resize(new QSize(800, 600).expandedTo(root.minimumSizeHint()));
		// The classpath: prefix makes Qt Jambi load the image from the Java class path; a missing
		// resource yields a null pixmap and an empty icon rather than an exception.
		root.setWindowIcon(new QIcon(new QPixmap("classpath:mm/img/Icon.png"))); //$NON-NLS-1$
		// Toolbar buttons show their action text beside the icon.
		root.setToolButtonStyle(Qt.ToolButtonStyle.ToolButtonTextBesideIcon);
		root.setDocumentMode(false);
		root.setTabShape(QTabWidget.TabShape.Rounded);
		// ForceTabbedDocks makes docks placed in the same area share tabs instead of stacking, and
		// AnimatedDocks animates dock moves.
		root.setDockOptions(
				QMainWindow.DockOption.createQFlags(QMainWindow.DockOption.AllowTabbedDocks, QMainWindow.DockOption.AnimatedDocks,
						QMainWindow.DockOption.ForceTabbedDocks));
		// Only the actions placed on a toolbar get an icon: Open, Save, Cut, Copy, Paste and
		// Run_FreeSpace.
		this.actionOpen = new QAction(root);
		this.actionOpen.setObjectName("actionOpen"); //$NON-NLS-1$
		this.actionOpen.setIcon(new QIcon(new QPixmap("classpath:mm/img/qt/open.png"))); //$NON-NLS-1$
		this.actionSave = new QAction(root);
		this.actionSave.setObjectName("actionSave"); //$NON-NLS-1$
		this.actionSave.setIcon(new QIcon(new QPixmap("classpath:mm/img/qt/save.png"))); //$NON-NLS-1$
		this.actionSave_as = new QAction(root);
		this.actionSave_as.setObjectName("actionSave_as"); //$NON-NLS-1$
		this.actionClose_Tab = new QAction(root);
		this.actionClose_Tab.setObjectName("actionClose_Tab"); //$NON-NLS-1$
		this.actionQuit = new QAction(root);
		this.actionQuit.setObjectName("actionQuit"); //$NON-NLS-1$
		this.actionOptions = new QAction(root);
		this.actionOptions.setObjectName("actionOptions"); //$NON-NLS-1$
		this.actionHelp = new QAction(root);
		this.actionHelp.setObjectName("actionHelp"); //$NON-NLS-1$
		this.actionAbout = new QAction(root);
		this.actionAbout.setObjectName("actionAbout"); //$NON-NLS-1$
		this.actionCut = new QAction(root);
		this.actionCut.setObjectName("actionCut"); //$NON-NLS-1$
		this.actionCut.setIcon(new QIcon(new QPixmap("classpath:mm/img/qt/cut.png"))); //$NON-NLS-1$
		this.actionCopy = new QAction(root);
		this.actionCopy.setObjectName("actionCopy"); //$NON-NLS-1$
		this.actionCopy.setIcon(new QIcon(new QPixmap("classpath:mm/img/qt/copy.png"))); //$NON-NLS-1$
		this.actionPaste = new QAction(root);
		this.actionPaste.setObjectName("actionPaste"); //$NON-NLS-1$
		this.actionPaste.setIcon(new QIcon(new QPixmap("classpath:mm/img/qt/paste.png"))); //$NON-NLS-1$
		this.actionAuto_Completion = new QAction(root);
		this.actionAuto_Completion.setObjectName("actionAuto_Completion"); //$NON-NLS-1$
		this.actionForce_Close = new QAction(root);
		this.actionForce_Close.setObjectName("actionForce_Close"); //$NON-NLS-1$
		this.actionFind = new QAction(root);
		this.actionFind.setObjectName("actionFind"); //$NON-NLS-1$
		this.actionFind_Next = new QAction(root);
		this.actionFind_Next.setObjectName("actionFind_Next"); //$NON-NLS-1$
		this.actionFind_Previous = new QAction(root);
		this.actionFind_Previous.setObjectName("actionFind_Previous"); //$NON-NLS-1$
		this.actionNew_Table = new QAction(root);
		this.actionNew_Table.setObjectName("actionNew_Table"); //$NON-NLS-1$
		this.actionNew_File = new QAction(root);
		this.actionNew_File.setObjectName("actionNew_File"); //$NON-NLS-1$
		this.actionRun_FreeSpace = new QAction(root);
		this.actionRun_FreeSpace.setObjectName("actionRun_FreeSpace"); //$NON-NLS-1$
		this.actionRun_FreeSpace.setIcon(new QIcon(new QPixmap("classpath:mm/img/fs/app_icon.png"))); //$NON-NLS-1$
		this.actionFormat_Code = new QAction(root);
		this.actionFormat_Code.setObjectName("actionFormat_Code"); //$NON-NLS-1$
		this.actionExport_to_Spreadsheet = new QAction(root);
		this.actionExport_to_Spreadsheet.setObjectName("actionExport_to_Spreadsheet"); //$NON-NLS-1$
		this.actionOpen_VP = new QAction(root);
		this.actionOpen_VP.setObjectName("actionOpen_VP"); //$NON-NLS-1$
		this.actionRestart = new QAction(root);
		this.actionRestart.setObjectName("actionRestart"); //$NON-NLS-1$
		// Built before the layout so that gridLayout_2 can install itself on it through the
		// constructor.
		this.centralwidget = new QWidget(root);
		this.centralwidget.setObjectName("centralwidget"); //$NON-NLS-1$
		this.gridLayout_2 = new QGridLayout(this.centralwidget);
		// A 3-pixel margin around the tab widget.
		this.gridLayout_2.setMargin(3);
		this.gridLayout_2.setObjectName("gridLayout_2"); //$NON-NLS-1$
		this.codeTabWidget = new CodeTabWidget(this.centralwidget);
		this.codeTabWidget.setObjectName("codeTabWidget"); //$NON-NLS-1$
		// Row 0, column 0, spanning one cell; as the only item, it fills the whole central area.
		this.gridLayout_2.addWidget(this.codeTabWidget, 0, 0, 1, 1);
		// The main window takes this widget as its central area.
		root.setCentralWidget(this.centralwidget);
		this.menubar = new QMenuBar(root);
		this.menubar.setObjectName("menubar"); //$NON-NLS-1$
		// Once setMenuBar is called, the main window's own layout places the bar, so this width
		// and height only hold before then.
		this.menubar.setGeometry(new QRect(0, 0, 800, 22));
		this.menuFile = new QMenu(this.menubar);
		this.menuFile.setObjectName("menuFile"); //$NON-NLS-1$
		// New and Export are parented to the File menu but appear only once their menuAction is
		// added to it further down.
		this.menuNew = new QMenu(this.menuFile);
		this.menuNew.setObjectName("menuNew"); //$NON-NLS-1$
		this.menuExport = new QMenu(this.menuFile);
		this.menuExport.setObjectName("menuExport"); //$NON-NLS-1$
		// The order of creation does not set the menu bar order; the addAction calls below give
		// File, Edit, jTBLEdit, Help.
		this.menuTable_Edit = new QMenu(this.menubar);
		this.menuTable_Edit.setObjectName("menuTable_Edit"); //$NON-NLS-1$
		this.menuHalp = new QMenu(this.menubar);
		this.menuHalp.setObjectName("menuHalp"); //$NON-NLS-1$
		this.menuEdit = new QMenu(this.menubar);
		this.menuEdit.setObjectName("menuEdit"); //$NON-NLS-1$
		this.menuSearch_2 = new QMenu(this.menuEdit);
		this.menuSearch_2.setObjectName("menuSearch_2"); //$NON-NLS-1$
		this.menuSpecial = new QMenu(this.menuEdit);
		this.menuSpecial.setObjectName("menuSpecial"); //$NON-NLS-1$
		root.setMenuBar(this.menubar);
		this.statusbar = new QStatusBar(root);
		this.statusbar.setObjectName("statusbar"); //$NON-NLS-1$
		root.setStatusBar(this.statusbar);
		// Dock that frames the explorer; its title is set in retranslateUi.
		this.tableExplorer_2 = new QDockWidget(root);
		this.tableExplorer_2.setObjectName("tableExplorer_2"); //$NON-NLS-1$
		// Created without a parent; setWidget later reparents it into the dock.
		this.dockWidgetContents = new QWidget();
		this.dockWidgetContents.setObjectName("dockWidgetContents"); //$NON-NLS-1$
		this.gridLayout = new QGridLayout(this.dockWidgetContents);
		// Zero margin lets the explorer fill the dock edge to edge.
		this.gridLayout.setMargin(0);
		this.gridLayout.setObjectName("gridLayout"); //$NON-NLS-1$
		this.tableExplorer = new TableExplorer(this.dockWidgetContents);
		this.tableExplorer.setObjectName("tableExplorer"); //$NON-NLS-1$
		this.gridLayout.addWidget(this.tableExplorer, 0, 0, 1, 1);
		this.tableExplorer_2.setWidget(this.dockWidgetContents);
		// Qt's dock area value 1 is the left area, so the explorer docks on the window's left
		// side.
		root.addDockWidget(Qt.DockWidgetArea.resolve(1), this.tableExplorer_2);
		this.toolBar = new QToolBar(root);
		this.toolBar.setObjectName("toolBar"); //$NON-NLS-1$
		// All three toolbars go in the top area, laid out left to right in the order they are
		// added.
		root.addToolBar(Qt.ToolBarArea.TopToolBarArea, this.toolBar);
		this.toolBar_2 = new QToolBar(root);
		this.toolBar_2.setObjectName("toolBar_2"); //$NON-NLS-1$
		root.addToolBar(Qt.ToolBarArea.TopToolBarArea, this.toolBar_2);
		this.toolBar_3 = new QToolBar(root);
		this.toolBar_3.setObjectName("toolBar_3"); //$NON-NLS-1$
		root.addToolBar(Qt.ToolBarArea.TopToolBarArea, this.toolBar_3);
		// A menu joins the bar through its menuAction, whose text follows the menu title set in
		// retranslateUi.
		this.menubar.addAction(this.menuFile.menuAction());
		this.menubar.addAction(this.menuEdit.menuAction());
		this.menubar.addAction(this.menuTable_Edit.menuAction());
		this.menubar.addAction(this.menuHalp.menuAction());
		// File menu groups, split by separators: open, save and export, close tab, restart, then
		// force close and quit.
		this.menuFile.addAction(this.actionOpen);
		this.menuFile.addAction(this.actionOpen_VP);
		// Inserting the submenu's menuAction nests New inside File at this position.
		this.menuFile.addAction(this.menuNew.menuAction());
		this.menuFile.addSeparator();
		this.menuFile.addAction(this.actionSave);
		this.menuFile.addAction(this.actionSave_as);
		this.menuFile.addAction(this.menuExport.menuAction());
		this.menuFile.addSeparator();
		this.menuFile.addAction(this.actionClose_Tab);
		this.menuFile.addSeparator();
		this.menuFile.addAction(this.actionRestart);
		this.menuFile.addSeparator();
		this.menuFile.addAction(this.actionForce_Close);
		this.menuFile.addAction(this.actionQuit);
		// The New submenu holds New Table and New File.
		this.menuNew.addAction(this.actionNew_Table);
		this.menuNew.addAction(this.actionNew_File);
		this.menuExport.addAction(this.actionExport_to_Spreadsheet);
		// The menu titled jTBLEdit holds only Options.
		this.menuTable_Edit.addAction(this.actionOptions);
		this.menuHalp.addAction(this.actionHelp);
		this.menuHalp.addSeparator();
		this.menuHalp.addAction(this.actionAbout);
		// Edit menu: clipboard actions, then the Search submenu, then the Special submenu, with
		// separators between the groups.
		this.menuEdit.addAction(this.actionCut);
		this.menuEdit.addAction(this.actionCopy);
		this.menuEdit.addAction(this.actionPaste);
		this.menuEdit.addSeparator();
		this.menuEdit.addAction(this.menuSearch_2.menuAction());
		this.menuEdit.addSeparator();
		this.menuEdit.addAction(this.menuSpecial.menuAction());
		// Search lists Find Next and Find Previous above a separator, with Find below it.
		this.menuSearch_2.addAction(this.actionFind_Next);
		this.menuSearch_2.addAction(this.actionFind_Previous);
		this.menuSearch_2.addSeparator();
		this.menuSearch_2.addAction(this.actionFind);
		// Special holds Auto Completion and Format Code.
		this.menuSpecial.addAction(this.actionAuto_Completion);
		this.menuSpecial.addAction(this.actionFormat_Code);
		// These are the same QAction objects used in the menus, so enabling, disabling or
		// relabelling one changes both places.
		this.toolBar.addAction(this.actionOpen);
		this.toolBar.addAction(this.actionSave);
		this.toolBar_2.addAction(this.actionCut);
		this.toolBar_2.addAction(this.actionCopy);
		this.toolBar_2.addAction(this.actionPaste);
		this.toolBar_3.addAction(this.actionRun_FreeSpace);
		// Must run after every widget and action above exists, because retranslateUi dereferences
		// each field.
		this.retranslateUi(root);
		// Runs last, once every child has its object name, so that slots named after those objects
		// can find their signals.
		root.connectSlotsByName();
	} // setupUi

	/**
	 * Sets every translatable string and shortcut; it can be called again after setupUi to refresh
	 * the texts. The parameter is the same window passed to setupUi.
	 */
	void retranslateUi(QMainWindow TMainWindow) {
		// With no translator installed, translate returns the source text unchanged; the null
		// argument means no disambiguation comment.
		TMainWindow.setWindowTitle(QCoreApplication.translate("TMainWindow", "JTBLEdit", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionOpen.setText(QCoreApplication.translate("TMainWindow", "Open", null)); //$NON-NLS-1$ //$NON-NLS-2$
		// Shortcuts go through translate as well, so a translation can rebind the key; the
		// returned string is parsed as a key sequence.
		this.actionOpen.setShortcut(QCoreApplication.translate("TMainWindow", "Ctrl+O", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionSave.setText(QCoreApplication.translate("TMainWindow", "Save", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionSave.setShortcut(QCoreApplication.translate("TMainWindow", "Ctrl+S", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionSave_as.setText(QCoreApplication.translate("TMainWindow", "Save as...", null)); //$NON-NLS-1$ //$NON-NLS-2$
		// Save as uses a single function key rather than a modifier combination.
		this.actionSave_as.setShortcut(QCoreApplication.translate("TMainWindow", "F12", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionClose_Tab.setText(QCoreApplication.translate("TMainWindow", "Close Tab", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionClose_Tab.setShortcut(QCoreApplication.translate("TMainWindow", "Ctrl+W", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionQuit.setText(QCoreApplication.translate("TMainWindow", "Quit", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionQuit.setShortcut(QCoreApplication.translate("TMainWindow", "Ctrl+Q", null)); //$NON-NLS-1$ //$NON-NLS-2$
		// Options, About, Export to Spreadsheet, Open VP and Restart get no shortcut here.
		this.actionOptions.setText(QCoreApplication.translate("TMainWindow", "Options", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionHelp.setText(QCoreApplication.translate("TMainWindow", "Help", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionHelp.setShortcut(QCoreApplication.translate("TMainWindow", "F1", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionAbout.setText(QCoreApplication.translate("TMainWindow", "About", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionCut.setText(QCoreApplication.translate("TMainWindow", "Cut", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionCut.setShortcut(QCoreApplication.translate("TMainWindow", "Ctrl+X", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionCopy.setText(QCoreApplication.translate("TMainWindow", "Copy", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionCopy.setShortcut(QCoreApplication.translate("TMainWindow", "Ctrl+C", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionPaste.setText(QCoreApplication.translate("TMainWindow", "Paste", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionPaste.setShortcut(QCoreApplication.translate("TMainWindow", "Ctrl+V", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionAuto_Completion.setText(QCoreApplication.translate("TMainWindow", "Auto Completion", null)); //$NON-NLS-1$ //$NON-NLS-2$
		// Ctrl+Space triggers completion from the Special menu.
		this.actionAuto_Completion.setShortcut(QCoreApplication.translate("TMainWindow", "Ctrl+Space", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionForce_Close.setText(QCoreApplication.translate("TMainWindow", "Force Close", null)); //$NON-NLS-1$ //$NON-NLS-2$
		// Force Close adds Shift to Quit's Ctrl+Q, so the two differ by one modifier.
		this.actionForce_Close.setShortcut(QCoreApplication.translate("TMainWindow", "Ctrl+Shift+Q", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionFind.setText(QCoreApplication.translate("TMainWindow", "Find...", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionFind.setShortcut(QCoreApplication.translate("TMainWindow", "Ctrl+F", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionFind_Next.setText(QCoreApplication.translate("TMainWindow", "Find Next", null)); //$NON-NLS-1$ //$NON-NLS-2$
		// Find Next and Find Previous sit on neighbouring function keys with Ctrl.
		this.actionFind_Next.setShortcut(QCoreApplication.translate("TMainWindow", "Ctrl+F3", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionFind_Previous.setText(QCoreApplication.translate("TMainWindow", "Find Previous", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionFind_Previous.setShortcut(QCoreApplication.translate("TMainWindow", "Ctrl+F4", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionNew_Table.setText(QCoreApplication.translate("TMainWindow", "New Table", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionNew_Table.setShortcut(QCoreApplication.translate("TMainWindow", "Ctrl+Shift+N", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionNew_File.setText(QCoreApplication.translate("TMainWindow", "New File", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionNew_File.setShortcut(QCoreApplication.translate("TMainWindow", "Ctrl+N", null)); //$NON-NLS-1$ //$NON-NLS-2$
		// Alt+R runs the same action as the third toolbar's only button.
		this.actionRun_FreeSpace.setText(QCoreApplication.translate("TMainWindow", "Run FreeSpace", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionRun_FreeSpace.setShortcut(QCoreApplication.translate("TMainWindow", "Alt+R", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionFormat_Code.setText(QCoreApplication.translate("TMainWindow", "Format Code", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionFormat_Code.setShortcut(QCoreApplication.translate("TMainWindow", "Ctrl+Shift+F", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionExport_to_Spreadsheet.setText(QCoreApplication.translate("TMainWindow", "Export to Spreadsheet", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionOpen_VP.setText(QCoreApplication.translate("TMainWindow", "Open VP", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.actionRestart.setText(QCoreApplication.translate("TMainWindow", "Restart", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.menuFile.setTitle(QCoreApplication.translate("TMainWindow", "File", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.menuNew.setTitle(QCoreApplication.translate("TMainWindow", "New", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.menuExport.setTitle(QCoreApplication.translate("TMainWindow", "Export", null)); //$NON-NLS-1$ //$NON-NLS-2$
		// The field named menuTable_Edit is shown to the user as jTBLEdit.
		this.menuTable_Edit.setTitle(QCoreApplication.translate("TMainWindow", "jTBLEdit", null)); //$NON-NLS-1$ //$NON-NLS-2$
		// The menu field menuHalp is titled Help, the same text as the Help action it contains.
		this.menuHalp.setTitle(QCoreApplication.translate("TMainWindow", "Help", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.menuEdit.setTitle(QCoreApplication.translate("TMainWindow", "Edit", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.menuSearch_2.setTitle(QCoreApplication.translate("TMainWindow", "Search", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.menuSpecial.setTitle(QCoreApplication.translate("TMainWindow", "Special", null)); //$NON-NLS-1$ //$NON-NLS-2$
		// The dock's window title appears in its title bar and in the main window's context menu.
		this.tableExplorer_2.setWindowTitle(QCoreApplication.translate("TMainWindow", "Table Explorer", null)); //$NON-NLS-1$ //$NON-NLS-2$
		// Labels column 0 of the explorer's header with the text "1".
		this.tableExplorer.headerItem().setText(0, QCoreApplication.translate("TMainWindow", "1", null)); //$NON-NLS-1$ //$NON-NLS-2$
		// Toolbar titles appear in the main window's context menu, where each toolbar can be shown
		// or hidden.
		this.toolBar.setWindowTitle(QCoreApplication.translate("TMainWindow", "toolBar", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.toolBar_2.setWindowTitle(QCoreApplication.translate("TMainWindow", "toolBar_2", null)); //$NON-NLS-1$ //$NON-NLS-2$
		this.toolBar_3.setWindowTitle(QCoreApplication.translate("TMainWindow", "toolBar_3", null)); //$NON-NLS-1$ //$NON-NLS-2$
	} // retranslateUi

}
