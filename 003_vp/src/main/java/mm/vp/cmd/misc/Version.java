package mm.vp.cmd.misc;

import java.util.List;

import mm.vp.arg.VPArgument;
import mm.vp.cmd.VPCommand;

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
		// Any arguments are ignored. The version text is fixed here and has to be changed by hand.
		println("jVP (Version 0.5)\nThis application is still in beta-phase and created VP-files may"
				+ " be corrupt or other programs might not be able to read them.");
	}

}
