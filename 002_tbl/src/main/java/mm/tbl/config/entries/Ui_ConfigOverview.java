/*
 * Builds a key/value table form with a red warning label above the table and an Actions group of
 * four buttons beside it. setupUi creates the widgets and places them, then calls retranslateUi.
 * retranslateUi sets the texts and the two column headers and leaves the table with no rows. It
 * relies on the fields that setupUi assigns.
 */
package mm.tbl.config.entries;

import com.trolltech.qt.QUiForm;
import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.core.QSize;
import com.trolltech.qt.gui.QAbstractItemView;
import com.trolltech.qt.gui.QGridLayout;
import com.trolltech.qt.gui.QGroupBox;
import com.trolltech.qt.gui.QLabel;
import com.trolltech.qt.gui.QPushButton;
import com.trolltech.qt.gui.QTableWidget;
import com.trolltech.qt.gui.QTableWidgetItem;
import com.trolltech.qt.gui.QWidget;

public class Ui_ConfigOverview implements QUiForm<QWidget>
{
    public QGridLayout gridLayout;
    public QLabel warning;
    public QTableWidget table;
    public QGroupBox groupBox;
    public QGridLayout gridLayout_2;
    public QPushButton edit;
    public QPushButton add;
    public QPushButton remove;
    public QPushButton restore;

    public Ui_ConfigOverview() { super(); }

    public void setupUi(QWidget ConfigOverview)
    {
        ConfigOverview.setObjectName("ConfigOverview");
        ConfigOverview.resize(new QSize(400, 300).expandedTo(ConfigOverview.minimumSizeHint()));
        gridLayout = new QGridLayout(ConfigOverview);
        gridLayout.setObjectName("gridLayout");
        warning = new QLabel(ConfigOverview);
        warning.setObjectName("warning");
        // The red colour comes from a style sheet set on the label alone.
        warning.setStyleSheet("color: red");

        // The warning spans both columns of row 0; the table takes row 1, column 0, and the
        // Actions group takes row 1, column 1.
        gridLayout.addWidget(warning, 0, 0, 1, 2);

        table = new QTableWidget(ConfigOverview);
        table.setObjectName("table");
        table.setAlternatingRowColors(true);
        // Only one whole row can be selected at a time, and both scroll bars move by pixels
        // instead of by item.
        table.setSelectionMode(QAbstractItemView.SelectionMode.SingleSelection);
        table.setSelectionBehavior(QAbstractItemView.SelectionBehavior.SelectRows);
        table.setVerticalScrollMode(QAbstractItemView.ScrollMode.ScrollPerPixel);
        table.setHorizontalScrollMode(QAbstractItemView.ScrollMode.ScrollPerPixel);

        gridLayout.addWidget(table, 1, 0, 1, 1);

        groupBox = new QGroupBox(ConfigOverview);
        groupBox.setObjectName("groupBox");
        gridLayout_2 = new QGridLayout(groupBox);
        gridLayout_2.setObjectName("gridLayout_2");
        edit = new QPushButton(groupBox);
        edit.setObjectName("edit");

        // The grid rows, not the order of creation, set the button order: Add in row 0, Edit in
        // row 1, Remove in row 2 and Restore in row 3.
        gridLayout_2.addWidget(edit, 1, 0, 1, 1);

        add = new QPushButton(groupBox);
        add.setObjectName("add");

        gridLayout_2.addWidget(add, 0, 0, 1, 1);

        remove = new QPushButton(groupBox);
        remove.setObjectName("remove");

        gridLayout_2.addWidget(remove, 2, 0, 1, 1);

        restore = new QPushButton(groupBox);
        restore.setObjectName("restore");

        gridLayout_2.addWidget(restore, 3, 0, 1, 1);


        gridLayout.addWidget(groupBox, 1, 1, 1, 1);


        retranslateUi(ConfigOverview);

        // Slots on the form widget are connected by matching the object names set above, so these
        // names must stay in step with any slot names that use them.
        ConfigOverview.connectSlotsByName();
    } // setupUi

    void retranslateUi(QWidget ConfigOverview)
    {
        ConfigOverview.setWindowTitle(QCoreApplication.translate("ConfigOverview", "Form", null));
        warning.setText(QCoreApplication.translate("ConfigOverview", "Warning: Changing these values may result in application crash or irrecoverable data loss!", null));
        // clear drops all items and headers before the two headers are set again, and
        // setRowCount(0) leaves the table empty.
        table.clear();
        table.setColumnCount(2);

        QTableWidgetItem __colItem = new QTableWidgetItem();
        __colItem.setText(QCoreApplication.translate("ConfigOverview", "Key", null));
        table.setHorizontalHeaderItem(0, __colItem);

        QTableWidgetItem __colItem1 = new QTableWidgetItem();
        __colItem1.setText(QCoreApplication.translate("ConfigOverview", "Value", null));
        table.setHorizontalHeaderItem(1, __colItem1);
        table.setRowCount(0);
        groupBox.setTitle(QCoreApplication.translate("ConfigOverview", "Actions", null));
        edit.setText(QCoreApplication.translate("ConfigOverview", "Edit", null));
        add.setText(QCoreApplication.translate("ConfigOverview", "Add", null));
        remove.setText(QCoreApplication.translate("ConfigOverview", "Remove", null));
        restore.setText(QCoreApplication.translate("ConfigOverview", "Restore", null));
    } // retranslateUi

}
