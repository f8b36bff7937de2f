package mm.vp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mm.vp.cmd.VPCommand;
import mm.vp.plugin.VPPlugin;
import mm.vp.util.Globals;
import mm.vp.util.VPUtil;

/**
 * The main class in this program. It first reads in all available commands and
 * plug-ins and then waits for user input (or used in GUI mode for external
 * input).
 * 
 * 
 */
public class JVP {
	/**
	 * The various parameters are passed to this method which sets the
	 * environment up to be ready for action.
	 * 
	 * @param args
	 *            The command-line argument
	 */
	private static void initialize(String[] args) {
		// read all commands and all available plug-ins
		VPPlugin.reloadPlugins();

		// if there is any command-line argument left to process
		if (args.length > 0) {
			// create the file for the first argument
			File f = new File(args[0]);

			// if we received an existing folder as the first parameter...
			if (f.exists() && f.isDirectory()) {
				// switch to the folder
				if (!f.exists()) {
					System.err.println("No such directory!");
					return;
				} else {
					// Unlike the script and command cases, a folder argument does not exit, so
					// main goes on to the prompt in this folder.
					Globals.currentDir = f;
				}

			} else if (f.getName().toLowerCase().endsWith(".jvp")) {
				// Only names ending in .jvp, in any case, count as scripts; a missing one returns
				// to main, which then starts the prompt.
				if (!f.exists()) {
					System.err.println("No such file!");
					return;
				}
				// if we received a VP script as the first parameter
				System.out.println("Executing file: " + f.getAbsolutePath());
				// getAbsoluteFile comes first because a bare name such as "run.jvp" has no parent,
				// and getParentFile would return null.
				Globals.currentDir = f.getAbsoluteFile().getParentFile();
				System.out.println("Executing in: "
						+ Globals.currentDir.getAbsolutePath());
				int n = VPUtil.execute(f);

				// notify the user
				System.out.println("Executed " + n + " lines of code.");
				// Exits so neither the welcome text nor the prompt follows the script.
				System.exit(0);
			} else {
				// Each argument gets a leading space, e.g. {"ls", "a"} gives " ls a"; process
				// trims it, and tokenize splits any argument containing spaces again.
				String command = "";
				for (String s : args) {
					command += (" " + s);
				}

				process(command);
				System.exit(0);
			}
		}
	}

	/**
	 * The main method. Invoke it with optional arguments.
	 * 
	 * @param args
	 *            The command-line arguments. If first argument is a .jvp
	 *            script it executes this and exits then. If first argument is
	 *            a folder it changes to that folder and waits for input.
	 *            Otherwise all arguments are processed as one command line.
	 * 
	 */
	public static void main(String[] args) {
		// initialize exits the JVM for scripts and command-line commands, so the welcome text only
		// appears for the folder, no-argument or GUI case.
		initialize(args);

		System.out
				.println("Welcome to jVP - the platform independent VP-tool");
		System.out
				.println("For a list of available commands type 'help' and press enter.");

		// In GUI mode only the first prompt is printed here and main returns; lines then arrive
		// through external calls to process.
		if (Globals.guiMode) {
			System.out.print(Globals.currentDir.getAbsolutePath() + "> ");
		} else {
			String in;

			while (true) {
				try {
					if (Globals.commandEcho)
						System.out
								.print(Globals.currentDir.getAbsolutePath()
										+ "> ");
					// Commands such as cd's question read the same input. End of input ends the loop.
					in = VPCommand.getIn().readLine();
					if (in == null)
						break;
					process(in);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Processes this line of text, by parsing it and searching for an
	 * appropriate command and all the needed arguments. Afterwards, all
	 * arguments are passed to the command to process.
	 * 
	 * @param line
	 *            The string to be processed
	 * 
	 * @return Returns the outcome of the call (true means success) or false if
	 *         anything failed
	 */
	public static boolean process(String line) {
		if (line == null)
			return false;

		line = line.trim();
		if (line.equals(""))
			return false;

		List<String> parts = tokenize(line); // split by whitespace

		if (parts.size() < 1)
			return false;

		// The first token names the command; getCommand returns null for unknown names.
		VPCommand command = VPCommand.getCommand(parts.get(0));

		if (command == null) {
			System.out.println("Unknown command: '" + parts.get(0) + "'");
			return false;
		}

		List<String> argsAll = new ArrayList<String>();
		for (int i = 1; i < parts.size(); i++)
			argsAll.add(parts.get(i));

		return command.process(argsAll);
	}

	/**
	 * Switches GUI mode on or off
	 * 
	 */
	public static void setGuiMode(boolean guiMode) {
		// main reads this flag after initialize, so it must be set before main runs to skip the
		// stdin loop.
		Globals.guiMode = guiMode;
	}

	/**
	 * Splits this line of text by whitespaces and respects quotation marks
	 * 
	 * @param line
	 *            The text to split up
	 * @return A list of tokens in this String
	 */
	private static List<String> tokenize(String line) {
		line = line.trim();
		List<String> tokens = new ArrayList<String>();

		int quote = 0;
		int prevDelimiter = 0;
		for (int i = 0; i < line.length(); i++) {
			// A quote opens a quoted token only at the line start or after a space; elsewhere it
			// stays part of the token.
			if (line.charAt(i) == '"') {
				if (quote == 0) {
					if (i > 0) {
						if (line.charAt(i - 1) == ' ') {
							prevDelimiter = i + 1;
							quote = 1;
						}
					} else {
						prevDelimiter = i + 1;
						quote = 1;
					}
				} else {
					// The quote characters are excluded; a closing quote at the end leaves
					// prevDelimiter at the line length, so no empty last token is added.
					tokens.add(line.substring(prevDelimiter, i));
					prevDelimiter = i + 1;
					quote = 0;
					// A space right after the closing quote starts the next token, not an empty one.
					if (prevDelimiter < line.length() && line.charAt(prevDelimiter) == ' ')
						i = prevDelimiter++;
				}
			} else if (line.charAt(i) == ' ' && quote == 0) {
				// Each space ends a token, so two spaces in a row yield an empty token, e.g. "a
				// b" gives "a", "", "b".
				tokens.add(line.substring(prevDelimiter, i));
				prevDelimiter = i + 1;
			}
		}
		// add remaining chars
		if (prevDelimiter <= line.length() - 1)
			tokens.add(line.substring(prevDelimiter, line.length()));

		return tokens;
	}

}
