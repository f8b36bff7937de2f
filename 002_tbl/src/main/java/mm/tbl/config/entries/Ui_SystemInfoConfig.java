/*
 * Builds a system-information form on a Qt Jambi widget and keeps each child widget in a public
 * field so other code can fill in values later. setupUi must run first: it creates every widget,
 * places it in a grid, and then calls retranslateUi. retranslateUi relies on those fields already
 * existing, and it sets static captions while leaving the three memory value labels blank. The
 * outer grid holds the CPU and application rows, a memory group box with its own grid and a
 * vertical progress bar, and a garbage-collector button.
 */
package mm.tbl.config.entries;

import com.trolltech.qt.QUiForm;
import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.core.QSize;
import com.trolltech.qt.core.Qt;
import com.trolltech.qt.gui.QGridLayout;
import com.trolltech.qt.gui.QGroupBox;
import com.trolltech.qt.gui.QLabel;
import com.trolltech.qt.gui.QProgressBar;
import com.trolltech.qt.gui.QPushButton;
import com.trolltech.qt.gui.QWidget;

/**
 * Public fields let the owning code reach widgets directly, since setupUi creates them instead of
 * the constructor.
 */
@SuppressWarnings("all")
public class Ui_SystemInfoConfig implements QUiForm<QWidget>
{
    /**
     * Outer layout installed on the host widget; rows 0, 1, 3 and 4 are used, so row 2 stays
     * empty.
     */
    public QGridLayout gridLayout;
    public QLabel cpuUseLbl;
    public QLabel cpuUse;
    public QLabel appUseLbl;
    public QLabel appUse;
    public QGroupBox memBox;
    /**
     * Inner layout of memBox, with labels in columns 0 to 1 and the progress bar in column 4.
     */
    public QGridLayout gridLayout_2;
    public QLabel menTotalLbl;
    public QLabel memTotal;
    /**
     * Vertical bar spanning the three memory rows beside the value labels.
     */
    public QProgressBar memStatus;
    public QLabel memCurLbl;
    public QLabel memCur;
    public QLabel memMaxLbl;
    public QLabel memMax;
    /**
     * Button in column 1 of the last outer row, so it sits under the value column.
     */
    public QPushButton runGC;

    public Ui_SystemInfoConfig() { super(); }

