/*
 * Builds a fixed-size, non-modal find dialog: a text field for the expression, Search, Reset and
 * Cancel buttons, and three group boxes for options, search mode and direction. setupUi creates
 * the widgets under the given dialog, sets their texts through retranslateUi and then wires the
 * buttons. Search accepts the dialog and Cancel rejects it. Reset is not connected here, so it
 * only acts if a matching slot is found by connectSlotsByName. The owning dialog reads the check
 * boxes and radio buttons directly through the public fields.
 */
package mm.tbl.gui.subwindow;

import com.trolltech.qt.core.QRect;
import com.trolltech.qt.core.QSize;
import com.trolltech.qt.gui.QCheckBox;
import com.trolltech.qt.gui.QDialog;
import com.trolltech.qt.gui.QFormLayout;
import com.trolltech.qt.gui.QGroupBox;
import com.trolltech.qt.gui.QLabel;
import com.trolltech.qt.gui.QLineEdit;
import com.trolltech.qt.gui.QPushButton;
import com.trolltech.qt.gui.QRadioButton;

public class Ui_FindInFileDialog implements com.trolltech.qt.QUiForm<QDialog> {
	public QLineEdit findExpression;
	public QPushButton search;
	public QPushButton reset;
	public QPushButton cancel;
	/**
	 * Group box holding the three option check boxes in a form layout.
	 */
	public QGroupBox optionsBoc;
	public QFormLayout formLayout;
	public QCheckBox caseSensitive;
	public QCheckBox seachWords;
	public QCheckBox searchWhole;
	public QLabel label;
	/**
	 * The two mode radio buttons share this box as their parent, so they are mutually exclusive
	 * only with each other.
	 */
	public QGroupBox modeBox;
	public QFormLayout formLayout_2;
	public QRadioButton modeNormal;
	public QRadioButton modeRegEx;
	/**
	 * A separate parent from modeBox, so direction is chosen independently of mode.
	 */
	public QGroupBox directionBox;
	public QFormLayout formLayout_3;
	public QRadioButton directionFor;
	public QRadioButton directionBack;
	public Ui_FindInFileDialog() {
		super();
	}
	
