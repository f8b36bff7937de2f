/*
 * Builds the application-style form: a labelled style combo box with a titled group of preview
 * widgets below it, on which the chosen style can be seen. setupUi creates every widget and places
 * it in nested grid layouts, then calls retranslateUi. retranslateUi sets all visible texts
 * through QCoreApplication.translate in the ApplicationConfig context and fills the preview table.
 * It uses the fields that setupUi assigns, so it can only run after setupUi.
 */
package mm.tbl.config.entries;

import com.trolltech.qt.QUiForm;
import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.core.QSize;
import com.trolltech.qt.core.Qt;
import com.trolltech.qt.gui.QComboBox;
import com.trolltech.qt.gui.QDateTimeEdit;
import com.trolltech.qt.gui.QGridLayout;
import com.trolltech.qt.gui.QGroupBox;
import com.trolltech.qt.gui.QLabel;
import com.trolltech.qt.gui.QLineEdit;
import com.trolltech.qt.gui.QProgressBar;
import com.trolltech.qt.gui.QPushButton;
import com.trolltech.qt.gui.QTableWidget;
import com.trolltech.qt.gui.QTableWidgetItem;
import com.trolltech.qt.gui.QWidget;

public class Ui_ApplicationConfig implements QUiForm<QWidget>
{
    public QGridLayout gridLayout;
    public QLabel styleLbl;
    public QComboBox style;
    public QGroupBox stylePreview;
    public QGridLayout gridLayout_2;
    public QPushButton pushButton;
    public QLineEdit lineEdit;
    public QProgressBar progressBar;
    public QDateTimeEdit dateTimeEdit;
    public QTableWidget tableWidget;

    public Ui_ApplicationConfig() { super(); }

    public void setupUi(QWidget ApplicationConfig)
    {
        ApplicationConfig.setObjectName("ApplicationConfig");
        // The form starts at 400 by 300 and grows to the layout's minimum size hint when that is
        // larger.
        ApplicationConfig.resize(new QSize(400, 300).expandedTo(ApplicationConfig.minimumSizeHint()));
        gridLayout = new QGridLayout(ApplicationConfig);
        gridLayout.setObjectName("gridLayout");
        styleLbl = new QLabel(ApplicationConfig);
        styleLbl.setObjectName("styleLbl");

        // The label and combo box sit in row 1; row 0 of the outer grid holds nothing.
        gridLayout.addWidget(styleLbl, 1, 0, 1, 1);

        style = new QComboBox(ApplicationConfig);
        style.setObjectName("style");

        gridLayout.addWidget(style, 1, 1, 1, 1);

        stylePreview = new QGroupBox(ApplicationConfig);
        stylePreview.setObjectName("stylePreview");
        gridLayout_2 = new QGridLayout(stylePreview);
        gridLayout_2.setObjectName("gridLayout_2");
        pushButton = new QPushButton(stylePreview);
        pushButton.setObjectName("pushButton");

        gridLayout_2.addWidget(pushButton, 0, 2, 1, 1);

        lineEdit = new QLineEdit(stylePreview);
        lineEdit.setObjectName("lineEdit");

        gridLayout_2.addWidget(lineEdit, 0, 1, 1, 1);

        progressBar = new QProgressBar(stylePreview);
        progressBar.setObjectName("progressBar");
        // A maximum of 0 turns the bar into a busy indicator. It stands vertically in column 0 of
        // the preview and spans three rows.
        progressBar.setMaximum(0);
        progressBar.setValue(-1);
        progressBar.setOrientation(com.trolltech.qt.core.Qt.Orientation.Vertical);

        gridLayout_2.addWidget(progressBar, 0, 0, 3, 1);

        dateTimeEdit = new QDateTimeEdit(stylePreview);
        dateTimeEdit.setObjectName("dateTimeEdit");
        dateTimeEdit.setCalendarPopup(true);

        gridLayout_2.addWidget(dateTimeEdit, 0, 3, 1, 1);

        tableWidget = new QTableWidget(stylePreview);
        tableWidget.setObjectName("tableWidget");

        // The table starts at row 1, column 1 and spans two rows and four columns, below the line
        // edit, button and date edit in row 0.
        gridLayout_2.addWidget(tableWidget, 1, 1, 2, 4);


        // The preview group spans both columns of row 2 in the outer grid.
        gridLayout.addWidget(stylePreview, 2, 0, 1, 2);

        // Making the label the combo box's buddy means that activating the label moves keyboard
        // focus to the combo box.
        styleLbl.setBuddy(style);

        retranslateUi(ApplicationConfig);

        // connectSlotsByName matches the object names set above against slot names on the form
        // widget, so renaming a widget changes which slots get connected.
        ApplicationConfig.connectSlotsByName();
    } // setupUi

