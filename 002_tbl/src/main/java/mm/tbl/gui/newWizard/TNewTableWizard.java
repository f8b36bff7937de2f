/*
 * Two-page wizard that creates a table file. accept builds the target from the first page's
 * fields, creates the file or asks before using a non-empty existing one, then writes the selected
 * template with the option page's variables filled in. On a failure or a "No" answer it returns
 * early and the wizard stays open; only after a successful write does super.accept close it.
 */
package mm.tbl.gui.newWizard;

import com.trolltech.qt.gui.QMessageBox;
import com.trolltech.qt.gui.QWidget;
import com.trolltech.qt.gui.QWizard;

import java.io.File;
import java.io.IOException;

import mm.share.util.FUtil;
import mm.tbl.gui.TMainWindow;

public class TNewTableWizard extends QWizard
{
	private TNewTablePage			newTablePage = null;
	private TSpecialOptionPage optionPage = null;
	private File							output = null;
	
	public TNewTableWizard()
	{
		super();
		
		newTablePage = new TNewTablePage();
		addPage(newTablePage);
		
		optionPage = new TSpecialOptionPage();
		addPage(optionPage);
		
		setWindowTitle("New Table File");
		resize(600, 400);
	}
	
	public TNewTableWizard(QWidget parent)
	{
		super(parent);
		
		newTablePage = new TNewTablePage();
		addPage(newTablePage);
		
		optionPage = new TSpecialOptionPage();
		addPage(optionPage);
		
		setWindowTitle("New Table File");
		resize(600, 400);
	}

	@Override
	public void accept()
	{
		// Both fields are registered by TNewTablePage: "destination" is the directory and "output"
		// the file name.
		output = new File(field("destination").toString(), field("output").toString());
		
		try
		{
			if(!getOutput().exists())
			{
				// Missing directories are created, since isComplete accepts a directory that does
				// not exist yet.
				getOutput().getParentFile().mkdirs();
				getOutput().createNewFile();
			}
			else
			{
				if(!FUtil.readFile(getOutput()).equals(""))
				{
					// Any answer other than Yes returns without writing.
					if(QMessageBox.question(this, "File is not empty", "The specified file is not empty. Continue?", new QMessageBox.StandardButtons(QMessageBox.StandardButton.Yes, QMessageBox.StandardButton.No)) != QMessageBox.StandardButton.Yes)
						return;
				}
			}
		}
		catch(IOException ex)
		{
			TMainWindow.showError("Error!", "Error while creating Table file: " + ex.getMessage());
			ex.printStackTrace();
			return;
		}
		
		try{
			// Writes the template content with the entered values filled in, as the preview shows it.
			FUtil.write(optionPage.getVarEngine().replace(newTablePage.currentType().getTemplate().getContent()), getOutput().getAbsolutePath(), false);
		}catch(IOException ex){
			TMainWindow.showError("Error while writing", "Error while writing file \'" + getOutput().getName() + "\'.\nCause: " + ex.getMessage());
			ex.printStackTrace();
			return;
		}
		
		super.accept();
	}
	
	public TNewTablePage getNewTablePage()
	{
		return newTablePage;
	}
	
	public File getOutput()
	{
		return output;
	}
}
