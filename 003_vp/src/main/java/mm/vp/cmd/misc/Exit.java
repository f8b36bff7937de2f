/*
 * Prints the exit code and ends the JVM with System.exit, using 0 unless an integer argument is
 * given.
 */
package mm.vp.cmd.misc;

import java.util.List;

import mm.vp.arg.VPArgument;
import mm.vp.arg.VPIntArgument;
import mm.vp.cmd.VPCommand;

public class Exit extends VPCommand {
	
	public Exit() {
		super(
				"Exit",
				"exit",
				"Quits the program",
				"Ends the sessions and quits the programm. Either with the default exit code 0 or the given one.",
				null, new VPIntArgument(
						"exitCode",
						"The programm will exit with this code",
						false, 
						true));
	}

	@Override
	protected void processArgs(List<VPArgument> args) {
		int exitCode = 0;
		// args holds an element only when the optional exitCode was given and parsed as an
		// integer.
		if (args.size() > 0) exitCode = ((VPIntArgument) args.get(0)).getIntegerValue();
		this.println("Exiting with code " + exitCode);
		System.exit(exitCode);
	}
}