    void retranslateUi(QWidget ApplicationConfig)
    {
        ApplicationConfig.setWindowTitle(QCoreApplication.translate("ApplicationConfig", "Form", null));
        styleLbl.setText(QCoreApplication.translate("ApplicationConfig", "Application Style:", null));
        stylePreview.setTitle(QCoreApplication.translate("ApplicationConfig", "Style Preview", null));
        pushButton.setText(QCoreApplication.translate("ApplicationConfig", "Test Button", null));
        lineEdit.setText(QCoreApplication.translate("ApplicationConfig", "This is a line edit", null));
        // clear removes all items and header items first, so a repeated call replaces the table
        // contents instead of adding to them. Three columns and two rows are then set before the
        // headers and cells are filled.
        tableWidget.clear();
        tableWidget.setColumnCount(3);

        QTableWidgetItem __colItem = new QTableWidgetItem();
        __colItem.setText(QCoreApplication.translate("ApplicationConfig", "First Name", null));
        tableWidget.setHorizontalHeaderItem(0, __colItem);

        QTableWidgetItem __colItem1 = new QTableWidgetItem();
        __colItem1.setText(QCoreApplication.translate("ApplicationConfig", "Name", null));
        tableWidget.setHorizontalHeaderItem(1, __colItem1);

        QTableWidgetItem __colItem2 = new QTableWidgetItem();
        __colItem2.setText(QCoreApplication.translate("ApplicationConfig", "Birthdate", null));
        tableWidget.setHorizontalHeaderItem(2, __colItem2);
        tableWidget.setRowCount(2);

        // The rows get header labels 1 and 2, and each row gets three text cells, all passed
        // through translate like the other texts.
        QTableWidgetItem __rowItem = new QTableWidgetItem();
        __rowItem.setText(QCoreApplication.translate("ApplicationConfig", "1", null));
        tableWidget.setVerticalHeaderItem(0, __rowItem);

        QTableWidgetItem __rowItem1 = new QTableWidgetItem();
        __rowItem1.setText(QCoreApplication.translate("ApplicationConfig", "2", null));
        tableWidget.setVerticalHeaderItem(1, __rowItem1);

        QTableWidgetItem __item = new QTableWidgetItem();
        __item.setText(QCoreApplication.translate("ApplicationConfig", "John", null));
        tableWidget.setItem(0, 0, __item);

        QTableWidgetItem __item1 = new QTableWidgetItem();
        __item1.setText(QCoreApplication.translate("ApplicationConfig", "Smith", null));
        tableWidget.setItem(0, 1, __item1);

        QTableWidgetItem __item2 = new QTableWidgetItem();
        __item2.setText(QCoreApplication.translate("ApplicationConfig", "December 3 1974", null));
        tableWidget.setItem(0, 2, __item2);

        QTableWidgetItem __item3 = new QTableWidgetItem();
        __item3.setText(QCoreApplication.translate("ApplicationConfig", "Kathryn", null));
        tableWidget.setItem(1, 0, __item3);

        QTableWidgetItem __item4 = new QTableWidgetItem();
        __item4.setText(QCoreApplication.translate("ApplicationConfig", "Janeway", null));
        tableWidget.setItem(1, 1, __item4);

        QTableWidgetItem __item5 = new QTableWidgetItem();
        __item5.setText(QCoreApplication.translate("ApplicationConfig", "May 20 2319", null));
        tableWidget.setItem(1, 2, __item5);
    } // retranslateUi

}
