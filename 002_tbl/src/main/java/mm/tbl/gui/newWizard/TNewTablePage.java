/*
 * First page of the new-table wizard: the user picks an output directory, a file name and a table
 * template, and sees the template text in a highlighted read-only preview. initializePage builds
 * the widgets in a fixed order, then registers the fields "destination*", "output*" and
 * "configuration", which the wizard and TSpecialOptionPage read later. Choosing a template runs
 * updateAll, which fills the preview and, through updateTableStuff, sets the suggested file name.
 * isComplete decides whether the wizard may advance, and setComplete tells the wizard only when
 * that answer changes.
 */
package mm.tbl.gui.newWizard;

import com.trolltech.qt.core.QDir;
import com.trolltech.qt.gui.QCheckBox;
import com.trolltech.qt.gui.QComboBox;
import com.trolltech.qt.gui.QCompleter;
import com.trolltech.qt.gui.QDirModel;
import com.trolltech.qt.gui.QFileDialog;
import com.trolltech.qt.gui.QGridLayout;
import com.trolltech.qt.gui.QLabel;
import com.trolltech.qt.gui.QLineEdit;
import com.trolltech.qt.gui.QPushButton;
import com.trolltech.qt.gui.QTextEdit;
import com.trolltech.qt.gui.QWizardPage;

import java.io.File;
import java.io.IOException;

import mm.share.config.FConfig;
import mm.tbl.gui.syntax.SyntaxHighligter;
import mm.tbl.table.TableSyntax;
import mm.tbl.table.TableType;
import mm.tbl.table.template.TableTemplate;

public class TNewTablePage extends QWizardPage
{
	private QComboBox		configBox = null;
	private QTextEdit		preview = null;
	private QLineEdit		destination = null, outputFile = null;
	private QCompleter	destinationComplete = null;
	private QGridLayout	layout = null;
	private QPushButton	browse = null;
	private QCheckBox 	makeModularTable = null;
	private boolean complete = true;
	
	public TNewTablePage()
	{
		super();
		setTitle("New Table File");
	}
	
	void browse()
	{
		// With an empty field the dialog opens at the configured "save/lastDir" (default ".");
		// otherwise it opens at the typed path.
		String destDir = QFileDialog.getExistingDirectory(this, "Please select the output directory", 
				destination.text().equals("") ? FConfig.getString("save/lastDir", ".") : destination.text(), 
				new QFileDialog.Options(QFileDialog.Option.ShowDirsOnly));

		// getExistingDirectory returns an empty string on cancel, so the current text is kept.
		if(!destDir.equals(""))
			destination.setText(destDir);
	}
	
	public TableType currentType()
	{
		// Item data is the TableTemplate stored in initConfigurationBox; with nothing selected
		// there is no template, so null is returned.
		Object obj = configBox.itemData(configBox.currentIndex());
		
		if(obj instanceof TableTemplate)
			return ((TableTemplate) obj).getParent();
		return null;
	}
	
	public QComboBox getConfigBox()
	{
		return configBox;
	}
	
	private void initConfigurationBox()
	{
		configBox = new QComboBox(this);
		// Connected before items are added, so adding the first item moves the index from -1 to 0
		// and runs updateAll(0), which needs preview, outputFile and makeModularTable to exist
		// already.
		configBox.currentIndexChanged.connect(this, "updateAll(int)");
		
		if(TableTemplate.getTemplates() == null || TableTemplate.getTemplates().size() <= 0)
			return;
		
		for(TableTemplate template : TableTemplate.getTemplates())
			if(template.getName() != null)
				configBox.addItem(template.getName(), template);
	}
	
	private void initDestination()
	{
		destination = new QLineEdit(this);
		// The completer's model lists only directories, with directories sorted first.
		destinationComplete = new QCompleter(new QDirModel(null, new QDir.Filters(QDir.Filter.AllDirs), new QDir.SortFlags(QDir.SortFlag.DirsFirst)));
		// Calling complete() on every edit opens the suggestion list while typing.
		destination.textEdited.connect(destinationComplete, "complete()");
		destination.setCompleter(destinationComplete);
		destinationComplete.setWidget(destination);
		
		browse = new QPushButton("Browse");
		browse.clicked.connect(this, "browse()");
		
		outputFile = new QLineEdit(this);
		// Uses the checkbox width, so initMakeModular must run before initDestination.
		outputFile.setMaximumWidth(makeModularTable.width());
		outputFile.textChanged.connect(this, "validateFile()");
	}
	
