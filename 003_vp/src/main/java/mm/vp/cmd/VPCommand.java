package mm.vp.cmd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mm.vp.arg.VPArgument;
import mm.vp.mode.VPMode;
import mm.vp.obj.VP;

/**
 * The superclass of all Java-VP commands.
 * 
 */
public abstract class VPCommand implements Comparable<VPCommand> {

	/**
	 * Registry shared by every command, kept sorted by shorthand. Each constructor registers its
	 * command, so creating an instance is enough to make it callable.
	 */
	private static List<VPCommand> commands = null;
	private static PrintStream out = System.out;
	private static PrintStream err = System.err;
	private static BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

	/**
	 * Returns false only for null. Any entry equal to the new command, or with the same name and
	 * shorthand, is replaced, and the list is re-sorted.
	 */
	private static boolean addCommand(VPCommand command) {
		if (command == null) return false;
		if (commands == null) commands = new ArrayList<VPCommand>();

		// If that command is already registered, replace it.
		if (commands.contains(command)) commands.remove(command);

		// At most one entry with the same name and shorthand is removed. The break ends the loop
		// right after the removal, before the iterator is used again on the changed list.
		for (VPCommand vpCommand : commands) {
			if (vpCommand.getName().equals(command.getName()) && vpCommand.getCommand().equals(command.getCommand())) {
				commands.remove(vpCommand);
				break;
			}
		}

		commands.add(command);
		// Sorting after every add keeps getCommands() ordered by shorthand. compareTo calls
		// getCommand() on both sides, so every registered shorthand must be non-null.
		Collections.sort(commands);

		return true;
	}

	public static void clearCommands() {
		if (commands == null) return;
		commands.clear();
	}

	public static boolean commandExists(String command) {
		return getCommand(command) != null;
	}

	/**
	 * Returns a {@link VPCommand} after his {@link #getCommand() shorthand}.
	 * 
	 * @param command
	 *            The shorthand of the {@link VPCommand}
	 * @return The command or <code>null</code> if there is no such command
	 */
	public static VPCommand getCommand(String command) {
		// A shorthand match ignores case and is tried before any name match; a name match is
		// case-sensitive. E.g. "CD" finds shorthand "cd", but "changedir" does not find name
		// "ChangeDir".
		if (command == null) return null;
		for (VPCommand vpCommand : getCommands()) {
			if (vpCommand.getCommand().toLowerCase().equals(command.toLowerCase())) return vpCommand;
		}
		for (VPCommand vpCommand : getCommands()) {
			if (vpCommand.getName().equals(command)) return vpCommand;
		}
		return null;
	}

	/**
	 * Returns a list of all known {@link VPCommand}. </br> The commands are ordered after their {@link VPCommand#getCommand()}-shorthand.
	 */
	public static List<VPCommand> getCommands() {
		// Created on first use so callers never get null. The returned list is the live registry,
		// not a copy.
		if (commands == null) commands = new ArrayList<VPCommand>();
		return commands;
	}

	public static PrintStream getErr() {
		// setErr and setOut never store null, so this fallback only covers the initial field
		// values.
		if (err == null) return System.err;
		return err;
	}

	public static BufferedReader getIn() {
		// setIn(BufferedReader) does accept null. In that case every call wraps System.in in a new
		// reader, and text buffered by an earlier reader is not seen.
		if (in == null) {
			return new BufferedReader(new InputStreamReader(System.in));
		} else {
			return in;
		}
	}

	public static PrintStream getOut() {
		if (out == null) return System.out;
		return out;
	}

	/**
	 * Sets the err {@link PrintStream}.</br> Does not do anything if the specified {@link PrintStream} is null.
	 * 
	 * @param err
	 *            The new {@link PrintStream}
	 */
	public static void setErr(PrintStream err) {
		if (err == null) return;
		VPCommand.err = err;
	}

	public static void setIn(BufferedReader in) {
		VPCommand.in = in;
	}

	/**
	 * InputStreamReader without a charset decodes with the platform default.
	 */
	public static void setIn(InputStream inStream) {
		VPCommand.in = new BufferedReader(new InputStreamReader(inStream));
	}

	/**
	 * Sets the out {@link PrintStream}</br> Does not do anything if the specified {@link PrintStream} is null.
	 * 
	 * @param out
	 *            The new {@link PrintStream}
	 */
	public static void setOut(PrintStream out) {
		if (out == null) return;
		VPCommand.out = out;
	}

