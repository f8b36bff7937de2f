/*
 * Settings page for the command line passed to the executable selected in the parent
 * FreeSpaceConfig. The valid flag records whether an executable is selected, and setValid enables
 * or disables every control and shows an error label to match. The checkbox decides whether the
 * text is kept: saveConfiguration stores it only when valid and checked, and removes the key
 * otherwise. The text is loaded from FConfig once in createContent and reloaded by
 * resetConfiguration.
 */
package mm.tbl.config.entries;

import com.trolltech.qt.core.QSettings;
import com.trolltech.qt.core.Qt;
import com.trolltech.qt.gui.QWidget;

import mm.share.config.FConfig;
import mm.tbl.config.TConfig;
import mm.tbl.config.TConfigEntry;

public class FSCommandLineConfig extends TConfigEntry {

	Ui_FSCommandLineConfig ui = null;
	/**
	 * Set only through setValid and true only once activated has found a selected executable;
	 * saveConfiguration deletes the stored command line while it is false.
	 */
	private boolean valid = false;

	public FSCommandLineConfig() {
		super(TConfig.getByClass(FreeSpaceConfig.class), "Command line", null);
	}

	@Override
	public void activated() {
		FreeSpaceConfig par = TConfig.getByClass(FreeSpaceConfig.class);
		if( par == null ) {
			// this simply can't be
			setValid(false);
			ui.errorLbl.setText("There is no valid Config entry for \"FreeSpace\". This is most likely a bug. Please report.");
			return;
		}
		else {
			String exe = par.selectedExe();
			if( exe == null )
				setValid(false);
			else {
				setValid(true);
				ui.pathEdit.setText(exe);
			}
		}

		// check if there is a command line
		boolean useCmdLine = !ui.cmdEdit.toPlainText().equals("");
		ui.useCmdBox.setChecked(useCmdLine);
		// setChecked emits stateChanged only when the state changes, so the signal is emitted by
		// hand to make useCmdChanged run every time.
		ui.useCmdBox.stateChanged.emit(useCmdLine ? Qt.CheckState.Checked.value() : Qt.CheckState.Unchecked.value());
		// setValid(true) enables the edit regardless of the box; this brings it back in line with
		// the box. Without a valid executable it stays disabled.
		ui.cmdEdit.setEnabled(valid && ui.useCmdBox.isChecked());
	}

	@Override
	protected QWidget createContent() {
		ui = new Ui_FSCommandLineConfig();
		QWidget wid = new QWidget();
		ui.setupUi(wid);
		ui.useCmdBox.stateChanged.connect(this, "useCmdChanged(int)");
		String cmdLine = FConfig.getString("freespace/cmdLine", null);
		if( cmdLine != null )
			ui.cmdEdit.setPlainText(cmdLine);
		return wid;
	}

	public String getCommandLine() {
		if( !isVisible() ) {
			// only safe to read config
			return FConfig.getString("freespace/cmdLine", null);
		}
		// While visible this is the editor text even if the box is unchecked.
		return ui.cmdEdit.toPlainText();
	}

	@Override
	public boolean isModified() {
		String currentCmd = ui.cmdEdit.toPlainText();
		// A disabled editor counts as no command line: stored null with a disabled editor is
		// unmodified, while stored "-window" with a disabled editor is modified.
		if( !ui.cmdEdit.isEnabled() )
			currentCmd = null;
		String commandLine = FConfig.getString("freespace/cmdLine", null);
		if( commandLine == null && currentCmd == null )
			return false;
		if( currentCmd == null && commandLine != null )
			return true;
		if( currentCmd != null && commandLine == null )
			return true;
		return !currentCmd.equals(commandLine);
	}

	@Override
	public void resetConfiguration() {
		// nothing to reset if the content hasn't been created yet
		if( !isContentInitialized() )
			return;
		
		String cmdLine = FConfig.getString("freespace/cmdLine", null);
		if( cmdLine == null ) {
			// setChecked triggers useCmdChanged through the connection, which enables or disables
			// the editor when valid.
			ui.cmdEdit.setText("");
			ui.useCmdBox.setChecked(false);
		}
		else {
			ui.cmdEdit.setText(cmdLine);
			ui.useCmdBox.setChecked(true);
		}
	}

	@Override
	public void saveConfiguration() {
		// only save if the content was created
		if( !isContentInitialized() )
			return;
		
		QSettings settings = FConfig.settings;
		// An invalid state drops the key even if text was typed.
		if( !valid )
			settings.remove("freespace/cmdLine");
		else {
			if( ui.useCmdBox.isChecked() )
				settings.setValue("freespace/cmdLine", ui.cmdEdit.toPlainText());
			else
				settings.remove("freespace/cmdLine");
		}
	}

	private void setValid(boolean b) {
		this.valid = b;
		if( valid ) {
			ui.errorLbl.setVisible(false);
			ui.cmdEdit.setEnabled(true);
			ui.cmdLbl.setEnabled(true);
			ui.pathEdit.setEnabled(true);
			ui.pathLbl.setEnabled(true);
			ui.useCmdBox.setEnabled(true);
		}
		else {
			ui.errorLbl.setText("There is no FreeSpace Executable configured. Please add or select one in the \"FreeSpace\" entry.");
			ui.errorLbl.setVisible(true);
			ui.cmdEdit.setEnabled(false);
			ui.cmdLbl.setEnabled(false);
			ui.pathEdit.setEnabled(false);
			ui.pathLbl.setEnabled(false);
			ui.useCmdBox.setEnabled(false);
		}
	}

	void useCmdChanged(int stateValue) {
		// The int from the signal is mapped back to the enum; PartiallyChecked falls to default
		// and changes nothing.
		Qt.CheckState state = Qt.CheckState.resolve(stateValue);
		switch( state ) {
		case Unchecked:
			// While not valid the editor stays disabled whatever the box shows.
			if( valid )
				ui.cmdEdit.setEnabled(false);
			break;
		case Checked:
			if( valid )
				ui.cmdEdit.setEnabled(true);
			break;
		default:
			break;
		}
	}
}
