/*
 * Declares the widgets of the About dialog and builds them on a given QDialog. setupUi creates
 * each widget with the dialog as parent and adds it to one vertical layout in display order, then
 * fills in all visible text through retranslateUi and wires the Close button. retranslateUi reads
 * the widget fields, so it only works after setupUi has created them.
 */
package mm.tbl.gui.subwindow;

import com.trolltech.qt.gui.QDialog;
import com.trolltech.qt.gui.QDialogButtonBox;
import com.trolltech.qt.gui.QLabel;
import com.trolltech.qt.gui.QPushButton;
import com.trolltech.qt.gui.QVBoxLayout;

/**
 * Vertical layout: each checkable button is followed by the section it shows or hides, then the
 * two About Qt buttons and Close. Only the application info section starts checked.
 */
public class Ui_TAboutDialog implements com.trolltech.qt.QUiForm<QDialog> {

	/**
	 * Every field stays null until setupUi has run on a dialog.
	 */
	public QVBoxLayout verticalLayout;
	public QPushButton appInfoButton;
	public QLabel appInfo;
	public QPushButton licenceButton;
	public QLabel licenceLbl;
	public QPushButton linksButton;
	public QLabel linkLbl;
	public QPushButton aboutQT;
	public QPushButton aboutQtJambi;
	public QDialogButtonBox buttonBox;

	public Ui_TAboutDialog() {
		super();
	}

	/**
	 * Each widget's object name must stay as set here: connectSlotsByName at the end matches slots
	 * on the dialog to child signals by those names, so renaming one cuts its connection without
	 * any error.
	 */
	public void setupUi(QDialog TAboutDialog) {
		TAboutDialog.setObjectName("TAboutDialog");

		verticalLayout = new QVBoxLayout(TAboutDialog);
		verticalLayout.setObjectName("verticalLayout");
		appInfoButton = new QPushButton(TAboutDialog);
		appInfoButton.setObjectName("appInfoButton");
		appInfoButton.setCheckable(true);
		// The other two section buttons are checkable but start unchecked, so only the first
		// toggle is on when the dialog opens.
		appInfoButton.setChecked(true);

		verticalLayout.addWidget(appInfoButton);

		appInfo = new QLabel(TAboutDialog);
		appInfo.setObjectName("appInfo");

		verticalLayout.addWidget(appInfo);

		licenceButton = new QPushButton(TAboutDialog);
		licenceButton.setObjectName("licenceButton");
		licenceButton.setCheckable(true);

		verticalLayout.addWidget(licenceButton);

		licenceLbl = new QLabel(TAboutDialog);
		licenceLbl.setObjectName("licenceLbl");
		// Word wrap is turned on for the licence and link labels only; without it their longer
		// text widens the dialog instead of breaking into lines.
		licenceLbl.setWordWrap(true);

		verticalLayout.addWidget(licenceLbl);

		linksButton = new QPushButton(TAboutDialog);
		linksButton.setObjectName("linksButton");
		linksButton.setCheckable(true);

		verticalLayout.addWidget(linksButton);

		linkLbl = new QLabel(TAboutDialog);
		linkLbl.setObjectName("linkLbl");
		linkLbl.setWordWrap(true);

		verticalLayout.addWidget(linkLbl);

		// The two About buttons are plain push buttons, not checkable, unlike the three section
		// buttons above.
		aboutQT = new QPushButton(TAboutDialog);
		aboutQT.setObjectName("aboutQT");

		verticalLayout.addWidget(aboutQT);

		aboutQtJambi = new QPushButton(TAboutDialog);
		aboutQtJambi.setObjectName("aboutQtJambi");

		verticalLayout.addWidget(aboutQtJambi);

		buttonBox = new QDialogButtonBox(TAboutDialog);
		buttonBox.setObjectName("buttonBox");
		// Close is the only standard button, and it carries the reject role, so pressing it emits
		// rejected.
		buttonBox.setStandardButtons(new QDialogButtonBox.StandardButtons(QDialogButtonBox.StandardButton.Close));

		verticalLayout.addWidget(buttonBox);

		// Must come after every widget is created, because retranslateUi sets text on the fields
		// and would hit null ones if called earlier.
		retranslateUi(TAboutDialog);
		// Links rejected to reject(), so both Close and the window's own close end the dialog the
		// same way.
		buttonBox.rejected.connect(TAboutDialog, "reject()");

		TAboutDialog.connectSlotsByName();
	} // setupUi

	void retranslateUi(QDialog TAboutDialog) {
		// Every text is looked up under the context "TAboutDialog", so a translation file must use
		// that context for these strings to be replaced.
		TAboutDialog.setWindowTitle(com.trolltech.qt.core.QCoreApplication.translate("TAboutDialog", "About", null));
		appInfoButton.setText(com.trolltech.qt.core.QCoreApplication.translate("TAboutDialog", "Application Info", null));
		licenceButton.setText(com.trolltech.qt.core.QCoreApplication.translate("TAboutDialog", "Licence", null));
		// The form carries no licence text of its own; the section names the application and version.
		licenceLbl.setText(com.trolltech.qt.core.QCoreApplication.translate("TAboutDialog", "jTBLEdit 0.1 Alpha", null));
		linksButton.setText(com.trolltech.qt.core.QCoreApplication.translate("TAboutDialog", "Links", null));
		linkLbl.setText(com.trolltech.qt.core.QCoreApplication.translate("TAboutDialog", "Table documentation: the wiki set under Options > FreeSpace > Documentation.", null));
		aboutQT.setText(com.trolltech.qt.core.QCoreApplication.translate("TAboutDialog", "About Qt", null));
		aboutQtJambi.setText(com.trolltech.qt.core.QCoreApplication.translate("TAboutDialog", "About Qt Jambi", null));
	} // retranslateUi

}
