/*
 * Keeps a list of FreeSpace 2 executables on a settings page and records which one is chosen,
 * stored in FConfig.settings under the "general/fsPaths" array and "general/selectedExe". Rows
 * come from the stored array, a file dialog or a recursive directory search. All of them pass
 * through addExe(File), which puts a radio button in column 0 and the absolute path in column 1.
 * The checked radio button marks the chosen row, and selectedIndex, selectedExe and isModified all
 * read the selection from those buttons. createContent must run first, since the table methods use
 * the ui fields it sets.
 */
package mm.tbl.config.entries;

import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.core.QSettings;
import com.trolltech.qt.core.Qt;
import com.trolltech.qt.gui.QAbstractItemView;
import com.trolltech.qt.gui.QFormLayout;
import com.trolltech.qt.gui.QHeaderView;
import com.trolltech.qt.gui.QIcon;
import com.trolltech.qt.gui.QProgressDialog;
import com.trolltech.qt.gui.QRadioButton;
import com.trolltech.qt.gui.QTableWidgetItem;
import com.trolltech.qt.gui.QWidget;

import java.io.File;
import java.util.List;

import mm.share.config.FConfig;
import mm.share.util.FFileMatcher;
import mm.share.util.FQUtil;
import mm.share.util.FUtil;
import mm.tbl.config.TConfigEntry;
import mm.tbl.util.TUtil;

public class FreeSpaceConfig extends TConfigEntry
{
	/**
	 * Null until createContent builds the form; the table methods use it directly after that.
	 */
	Ui_FreeSpaceConfig	ui	= null;

	public FreeSpaceConfig()
	{
		super(null, "FreeSpace", new QIcon("classpath:mm/img/fs/app_icon.png"));
	}

	@Override
	public void activated()
	{
		restoreFromConfig();
	}

	/**
	 * The slot methods are reached only through the signature strings connected in createContent,
	 * which is why the unused warning is suppressed. A cancelled dialog gives null and adds
	 * nothing.
	 */
	@SuppressWarnings("unused")
	void addExe()
	{
		String file = FQUtil.openFile(null,
				"Choose a FreeSpace 2 Executable", FQUtil.getDefaultDirectory(), "FreeSpace 2 Open Exes (fs2_open_*.exe);;Retail FS2 Exes (FS2.exe);;Any Exe(*.exe)");
		if (file == null)
			return;
		addExe(new File(file));
	}

	private void addExe(File f)
	{
		// A null file or a file that no longer exists is dropped without notice, so a stale path
		// never gets a row.
		if (f == null)
			return;
		if (!f.exists())
			return;
		// The cell is enabled and selectable but has no editable flag, so the path text, which
		// isModified and saveConfiguration read, cannot be changed in place.
		QTableWidgetItem path = new QTableWidgetItem(f.getAbsolutePath());
		path.setFlags(new Qt.ItemFlags(Qt.ItemFlag.ItemIsEnabled,
				Qt.ItemFlag.ItemIsSelectable));
		path.setData(QFormLayout.ItemRole.FieldRole.value(), f);
		path.font().setPointSize(9);

		// The row count is raised first so that rowCount() - 1 is the new row's index for both
		// cells.
		ui.availableExes.setRowCount(ui.availableExes.rowCount() + 1);
		QRadioButton rb = new QRadioButton(TUtil.getFSExeName(f.getName()));
		rb.setToolTip(f.getName());
		ui.availableExes.setCellWidget(ui.availableExes.rowCount() - 1, 0, rb);
		ui.availableExes.setItem(ui.availableExes.rowCount() - 1, 1, path);
		// selectedIndex already sees the new, unchecked button, so it is below zero only when no
		// earlier row is checked; the first row added to an empty table becomes the selection.
		if (selectedIndex() < 0)
			rb.setChecked(true);
	}

	@Override
	protected QWidget createContent()
	{
		ui = new Ui_FreeSpaceConfig();
		QWidget c = new QWidget();
		ui.setupUi(c);

		// Column 0 keeps 100 pixels and the path column stretches over the rest. Whole rows are
		// selected, so removeExe can take the row from any selected item.
		ui.availableExes.horizontalHeader().setStretchLastSection(true);
		ui.availableExes.horizontalHeader().setResizeMode(
				QHeaderView.ResizeMode.Interactive);
		ui.availableExes.setColumnWidth(0, 100);
		ui.availableExes.setSelectionBehavior(QAbstractItemView.SelectionBehavior.SelectRows);

		ui.availableExes.setHorizontalHeaderItem(0, new QTableWidgetItem(
				"Use this Exe?"));
		ui.availableExes.setHorizontalHeaderItem(1, new QTableWidgetItem(
				"Executable path"));
		ui.availableExes.verticalHeader().hide();
		ui.availableExes.setSelectionMode(QAbstractItemView.SelectionMode.SingleSelection);

		// Slots are bound by signature string, so renaming searchExes, addExe or removeExe would
		// break these connections without a compile error.
		ui.searchButton.clicked.connect(this, "searchExes()");
		ui.addButton.clicked.connect(this, "addExe()");
		ui.removeButton.clicked.connect(this, "removeExe()");

		return c;
	}

