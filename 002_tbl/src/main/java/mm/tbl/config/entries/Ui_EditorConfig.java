/*
 * Builds the editor-settings form as one two-column grid. From top to bottom it holds a bold "Font
 * settings" header, a tab-width spin box, a choose-font button, a read-only preview box, then a
 * "Parse settings" header with a parse-delay spin box. setupUi creates and places every widget
 * before retranslateUi supplies labels, suffixes and the preview's sample text. connectSlotsByName
 * runs last, so it sees all the named children. The sample text is a ship class entry with
 * tab-indented sub-fields and values aligned in columns.
 */
package mm.tbl.config.entries;

import com.trolltech.qt.QUiForm;
import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.core.QSize;
import com.trolltech.qt.core.Qt;
import com.trolltech.qt.gui.QAbstractSpinBox;
import com.trolltech.qt.gui.QFont;
import com.trolltech.qt.gui.QFrame;
import com.trolltech.qt.gui.QGridLayout;
import com.trolltech.qt.gui.QGroupBox;
import com.trolltech.qt.gui.QHBoxLayout;
import com.trolltech.qt.gui.QLabel;
import com.trolltech.qt.gui.QPlainTextEdit;
import com.trolltech.qt.gui.QPushButton;
import com.trolltech.qt.gui.QSizePolicy;
import com.trolltech.qt.gui.QSpacerItem;
import com.trolltech.qt.gui.QSpinBox;
import com.trolltech.qt.gui.QWidget;

public class Ui_EditorConfig implements QUiForm<QWidget>
{
    public QGridLayout gridLayout;
    public QGroupBox previewBox;
    public QGridLayout gridLayout_2;
    public QPlainTextEdit preview;
    public QLabel tabSpaceLbl;
    public QSpinBox tabSpace;
    public QWidget fontHeadWid;
    public QHBoxLayout horizontalLayout;
    public QLabel fontHead;
    public QFrame fontHeadLine;
    public QWidget parseHeadWid;
    public QHBoxLayout horizontalLayout_2;
    public QLabel parseHead;
    public QFrame parseHeadLine;
    public QLabel parseDelLbl;
    public QSpinBox parseDel;
    public QPushButton chooseFont;
    public QSpacerItem horizontalSpacer;

    public Ui_EditorConfig()
    {

    }

