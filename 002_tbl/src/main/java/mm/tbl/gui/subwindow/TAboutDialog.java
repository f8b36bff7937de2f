/*
 * An about box titled with the application name and version that shows the build date. Three
 * toggle buttons show or hide the licence, links and build-info labels, and two buttons open Qt's
 * and Qt Jambi's own about boxes.
 */
package mm.tbl.gui.subwindow;

import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.gui.QApplication;
import com.trolltech.qt.gui.QDialog;
import com.trolltech.qt.gui.QLayout;
import com.trolltech.qt.gui.QVBoxLayout;
import com.trolltech.qt.gui.QWidget;

import mm.tbl.Globals;

public class TAboutDialog extends QDialog
{
	Ui_TAboutDialog ui = new Ui_TAboutDialog();

	public TAboutDialog()
	{
		// setup GUI
		ui.setupUi(this);
		init();
	}

	public TAboutDialog(QWidget parent)
	{
		super(parent);
		ui.setupUi(this);
		init();
	}

	void aboutQt()
	{
		QApplication.aboutQt();
	}

	void aboutQtJambi()
	{
		QApplication.aboutQtJambi();
	}

	private void init()
	{
		setWindowTitle("About " + QCoreApplication.applicationName() + " " + QCoreApplication.applicationVersion());
		QVBoxLayout layout = (QVBoxLayout) layout();
		// SetFixedSize makes the dialog take the layout's size hint, so it grows and shrinks as
		// labels are toggled.
		layout.setSizeConstraint(QLayout.SizeConstraint.SetFixedSize);
		layout.addStretch(1);
		initSignals();

		ui.appInfo.setText("Built on " + Globals.buildDate + ".");

		// Initial visibility follows each button's checked state; after that, clicked(boolean)
		// keeps the labels in step.
		ui.licenceLbl.setVisible(ui.licenceButton.isChecked());
		ui.linkLbl.setVisible(ui.linksButton.isChecked());
		ui.appInfo.setVisible(ui.appInfoButton.isChecked());
	}

	private void initSignals()
	{
		ui.aboutQT.clicked.connect(this, "aboutQt()");
		ui.aboutQtJambi.clicked.connect(this, "aboutQtJambi()");
		ui.licenceButton.clicked.connect(ui.licenceLbl, "setVisible(boolean)");
		ui.linksButton.clicked.connect(ui.linkLbl, "setVisible(boolean)");
		ui.appInfoButton.clicked.connect(ui.appInfo, "setVisible(boolean)");
	}
}