	/** The {@link VPCommand} name */
	private String name = null;
	/** The VPCommand shorthand */
	private String command = null;
	/** The information shown in a the commands overview */
	private String shortInfo = null;
	/** The full information shown in the "help command" call. */
	private String wholeInfo = null;
	/** The arguments of this command */
	private VPArgument[] args = null;
	private VPMode[] modes = null;

	/** Temporary storage for the current "instruction" */
	protected List<VPArgument> currentArgs = null;

	/**
	 * Constructor
	 * 
	 * @param name
	 *            The {@link VPCommand} name
	 * @param command
	 *            The command shortcut
	 * @param shortInfo
	 *            The {@link #shortInfo}
	 * @param wholeInfo
	 *            The {@link #wholeInfo}
	 * @param args
	 *            The arguments this command accepts
	 */
	public VPCommand(String name, String command, String shortInfo, String wholeInfo, VPMode[] modes,
			VPArgument... args) {
		this.name = name;
		this.command = command;
		this.shortInfo = shortInfo;
		this.wholeInfo = wholeInfo;
		this.args = args;
		this.modes = modes;

		// Registration happens here, before subclass constructors run. A later command with the
		// same name and shorthand replaces this one.
		VPCommand.addCommand(this);
	}

	/** Returns the {@link VPArgument} at the given position. */
	protected VPArgument arg(int pos) {
		// Positions past the parsed arguments give null rather than an exception. pos must not be
		// negative.
		if (currentArgs == null || pos >= currentArgs.size()) {
			return null;
		} else {
			return currentArgs.get(pos);
		}
	}

	/** Returns the {@link VPArgument} at the given position and cast it to the given {@link Class}. */
	protected <T> T arg(int pos, Class<T> argType) {
		if (arg(pos) == null) return null;
		if (argType == null) return null;
		// Only VPArgument subtypes are accepted. cast throws ClassCastException if the argument at
		// pos is a different subtype.
		if (!VPArgument.class.isAssignableFrom(argType)) return null;
		return argType.cast(arg(pos));
	}

	/**
	 * Checks if the {@link VPArgument} at the given position is <b>not</b> <code>null</code>. </br>Returns also <code>false</code>
	 * when there are too few arguements.
	 * 
	 * @param pos
	 *            The position of the {@link VPArgument}
	 * @return <code>true</code> if <code>!null</code>
	 */
	protected boolean argSet(int pos) {
		return arg(pos) != null;
	}

	/**
	 * Checks the given arguments and runs the command with it if the arguments are valid.
	 * 
	 * @param args
	 *            The String-arguments
	 * @return <code>true</code> if the given arguments are valid
	 * @see #process(List, boolean, boolean)
	 * @see #process(List)
	 */
	public boolean call(String... args) {
		// Invalid arguments are reported to the caller through the result only; no error is
		// printed. Other commands use this to invoke each other.
		return process(Arrays.asList(args), false, true);
	}

	/**
	 * Checks if the given {@link List} contains the correct amount of arguments.
	 * 
	 * @param size
	 *            The size of the argument-{@link List}
	 * @return <code>true</code> if the sizes matches
	 */
	private boolean checkArgSize(int size) {
		// A negative minimum means no arguments are declared, so no lower bound applies. A
		// negative maximum means the last argument is multi-valued, so no upper bound applies.
		// Excess arguments only warn, because process joins them into the last argument.
		if (getMinimumArgumentNumber() >= 0 && size < getMinimumArgumentNumber()) { // Too few arguments
			errPrintln("Error: too few arguments! Need " + getMinimumArgumentNumber());
			return false;
		} else if (getMaximumArgumentNumber() >= 0 && size > getMaximumArgumentNumber()) { // Too many arguments
			println("Warning: More Arguments specified than accepted. Argument " + (getMaximumArgumentNumber() + 1)
					+ " and the following arguments will be ignored.");
		}
		return true;
	}