	/**
	 * Reports a change when the chosen path differs from the stored one, or when the stored list
	 * differs from the table in length or in any path, compared in order.
	 */
	@Override
	public boolean isModified()
	{
		QSettings s = FConfig.settings;
		String storedExe = (String) s.value("general/selectedExe");
		// Null on both sides counts as unchanged; null on only one side counts as a change.
		if (selectedExe() == null)
		{
			if (storedExe != null)
				return true;
		}
		else if (!selectedExe().equals(storedExe))
			return true;

		// Each early return closes the array with endArray first, otherwise later reads on the
		// shared settings would stay inside the array group.
		int count = s.beginReadArray("general/fsPaths");
		// Stored paths whose files are missing get no row in restoreFromConfig, so three stored
		// paths with one deleted give two rows against a count of three, and a change is reported.
		if (count != ui.availableExes.rowCount())
		{
			s.endArray();
			return true;
		}

		for (int i = 0; i < count; i++)
		{
			s.setArrayIndex(i);
			// The stored text goes through getAbsolutePath to match the form that addExe wrote
			// into column 1.
			File f = new File((String) s.value("path"));
			if (!ui.availableExes.item(i, 1).text()
					.equals(f.getAbsolutePath()))
			{
				s.endArray();
				return true;
			}
		}
		s.endArray();

		return false;
	}

	@SuppressWarnings("unused")
	void removeExe()
	{
		// Single-row selection means the first selected item gives the row to drop; with nothing
		// selected the method does nothing.
		List<QTableWidgetItem> selectedItems = ui.availableExes.selectedItems();
		if (selectedItems.size() < 1)
			return;
		QTableWidgetItem selectedItem = selectedItems.get(0);
		// When the checked row is removed, the check moves to the row above. For row 0,
		// selectIndex(-1) does nothing, so the table is left with no checked row.
		if (selectedIndex() == selectedItem.row())
			selectIndex(selectedItem.row() - 1);

		ui.availableExes.removeRow(selectedItem.row());
	}

	@Override
	public void resetConfiguration()
	{
		restoreFromConfig();

	}

	private void restoreFromConfig()
	{
		// Clearing and zeroing the row count removes the old rows and their radio buttons before
		// the stored list is read back.
		ui.availableExes.clear();
		ui.availableExes.setRowCount(0);

		QSettings s = FConfig.settings;
		String storedExe = (String) s.value("general/selectedExe");
		int count = s.beginReadArray("general/fsPaths");
		for (int i = 0; i < count; i++)
		{
			s.setArrayIndex(i);
			File f = new File((String) s.value("path"));
			// addExe may already check the first row it adds; a later row whose path equals the
			// stored selection then takes the check through selectIndex.
			if (f.exists())
				addExe(f);
			// Missing files get no row, so the selected one is the row just added.
			if (f.exists() && f.getAbsolutePath().equals(storedExe))
				selectIndex(ui.availableExes.rowCount() - 1);
		}
		s.endArray();
	}

	@Override
	public void saveConfiguration()
	{
		// Before the page is built there is no table, so the stored settings are left as they are
		// instead of being overwritten with an empty list.
		if (!isContentInitialized())
			return;
		QSettings s = FConfig.settings;
		// The array is rewritten from the table in row order, with one path entry per row.
		s.beginWriteArray("general/fsPaths");
		for (int i = 0; i < ui.availableExes.rowCount(); i++)
		{
			s.setArrayIndex(i);
			s.setValue("path", ui.availableExes.item(i, 1).text());
		}
		s.endArray();

		s.setValue("general/selectedExe", selectedExe());
	}

	@SuppressWarnings("unused")
	void searchExes()
	{
		// A cancelled directory choice gives null, and nothing is searched.
		String path = FQUtil.getSaveDirectory();
		if (path == null)
			return;

		File dir = new File(path);

		QProgressDialog dlg = new QProgressDialog();
		dlg.setLabelText("Searching for FreeSpace 2 executables...");
		// A range of 0 to 0 shows a busy indicator with no percentage, and the dialog appears only
		// if the work runs past 100 ms.
		dlg.setRange(0, 0);
		dlg.setMinimumDuration(100);

		// Both searches run on this thread, so a cancel is checked only after each one finishes;
		// processEvents between them lets the dialog repaint and register a cancel click.
		List<File> open = FUtil.searchRecursive(dir,
				new FFileMatcher("fs2_open_*.exe", true));
		if (dlg.wasCanceled())
			return;

		QCoreApplication.processEvents();

		List<File> retail = FUtil.searchRecursive(dir, new FFileMatcher(
				"FS2.exe", true));
		if (dlg.wasCanceled())
			return;

		dlg.close();

		// fs2_open builds are added before retail FS2.exe files. A path that is already listed
		// gets a second row, since addExe does not check for existing paths.
		for (File f : open)
		{
			addExe(f);
		}

		for (File f : retail)
		{
			addExe(f);
		}
	}

	public String selectedExe()
	{
		// Before the form exists, the stored setting answers, or null when none is stored.
		if (!isContentInitialized())
			return FConfig.getString("general/selectedExe", null);

		if (selectedIndex() >= 0)
			return ui.availableExes.item(selectedIndex(), 1).text();
		return null;
	}

	public int selectedIndex()
	{
		if (ui.availableExes == null)
			return -1;
		// Returns the first row whose radio button is checked, or -1 when none is checked or the
		// table is empty.
		for (int i = 0; i < ui.availableExes.rowCount(); i++)
		{
			QWidget w = ui.availableExes.cellWidget(i, 0);
			if (w instanceof QRadioButton)
			{
				QRadioButton rb = (QRadioButton) w;
				if (rb.isChecked())
					return i;
			}
		}
		return -1;
	}

	private void selectIndex(int index)
	{
		// Negative indexes, such as -1 after removing row 0, are ignored.
		if (index < 0)
			return;
		QWidget w = ui.availableExes.cellWidget(index, 0);
		if (w instanceof QRadioButton)
		{
			QRadioButton rb = (QRadioButton) w;
			rb.setChecked(true);
		}
	}
}
