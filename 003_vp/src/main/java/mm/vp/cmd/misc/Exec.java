/*
 * Runs a command. A name ending in ".jvp" is run as a command file through VPUtil.execute, and the
 * number of executed lines is reported. Any other name starts an external process in
 * Globals.currentDir, with the second argument's values as its arguments, and its combined output
 * is copied to the shared out stream.
 */
package mm.vp.cmd.misc;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mm.vp.arg.VPArgument;
import mm.vp.cmd.VPCommand;
import mm.vp.util.Globals;
import mm.vp.util.VPUtil;

public class Exec extends VPCommand {

	public Exec() {
		super(
				"Execute",
				"exec",
				"Executes a command",
				"Executes the specified command. If the specified path is a commandfile (*.jvp) it is executed, otherwise the "
						+ "command is executed as a system command.",
				null, new VPArgument("command",
						"This command is executed", false, false), new VPArgument("commandArgs",
						"These arguments will be pased to the specified argument", true, true));
	}

	@Override
	protected void processArgs(List<VPArgument> args) {
		String command = args.get(0).getValue();

		// The suffix test is case-sensitive, so "run.JVP" is started as a system command.
		if (command.endsWith(".jvp")) {
			int executed = VPUtil.execute(VPUtil.getRelativFile(command));
			this.println("Executed " + executed + " Lines of code.");
		} else {
			//	Try to execute the command as a external command
			try {
				List<String> cmd = new ArrayList<String>();
				cmd.add(command);
				// A second element exists only when the optional commandArgs argument was given
				// and parsed.
				if (args.size() > 1) {
					cmd.addAll(Arrays.asList(args.get(1).getValues()));
				}

				ProcessBuilder builder = new ProcessBuilder(cmd);
				// Merging stderr into stdout lets a single stream be read, so neither pipe is left
				// to fill up unread.
				builder.redirectErrorStream(true);
				builder.directory(Globals.currentDir);

				int chr = -1;
				Process process;
				try {
					process = builder.start();
				} catch (IOException e) {
					this.errPrintln("Error while creating the process '" + command + "'. No such program!");
					return;
				}

				// Copies the output one byte at a time until read() returns -1, when the process
				// closes its output. The command blocks until then.
				while ((chr = process.getInputStream().read()) >= 0) {
					VPCommand.getOut().write(chr);
				}
			} catch (IOException e) {
				e.printStackTrace(this.getErr());
			}
		}
	}
}
