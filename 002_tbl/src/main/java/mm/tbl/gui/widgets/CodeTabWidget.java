package mm.tbl.gui.widgets;

import com.trolltech.qt.QSignalEmitter;
import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.core.Qt;
import com.trolltech.qt.gui.QMessageBox;
import com.trolltech.qt.gui.QMouseEvent;
import com.trolltech.qt.gui.QTabBar;
import com.trolltech.qt.gui.QTabWidget;
import com.trolltech.qt.gui.QTextCursor;
import com.trolltech.qt.gui.QWidget;

import java.io.File;
import java.io.IOException;

import mm.share.syntax.Syntaxer;
import mm.share.util.FUtil;
import mm.tbl.gui.TMainWindow;
import mm.tbl.gui.syntax.SyntaxHighligter;
import mm.tbl.table.TableContent;
import mm.tbl.table.TableSyntax;
import mm.tbl.table.TableType;

/**
 * Tab container for CodeEdit instances. It re-emits the state of the current edit as its own
 * signals, so listeners need not track which tab is active.
 */
public class CodeTabWidget extends QTabWidget {

	/**
	 * new parse progress
	 */
	public Signal1<Integer> parseProgress = new Signal1<Integer>();
	/**
	 * parse progress value that is not forwarded
	 */
	private final int lastProg = -1;
	/**
	 * UpdateTableContentEvent<br>
	 * (new {@link TableContent} is sent)
	 */
	public Signal1<TableContent> updateTableContent = new Signal1<TableContent>();
	/**
	 * the current active edit changed<br>
	 * (newly active {@link CodeEdit} is sent)
	 */
	public Signal1<CodeEdit> currentEditChanged = new Signal1<CodeEdit>();
	/**
	 * the current active edits modified-state changed<br>
	 * (current modified-state is send)
	 */
	public Signal1<Boolean> modifiedStateChanged = new Signal1<Boolean>();
	/**
	 * cursor position changed<br>
	 * (column, line)
	 */
	public Signal2<Integer, Integer> cursorPositionChanged = new Signal2<Integer, Integer>();
	/**
	 * the active edits file changed<br>
	 * (the files path)
	 */
	public Signal1<String> fileChanged = new Signal1<String>();

	public CodeTabWidget(QWidget parent) {
		super(parent);
		// Switching tabs republishes the newly current edit's state through update(int).
		this.tabBar().currentChanged.connect(this, "update(int)");
		this.tabCloseRequested.connect(this, "closeRequest(int)");
		this.setMovable(true);
		this.setDocumentMode(true);
		this.setTabsClosable(true);
	}

	/**
	 * closes the tab with the specified index (if tab.isModified(), it will
	 * prompt to save it)
	 * 
	 * @param index
	 */
	void closeRequest(int index) {
		CodeEdit tab = (CodeEdit) this.widget(index);
		if (tab != null) {
			if (tab.isModified()) {
				QMessageBox.StandardButton btn = QMessageBox.question(this, "Save?", "The file " + tab.windowFilePath()
						+ " was modified. Do you want to Save?", new QMessageBox.StandardButtons(
						QMessageBox.StandardButton.Yes, QMessageBox.StandardButton.No,
						QMessageBox.StandardButton.Abort));
				// Yes saves and then closes (a failed save keeps the tab open), No closes without
				// saving, and Abort leaves the tab open untouched.
				if (btn == QMessageBox.StandardButton.Yes) {
					tab.save();
					if (tab.isModified())
						return;
				} else if (btn == QMessageBox.StandardButton.Abort) {
					return;
				}
			}
			// Connections are cut in both directions before removal, so the closed edit can no
			// longer drive this widget's signals.
			tab.disconnect(this);
			this.disconnect(tab);
		}
		this.removeTab(index);

		CodeEdit ce = this.currentEdit();
		// Removal changes the current tab, so listeners receive the new edit's content, or null
		// when no CodeEdit is current.
		this.updateTableContent.emit(ce == null ? null : ce.getTableContent());
	}

