/*
 * Builds a fixed 415 by 300 dialog that asks which unsaved editor files to keep. It shows a
 * message, a two-column table for the files and a button box. setupUi creates the widgets and
 * fills the texts through retranslateUi, then connects the box's accepted and rejected signals to
 * accept and reject. Filling the table with rows is left to the owning dialog.
 */
package mm.tbl.gui.subwindow;

import com.trolltech.qt.QUiForm;
import com.trolltech.qt.core.QRect;
import com.trolltech.qt.core.QSize;
import com.trolltech.qt.core.Qt;
import com.trolltech.qt.gui.QDialog;
import com.trolltech.qt.gui.QDialogButtonBox;
import com.trolltech.qt.gui.QLabel;
import com.trolltech.qt.gui.QTableWidget;
import com.trolltech.qt.gui.QTableWidgetItem;

public class Ui_SaveChangesDialog implements QUiForm<QDialog> {
	public QDialogButtonBox buttonBox;
	public QLabel message;
	public QTableWidget unsavedFiles;

	@Override
	public void setupUi(QDialog SaveChangesDialog) {
		SaveChangesDialog.setObjectName("SaveChangesDialog");
		SaveChangesDialog.resize(new QSize(415, 300).expandedTo(SaveChangesDialog.minimumSizeHint()));
		SaveChangesDialog.setMinimumSize(new QSize(415, 300));
		SaveChangesDialog.setMaximumSize(new QSize(415, 300));
		buttonBox = new QDialogButtonBox(SaveChangesDialog);
		buttonBox.setObjectName("buttonBox");
		buttonBox.setGeometry(new QRect(64, 260, 341, 31));
		buttonBox.setFocusPolicy(Qt.FocusPolicy.TabFocus);
		// In Qt's roles, Yes and YesToAll emit accepted and Abort emits rejected. Discard has the
		// destructive role and emits neither, so this wiring alone does not close the dialog for
		// it.
		buttonBox.setStandardButtons(new QDialogButtonBox.StandardButtons(QDialogButtonBox.StandardButton.Abort, QDialogButtonBox.StandardButton.Discard, QDialogButtonBox.StandardButton.Yes, QDialogButtonBox.StandardButton.YesToAll));
		buttonBox.setCenterButtons(false);
		message = new QLabel(SaveChangesDialog);
		message.setObjectName("message");
		message.setGeometry(new QRect(10, 10, 395, 20));
		unsavedFiles = new QTableWidget(SaveChangesDialog);
		unsavedFiles.setObjectName("unsavedFiles");
		// Starts with no rows, and the owning dialog adds one row per unsaved file.
		unsavedFiles.setGeometry(new QRect(10, 40, 395, 211));
		unsavedFiles.setRowCount(0);


		retranslateUi(SaveChangesDialog);
		buttonBox.accepted.connect(SaveChangesDialog, "accept()");
		buttonBox.rejected.connect(SaveChangesDialog, "reject()");

		SaveChangesDialog.connectSlotsByName();
	} // setupUi

	/**
	 * Besides the texts, this clears the table and resets it to zero rows, so calling it after
	 * rows were added empties the list.
	 */
	void retranslateUi(QDialog SaveChangesDialog) {
		SaveChangesDialog.setWindowTitle(com.trolltech.qt.core.QCoreApplication.translate("SaveChangesDialog", "Save changes?", null));
		message.setText(com.trolltech.qt.core.QCoreApplication.translate("SaveChangesDialog", "There are unsaved changes in the editor. Please select the files you want to save:", null));
		unsavedFiles.clear();
		unsavedFiles.setColumnCount(2);

		// The first column gets a blank header, and the second is headed File.
		QTableWidgetItem __horizontalHeaderItem0 = new QTableWidgetItem();
		__horizontalHeaderItem0.setText("");
		unsavedFiles.setHorizontalHeaderItem(0, __horizontalHeaderItem0);
		QTableWidgetItem __horizontalHeaderItem1 = new QTableWidgetItem();
		__horizontalHeaderItem1.setText(com.trolltech.qt.core.QCoreApplication.translate("SaveChangesDialog", "File", null));
		unsavedFiles.setHorizontalHeaderItem(1, __horizontalHeaderItem1);

		unsavedFiles.setRowCount(0);
	} // retranslateUi

}
