/*
 * Top-level options page for choosing the Qt widget style. createContent builds the UI and links
 * style changes in the combo box to a preview pane. activated refills the combo box each time the
 * page is shown. saveConfiguration stores the chosen style and applies it. The ui field is set
 * only in createContent, so getContent must run before activated, saveConfiguration or
 * styleTextChanged.
 */
package mm.tbl.config.entries;

import com.trolltech.qt.core.QObject;
import com.trolltech.qt.gui.QApplication;
import com.trolltech.qt.gui.QStyleFactory;
import com.trolltech.qt.gui.QWidget;


import mm.share.config.FConfig;
import mm.tbl.config.TConfigEntry;

public class ApplicationConfig extends TConfigEntry
{
	/**
	 * The UI for this config entry
	 */
	Ui_ApplicationConfig ui = null;
	
	/**
	 * The null parent makes TConfig register this entry in its top-level list.
	 */
	public ApplicationConfig() {
		super(null, "Application", QApplication.windowIcon());
	}
	
	@Override
	protected void activated()
	{
		// Clearing first keeps items from piling up on each activation; index tracks each key's
		// position so the running style, matched case-insensitively by objectName, is preselected.
		ui.style.clear();
		String currentStyle = QApplication.style().objectName();
		int index = 0;
		for (String style : QStyleFactory.keys()) {
			ui.style.addItem(style);
			
			if (style.equalsIgnoreCase(currentStyle)) {
				ui.style.setCurrentIndex(index);
			}
			
			index++;
		}
		
	}

	@Override
	protected QWidget createContent()
	{
		ui = new Ui_ApplicationConfig();
		
		QWidget parent = new QWidget();
		ui.setupUi(parent);
		
		// Connecting the signals and slots
		ui.style.currentStringChanged.connect(this, "styleTextChanged(String)");
		
		return parent;
	}

	@Override
	public void saveConfiguration() {
		// The combo text is stored under "application/Style", the key application start reads to
		// set the style.
		String style = ui.style.currentText();
		FConfig.set("application/Style", style);

		QApplication.setStyle(style);
	}
	
	void styleTextChanged (String text)
	{
		// Settup the new style in the preview pane and sets the style of each child to the new one
		ui.stylePreview.setStyle(QStyleFactory.create(text));
		
		// Only the preview and its direct children are restyled, not deeper descendants.
		if (ui.stylePreview.children() != null) {
			for (QObject w : ui.stylePreview.children())
			{
				if (w instanceof QWidget)
				{
					((QWidget)w).setStyle(QStyleFactory.create(text));
				}
			}
		}
	}
}