	public void initializePage()
	{
		layout = new QGridLayout(this);
		
		initMakeModular();
		initPreview();
		initDestination();
		
		layout.addWidget(new QLabel("Output Directory:"), 0, 0);
		layout.addWidget(destination, 1, 0);
		// The trailing "*" makes QWizard treat the field as mandatory.
		registerField("destination*", destination);
		
		layout.addWidget(browse, 1, 1);
		layout.addWidget(outputFile, 1, 2);
		registerField("output*", outputFile);
		
		initConfigurationBox();
		
		layout.addWidget(new QLabel("Table Type:"), 2, 0);
		layout.addWidget(configBox, 3, 0, 1, 3);
		// For a combo box QWizard stores the current index; TSpecialOptionPage reads it back to
		// find the template.
		registerField("configuration", configBox);
		
		layout.addWidget(new QLabel("Preview:"), 4, 0);
		layout.addWidget(makeModularTable, 4, 2);
		layout.addWidget(preview, 5, 0, 1, 3);
		
		// Templates
		if(TableTemplate.getTemplates() == null || TableTemplate.getTemplates().size() < 1)
		{
			// With no templates the page is disabled and stays incomplete, so the wizard cannot
			// advance.
			setComplete(false);
			QLabel noTemp = new QLabel("No templates found!");
			noTemp.setStyleSheet("color: red");
			setEnabled(false);
			layout.addWidget(noTemp, 6, 0, 1, 3);
		}
	}
	
	private void initMakeModular()
	{
		makeModularTable = new QCheckBox("Modular Table", this);
		makeModularTable.stateChanged.connect(this, "updateTableStuff()");
	}
	
	private void initPreview()
	{
		preview = new QTextEdit(this);
		preview.setReadOnly(true);
		preview.setTabStopWidth(20);
		new SyntaxHighligter(preview.document(), TableSyntax.getDefaultSyntaxer());
	}
	
	@Override
	public boolean isComplete()
	{
		if(destination.text().equals(""))
			return setComplete(false);

		// A directory that does not exist yet passes when its canonical path resolves;
		// TNewTableWizard.accept creates it later.
		if(!new File(destination.text()).exists())
		{
			try
			{
				new File(destination.text()).getCanonicalPath(); // Check, if the path is invalid
			}
			catch(IOException ex)
			{
				return setComplete(false);
			}
		}
		else
		{
			// For an existing directory a non-empty file name is also required.
			if(outputFile.text().equals(""))
				return setComplete(false);
		}
		
		return setComplete(true);
	}
	
	private boolean setComplete(boolean newComplete)
	{
		// completeChanged is emitted only on a flip, so the wizard re-queries its buttons only
		// when the state changes; the value is returned so callers can return it directly.
		boolean isChanged = newComplete != complete;
		complete = newComplete;
		if(isChanged)
			completeChanged.emit();
		return newComplete;
	}
	
	void updateAll(int index)
	{
		Object obj = configBox.itemData(index);
		if(obj == null || !(obj instanceof TableTemplate))
			return;
		
		preview.setText(((TableTemplate) obj).getContent());
		updateTableStuff();
	}
	
	private void updateTableStuff()
	{
		// Types without a modular prefix get a fixed "<name>.tbl". With a prefix and the box
		// checked, the name becomes editable, e.g. prefix "abc" gives "new-abc.tbm"; unchecked, it
		// returns to "<name>.tbl".
		TableType tType = currentType();
		if(tType.getModularPrefix() == null)
		{
			makeModularTable.setEnabled(false);
			outputFile.setEnabled(false);
			outputFile.setText(tType.getName() + ".tbl");
		}
		else
		{
			makeModularTable.setEnabled(true);
			if(makeModularTable.isChecked())
			{
				outputFile.setEnabled(true);
				outputFile.setText("new-" + tType.getModularPrefix() + ".tbm");
				outputFile.setFocus();
			}
			else
			{
				outputFile.setEnabled(false);
				outputFile.setText(tType.getName() + ".tbl");
			}
		}
	}
	
	void validateFile()
	{
		
	}
}