	/**
	 * modification state has changed
	 * 
	 * @param modified
	 */
	void codeTextModified(boolean modified) {
		// Only a CodeEdit that is still a tab here gets its title changed; any other sender is
		// ignored.
		QSignalEmitter obj = QSignalEmitter.signalSender();
		if (!(obj instanceof CodeEdit))
			return;
		int index = this.indexOf((CodeEdit) obj);
		if (index < 0)
			return;
		String name = this.tabText(index);
		// An existing '*' is stripped before re-adding, so toggles never stack markers: "*a.tbl"
		// becomes "a.tbl", then "*a.tbl" again.
		if (name.charAt(0) == '*')
			name = name.substring(1);
		this.setTabText(index, (modified ? "*" : "") + name);
	}

	/**
	 * current active edit
	 * 
	 * @return
	 */
	public CodeEdit currentEdit() {
		int currIndex = this.currentIndex();
		if (currIndex < 0)
			return null;
		if (!(widget(currIndex) instanceof CodeEdit))
			return null;
		return (CodeEdit) this.widget(currIndex);
	}

	/**
	 * cursor position changed in an edit
	 */
	void cursorPosChanged() {
		if (currentEdit() == null)
			return;
		QTextCursor cursor = currentEdit().textCursor();
		// Column and line are emitted 1-based, so a cursor at column 0 of line 0 is sent as (1,
		// 1).
		this.cursorPositionChanged.emit(cursor.columnNumber() + 1, currentEdit().getCurrentLine() + 1);
	}

	/**
	 * an edit was saved
	 */
	void editSaved() {
		CodeEdit ce = (CodeEdit) QSignalEmitter.signalSender();
		File f = new File(ce.windowFilePath());
		setTabText(indexOf(ce), f.getName());
	}

	/**
	 * file path of an edit has changed
	 * 
	 * @param fileName
	 */
	void filePathChanged(String fileName) {
		File file = new File(fileName);
		int i = this.indexOf((QWidget) QSignalEmitter.signalSender());
		this.tabBar().setTabText(i, file.getName());
		if (QSignalEmitter.signalSender() instanceof CodeEdit) {
			CodeEdit edit = (CodeEdit) QSignalEmitter.signalSender();
			TableType t = edit.getTableType();
			this.setTabToolTip(i, edit.windowFilePath() + (t != null ? " - " + t.getName() : ""));
		}
		// Only a path change of the current edit is forwarded; other tabs update just their own
		// title and tool tip.
		if (QSignalEmitter.signalSender().equals(this.currentEdit()))
			this.fileChanged.emit(fileName);
	}

	/**
	 * modified-state of an edit has changed
	 * 
	 * @param modified
	 */
	void modChanged(boolean modified) {
		this.modifiedStateChanged.emit(modified);
	}

	@Override
	protected void mouseReleaseEvent(QMouseEvent event) {
		if (event.button() == Qt.MouseButton.MidButton) {
			// this tries to find the tab which was clicked with middle mouse
			// button -> closes tabs
			QTabBar bar = this.tabBar();
			// tabAt expects tab bar coordinates, so the global click position is mapped into the
			// bar. A click outside any tab gives -1 and closes nothing.
			int tab = bar.tabAt(bar.mapFromGlobal(event.globalPos()));
			// This goes through closeRequest, so a middle click also gets the save prompt.
			if (tab >= 0)
				this.tabCloseRequested.emit(tab);
		}
		super.mouseReleaseEvent(event);
	}

	/**
	 * Adds a new {@link CodeEdit} from the specified file (if filePath = null,
	 * an empty {@link CodeEdit} is opened)
	 * 
	 * @param title
	 * @param filePath
	 * @param syntax
	 * @return
	 */
	public CodeEdit newFileTab(String title, String filePath, boolean syntax) {
		// With a null filePath the content stays empty and an empty edit is opened.
		String cont = "";
		// read code from file
		try {
			if (filePath != null)
				cont = FUtil.readFile(new File(filePath));
		} catch (IOException e) {
			// On a read failure no tab is opened and null is returned.
			TMainWindow.showError("Opening Error", "An IO-Exception happen while opening file: " + e.getMessage());
			e.printStackTrace();
			return null;
		}
		// opens tab, if file already opened
		for (int i = 0; i < this.tabs(); i++)
			if (this.widget(i).windowFilePath() != null && !this.widget(i).windowFilePath().equals("")
					&& this.widget(i).windowFilePath().equals(filePath)) {
				// If the file is already open, that tab becomes current and null is returned, so
				// callers get null for both an error and a duplicate. Edits with an empty path
				// never match.
				this.setCurrentIndex(i);
				return null;
			}
		CodeEdit tab = newTab(title, cont, syntax);
		tab.setFilePath(filePath);
		return tab;
	}

