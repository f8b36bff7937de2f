/*
 * Builds the executable-list form: a "FreeSpace Settings" group box holding a labelled two-column
 * table of available executables, with a "List Options" box of search, add and remove buttons
 * beside it. setupUi nests three grids (the outer grid, the group grid and the button grid).
 * retranslateUi then sets the titles and resets the table to empty. connectSlotsByName runs last
 * over the named children.
 */
package mm.tbl.config.entries;

import com.trolltech.qt.QUiForm;
import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.core.QSize;
import com.trolltech.qt.gui.QGridLayout;
import com.trolltech.qt.gui.QGroupBox;
import com.trolltech.qt.gui.QLabel;
import com.trolltech.qt.gui.QPushButton;
import com.trolltech.qt.gui.QTableWidget;
import com.trolltech.qt.gui.QWidget;

public class Ui_FreeSpaceConfig implements QUiForm<QWidget>
{
    public QGridLayout gridLayout;
    public QGroupBox groupBox;
    public QGridLayout gridLayout_2;
    public QTableWidget availableExes;
    public QLabel avExeLbl;
    public QGroupBox groupBox_2;
    public QGridLayout gridLayout_3;
    public QPushButton removeButton;
    public QPushButton searchButton;
    public QPushButton addButton;

    public Ui_FreeSpaceConfig()
    {

    }

    public void setupUi(QWidget widget)
    {
        widget.setObjectName("FreeSpaceConfig");
        widget.resize(new QSize(548, 300).expandedTo(widget.minimumSizeHint()));
        this.gridLayout = new QGridLayout(widget);
        // Zero spacing and zero margin make the group box fill the whole widget.
        this.gridLayout.setSpacing(0);
        this.gridLayout.setMargin(0);
        this.gridLayout.setObjectName("gridLayout");
        this.groupBox = new QGroupBox(widget);
        this.groupBox.setObjectName("groupBox");
        this.gridLayout_2 = new QGridLayout(this.groupBox);
        this.gridLayout_2.setObjectName("gridLayout_2");
        this.availableExes = new QTableWidget(this.groupBox);
        this.availableExes.setObjectName("availableExes");
        // The two columns are set before layout, and retranslateUi sets the same count again after
        // clearing the table.
        this.availableExes.setColumnCount(2);

        // In the group grid, the label in row 1 and the table in row 3 share column 2. Rows 0 and
        // 2 and columns 0 and 1 hold nothing, so they collapse.
        this.gridLayout_2.addWidget(this.availableExes, 3, 2, 1, 1);

        this.avExeLbl = new QLabel(this.groupBox);
        this.avExeLbl.setObjectName("avExeLbl");

        this.gridLayout_2.addWidget(this.avExeLbl, 1, 2, 1, 1);

        this.groupBox_2 = new QGroupBox(this.groupBox);
        this.groupBox_2.setObjectName("groupBox_2");
        this.gridLayout_3 = new QGridLayout(this.groupBox_2);
        this.gridLayout_3.setObjectName("gridLayout_3");
        this.removeButton = new QPushButton(this.groupBox_2);
        this.removeButton.setObjectName("removeButton");

        // On screen the buttons stack as search (row 0), add (row 1) and remove (row 2). Default
        // tab order follows creation instead: remove, search, add.
        this.gridLayout_3.addWidget(this.removeButton, 2, 2, 1, 1);

        this.searchButton = new QPushButton(this.groupBox_2);
        this.searchButton.setObjectName("searchButton");

        this.gridLayout_3.addWidget(this.searchButton, 0, 2, 1, 1);

        this.addButton = new QPushButton(this.groupBox_2);
        this.addButton.setObjectName("addButton");

        this.gridLayout_3.addWidget(this.addButton, 1, 2, 1, 1);


        // The button box spans three rows starting at row 1, so it runs beside both the label and
        // the table in column 3.
        this.gridLayout_2.addWidget(this.groupBox_2, 1, 3, 3, 1);


        this.gridLayout.addWidget(this.groupBox, 0, 0, 1, 1);


        retranslateUi(widget);

        widget.connectSlotsByName();
    } // setupUi

    void retranslateUi(QWidget widget)
    {
        widget.setWindowTitle(QCoreApplication.translate("FreeSpaceConfig", "GeneralConfig", null));
        this.groupBox.setTitle(QCoreApplication.translate("FreeSpaceConfig", "FreeSpace Settings", null));
        // clear() removes all items, including header items. The column count is then restored to
        // 2 and the row count set to 0, so running retranslateUi again empties any rows added
        // after setup.
        this.availableExes.clear();
        this.availableExes.setColumnCount(2);
        this.availableExes.setRowCount(0);
        this.avExeLbl.setText(QCoreApplication.translate("FreeSpaceConfig", "Available FreeSpace Executables:", null));
        this.groupBox_2.setTitle(QCoreApplication.translate("FreeSpaceConfig", "List Options", null));
        this.removeButton.setText(QCoreApplication.translate("FreeSpaceConfig", "Remove", null));
        this.searchButton.setText(QCoreApplication.translate("FreeSpaceConfig", "Search...", null));
        this.addButton.setText(QCoreApplication.translate("FreeSpaceConfig", "Add", null));
    }
}