	/**
	 * Checks if this command is run in one of the modes specified by the given {@link VPMode}-array.
	 * 
	 * @param modes
	 *            The {@link VPMode}s to be checked
	 * @return <code>true</code> if this command is run in an appropriate {@link VPMode}
	 */
	private boolean checkMode(VPMode[] modes) {
		// A null or empty mode list means the command is available in every mode.
		if (modes != null && modes.length >= 1) {
			for (VPMode mode : modes) {
				if (VPMode.getCurrentMode() == mode) return true;
			}
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Compares the shortcut commands to each other.
	 */
	@Override
	public int compareTo(VPCommand otherCommand) {
		// A command sorts after null.
		if (otherCommand == null) return 1;
		return this.getCommand().compareTo(otherCommand.getCommand());
	}

	/** Shortcut to print a message to the {@link VPCommand#err}. */
	protected void errPrint(String message) {
		print(err, message);
	}

	/** Shortcut to print a empty line to the {@link VPCommand#err}. */
	protected void errPrintln() {
		println(err);
	}

	/** Shortcut to print a message with a line-break to {@link VPCommand#err}. */
	protected void errPrintln(String message) {
		println(err, message);
	}

	/**
	 * Returns a collection of all valid {@link VPArgument}s of this command in an array.
	 * 
	 * @return A array of all arguments. Its length should be the same as {@link #getMaximumArgumentNumber()}
	 */
	public VPArgument[] getArgs() {
		return args;
	}

	/**
	 * @return the command
	 */
	public String getCommand() {
		return command;
	}

	/** The maximum number of arguments this command accepts. A negative number represents 'unlimited'. */
	public int getMaximumArgumentNumber() {
		// E.g. three declared arguments give 3, or -1 when the third is multi-valued.
		if (args == null || args.length == 0) return 0;
		return args[args.length - 1].isMultiValued() ? -1 : args.length;
	}

	/** The minimum number of arguments this command accepts. A negative number means this command has no arguments. */
	public int getMinimumArgumentNumber() {
		// The minimum is the position of the last required argument, counting optional ones before
		// it. E.g. [required, optional, required] gives 3, [required, optional] gives 1, and all
		// optional gives 0.
		if (args == null || args.length == 0) return -1;
		for (int i = (args.length - 1); i >= 0; i--) {
			if (!args[i].isOptional()) return (i + 1);
		}
		return 0;
	}

	/**
	 * Returns the current {@link VPMode} extra data (if any).
	 * 
	 * @return The data or <code>null</code> if no data is attached to the current {@link VPMode}.
	 */
	protected Object getModeData() {
		return VPMode.getModeData(VPMode.getCurrentMode());
	}

	/**
	 * Returns the extra data from the given {@link VPMode} (if any).
	 * 
	 * @param mode
	 *            The {@link VPMode} to search the data from
	 * @return The data or <code>null</code> if no data is attached to the given {@link VPMode}.
	 */
	protected Object getModeData(VPMode mode) {
		return VPMode.getModeData(mode);
	}

	/**
	 * @return The {@link VPMode}s in that this command is available.<br>
	 *         <code>null</null> and <code>Object[]{}</code> must be interpreted as "available in ALL modes".
	 */
	public final VPMode[] getModes() {
		return modes;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the short part of the help text.
	 * 
	 * @return The short help infos about this command
	 */
	public String getShortInfo() {
		return shortInfo;
	}

	/**
	 * Returns the {@link VP}-Modedata or <code>null</code> if there isn't any.
	 * 
	 * @return The data associated with the {@link VP} {@link VPMode} of type {@link VP} if existing otherwise <code>null</code>
	 * @see #getModeData(VPMode)
	 */
	protected VP getVPModeData() {
		Object modeData = this.getModeData(VPMode.VP);
		// Gives null both when no data is attached and when the attached data is not a VP.
		if (modeData == null || !(modeData instanceof VP)) {
			return null;
		} else {
			return (VP) modeData;
		}
	}

	/**
	 * Returns the long part of the help text.
	 * 
	 * @return The long help infos about this command
	 */
	public String getWholeInfo() {
		return wholeInfo;
	}

	/**
	 * Prints a line. if <code>null</code> is specified as position, nothing will happen (no NullPointerException).
	 * 
	 * @param position
	 *            The current printposition (as returned by e.g. {@link #out}, {@link #err})
	 * @param line
	 *            The line to print out
	 */
	private void print(PrintStream position, String line) {
		if (position == null) return;
		position.print(line);
	}

	/** Shortcut to print a message to the {@link VPCommand#out}. */
	protected void print(String message) {
		print(out, message);
	}

	/** Shortcut to print a empty line to the {@link VPCommand#out}. */
	protected void println() {
		println(out);
	}

	/**
	 * Prints a line-break at the end of the current print position-line. If <code>null</code> is specified as position, nothing
	 * happens (no NullPointerException).
	 * 
	 * @param position
	 *            The current printposition (as returned by e.g. {@link #out}, {@link #err})
	 */
	private void println(PrintStream position) {
		print(position, "\n");
	}

	/**
	 * Prints a line and appends a line-break at the end. If <code>null</code> is specified as position, nothing will happen (no
	 * NullPointerException).
	 * 
	 * @param position
	 *            The current printposition (as returned by e.g. {@link #out}, {@link #err})
	 * @param line
	 *            The line to print out
	 */
	private void println(PrintStream position, String line) {
		print(position, line);
		print(position, "\n");
		return;
	}

	/** Shortcut to print a message with a line-break to {@link VPCommand#out}. */
	protected void println(String message) {
		println(out, message);
	}

	/**
	 * Checks the given arguments and runs the command with it if the arguments are valid.
	 * 
	 * @param args
	 *            A {@link List} that contains all Strings for the {@link VPArgument}s
	 * @return <code>true</code> if the given arguments are valid
	 * @see #process(List, boolean, boolean)
	 * @see #call()
	 */
	public boolean process(List<String> args) {
		return process(args, true, true);
	}

	/**
	 * Checks the given arguments and runs the command with it if the arguments are valid.
	 * 
	 * @param args
	 *            A {@link List} that contains all Strings for the {@link VPArgument}s
	 * @param showError
	 *            If <code>true</code> error messages will be shown when an argument is invalid
	 * @param runCommand
	 *            If <code>true</code> the command will be run with the given arguments.
	 * @return <code>true</code> if the given arguments are valid
	 * @see #process(List)
	 * @see #call()
	 */
	public boolean process(List<String> args, boolean showError, boolean runCommand) {
		// Checks run in order: size, then command mode, then each argument. Any failure returns
		// false and leaves currentArgs unchanged.
		if (args == null) return false;
		if (!checkArgSize(args.size())) return false;
		if (!checkMode(getModes())) return false;

		boolean success = true;
		List<VPArgument> list = new ArrayList<VPArgument>();

		if (this.args != null) {
			for (int i = 0; i < args.size(); i++) {
				if (i == this.args.length) break; // No additional arguments accepted, but are there more arguments?
				VPArgument argument = this.args[i];
				// Arguments not available in the current mode are left out of the list. Later
				// arguments then sit at lower positions for arg(int) than in the declared order.
				if (!this.checkMode(argument.getModes())) continue;
				String value = args.get(i);
				// Is it the last accepted argument, but were more arguments given? Then join the remaining ones.
				if (i + 1 == this.args.length && i + 1 < args.size()) {
					// The last declared argument takes every remaining string, joined by commas.
					// E.g. strings a, b, c for two declared arguments give the second one "b,c".
					for (int j = i + 1; j < args.size(); j++) {
						value += ("," + args.get(j));
					}
				}
				// The first invalid argument stops parsing. Its error goes to out, not err.
				if (!argument.setContent(value, false)) {
					success = false;
					if (showError) argument.printError(this.getOut());
					break;
				} else {
					list.add(argument);
				}
			}
		}

		if (success) {
			// currentArgs is replaced before processArgs runs, so arg(int) sees the new values.
			this.currentArgs = list;
			if (runCommand) this.processArgs(list);
		}

		return success;
	}

	/**
	 * The actual command is run here.</br> Since this method is always called <i>after</i> the arguments has been parsed and tested,
	 * it is save to use all contents returned by {@link VPArgument#getValue()}, {@link VPArgument#getValues()} and {@link #arg(int)} in
	 * this command.
	 * 
	 * @param args
	 *            The {@link List} of {@link VPArgument}s for this command (formatted to the specifications)
	 */
	protected abstract void processArgs(List<VPArgument> args);

	/** Shortcut to read values from the console. Uses the standard java BufferedReader. */
	protected String readLine() throws IOException {
		// Returns null at end of input.
		return getIn().readLine();
	}

	/**
	 * @param command
	 *            the command to set
	 */
	public void setCommand(String command) {
		this.command = command;
	}

	/**
	 * Sets the {@link VPMode}s in that the {@link VPCommand} is available.<br>
	 * If this is <code>null</code> or equal to a zero-sided Array, the {@link VPCommand} will be available in all {@link VPMode}s.
	 * 
	 * @param modes
	 *            The {@link VPMode}s to set
	 */
	public final void setModes(VPMode[] modes) {
		this.modes = modes;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Sets the short part of the help information.
	 * 
	 * @param shortInfo
	 *            The info text to be set
	 */
	public void setShortInfo(String shortInfo) {
		this.shortInfo = shortInfo;
	}

	/**
	 * Sets the long part of the help information.
	 * 
	 * @param wholeInfo
	 *            The info text to be set
	 */
	public void setWholeInfo(String wholeInfo) {
		this.wholeInfo = wholeInfo;
	}
}
