/*
 * Builds the command-line form as a two-column grid: a message row, a read-only executable path
 * field, a "Use command line" check box and a multi-line command editor. Every input starts
 * disabled, and the check box starts ticked but cannot be clicked. Only the message saying no
 * executable is configured stays enabled, and nothing in this class enables the other controls.
 */
package mm.tbl.config.entries;

import com.trolltech.qt.QUiForm;
import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.core.QSize;
import com.trolltech.qt.gui.QCheckBox;
import com.trolltech.qt.gui.QGridLayout;
import com.trolltech.qt.gui.QLabel;
import com.trolltech.qt.gui.QLineEdit;
import com.trolltech.qt.gui.QTextEdit;
import com.trolltech.qt.gui.QWidget;

public class Ui_FSCommandLineConfig implements QUiForm<QWidget>
{
    public QGridLayout gridLayout;
    public QLabel pathLbl;
    public QLineEdit pathEdit;
    public QLabel cmdLbl;
    public QTextEdit cmdEdit;
    public QLabel errorLbl;
    public QCheckBox useCmdBox;

    public Ui_FSCommandLineConfig()
    {

    }

    public void setupUi(QWidget widget)
    {
        widget.setObjectName("FSCommandLineConfig");
        widget.resize(new QSize(666, 401).expandedTo(widget.minimumSizeHint()));
        this.gridLayout = new QGridLayout(widget);
        this.gridLayout.setObjectName("gridLayout");
        this.pathLbl = new QLabel(widget);
        this.pathLbl.setObjectName("pathLbl");
        // The path field, command label, editor and check box are also disabled here, and setupUi
        // never enables any of them again.
        this.pathLbl.setEnabled(false);

        this.gridLayout.addWidget(this.pathLbl, 1, 0, 1, 1);

        this.pathEdit = new QLineEdit(widget);
        this.pathEdit.setObjectName("pathEdit");
        this.pathEdit.setEnabled(false);
        // The field is read-only as well as disabled, so even once enabled the path can be shown
        // and selected but not typed into.
        this.pathEdit.setReadOnly(true);

        this.gridLayout.addWidget(this.pathEdit, 1, 1, 1, 1);

        this.cmdLbl = new QLabel(widget);
        this.cmdLbl.setObjectName("cmdLbl");
        this.cmdLbl.setEnabled(false);

        this.gridLayout.addWidget(this.cmdLbl, 2, 0, 1, 1);

        this.cmdEdit = new QTextEdit(widget);
        this.cmdEdit.setObjectName("cmdEdit");
        this.cmdEdit.setEnabled(false);

        // The editor spans both columns of row 3, below the label in column 0 and the check box in
        // column 1 of row 2.
        this.gridLayout.addWidget(this.cmdEdit, 3, 0, 1, 2);

        this.errorLbl = new QLabel(widget);
        this.errorLbl.setObjectName("errorLbl");

        // The message takes row 0 across both columns, above the path row.
        this.gridLayout.addWidget(this.errorLbl, 0, 0, 1, 2);

        this.useCmdBox = new QCheckBox(widget);
        this.useCmdBox.setObjectName("useCmdBox");
        this.useCmdBox.setEnabled(false);
        // The check box starts checked, and because it is also disabled the user cannot untick it
        // until it is enabled.
        this.useCmdBox.setChecked(true);

        this.gridLayout.addWidget(this.useCmdBox, 2, 1, 1, 1);


        retranslateUi(widget);

        widget.connectSlotsByName();
    } // setupUi

    void retranslateUi(QWidget widget)
    {
        widget.setWindowTitle(QCoreApplication.translate("FSCommandLineConfig", "Form", null));
        this.pathLbl.setText(QCoreApplication.translate("FSCommandLineConfig", "FreeSpace Executable path:", null));
        this.cmdLbl.setText(QCoreApplication.translate("FSCommandLineConfig", "Command line:", null));
        this.errorLbl.setText(QCoreApplication.translate("FSCommandLineConfig", "There is no FreeSpace Executable configured. Please add or select one in the \"General\" entry.", null));
        this.useCmdBox.setText(QCoreApplication.translate("FSCommandLineConfig", "Use command line", null));
    }
}