    public void setupUi(QWidget widget)
    {
        widget.setObjectName("EditorConfig");
        // Each dimension takes the larger of 412x359 and the minimum size hint. For example, a
        // hint of 300x400 gives 412x400.
        widget.resize(new QSize(412, 359).expandedTo(widget.minimumSizeHint()));
        this.gridLayout = new QGridLayout(widget);
        this.gridLayout.setObjectName("gridLayout");
        this.previewBox = new QGroupBox(widget);
        this.previewBox.setObjectName("previewBox");
        this.gridLayout_2 = new QGridLayout(this.previewBox);
        this.gridLayout_2.setObjectName("gridLayout_2");
        this.preview = new QPlainTextEdit(this.previewBox);
        this.preview.setObjectName("preview");
        // Sets a minimum height of 150 and no minimum width. With wrapping off, long lines scroll
        // sideways instead of reflowing, which keeps tabs and column alignment as written.
        this.preview.setMinimumSize(new QSize(0, 150));
        this.preview.setLineWrapMode(QPlainTextEdit.LineWrapMode.NoWrap);
        this.preview.setReadOnly(true);
        this.preview.setBackgroundVisible(false);

        // The preview goes in row 1 of the group's grid, and row 0 is empty. Empty grid rows take
        // no height, so the preview fills the box.
        this.gridLayout_2.addWidget(this.preview, 1, 0, 1, 2);


        // The outer grid rows are 0 font header, 1 tab spacing, 2 choose-font button, 3 preview, 4
        // parse header and 5 parse delay. The parse settings therefore appear below the preview
        // even though they are created after it.
        this.gridLayout.addWidget(this.previewBox, 3, 0, 1, 2);

        this.tabSpaceLbl = new QLabel(widget);
        this.tabSpaceLbl.setObjectName("tabSpaceLbl");
        this.tabSpaceLbl.setLayoutDirection(Qt.LayoutDirection.LeftToRight);
        // Right-aligning the text pushes the label against the spin box in column 1.
        this.tabSpaceLbl.setAlignment(Qt.AlignmentFlag.createQFlags(Qt.AlignmentFlag.AlignRight, Qt.AlignmentFlag.AlignVCenter));

        this.gridLayout.addWidget(this.tabSpaceLbl, 1, 0, 1, 1);

        this.tabSpace = new QSpinBox(widget);
        this.tabSpace.setObjectName("tabSpace");
        // With wrapping off, stepping stops at the ends of the range instead of jumping from
        // maximum to minimum. No range is set, so QSpinBox's default of 0 to 99 applies, and the
        // starting value of 4 lies inside it.
        this.tabSpace.setWrapping(false);
        this.tabSpace.setFrame(true);
        this.tabSpace.setAlignment(Qt.AlignmentFlag.createQFlags(Qt.AlignmentFlag.AlignRight, Qt.AlignmentFlag.AlignVCenter));
        this.tabSpace.setButtonSymbols(QAbstractSpinBox.ButtonSymbols.UpDownArrows);
        this.tabSpace.setValue(4);

        this.gridLayout.addWidget(this.tabSpace, 1, 1, 1, 1);

        this.fontHeadWid = new QWidget(widget);
        this.fontHeadWid.setObjectName("fontHeadWid");
        this.horizontalLayout = new QHBoxLayout(this.fontHeadWid);
        this.horizontalLayout.setObjectName("horizontalLayout");
        this.fontHead = new QLabel(this.fontHeadWid);
        this.fontHead.setObjectName("fontHead");
        // 16777215 is Qt's maximum widget size, so only the width is capped. At 80 pixels the
        // header text stays narrow and the sunken horizontal line beside it takes the remaining
        // width.
        this.fontHead.setMaximumSize(new QSize(80, 16777215));
        // Weight 75 is Qt's bold weight, matching setBold(true). Each header gets its own QFont.
        QFont font = new QFont();
        font.setBold(true);
        font.setWeight(75);
        this.fontHead.setFont(font);

        this.horizontalLayout.addWidget(this.fontHead);

        this.fontHeadLine = new QFrame(this.fontHeadWid);
        this.fontHeadLine.setObjectName("fontHeadLine");
        this.fontHeadLine.setFrameShape(QFrame.Shape.HLine);
        this.fontHeadLine.setFrameShadow(QFrame.Shadow.Sunken);

        this.horizontalLayout.addWidget(this.fontHeadLine);


        // The header widget spans both columns of row 0. The parse header does the same in row 4.
        this.gridLayout.addWidget(this.fontHeadWid, 0, 0, 1, 2);

        this.parseHeadWid = new QWidget(widget);
        this.parseHeadWid.setObjectName("parseHeadWid");
        this.horizontalLayout_2 = new QHBoxLayout(this.parseHeadWid);
        this.horizontalLayout_2.setObjectName("horizontalLayout_2");
        this.parseHead = new QLabel(this.parseHeadWid);
        this.parseHead.setObjectName("parseHead");
        this.parseHead.setMaximumSize(new QSize(85, 16777215));
        QFont font1 = new QFont();
        font1.setBold(true);
        font1.setWeight(75);
        this.parseHead.setFont(font1);

        this.horizontalLayout_2.addWidget(this.parseHead);

        this.parseHeadLine = new QFrame(this.parseHeadWid);
        this.parseHeadLine.setObjectName("parseHeadLine");
        this.parseHeadLine.setFrameShape(QFrame.Shape.HLine);
        this.parseHeadLine.setFrameShadow(QFrame.Shadow.Sunken);

        this.horizontalLayout_2.addWidget(this.parseHeadLine);


        this.gridLayout.addWidget(this.parseHeadWid, 4, 0, 1, 2);

        this.parseDelLbl = new QLabel(widget);
        this.parseDelLbl.setObjectName("parseDelLbl");
        this.parseDelLbl.setAlignment(Qt.AlignmentFlag.createQFlags(Qt.AlignmentFlag.AlignRight, Qt.AlignmentFlag.AlignVCenter));

        this.gridLayout.addWidget(this.parseDelLbl, 5, 0, 1, 1);

        this.parseDel = new QSpinBox(widget);
        this.parseDel.setObjectName("parseDel");
        this.parseDel.setAlignment(Qt.AlignmentFlag.createQFlags(Qt.AlignmentFlag.AlignRight, Qt.AlignmentFlag.AlignVCenter));
        // The range is -1 to 999999999 with a start of 3000. The range is set before setValue
        // because QSpinBox's default maximum of 99 would otherwise clamp 3000 down to 99.
        this.parseDel.setMinimum(-1);
        this.parseDel.setMaximum(999999999);
        this.parseDel.setValue(3000);

        this.gridLayout.addWidget(this.parseDel, 5, 1, 1, 1);

        this.chooseFont = new QPushButton(widget);
        this.chooseFont.setObjectName("chooseFont");

        // The button takes column 1 of row 2 while the expanding spacer in column 0 pushes it
        // right, so it sits under the tab-spacing spin box.
        this.gridLayout.addWidget(this.chooseFont, 2, 1, 1, 1);

        this.horizontalSpacer = new QSpacerItem(40, 20, QSizePolicy.Policy.Expanding, QSizePolicy.Policy.Minimum);

        this.gridLayout.addItem(this.horizontalSpacer, 2, 0, 1, 1);


        retranslateUi(widget);

        widget.connectSlotsByName();
    } // setupUi

