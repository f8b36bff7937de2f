/*
 * Lists editors with unsaved changes in a two-column table, with a checkable "Save" cell and the
 * editor's file path, and lets the user choose which ones to save. Call exec(List) to fill the
 * table and run the dialog, then getSelected to read back the editors whose row is checked. All
 * button-box clicks go through buttonClicked, which matches button texts: Yes keeps the current
 * checks, Yes to All checks every row and Discard unchecks every row before accepting, while Abort
 * rejects. Double-clicking a cell in the first column toggles its check.
 */
package mm.tbl.gui.subwindow;

import com.trolltech.qt.core.Qt;
import com.trolltech.qt.gui.QAbstractButton;
import com.trolltech.qt.gui.QDialog;
import com.trolltech.qt.gui.QTableWidgetItem;
import com.trolltech.qt.gui.QWidget;

import java.util.ArrayList;
import java.util.List;

import mm.tbl.gui.widgets.CodeEdit;

public class SaveChangesDialog extends QDialog
{
	Ui_SaveChangesDialog ui = new Ui_SaveChangesDialog();

	private class CodeEditTableItem extends QTableWidgetItem
	{
		private CodeEdit edit = null;

		public CodeEditTableItem(CodeEdit editArg)
		{
			// UserType marks these as custom items; the stored CodeEdit lets getSelected map a row
			// back to its editor.
			super(ItemType.UserType.value());
			setEdit(editArg);
		}

		public CodeEdit getEdit()
		{
			return edit;
		}

		public void setEdit(CodeEdit edit)
		{
			this.edit = edit;
		}
	}

	public SaveChangesDialog()
	{
		initialize();
	}

	public SaveChangesDialog(QWidget parent)
	{
		super(parent);
		initialize();
	}

	void buttonClicked(QAbstractButton button)
	{
		if (button == null)
		{
			return;
		}
		// Lowercased texts keep the & mnemonic marker, so "&Yes" matches "&yes"; a button whose
		// text matches none of these does nothing.
		String buttonText = button.text().toLowerCase();

		if (buttonText.equals("&yes"))
		{
			accept();
		} else if (buttonText.equals("yes to &all"))
		{
			// select all files
			for (int row = 0; row < ui.unsavedFiles.rowCount(); row++)
			{
				ui.unsavedFiles.item(row, 0).setCheckState(Qt.CheckState.Checked);
			}
			accept();
		} else if (buttonText.equals("abort"))
		{
			reject();
		} else if (buttonText.equals("discard"))
		{
			// deselect all files
			for (int row = 0; row < ui.unsavedFiles.rowCount(); row++)
			{
				ui.unsavedFiles.item(row, 0).setCheckState(Qt.CheckState.Unchecked);
			}
			accept();
		}
	}

	void cellDoubleClicked(int row, int column)
	{
		if (column != 0)
		{
			// only checking is allowed
			return;
		}

		QTableWidgetItem item = ui.unsavedFiles.item(row, column);

		// A partially checked cell is left as it is.
		if (item.checkState() == Qt.CheckState.Checked)
		{
			item.setCheckState(Qt.CheckState.Unchecked);
		} else if (item.checkState() == Qt.CheckState.Unchecked)
		{
			item.setCheckState(Qt.CheckState.Checked);
		}
	}

	/**
	 * Asks the user which of the given files should be saved.
	 * @param files - files that might be changed
	 * @return - the result code of the dialog
	 */
	public int exec(List<CodeEdit> files)
	{
		ui.unsavedFiles.setRowCount(files.size());
		ui.unsavedFiles.setColumnWidth(1, 200);
		// Column 1 width is 5 px per path character, at least 278; for example, a 70-character
		// path gives max(278, 350) = 350.
		int colWidth = 278;

		for (int i = 0; i < files.size(); i++)
		{
			// setup row items
			QTableWidgetItem save = new QTableWidgetItem();
			save.setFlags(new Qt.ItemFlags(Qt.ItemFlag.ItemIsSelectable, Qt.ItemFlag.ItemIsUserCheckable, Qt.ItemFlag.ItemIsEnabled));
			save.setCheckState(Qt.CheckState.Unchecked);
			save.setText(tr("Save"));
			ui.unsavedFiles.setItem(i, 0, save);

			// reference to the editor widget goes here
			CodeEditTableItem editFile = new CodeEditTableItem(files.get(i));
			editFile.setFlags(new Qt.ItemFlags(Qt.ItemFlag.ItemIsSelectable, Qt.ItemFlag.ItemIsUserCheckable, Qt.ItemFlag.ItemIsEnabled));
			String filePath = editFile.getEdit().windowFilePath();
			editFile.setText(filePath);
			colWidth = Math.max(colWidth, filePath.length() * 5);
			ui.unsavedFiles.setItem(i, 1, editFile);
		}

		ui.unsavedFiles.setColumnWidth(1, colWidth);
		// Runs QDialog.exec(), which blocks until buttonClicked accepts or rejects.
		return exec();
	}

	/**
	 * Returns the CodeEdit instances that were selected by the user.
	 * @return - all selected files
	 */
	public List<CodeEdit> getSelected()
	{
		List<CodeEdit> files = new ArrayList<>();

		for (int i = 0; i < ui.unsavedFiles.rowCount(); i++)
		{
			if (ui.unsavedFiles.item(i, 0).checkState() == Qt.CheckState.Checked)
			{
				// The cast holds because exec put a CodeEditTableItem in column 1 of every row.
				files.add(((CodeEditTableItem) ui.unsavedFiles.item(i, 1)).getEdit());
			}
		}
		return files;
	}

	private void initialize()
	{
		// set up the GUI
		ui.setupUi(this);

		ui.unsavedFiles.cellDoubleClicked.connect(this, "cellDoubleClicked(int,int)");

		// route all button clicks through buttonClicked
		disconnect(ui.buttonBox);
		ui.buttonBox.clicked.connect(this, "buttonClicked(QAbstractButton)");
	}
}
