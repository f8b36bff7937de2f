/*
 * Prints its words joined by single spaces, or a blank line when none are given. A text of exactly
 * "on" or "off", in any case, switches Globals.commandEcho instead of being printed.
 */
package mm.vp.cmd.misc;

import java.util.List;

import mm.vp.arg.VPArgument;
import mm.vp.cmd.VPCommand;
import mm.vp.util.Globals;

public class Echo extends VPCommand {

	public Echo() {
		super(
				"Echo",
				"echo",
				"Echos a message",
				"Prints out the specified string",
				null, new VPArgument(
						"message",
						"These strings will be printed",
						true, true));
	}

	@Override
	protected void processArgs(List<VPArgument> args) {
		if (this.arg(0) == null) {
			this.println();
			return;
		}

		VPArgument arg = this.arg(0);
		String text = "";

		// The values are joined with a space between them and no trailing one, so {"a","b"}
		// becomes "a b".
		for (int i = 0; i < arg.getValues().length; i++) {
			text += arg.getValues()[i]
					+ ((i + 1) < arg.getValues().length ? " " : "");
		}

		if (text.toLowerCase().equals("off")) {
			Globals.commandEcho = false;
		} else if (text.toLowerCase().equals("on")) {
			Globals.commandEcho = true;
		} else {
			this.println(text);
		}
	}
}
