/*
 * Builds the documentation-settings form onto a widget the caller supplies: a titled group box
 * with four labelled rows (host, table index, modular tables, and output file with a browse
 * button), above a row of buttons aligned to the right. setupUi has to run first, because it
 * creates every widget that the public fields hold. It then calls retranslateUi to fill in the
 * visible texts and calls connectSlotsByName last. Callers should read or wire the fields only
 * after setupUi returns.
 */
package mm.tbl.config.entries;

import com.trolltech.qt.QUiForm;
import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.core.QSize;
import com.trolltech.qt.gui.QGridLayout;
import com.trolltech.qt.gui.QGroupBox;
import com.trolltech.qt.gui.QLabel;
import com.trolltech.qt.gui.QLineEdit;
import com.trolltech.qt.gui.QPushButton;
import com.trolltech.qt.gui.QSizePolicy;
import com.trolltech.qt.gui.QSpacerItem;
import com.trolltech.qt.gui.QWidget;

public class Ui_DocumentationConfig implements QUiForm<QWidget>
{
    public QGridLayout gridLayout;
    public QGroupBox configBox;
    public QGridLayout gridLayout_2;
    public QLabel hostLbl;
    public QLineEdit host;
    public QLabel outputLbl;
    public QLineEdit output;
    public QPushButton browseOutput;
    public QLabel indexLbl;
    public QLineEdit index;
    public QLabel modTableLbl;
    public QLineEdit modTable;
    public QPushButton reloadDoc;
    public QSpacerItem horizontalSpacer;
    public QPushButton validate;

    public Ui_DocumentationConfig()
    {

    }

    public void setupUi(QWidget widget)
    {
        widget.setObjectName("DocumentationConfig");
        // Each dimension takes the larger of 400x300 and the widget's minimum size hint. For
        // example, a hint of 450x200 gives 450x300, so the form never opens smaller than its
        // contents need.
        widget.resize(new QSize(400, 300).expandedTo(widget.minimumSizeHint()));
        this.gridLayout = new QGridLayout(widget);
        this.gridLayout.setMargin(3);
        this.gridLayout.setObjectName("gridLayout");
        this.configBox = new QGroupBox(widget);
        this.configBox.setObjectName("configBox");
        this.gridLayout_2 = new QGridLayout(this.configBox);
        this.gridLayout_2.setObjectName("gridLayout_2");
        this.hostLbl = new QLabel(this.configBox);
        this.hostLbl.setObjectName("hostLbl");

        // The grid rows set the visual order (host 0, index 1, modular tables 2, output 3), not
        // the creation order. By default Qt's tab order follows construction order, so keyboard
        // focus moves host, output, browse, index, modular tables.
        this.gridLayout_2.addWidget(this.hostLbl, 0, 0, 1, 1);

        this.host = new QLineEdit(this.configBox);
        this.host.setObjectName("host");

        // The field spans columns 1 and 2 so it lines up with the output field plus its browse
        // button in row 3. The index and modular table fields use the same span.
        this.gridLayout_2.addWidget(this.host, 0, 1, 1, 2);

        this.outputLbl = new QLabel(this.configBox);
        this.outputLbl.setObjectName("outputLbl");

        this.gridLayout_2.addWidget(this.outputLbl, 3, 0, 1, 1);

        this.output = new QLineEdit(this.configBox);
        this.output.setObjectName("output");

        this.gridLayout_2.addWidget(this.output, 3, 1, 1, 1);

        this.browseOutput = new QPushButton(this.configBox);
        this.browseOutput.setObjectName("browseOutput");

        this.gridLayout_2.addWidget(this.browseOutput, 3, 2, 1, 1);

        this.indexLbl = new QLabel(this.configBox);
        this.indexLbl.setObjectName("indexLbl");

        this.gridLayout_2.addWidget(this.indexLbl, 1, 0, 1, 1);

        this.index = new QLineEdit(this.configBox);
        this.index.setObjectName("index");

        this.gridLayout_2.addWidget(this.index, 1, 1, 1, 2);

        this.modTableLbl = new QLabel(this.configBox);
        this.modTableLbl.setObjectName("modTableLbl");

        this.gridLayout_2.addWidget(this.modTableLbl, 2, 0, 1, 1);

        this.modTable = new QLineEdit(this.configBox);
        this.modTable.setObjectName("modTable");

        this.gridLayout_2.addWidget(this.modTable, 2, 1, 1, 2);


        // The group box spans all three outer columns, so it sits above the spacer and both
        // buttons in row 1.
        this.gridLayout.addWidget(this.configBox, 0, 0, 1, 3);

        this.reloadDoc = new QPushButton(widget);
        this.reloadDoc.setObjectName("reloadDoc");

        this.gridLayout.addWidget(this.reloadDoc, 1, 2, 1, 1);

        // The spacer expands horizontally in column 0, taking up spare width and pushing Validate
        // and Reload Documentation to the right edge.
        this.horizontalSpacer = new QSpacerItem(40, 20, QSizePolicy.Policy.Expanding, QSizePolicy.Policy.Minimum);

        this.gridLayout.addItem(this.horizontalSpacer, 1, 0, 1, 1);

        this.validate = new QPushButton(widget);
        this.validate.setObjectName("validate");

        this.gridLayout.addWidget(this.validate, 1, 1, 1, 1);

        // Links the label to the host field, so a mnemonic in the label text would move focus to
        // it. No other label gets a buddy.
        this.hostLbl.setBuddy(this.host);

        // Texts are set only after every widget exists, because retranslateUi dereferences each
        // field.
        retranslateUi(widget);

        // Connects child signals to slots by the object names assigned above, so changing an
        // object name cuts any such connection.
        widget.connectSlotsByName();
    } // setupUi

    /**
     * Package-private. Sets every user-visible string through the "DocumentationConfig"
     * translation context and can be run again to refresh them.
     */
    void retranslateUi(QWidget widget)
    {
        widget.setWindowTitle(QCoreApplication.translate("DocumentationConfig", "Form", null));
        this.configBox.setTitle(QCoreApplication.translate("DocumentationConfig", "Configuration", null));
        this.hostLbl.setText(QCoreApplication.translate("DocumentationConfig", "Host:", null));
        this.outputLbl.setText(QCoreApplication.translate("DocumentationConfig", "Outputfile:", null));
        this.browseOutput.setText(QCoreApplication.translate("DocumentationConfig", "Browse", null));
        this.indexLbl.setText(QCoreApplication.translate("DocumentationConfig", "Table index:", null));
        this.modTableLbl.setText(QCoreApplication.translate("DocumentationConfig", "Modular tables:", null));
        this.reloadDoc.setText(QCoreApplication.translate("DocumentationConfig", "Reload Documentation", null));
        this.validate.setText(QCoreApplication.translate("DocumentationConfig", "Validate", null));
    } // retranslateUi
}
