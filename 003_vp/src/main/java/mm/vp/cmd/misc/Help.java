/*
 * Prints help. With no argument it lists every registered command, in the shorthand order that
 * addCommand keeps by sorting. Each line shows the command's name, short info and accepted
 * argument count. With a command name, it prints that command's whole info, a usage line, and the
 * details of each argument.
 */
package mm.vp.cmd.misc;

import java.util.Arrays;
import java.util.List;

import mm.vp.arg.VPArgument;
import mm.vp.cmd.VPCommand;

public class Help extends VPCommand {

	public Help() {
		super(
				"Help",
				"help",
				"Prints help",
				"Prints a list of commands or help to a specific command",
				null, new VPArgument(
						"commandname",
						"When given, more precise information to this command will be printed.",
						false, true));
	}

	/**
	 * Turns the minimum and maximum from VPCommand into text. Two required arguments give 2/2, "2
	 * arguments accepted". A command with no arguments gives max 0 and min -1, so it falls to "no
	 * arguments accepted". A single optional multi-valued argument gives max -1 and min 0, "0 or
	 * more". A single optional single-valued argument gives "0 to 1".
	 */
	private String argumentSizeString(VPCommand command) {
		if (command.getMaximumArgumentNumber() == command.getMinimumArgumentNumber()) {
			return command.getMinimumArgumentNumber() + " arguments accepted";
		} else if (command.getMaximumArgumentNumber() < 0 && command.getMinimumArgumentNumber() >= 0) {
			return command.getMinimumArgumentNumber() + " or more arguments accepted";
		} else if (command.getMaximumArgumentNumber() < 0 && command.getMinimumArgumentNumber() < 0) {
			return "any number of arguments accepted";
		} else if (command.getMaximumArgumentNumber() == 0) {
			return "no arguments accepted";
		} else {
			return command.getMinimumArgumentNumber() + " to " + command.getMaximumArgumentNumber() + " aguments accepted";
		}
	}

	private void dumpCommands() {
		List<VPCommand> commands = VPCommand.getCommands();
		if (commands == null || commands.size() < 1) {
			this.println("There are no known commands.");
		} else {
			for (VPCommand command : commands) {
				this.println(command.getCommand() + " : " + command.getName() + " - " + command.getShortInfo() + " ("
						+ argumentSizeString(command) + ")");
			}
			println();
			println("A multi-valued argument accepts arguments separated by commas (,). The last argument will also take all remaining arguments when it is multivalued.");
		}
	}

	@Override
	protected void processArgs(List<VPArgument> args) {
		if (args.size() == 0) {
			this.dumpCommands();
		} else {
			// getCommand matches the shorthand without regard to case first, then falls back to an
			// exact match on the name.
			VPCommand command = VPCommand.getCommand(args.get(0).getValue());
			if (command == null) {
				this.println("No such command.");
				return;
			}
			String usage = "";
			this.println(command.getCommand() + " - " + command.getWholeInfo());
			usage = "Usage: " + command.getCommand();
			// Optional arguments are bracketed and multi-valued ones get ",...". For example,
			// MakeDirectory yields "Usage: mkdir create [change]", and Exec yields "Usage: exec
			// command [commandArgs,...]".
			for (VPArgument argument : command.getArgs() == null ? new VPArgument[0] : command.getArgs()) {
				usage += (argument.isOptional() ? " [" : " ") + argument.getName()
						+ (argument.isMultiValued() ? ",..." : "") + (argument.isOptional() ? "]" : "");
			}
			this.println(usage);
			this.println();
			this.println("Valid arguments:");
			if (command.getArgs() == null || command.getArgs().length < 1) {
				this.println("None.");
				return;
			}
			for (VPArgument argument : command.getArgs()) {
				// The availability part appears only when the argument restricts its modes.
				// Otherwise the line ends with a space.
				this.println("  [" + argument.getName() + "] - " + argument.getHelpText() + " (" + argument.getType()
						+ " Argument)" + (argument.isMultiValued() ? " (multi-valued)" : " (single-valued)")
						+ (argument.isOptional() ? " (optional)" : "")
						+ (argument.getModes() == null ? " " : " Availability: " + Arrays.toString(argument.getModes())));
			}
		}
	}

}