    /**
     * Creates and lays out every widget on the given host; calling it twice would build a second
     * set on the same widget.
     */
    public void setupUi(QWidget SystemInfoConfig)
    {
        SystemInfoConfig.setObjectName("SystemInfoConfig");
        // expandedTo keeps the starting size at 400x300 unless the layout's minimum hint needs
        // more in either direction.
        SystemInfoConfig.resize(new QSize(400, 300).expandedTo(SystemInfoConfig.minimumSizeHint()));
        gridLayout = new QGridLayout(SystemInfoConfig);
        gridLayout.setObjectName("gridLayout");
        cpuUseLbl = new QLabel(SystemInfoConfig);
        cpuUseLbl.setObjectName("cpuUseLbl");

        gridLayout.addWidget(cpuUseLbl, 0, 0, 1, 1);

        cpuUse = new QLabel(SystemInfoConfig);
        cpuUse.setObjectName("cpuUse");

        gridLayout.addWidget(cpuUse, 0, 1, 1, 1);

        appUseLbl = new QLabel(SystemInfoConfig);
        appUseLbl.setObjectName("appUseLbl");

        gridLayout.addWidget(appUseLbl, 1, 0, 1, 1);

        appUse = new QLabel(SystemInfoConfig);
        appUse.setObjectName("appUse");

        gridLayout.addWidget(appUse, 1, 1, 1, 1);

        memBox = new QGroupBox(SystemInfoConfig);
        memBox.setObjectName("memBox");
        // Passing memBox as parent installs this grid as the group box's layout, separate from the
        // outer grid.
        gridLayout_2 = new QGridLayout(memBox);
        gridLayout_2.setObjectName("gridLayout_2");
        menTotalLbl = new QLabel(memBox);
        menTotalLbl.setObjectName("menTotalLbl");

        gridLayout_2.addWidget(menTotalLbl, 0, 0, 1, 1);

        memTotal = new QLabel(memBox);
        memTotal.setObjectName("memTotal");

        gridLayout_2.addWidget(memTotal, 0, 1, 1, 1);

        memStatus = new QProgressBar(memBox);
        memStatus.setObjectName("memStatus");
        // With minimum and maximum both 0, Qt shows the bar as a busy indicator until a real range
        // is set.
        memStatus.setMaximum(0);
        memStatus.setValue(-1);
        memStatus.setAlignment(Qt.AlignmentFlag.createQFlags(Qt.AlignmentFlag.AlignLeft, Qt.AlignmentFlag.AlignTop));
        memStatus.setOrientation(Qt.Orientation.Vertical);

        // Row span 3 lets the bar stand beside the Total, Current and Max rows.
        gridLayout_2.addWidget(memStatus, 0, 4, 3, 1);

        memCurLbl = new QLabel(memBox);
        memCurLbl.setObjectName("memCurLbl");

        gridLayout_2.addWidget(memCurLbl, 1, 0, 1, 1);

        memCur = new QLabel(memBox);
        memCur.setObjectName("memCur");

        gridLayout_2.addWidget(memCur, 1, 1, 1, 1);

        memMaxLbl = new QLabel(memBox);
        memMaxLbl.setObjectName("memMaxLbl");

        gridLayout_2.addWidget(memMaxLbl, 2, 0, 1, 1);

        memMax = new QLabel(memBox);
        memMax.setObjectName("memMax");

        gridLayout_2.addWidget(memMax, 2, 1, 1, 1);


        // Column span 2 makes the group box as wide as the label and value columns above it.
        gridLayout.addWidget(memBox, 3, 0, 1, 2);

        runGC = new QPushButton(SystemInfoConfig);
        runGC.setObjectName("runGC");

        gridLayout.addWidget(runGC, 4, 1, 1, 1);


        // Captions are set only after every widget exists, because retranslateUi dereferences each
        // field.
        retranslateUi(SystemInfoConfig);

        // Runs after all object names are set, because automatic slot wiring matches slots by
        // object name and signal.
        SystemInfoConfig.connectSlotsByName();
    } // setupUi

    /**
     * Applies translated captions through QCoreApplication.translate with the form name as
     * context; it can be called again to refresh texts.
     */
    void retranslateUi(QWidget SystemInfoConfig)
    {
        SystemInfoConfig.setWindowTitle(QCoreApplication.translate("SystemInfoConfig", "Form", null));
        cpuUseLbl.setText(QCoreApplication.translate("SystemInfoConfig", "CPU usage:", null));
        cpuUse.setText(QCoreApplication.translate("SystemInfoConfig", "<not available>", null));
        appUseLbl.setText(QCoreApplication.translate("SystemInfoConfig", "Apllication load:", null));
        appUse.setText(QCoreApplication.translate("SystemInfoConfig", "<not available>", null));
        memBox.setTitle(QCoreApplication.translate("SystemInfoConfig", "Memory status:", null));
        menTotalLbl.setText(QCoreApplication.translate("SystemInfoConfig", "Total:", null));
        // Memory values are left empty rather than translated, so the code that measures memory
        // must fill them in.
        memTotal.setText("");
        memCurLbl.setText(QCoreApplication.translate("SystemInfoConfig", "Current:", null));
        memCur.setText("");
        memMaxLbl.setText(QCoreApplication.translate("SystemInfoConfig", "Max:", null));
        memMax.setText("");
        runGC.setText(QCoreApplication.translate("SystemInfoConfig", "Run Garbage Collector", null));
    } // retranslateUi

}