    /**
     * Sets every visible string under the "EditorConfig" context. Each call also replaces the
     * preview's contents with the sample text, discarding anything written into it since.
     */
    void retranslateUi(QWidget widget)
    {
        widget.setWindowTitle(QCoreApplication.translate("EditorConfig", "Form", null));
        this.previewBox.setTitle(QCoreApplication.translate("EditorConfig", "Preview", null));
        // The multi-line sample uses '$' fields, tab-indented '+' sub-fields and '#' section
        // lines, and goes through translation like the other strings.
        this.preview.setPlainText(QCoreApplication.translate("EditorConfig", "#Ship Classes\n" +
"\n" +
"$Name:                       GTF Ulysses\n" +
"$Short name:                 TFight\n" +
"$Species:                    Terran\n" +
"\t+Type:                       XSTR(\"Space Superiority\", -1)\n" +
"\t+Maneuverability:            XSTR(\"Excellent\", -1)\n" +
"\t+Armor:                      XSTR(\"Light\", -1\n" +
"\t+Manufacturer:               XSTR(\"Triton / Mekhu\", -1)\n" +
"\t+Description:                XSTR( \" \", -1)\n" +
"$end_multi_text\n" +
"\t+Tech Description:           XSTR(\"Descriptive text\", -1)\n" +
"$end_multi_text\n" +
"\t+Length:                     16 m\n" +
"\t+Gun Mounts:                 4\n" +
"\t+Missile Banks:              1\n" +
"$POF File:                   fighter01.pof\n" +
"$Detail Distance:            (0, 80, 300, 900)\n" +
"$ND:                         42 42 244\n" +
"$Show Damage:                YES\n" +
"$Density:                    1\n" +
"$Damp:                       0.1\n" +
"$Rotdamp:                    0.35\n" +
"$Max Velocity:               0.0, 0.0, 70.0\n" +
"$Rotation Time:              3.0, 2.6, 5.0\n" +
"$Rear Velocity:              0.0\n" +
"$Forward Accel:              2.0\n" +
"$Forward Decel:              1.5\n" +
"$Slide Accel:                0.0\n" +
"$Slide Decel:                0.0\n" +
"$Expl Inner Rad:             25.0\n" +
"$Expl Outer Rad:             55.0\n" +
"$Expl Damage:                15.0\n" +
"$Expl Blast:                 1000.0\n" +
"$Expl Propagates:            NO\n" +
"$Shockwave Speed:            0.0\n" +
"$Allowed PBanks:             ( \"Subach HL-7\" \"Prometheus R\")\n" +
"$Allowed Dogfight PBanks:    ( \"Subach HL-D\" \"Prometheus D\" )\n" +
"$Default PBanks:             ( \"Subach HL-7\" \"Prometheus R\" )\n" +
"$Allowed SBanks:             ( \"Rockeye\" \"Tempest\" )\n" +
"$Allowed Dogfight SBanks:    ( \"Tempest D\"  \"Hornet D\" )\n" +
"$Default SBanks:             ( \"Harpoon\" )\n" +
"$SBank Capacity:             ( 40 )\n" +
"$Shields:                    380\n" +
"$Shield Color:               100 100 255\n" +
"$Power Output:               2.0\n" +
"$Max Oclk Speed:             94.0\n" +
"$Max Weapon Eng:             80.0\n" +
"$Hitpoints:                  180\n" +
"$Flags:                      (  \"player_ship\" \"default_player_ship\"  \"fighter\" \"in tech database\")\n" +
"$AI Class:                   Captain\n" +
"$Afterburner:                YES\n" +
"\t+Aburn Max Vel:              0.0, 0.0, 150.0\n" +
"\t+Aburn For accel:            0.7\n" +
"\t+Aburn Fuel:                 300.0\n" +
"\t+Aburn Burn Rate:            50.0\n" +
"\t+Aburn Rec Rate:             25.0\n" +
"$Countermeasures:            25\n" +
"$Scan Time:                  2000\n" +
"$EngineSnd:                  128\n" +
"$Closeup_Pos:                0.0, 0.0, -22\n" +
"$Closeup_Zoom:               0.5\n" +
"$Shield_Icon:                shield-f01\n" +
"$Ship_Icon:                  iconfighter01\n" +
"$Ship_Anim:                  ssfighter01\n" +
"$Ship_Overhead:              loadfighter01\n" +
"$Score:                      8\n" +
"$Trail:\n" +
"\t+Offset:                     -7.75 -2.8 0.75\n" +
"\t+Start Width:                0.25\n" +
"\t+End Width:                  0.05\n" +
"\t+Start Alpha:                1.0\n" +
"\t+End Alpha:                  0.0\n" +
"\t+Max Life:                   1.0\n" +
"\t+Spew Time:                  60\n" +
"\t+Bitmap:                     Contrail01\n" +
"$Trail:\n" +
"\t+Offset:                     7.75 -2.8 0.75\n" +
"\t+Start Width:                0.25\n" +
"\t+End Width:                  0.05\n" +
"\t+Start Alpha:                1.0\n" +
"\t+End Alpha:                  0.0\n" +
"\t+Max Life:                   1.0\n" +
"\t+Spew Time:                  60\n" +
"\t+Bitmap:                     Contrail01\n" +
"$Subsystem:    communication,   10, 0\n" +
"$Subsystem:    navigation,      10, 0\n" +
"$Subsystem:    weapons,         20, 0\n" +
"$Subsystem:    sensors,         10, 0\n" +
"$Subsystem:    engines,         35, 0\n" +
"\n" +
"#End", null));
        this.tabSpaceLbl.setText(QCoreApplication.translate("EditorConfig", "Tab spacing:", null));
        // The suffix shows after the number, for example "4 Spaces". The empty prefix is set
        // directly, without translation.
        this.tabSpace.setSuffix(QCoreApplication.translate("EditorConfig", " Spaces", null));
        this.tabSpace.setPrefix("");
        this.fontHead.setText(QCoreApplication.translate("EditorConfig", "Font settings", null));
        this.parseHead.setText(QCoreApplication.translate("EditorConfig", "Parse settings", null));
        this.parseDelLbl.setText(QCoreApplication.translate("EditorConfig", "Parse delay:", null));
        // Displays as, for example, "3000 ms". The suffix only affects display; value() still
        // returns the plain integer.
        this.parseDel.setSuffix(QCoreApplication.translate("EditorConfig", " ms", null));
        this.chooseFont.setText(QCoreApplication.translate("EditorConfig", "Choose font", null));
    }
}