	/**
	 * Adds a new {@link CodeEdit} with the specified contents
	 * 
	 * @param title
	 * @param content
	 * @param syntax
	 * @return
	 */
	public CodeEdit newTab(String title, String content, boolean syntax) {
		// determine table type through the file name and its ending
		String ident = null;
		if (title.contains("."))
			ident = title.substring(title.lastIndexOf(File.separatorChar) + 1, title.length());

		// determine syntax
		Syntaxer syntaxer = null;
		if (syntax)
			syntaxer = ident == null ? TableSyntax.getDefaultSyntaxer() : TableSyntax.getTableSyntax(ident);

		// create new CodeEdit
		CodeEdit tab = new CodeEdit(this, null, content, syntax, syntaxer);
		// connect to signals
		tab.modificationChanged.connect(this, "codeTextModified(boolean)");
		// This is routed to this widget's own parseProgress(int), which re-dispatches the value on
		// the GUI thread.
		tab.parserProgChange.connect(this, "parseProgress(int)");
		tab.tableDefChanged.connect(this, "tableDefChanged(TableContent)");
		tab.saved.connect(this, "editSaved()");
		tab.modificationChanged.connect(this, "modChanged(boolean)");
		tab.cursorPositionChanged.connect(this, "cursorPosChanged()");
		tab.filePathChanged.connect(this, "filePathChanged(String)");

		int index = this.addTab(tab, title);
		this.setCurrentIndex(index);
		// setCurrentIndex emits currentChanged only when the index actually changes, so listeners
		// get the new edit's state here either way.
		this.update(index);
		// add SyntaxHighlighter
		new SyntaxHighligter(tab.document(), syntaxer);
		return tab;
	}

	/**
	 * the progress of the {@link TableAnalyser} has changed<br>
	 * call thread-safe
	 * 
	 * @param progress
	 */
	void parseProgress(final int progress) {
		if (this.lastProg == progress)
			return;
		// The emit is posted to the Qt event loop, so progress from a parsing thread reaches
		// widgets on the GUI thread.
		QCoreApplication.invokeLater(new Runnable() {
			@Override
			public void run() {
				CodeTabWidget.this.parseProgress.emit(progress);
			}
		});
	}

	/**
	 * the top table definition of an edit has changed
	 * 
	 * @param content
	 */
	void tableDefChanged(TableContent content) {
		// Definitions parsed in background tabs do not replace the content shown for the current
		// edit.
		if (!QSignalEmitter.signalSender().equals(this.currentEdit()))
			return;
		this.updateTableContent.emit(content);
	}

	/**
	 * amount of open tabs (edits)
	 * 
	 * @return
	 */
	public int tabs() {
		return this.count();
	}

	/**
	 * update the local view properties for the current edit (specified by
	 * index)
	 * 
	 * @param index
	 */
	void update(int index) {
		// The index argument is not used. The state comes from currentEdit(), which is null when
		// there are no tabs or the current widget is not a CodeEdit.
		CodeEdit ce = this.currentEdit();
		this.currentEditChanged.emit(ce);
		// Without a current edit only a null path is emitted; table content and cursor listeners
		// keep their last values.
		if (ce != null) {
			this.updateTableContent.emit(ce.getTableContent());
			this.fileChanged.emit(ce.windowFilePath());
			this.cursorPosChanged();
			this.modChanged(ce.isModified());
		} else
			this.fileChanged.emit(null);
	}
}
