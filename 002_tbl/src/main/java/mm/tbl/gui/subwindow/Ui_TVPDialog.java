/*
 * Builds the widgets for TVPDialog in a grid layout. Row 0 holds the info label and the read-only
 * check box, row 1 holds the tree across both columns, and row 2 holds the OK and Cancel buttons.
 * OK is wired to the dialog's accept, which TVPDialog overrides to extract or read the checked
 * files. Cancel is wired to reject.
 */
package mm.tbl.gui.subwindow;

import com.trolltech.qt.core.QSize;
import com.trolltech.qt.core.Qt;
import com.trolltech.qt.gui.QCheckBox;
import com.trolltech.qt.gui.QDialog;
import com.trolltech.qt.gui.QDialogButtonBox;
import com.trolltech.qt.gui.QGridLayout;
import com.trolltech.qt.gui.QLabel;
import com.trolltech.qt.gui.QTreeWidget;

public class Ui_TVPDialog implements com.trolltech.qt.QUiForm<QDialog> {

	public QGridLayout gridLayout;
	public QDialogButtonBox buttonBox;
	public QTreeWidget vpTree;
	public QLabel infoLbl;
	/**
	 * Checked means read-only mode. TVPDialog reads it in isNoExtract when accept runs.
	 */
	public QCheckBox noExctract;

	public Ui_TVPDialog() {
		super();
	}

	public void setupUi(QDialog TVPDialog) {
		TVPDialog.setObjectName("TVPDialog");
		TVPDialog.resize(new QSize(553, 411)
				.expandedTo(TVPDialog.minimumSizeHint()));

		gridLayout = new QGridLayout(TVPDialog);
		gridLayout.setObjectName("gridLayout");
		buttonBox = new QDialogButtonBox(TVPDialog);
		buttonBox.setObjectName("buttonBox");
		buttonBox.setFocusPolicy(Qt.FocusPolicy.TabFocus);
		buttonBox.setStandardButtons(new QDialogButtonBox.StandardButtons(
				QDialogButtonBox.StandardButton.Cancel,
				QDialogButtonBox.StandardButton.Ok));

		gridLayout.addWidget(buttonBox, 2, 0, 1, 2);

		vpTree = new QTreeWidget(TVPDialog);
		vpTree.setObjectName("vpTree");
		
		gridLayout.addWidget(vpTree, 1, 0, 1, 2);

		infoLbl = new QLabel(TVPDialog);
		infoLbl.setObjectName("infoLbl");

		gridLayout.addWidget(infoLbl, 0, 0, 1, 1);

		noExctract = new QCheckBox(TVPDialog);
		noExctract.setObjectName("noExctract");
		// Right-to-left direction places the box to the right of its text, at the grid's right
		// edge.
		noExctract.setLayoutDirection(Qt.LayoutDirection.RightToLeft);

		gridLayout.addWidget(noExctract, 0, 1, 1, 1);

		retranslateUi(TVPDialog);
		buttonBox.accepted.connect(TVPDialog, "accept()");
		buttonBox.rejected.connect(TVPDialog, "reject()");
		
		TVPDialog.connectSlotsByName();
	} // setupUi

	/**
	 * The tree has one column, headed Item, and the check box text describes the read-only mode.
	 */
	void retranslateUi(QDialog TVPDialog) {
		TVPDialog.setWindowTitle(com.trolltech.qt.core.QCoreApplication
				.translate("TVPDialog", "Dialog", null));
		vpTree.headerItem().setText(0, com.trolltech.qt.core.QCoreApplication
				.translate("TVPDialog", "Item", null));
		infoLbl
				.setText(com.trolltech.qt.core.QCoreApplication
						.translate("TVPDialog",
								"Please select the files that should be extracted:",
								null));
		noExctract.setText(com.trolltech.qt.core.QCoreApplication.translate(
				"TVPDialog", "Open out of VP (Read-only)", null));
	} // retranslateUi

}
