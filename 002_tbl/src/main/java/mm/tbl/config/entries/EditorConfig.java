/*
 * Settings page for the table editor's font, tab width in spaces and reparse delay. The preview
 * editor holds the chosen font: activated, chooseFont and tab-width changes all go through update
 * to set it, isModified compares it with the stored value, and saveConfiguration stores it. The
 * preview carries the default table syntax highlighter, so the font is seen with highlighting.
 * Saving after any change offers a restart.
 */
package mm.tbl.config.entries;

import com.trolltech.qt.gui.QFont;
import com.trolltech.qt.gui.QFontDialog;
import com.trolltech.qt.gui.QFontMetrics;
import com.trolltech.qt.gui.QMessageBox;
import com.trolltech.qt.gui.QWidget;

import mm.share.config.FConfig;
import mm.share.syntax.Syntaxer;
import mm.tbl.config.TConfig;
import mm.tbl.config.TConfigEntry;
import mm.tbl.gui.syntax.SyntaxHighligter;
import mm.tbl.table.TableSyntax;
import mm.tbl.util.TUtil;

public class EditorConfig extends TConfigEntry {

	Ui_EditorConfig ui = null;

	public EditorConfig() {
		super(TConfig.getByClass(ApplicationConfig.class), "Editor", null);
	}

	@Override
	protected void activated() {
		// know the editors font
		QFont font = FConfig.getObject("editor/font", new QFont(QFont.substitute("Courier New"), 9), QFont.class);
		// know the tab spaces
		int tabSpaces = FConfig.getInt("editor/font/tabSpaces", 4);
		// update
		update(font, tabSpaces);
	}

	void chooseFont() {
		// The dialog starts from the preview font; on accept the current spin-box tab width is
		// kept.
		QFontDialog.Result res = QFontDialog.getFont(ui.preview.font(), getParentDialog());
		if( res.ok ) {
			update(res.font, ui.tabSpace.value());
		}
	}

	@Override
	protected QWidget createContent() {
		ui = new Ui_EditorConfig();
		QWidget wid = new QWidget();
		ui.setupUi(wid);
		// set more values
		ui.parseDel.setValue(FConfig.getInt("editor/reParseDelay", 3000));
		ui.tabSpace.setValue(FConfig.getInt("editor/font/tabSpaces", 4));
		// connect
		ui.chooseFont.clicked.connect(this, "chooseFont()");
		ui.tabSpace.valueChanged.connect(this, "tabSpaceChange(int)");

		// NOTE: we want the highlighting in effect always
		Syntaxer syntaxer = TableSyntax.getDefaultSyntaxer();
		new SyntaxHighligter(ui.preview.document(), syntaxer);

		return wid;
	}

	@Override
	public boolean isModified() {
		// With no stored font the null default never equals the preview font, so an unsaved font
		// counts as a change.
		if( !ui.preview.font().equals(FConfig.getObject("editor/font", null, QFont.class)) )
			return true;
		// A missing key counts as modified even if the spin box shows the default, so the first
		// save always stores it.
		if( FConfig.get("editor/font/tabSpaces") == null )
			return true;
		if( ui.tabSpace.value() != FConfig.getInt("editor/font/tabSpaces", 4) )
			return true;
		if( FConfig.get("editor/reParseDelay") == null )
			return true;
		if( ui.parseDel.value() != FConfig.getInt("editor/reParseDelay", 3000) )
			return true;
		return false;
	}
	
	@Override
	public void saveConfiguration() {
		// remember the changes before they are stored
		boolean modified = isModified();
		// font
		FConfig.settings.setValue("editor/font", ui.preview.font());
		// tab spaces
		FConfig.set("editor/font/tabSpaces", ui.tabSpace.value());
		// reparse delay
		FConfig.set("editor/reParseDelay", ui.parseDel.value());
		
		// The prompt follows any change, including tab width or reparse delay alone.
		if( modified ) {
			// font is only effective after restart
			if( QMessageBox.information(getParentDialog(), "Restart", "Changes to the font will only take effect after a restart. Restart now?", 
					new QMessageBox.StandardButtons(QMessageBox.StandardButton.Yes, QMessageBox.StandardButton.No)) == QMessageBox.StandardButton.Yes )
				TUtil.restart();
		}
	}

	void tabSpaceChange(int tabSpaces) {
		update(ui.preview.font(), tabSpaces);
	}

	private void update(QFont font, int tabSpaces) {
		ui.preview.setFont(font);
		QFontMetrics metrics = new QFontMetrics(font);
		// The tab stop is in pixels: space width times the count, e.g. 7 px × 4 = 28 px.
		ui.preview.setTabStopWidth(metrics.width(' ') * tabSpaces);
	}
}
