/*
 * Builds the widget tree of the exception dialog on a given QDialog and exposes each widget as a
 * public field for ExceptionWindow to fill. setupUi creates a fixed-size dialog with an Ok button
 * box and a scroll area. The scroll area's grid holds the type, message and report path labels, a
 * save button and the stack trace. setupUi then calls retranslateUi for the static captions and
 * connects the slots by name.
 */
package mm.share.subwindow;

import com.trolltech.qt.QUiForm;
import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.core.QRect;
import com.trolltech.qt.core.QSize;
import com.trolltech.qt.core.Qt;
import com.trolltech.qt.gui.QDialog;
import com.trolltech.qt.gui.QDialogButtonBox;
import com.trolltech.qt.gui.QGridLayout;
import com.trolltech.qt.gui.QLabel;
import com.trolltech.qt.gui.QLayout;
import com.trolltech.qt.gui.QPushButton;
import com.trolltech.qt.gui.QScrollArea;
import com.trolltech.qt.gui.QWidget;

public class Ui_ExceptionWindow implements QUiForm<QDialog> {
	public QDialogButtonBox buttonBox;
	public QScrollArea scrollArea;
	public QWidget scrollAreaWidgetContents;
	public QGridLayout gridLayout;
	public QLabel exceptType;
	public QLabel stacktrace;
	public QLabel bugreportLabel;
	public QLabel bugreport;
	public QLabel exeptMessage;
	public QLabel exceptMessageLable;
	public QLabel exceptTypeLabel;
	public QPushButton save;
	public QLabel message;

	public Ui_ExceptionWindow() {
		super();
	}

