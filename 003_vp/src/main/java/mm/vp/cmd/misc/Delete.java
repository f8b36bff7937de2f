/*
 * Deletes an existing file or directory through FUtil.deleteFile. If the target is the current
 * directory, it first runs the registered "cd" command with ".." so that Globals.currentDir moves
 * off the path being removed.
 */
package mm.vp.cmd.misc;

import java.io.File;
import java.io.IOException;
import java.util.List;

import mm.share.util.FUtil;
import mm.vp.arg.VPArgument;
import mm.vp.arg.VPFileArgument;
import mm.vp.cmd.VPCommand;
import mm.vp.util.Globals;

public class Delete extends VPCommand {
	
	public Delete() {
		super(
				"Delete",
				"del",
				"Deletes a path",
				"Deletes the given path",
				null, new VPFileArgument(
						"delete",
						"This file will be deleted",
						false, 
						false, 
						null,
						VPFileArgument.EXISTS
						));
	}

	@Override
	protected void processArgs(List<VPArgument> args) {
		File deleteMe = ((VPFileArgument) args.get(0)).getFileValue();
		/* If the deleted directory is the current one, we have to change back to the parent first. */
		
		try {
			// The canonical form is compared because ChangeDir stores a canonical file in
			// Globals.currentDir when changing to a directory.
			if (deleteMe.getCanonicalFile().equals(Globals.currentDir)) {
				VPCommand cd = VPCommand.getCommand("cd");
				if (cd != null) {
					this.println("Leaving deleted directory...");
					// call() runs process with error output turned off, so a failed change prints
					// nothing, and the deletion still goes ahead.
					cd.call("..");
				}
			}
			
			
			FUtil.deleteFile(deleteMe);
		} catch (RuntimeException e) {
			this.errPrintln(e.getMessage());
		} catch (IOException e) {
		}
	}
}
