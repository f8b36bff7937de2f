/*
 * Second wizard page: it builds input widgets from the chosen template's config and shows a live
 * preview of the template. Each widget change stores a value in an FVarEngine and re-renders the
 * preview with the placeholders replaced. initializePage creates a fresh engine each time the page
 * is entered, and TNewTableWizard.accept reads that engine through getVarEngine to write the final
 * file.
 */
package mm.tbl.gui.newWizard;

import com.trolltech.qt.gui.QGridLayout;
import com.trolltech.qt.gui.QLabel;
import com.trolltech.qt.gui.QTextEdit;
import com.trolltech.qt.gui.QWidget;
import com.trolltech.qt.gui.QWizardPage;

import mm.share.var.FVarEngine;
import mm.tbl.gui.syntax.SyntaxHighligter;
import mm.tbl.table.TableSyntax;
import mm.tbl.table.template.TableTemplate;

public class TSpecialOptionPage extends QWizardPage
{
	private QTextEdit preview = null;
	private QWidget options = null;
	private FVarEngine varEngine = null;
	
	public TSpecialOptionPage()
	{
		super();
		
		setTitle("Specifiy special options for the template");
	}
	
	private TableTemplate getTemplate()
	{
		if(!(this.wizard() instanceof TNewTableWizard))
			throw new IllegalArgumentException("Hey! That's not my real wizard, is it?");
	
		// "configuration" holds the first page's combo index, which is used to look up the stored
		// TableTemplate.
		return (TableTemplate) ((TNewTableWizard) this.wizard()).getNewTablePage().getConfigBox().itemData((Integer) this.field("configuration"));
	}
	
	public void initializePage()
	{
		// Placeholders take the form ${name}.
		varEngine = new FVarEngine("${", "}", false);
		QGridLayout layout = new QGridLayout();
		setLayout(layout);
		
		layout.addWidget(new QLabel("Please insert the given variables:"), 0, 0);
		
		initOptions();
		layout.addWidget(options, 1, 0);
		initPreview();
		layout.addWidget(new QLabel("Preview:"), 2, 0);
		layout.addWidget(preview, 3, 0);
	}
	
	private void initOptions()
	{
		if(!(this.wizard() instanceof TNewTableWizard))
			throw new IllegalArgumentException("Hey! That's not my real wizard, is it?");
		
		TableTemplate temp = getTemplate();
		if(temp.getConfig() != null)
			options = temp.getConfig().setupWidget(options, this, "optionWidgetChange(QWidget,Object)");
		else
			options = new QLabel("No template values given.");
	}
	
	private void initPreview()
	{
		preview = new QTextEdit(this);
		preview.setReadOnly(true);
		preview.setTabStopWidth(20);
		preview.setText(getTemplate().getContent());
		new SyntaxHighligter (preview.document(), TableSyntax.getDefaultSyntaxer());
	}
	
	public FVarEngine getVarEngine()
	{
		return varEngine;
	}
	
	void optionWidgetChange(QWidget widget, Object value)
	{
		if(value instanceof Boolean)
			value = ((Boolean) value).booleanValue() ? "YES" : "NO";
		
		// The widget's object name is the variable key; the preview is rendered again from the raw
		// template each time, so earlier replacements do not pile up.
		varEngine.setValue(widget.objectName(), value);
		preview.setText(varEngine.replace(getTemplate().getContent()));
	}
}
