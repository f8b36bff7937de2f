/*
 * Command that reloads a named module: the first argument is matched against the name column of
 * the mode table, and each matching row's id is passed to reload, whose switch does the work. An
 * unknown name prints the list of valid names instead.
 */
package mm.vp.cmd.misc;

import java.util.List;

import mm.vp.arg.VPArgument;
import mm.vp.cmd.VPCommand;
import mm.vp.plugin.VPPlugin;

/**
 * Reloads the specified module
 *
 */
public class Reload extends VPCommand {

	private static final int MODE_PLUGINS = 1;
	
	/**
	 * Each row is {name, id}. Every id needs a case in reload, or it falls through to the "Unknown
	 * id" error.
	 */
	private static final Object[][] modes = {
		new Object[] {"plugins", MODE_PLUGINS}
	};
	
	public Reload() {
		super(
				"Reload",
				"reload",
				"Reloads the specified module",
				"Reloads the specified module.",
				null,
				new VPArgument("module", "The module that should be relaoded", false, false)
				);
	}

	@Override
	protected void processArgs(List<VPArgument> args) {
		String module = arg(0).getValue();
		boolean exists = false;
		for(Object[] row : modes) {
			if(row[0].equals(module)) {
				reload((int) row[1]);
				exists = true;
			}
		}
		
		if(!exists) {
			String modelist = "";
			// Builds a comma-separated list with no trailing separator; with the single "plugins"
			// row it is just "plugins".
			for(int i = 0; i < modes.length; i++)
				modelist += modes[i][0] + ((i + 1 == modes.length) ? "" : ", ");
				
			errPrintln("Unknown module! Valid modules: " + modelist);
		}
	}
	
	private void reload(int mode) {
		switch(mode) {
			case MODE_PLUGINS:
				// Reloading plugins
				println("Reloading plugins...");
				int reloaded = VPPlugin.reloadPlugins();
				println("Reloaded " + reloaded + " plugins.");
				break;
			default:
				errPrintln("Unknown id: " + mode);
		}
	}
}
