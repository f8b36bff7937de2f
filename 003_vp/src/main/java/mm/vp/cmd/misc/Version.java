/*
 * Command that prints the application name, version and info text from Globals on two lines,
 * ignoring its arguments.
 */
package mm.vp.cmd.misc;

import java.util.List;

import mm.vp.arg.VPArgument;
import mm.vp.cmd.VPCommand;
import mm.vp.util.Globals;

/**
 * Tells the version
 *
 */
public class Version extends VPCommand {

	public Version() {
		super(
				"Version",
				"version",
				"Prints version",
				"Prints version",
				null);
	}

	@Override
	protected void processArgs(List<VPArgument> args) {
		// Any arguments are ignored.
		println(Globals.name + " (Version " + Globals.version + ")\n" + Globals.appInfo);
	}

}
