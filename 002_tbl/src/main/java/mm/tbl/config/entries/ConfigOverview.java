/*
 * Options page that lists every key in the shared FConfig.settings with its value in a two-column
 * table, placed under the ApplicationConfig entry. The add, edit and remove buttons change
 * settings through FConfig, and restore rewrites a default set. Each of them then calls
 * updateContent to rebuild the table from settings. ValueDialog is the modal key/value form that
 * add and edit use. The ui field exists only after createContent has run, and selectedKey and
 * selectedValue check isContentInitialized for this reason.
 */
package mm.tbl.config.entries;

import com.trolltech.qt.core.QPoint;
import com.trolltech.qt.core.QSettings;
import com.trolltech.qt.core.QSize;
import com.trolltech.qt.core.Qt;
import com.trolltech.qt.gui.QApplication;
import com.trolltech.qt.gui.QCursor;
import com.trolltech.qt.gui.QDialog;
import com.trolltech.qt.gui.QDialogButtonBox;
import com.trolltech.qt.gui.QFont;
import com.trolltech.qt.gui.QHeaderView;
import com.trolltech.qt.gui.QLabel;
import com.trolltech.qt.gui.QLayout;
import com.trolltech.qt.gui.QLineEdit;
import com.trolltech.qt.gui.QMessageBox;
import com.trolltech.qt.gui.QTableWidgetItem;
import com.trolltech.qt.gui.QVBoxLayout;
import com.trolltech.qt.gui.QWidget;

import java.util.List;

import mm.share.config.FConfig;
import mm.tbl.config.TConfig;
import mm.tbl.config.TConfigEntry;

public class ConfigOverview extends TConfigEntry
{
	Ui_ConfigOverview ui = null;
	
	/**
	 * Small accessory class the displays a simpe dialog with
	 * two lineedits. One for the key and one for displaying
	 * the corresponding value.
	 */
	private static class ValueDialog extends QDialog
	{
		/**
		 * Both edits are created by init() in the constructor; the getters return null only while
		 * they are unset.
		 */
		private QLineEdit keyEdit = null;
		private QLineEdit valueEdit = null;
		
		public ValueDialog( QWidget parent )
		{
			super(parent);
			
			init();
		}
		
		public String getKey()
		{
			if (keyEdit == null) {
				return null;
			}
			
			return keyEdit.text();
		}
		
		public String getValue()
		{
			if (valueEdit == null) {
				return null;
			}
			
			return valueEdit.text();
		}
		
		private void init()
		{
			setWindowTitle("Please enter the desired values");
			
			QVBoxLayout layout = new QVBoxLayout();
			// The fixed-size constraint keeps the dialog at its layout's size hint, and the
			// leading stretch sits above the labels.
			layout.setSizeConstraint(QLayout.SizeConstraint.SetFixedSize);
			layout.addStretch(1);
			setLayout(layout);
			
			layout.addWidget(new QLabel("Key:"));
			keyEdit = new QLineEdit();
			layout.addWidget(keyEdit);
			layout.addWidget(new QLabel("Value:"));
			valueEdit = new QLineEdit();
			layout.addWidget(valueEdit);
			
			QDialogButtonBox buttonBox = new QDialogButtonBox(new QDialogButtonBox.StandardButtons(QDialogButtonBox.StandardButton.Ok, QDialogButtonBox.StandardButton.Cancel));
			
			// Wiring Ok and Cancel to accept and reject makes exec() return the Accepted or
			// Rejected code that the callers compare.
			buttonBox.rejected.connect(this, "reject()");
			buttonBox.accepted.connect(this, "accept()");
			
			layout.addWidget(buttonBox);
		}
		
		public void setKey( String key )
		{
			if (keyEdit != null) {
				keyEdit.setText(key);
			}
		}
		
		/**
		 * Edit mode sets this to false, so the value is written back under the same key that was
		 * selected.
		 */
		public void setKeyEditEditable( boolean state )
		{
			if (keyEdit != null) {
				keyEdit.setReadOnly(!state);
			}
		}
		