	public void setupUi(QDialog FindInFileDialog)
	{
		FindInFileDialog.setObjectName("FindInFileDialog");
		// Equal minimum and maximum sizes fix the dialog at 500 by 350, and the grip is switched
		// off to match.
		FindInFileDialog.resize(new QSize(500, 350).expandedTo(FindInFileDialog.minimumSizeHint()));
		FindInFileDialog.setMinimumSize(new QSize(500, 350));
		FindInFileDialog.setMaximumSize(new QSize(500, 350));
		FindInFileDialog.setSizeGripEnabled(false);
		// Non-modal, so the window behind stays usable while the dialog is open.
		FindInFileDialog.setModal(false);
		findExpression = new QLineEdit(FindInFileDialog);
		findExpression.setObjectName("findExpression");
		// Top-level widgets use absolute geometry rather than a layout, and they keep these
		// positions because the size is fixed.
		findExpression.setGeometry(new QRect(10, 20, 370, 20));
		search = new QPushButton(FindInFileDialog);
		search.setObjectName("search");
		search.setGeometry(new QRect(400, 20, 75, 23));
		reset = new QPushButton(FindInFileDialog);
		reset.setObjectName("reset");
		reset.setGeometry(new QRect(400, 60, 75, 23));
		cancel = new QPushButton(FindInFileDialog);
		cancel.setObjectName("cancel");
		cancel.setGeometry(new QRect(400, 300, 75, 23));
		optionsBoc = new QGroupBox(FindInFileDialog);
		optionsBoc.setObjectName("optionsBoc");
		optionsBoc.setGeometry(new QRect(10, 90, 185, 101));
		// Inside each group box a form layout stacks the widgets. Each addWidget call adds a
		// full-width row.
		formLayout = new QFormLayout(optionsBoc);
		formLayout.setObjectName("formLayout");
		caseSensitive = new QCheckBox(optionsBoc);
		caseSensitive.setObjectName("caseSensitive");

		formLayout.addWidget(caseSensitive);

		seachWords = new QCheckBox(optionsBoc);
		seachWords.setObjectName("seachWords");

		formLayout.addWidget(seachWords);

		searchWhole = new QCheckBox(optionsBoc);
		searchWhole.setObjectName("searchWhole");

		formLayout.addWidget(searchWhole);

		// Label under the expression field. retranslateUi leaves it empty, so any text comes from
		// the owning dialog.
		label = new QLabel(FindInFileDialog);
		label.setObjectName("label");
		label.setGeometry(new QRect(10, 50, 371, 21));
		modeBox = new QGroupBox(FindInFileDialog);
		modeBox.setObjectName("modeBox");
		modeBox.setGeometry(new QRect(10, 200, 185, 76));
		formLayout_2 = new QFormLayout(modeBox);
		formLayout_2.setObjectName("formLayout_2");
		modeNormal = new QRadioButton(modeBox);
		modeNormal.setObjectName("modeNormal");
		// Normal mode starts selected, so exactly one mode is chosen from the start.
		modeNormal.setChecked(true);

		formLayout_2.addWidget(modeNormal);

		modeRegEx = new QRadioButton(modeBox);
		modeRegEx.setObjectName("modeRegEx");

		formLayout_2.addWidget(modeRegEx);

		directionBox = new QGroupBox(FindInFileDialog);
		directionBox.setObjectName("directionBox");
		directionBox.setGeometry(new QRect(200, 90, 185, 81));
		formLayout_3 = new QFormLayout(directionBox);
		formLayout_3.setObjectName("formLayout_3");
		directionFor = new QRadioButton(directionBox);
		directionFor.setObjectName("directionFor");
		// Forward is the default direction.
		directionFor.setChecked(true);

		formLayout_3.addWidget(directionFor);

		directionBack = new QRadioButton(directionBox);
		directionBack.setObjectName("directionBack");

		formLayout_3.addWidget(directionBack);


		retranslateUi(FindInFileDialog);
		// Search is wired to accept, so the owning dialog learns of a search through the accept
		// result or an overridden accept.
		search.clicked.connect(FindInFileDialog, "accept()");
		cancel.clicked.connect(FindInFileDialog, "reject()");

		// Connects any slots in the dialog named after these object names, which is why each
		// widget is given an object name.
		FindInFileDialog.connectSlotsByName();
	} // setupUi

	/**
	 * Sets every visible text with the translation context FindInFileDialog. Running it again only
	 * refreshes the texts.
	 */
	void retranslateUi(QDialog FindInFileDialog)
	{
		FindInFileDialog.setWindowTitle(com.trolltech.qt.core.QCoreApplication.translate("FindInFileDialog", "Find in File", null));
		search.setText(com.trolltech.qt.core.QCoreApplication.translate("FindInFileDialog", "Search", null));
		reset.setText(com.trolltech.qt.core.QCoreApplication.translate("FindInFileDialog", "Reset", null));
		cancel.setText(com.trolltech.qt.core.QCoreApplication.translate("FindInFileDialog", "Cancel", null));
		optionsBoc.setTitle(com.trolltech.qt.core.QCoreApplication.translate("FindInFileDialog", "Options", null));
		caseSensitive.setText(com.trolltech.qt.core.QCoreApplication.translate("FindInFileDialog", "Case sensitive", null));
		seachWords.setText(com.trolltech.qt.core.QCoreApplication.translate("FindInFileDialog", "Search whole words", null));
		searchWhole.setText(com.trolltech.qt.core.QCoreApplication.translate("FindInFileDialog", "Search whole file", null));
		// Set directly rather than translated, because the text starts empty.
		label.setText("");
		modeBox.setTitle(com.trolltech.qt.core.QCoreApplication.translate("FindInFileDialog", "Search mode", null));
		modeNormal.setText(com.trolltech.qt.core.QCoreApplication.translate("FindInFileDialog", "Normal", null));
		modeRegEx.setText(com.trolltech.qt.core.QCoreApplication.translate("FindInFileDialog", "Full regular expression", null));
		directionBox.setTitle(com.trolltech.qt.core.QCoreApplication.translate("FindInFileDialog", "Search direction", null));
		directionFor.setText(com.trolltech.qt.core.QCoreApplication.translate("FindInFileDialog", "Forward", null));
		directionBack.setText(com.trolltech.qt.core.QCoreApplication.translate("FindInFileDialog", "Backward", null));
	} // retranslateUi


}