	public void setupUi(QDialog dialog) {
		dialog.setObjectName("ExceptionWindow");
		// Minimum and maximum are both 500x350, so the dialog cannot be resized; resize uses the
		// larger of that size and the size hint.
		dialog.resize(new QSize(500, 350).expandedTo(dialog.minimumSizeHint()));
		dialog.setMinimumSize(new QSize(500, 350));
		dialog.setMaximumSize(new QSize(500, 350));
		dialog.setStyleSheet("");
		buttonBox = new QDialogButtonBox(dialog);
		buttonBox.setObjectName("buttonBox");
		// Absolute geometry puts the buttons at the top right, starting at x 400, just past the
		// message label, which spans x 10 to 391.
		buttonBox.setGeometry(new QRect(400, 10, 81, 31));
		buttonBox.setFocusPolicy(Qt.FocusPolicy.TabFocus);
		buttonBox.setOrientation(Qt.Orientation.Vertical);
		// Only an Ok button is shown; its accepted signal is wired to accept() near the end of
		// setupUi, which closes the dialog.
		buttonBox.setStandardButtons(QDialogButtonBox.StandardButton
				.createQFlags(QDialogButtonBox.StandardButton.Ok));
		scrollArea = new QScrollArea(dialog);
		scrollArea.setObjectName("scrollArea");
		scrollArea.setGeometry(new QRect(10, 70, 471, 261));
		scrollArea.setStyleSheet("");
		// The contents widget is stretched to the viewport, and scroll bars appear only once the
		// grid's minimum size exceeds the visible 471x261 area.
		scrollArea.setWidgetResizable(true);
		scrollAreaWidgetContents = new QWidget();
		scrollAreaWidgetContents.setObjectName("scrollAreaWidgetContents");
		scrollAreaWidgetContents.setGeometry(new QRect(0, 0, 469, 259));
		gridLayout = new QGridLayout(scrollAreaWidgetContents);
		gridLayout.setObjectName("gridLayout");
		gridLayout.setSizeConstraint(QLayout.SizeConstraint.SetDefaultConstraint);
		exceptType = new QLabel(scrollAreaWidgetContents);
		exceptType.setObjectName("exceptType");
		exceptType.setText("TextLabel");
		// Grid rows: 0 type, 1 exception message, 2 report path, 3 save button in column 1 only, 4
		// stack trace spanning both columns; column 0 holds the captions.
		gridLayout.addWidget(exceptType, 0, 1, 1, 1);
		stacktrace = new QLabel(scrollAreaWidgetContents);
		stacktrace.setObjectName("stacktrace");
		// Reserves at least 132 pixels of height; with word wrap off, long trace lines widen the
		// grid and make the area scroll horizontally.
		stacktrace.setMinimumSize(new QSize(0, 132));
		stacktrace.setStyleSheet("color: rgb(255, 0, 0);");
		stacktrace.setText("TextLabel");
		stacktrace.setWordWrap(false);
		gridLayout.addWidget(stacktrace, 4, 0, 1, 2);
		bugreportLabel = new QLabel(scrollAreaWidgetContents);
		bugreportLabel.setObjectName("bugreportLabel");
		// 16777215 is the largest size Qt allows for a widget, so only the height is capped here,
		// at 20 pixels.
		bugreportLabel.setMaximumSize(new QSize(16777215, 20));
		gridLayout.addWidget(bugreportLabel, 2, 0, 1, 1);
		bugreport = new QLabel(scrollAreaWidgetContents);
		bugreport.setObjectName("bugreport");
		gridLayout.addWidget(bugreport, 2, 1, 1, 1);
		exeptMessage = new QLabel(scrollAreaWidgetContents);
		exeptMessage.setObjectName("exeptMessage");
		exeptMessage.setMaximumSize(new QSize(16777215, 16777215));
		exeptMessage.setText("TextLabel");
		gridLayout.addWidget(exeptMessage, 1, 1, 1, 1);
		exceptMessageLable = new QLabel(scrollAreaWidgetContents);
		exceptMessageLable.setObjectName("exceptMessageLable");
		exceptMessageLable.setMaximumSize(new QSize(16777215, 20));
		gridLayout.addWidget(exceptMessageLable, 1, 0, 1, 1);
		exceptTypeLabel = new QLabel(scrollAreaWidgetContents);
		exceptTypeLabel.setObjectName("exceptTypeLabel");
		exceptTypeLabel.setMaximumSize(new QSize(120, 20));
		gridLayout.addWidget(exceptTypeLabel, 0, 0, 1, 1);
		save = new QPushButton(scrollAreaWidgetContents);
		save.setObjectName("save");
		save.setMaximumSize(new QSize(120, 16777215));
		gridLayout.addWidget(save, 3, 1, 1, 1);
		// Called after the grid is filled; the scroll area becomes the parent of the contents
		// widget and shows it in its viewport.
		scrollArea.setWidget(scrollAreaWidgetContents);
		message = new QLabel(dialog);
		message.setObjectName("message");
		message.setGeometry(new QRect(10, 10, 381, 51));
		message.setText("TextLabel");
		message.setWordWrap(true);
		// Must run after every captioned widget exists, because retranslateUi dereferences those
		// fields directly.
		retranslateUi(dialog);
		buttonBox.accepted.connect(dialog, "accept()");

		// Connects the dialog's slots named in the on_objectName_signal pattern to the widgets
		// whose object names were set above.
		dialog.connectSlotsByName();
	} // setupUi

	/**
	 * Sets only the fixed captions through QCoreApplication.translate, with ExceptionWindow as the
	 * context; bugreport's TextLabel placeholder is overwritten by ExceptionWindow with the report
	 * file name after setupUi returns.
	 */
	void retranslateUi(QDialog dialog) {
		dialog.setWindowTitle(QCoreApplication.translate("ExceptionWindow",
				"This shouldn't have happend...", null));
		bugreportLabel.setText(QCoreApplication.translate("ExceptionWindow",
				"Location of bugreport:", null));
		bugreport.setText(QCoreApplication.translate("ExceptionWindow", "TextLabel",
				null));
		exceptMessageLable.setText(QCoreApplication.translate("ExceptionWindow",
				"Message of exception:", null));
		exceptTypeLabel.setText(QCoreApplication.translate("ExceptionWindow",
				"Type of exception:", null));
		save.setText(QCoreApplication.translate("ExceptionWindow",
				"Save bugreport", null));
	} // retranslateUi
}
