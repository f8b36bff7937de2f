/*
 * Creates the given directory, together with any missing parent directories. When the optional
 * boolean argument is true, it then runs the registered "cd" command with the new directory's
 * absolute path.
 */
package mm.vp.cmd.misc;

import java.io.File;
import java.util.List;

import mm.vp.arg.VPArgument;
import mm.vp.arg.VPBoolArgument;
import mm.vp.arg.VPFileArgument;
import mm.vp.cmd.VPCommand;

public class MakeDirectory extends VPCommand {
	
	public MakeDirectory() {
		super(
				"Make Directory",
			"mkdir",
			"Creates a directory",
			"Creates a directory",
			null,
			new VPFileArgument(
					"create",
					"The directory that will be crated",
					false, false,
					null,
					VPFileArgument.IS_DIRECTORY | VPFileArgument.NOT_EXISTS
					),
			new VPBoolArgument(
					"change",
					"Should the current directory be changed to the created one?",
					false, true)
			);
	}

	@Override
	protected void processArgs(List<VPArgument> args) {
		File creation = ((VPFileArgument) args.get(0)).getFileValue();
		creation.mkdirs();
		// argSet guards the cast, because the optional flag is absent from currentArgs when it is
		// not given.
		if (argSet(1) && arg(1, VPBoolArgument.class).getBooleanValue()) {
			// call() runs cd with error output off, so a failed change prints nothing.
			if (VPCommand.getCommand("cd") != null) VPCommand.getCommand("cd").call(creation.getAbsolutePath());
		}
	}
}