		public void setValue( String value )
		{
			if (valueEdit != null) {
				valueEdit.setText(value);
			}
		}
	}
	
	public ConfigOverview() {
		// ApplicationConfig must already be registered, as loadEntries does, so that getByClass
		// returns that instance and this entry becomes its child.
		super(TConfig.getByClass(ApplicationConfig.class), "Configuration Values", null);
	}
	
	@Override
	public void activated()
	{
		// TODO Highlight the available settings in the options dialog
		updateContent();
	}
	
	void add()
	{
		ValueDialog dialog = new ValueDialog(getParentDialog());
		dialog.show();
		
		// exec() blocks until the dialog closes; only Ok stores the pair and refreshes the table.
		if (dialog.exec() == QDialog.DialogCode.Accepted.value()) {
			FConfig.set(dialog.getKey(), dialog.getValue());
			updateContent();
		}
	}
	
	@Override
	protected QWidget createContent()
	{
		ui = new Ui_ConfigOverview();
		
		QWidget parent = new QWidget();
		ui.setupUi(parent);
		
		// TODO Focus the parent
		ui.table.horizontalHeader().setResizeMode(QHeaderView.ResizeMode.ResizeToContents);		
		// Columns size to their contents, and the last (value) column stretches to fill the
		// remaining width.
		ui.table.horizontalHeader().setStretchLastSection(true);
		
		// Connecting signals and slots
		ui.add.clicked.connect(this, "add()");
		ui.edit.clicked.connect(this, "edit()");
		ui.remove.clicked.connect(this, "remove()");
		ui.restore.clicked.connect(this, "restore()");
		
		return parent;
	}
	
	void edit()
	{
		// The first selected item is taken as the key and the second as the value; edit does
		// nothing unless both exist.
		QTableWidgetItem key = selectedKey();
		QTableWidgetItem value = selectedValue();
		
		if (key == null || value == null) {
			return;
		}
		
		ValueDialog dialog = new ValueDialog(getParentDialog());
		dialog.setKeyEditEditable(false);
		dialog.setKey(key.text());
		dialog.setValue(value.text());
		
		dialog.show();
		
		if (dialog.exec() == QDialog.DialogCode.Accepted.value()) {
			FConfig.set(dialog.getKey(), dialog.getValue());
			updateContent();
		}
	}
	
	void remove()
	{
		QTableWidgetItem key = selectedKey();
		
		if (key == null) {
			return;
		}
		
		// question() returns the pressed button as an int, so it is compared with Yes.value().
		if (QMessageBox.question(getParentDialog(), "Sure?", "Are you sure that you want to remove '" + key.text() + "'?", QMessageBox.StandardButton.Yes, QMessageBox.StandardButton.No) == QMessageBox.StandardButton.Yes.value()) {
			FConfig.settings.remove(key.text());
			updateContent();
		}
	}
	
	void restore()
	{
		// Any answer other than Yes leaves the settings untouched.
		if (QMessageBox.question(getParentDialog(), "Reset Entries?", "Are you sure that you want to reset all entries?\n(This may cause data loss)", QMessageBox.StandardButton.Yes, QMessageBox.StandardButton.No) != QMessageBox.StandardButton.Yes.value()) {
			return;
		}
		
		QSettings settings = FConfig.settings;
		
		// Every key is erased before the defaults are written. Inside a group, keys are prefixed,
		// so "output" under beginGroup("doc") is stored as "doc/output".
		settings.clear();
		settings.setValue("temp", "tmp");
		settings.setValue("syntax/dir", "table/syntax");
		
		settings.beginGroup("doc");
		
		settings.setValue("output", "doc");
		settings.setValue("docFile", "table.doc");
		settings.setValue("host", "http://www.hard-light.net");
		settings.setValue("index", "/wiki/index.php/Tables");
		settings.setValue("modularTable", "/wiki/index.php/Modular_Tables");
		
		settings.endGroup();
		settings.beginGroup("editor");
		
		settings.setValue("font", new QFont("Courier New", 9)); // TODO Use more default editor initializer values
		settings.setValue("font/tabSpaces", 4);
		settings.setValue("reParseDelay", 3000);
		
		settings.endGroup();
		settings.beginGroup("mainwindow");
		
		settings.setValue("openedFiles/size", 0);
		settings.setValue("currentIndex", -1);
		settings.setValue("size", new QSize(800,600));
		settings.setValue("maximized", false);
		settings.setValue("visible", true);
		settings.setValue("position", new QPoint(100, 100));
		
		settings.endGroup();
		settings.beginGroup("options");
		
		settings.setValue("size", new QSize(800,467));
		settings.setValue("position", new QPoint(70,70));
		
		settings.endGroup();
		
		settings.setValue("template/file", "table/templates.xml");
		
		settings.setValue("popup/size", new QSize(400,150));
		settings.setValue("popup/hideDelay", 3000);
		
		// TODO Test the default initialization
		
		updateContent();
		// After the table shows the defaults, the owning options dialog's resetAll is called; the
		// parent dialog must be set by now because it is dereferenced.
		getParentDialog().resetAll();
	}
	
	/**
	 * Returns the current selected key or null if nothing is selected
	 * or the content is not initialized
	 */
	private QTableWidgetItem selectedKey()
	{
		// No table exists before createContent, so nothing can be selected.
		if (isContentInitialized() == false) {
			return null;
		}
		
		List<QTableWidgetItem> widgets = ui.table.selectedItems();
		
		if (widgets.size() > 0) {
			return widgets.get(0);
		}
		
		return null;
	}
	
	/**
	 * Returns the current selected value or null if nothing is selected
	 * or the content is not initialized
	 */
	private QTableWidgetItem selectedValue()
	{
		if (isContentInitialized() == false) {
			return null;
		}
		
		List<QTableWidgetItem> widgets = ui.table.selectedItems();
		
		// The value cell needs a second selected item; a single selection yields null.
		if (widgets.size() > 1) {
			return widgets.get(1);
		}
		
		return null;
	}
	
	private void updateContent()
	{
		// The wait cursor is paired with restoreOverrideCursor at the end of the method.
		QApplication.setOverrideCursor(new QCursor(Qt.CursorShape.WaitCursor));
		
		ui.table.clear();
		
		// TODO This won't register the current opened applications
		// TODO Some values don't have to be shown
		
		List<String> allKeys = FConfig.settings.allKeys();
		// tablePos counts only the shown keys. With keys a, b and c where b's value is null, a
		// goes to row 0 and c to row 1, and the row count ends at 2.
		int tablePos = 0;
		
		for (String item : allKeys) {
			Object obj = FConfig.get(item);
			
			if (obj == null) {
				continue;
			}
			
			ui.table.setRowCount(tablePos + 1);
			
			QTableWidgetItem key = new QTableWidgetItem(item);
			// The flags leave out ItemIsEditable, so cells can't be changed in place; changes go
			// through edit().
			key.setFlags(Qt.ItemFlag.ItemIsEnabled, Qt.ItemFlag.ItemIsSelectable); // TODO Reset all active flags
			
			QTableWidgetItem value = new QTableWidgetItem(obj.toString());
			value.setFlags(Qt.ItemFlag.ItemIsEnabled, Qt.ItemFlag.ItemIsSelectable); // TODO Reset all active flags
			
			ui.table.setItem(tablePos, 0, key);
			ui.table.setItem(tablePos, 1, value);
			
			tablePos++;
		}
		
		// Rows are sorted by key only after all of them are filled, so the indices used by setItem
		// above stay valid.
		ui.table.sortByColumn(0, Qt.SortOrder.AscendingOrder);
		QApplication.restoreOverrideCursor();
	}
}
