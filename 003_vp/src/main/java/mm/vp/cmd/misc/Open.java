/*
 * Opens the given file, or the current directory when none is given, with the platform's default
 * application through java.awt.Desktop. Failures are reported on the err stream rather than
 * thrown.
 */
package mm.vp.cmd.misc;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.List;

import mm.vp.arg.VPArgument;
import mm.vp.arg.VPFileArgument;
import mm.vp.cmd.VPCommand;
import mm.vp.util.Globals;
import mm.vp.util.VPUtil;

public class Open extends VPCommand {
	
	public Open() {
		super(
				"Open",
				"open",
				"Opens a file",
				"Opens either the specified file or the current directory.",
				null, new VPFileArgument(
						"openFile",
						"This file will be opened.",
						false, true, null,
						VPFileArgument.EXISTS));
	}
	
	private void open(File path) {
		// First check if the desktop is supportet. If so, get the desktop
		if (Desktop.isDesktopSupported()) {
			
			try {
				// Desktop.open throws IOException when no application is associated with the file
				// or the launch fails. That case is reported and the method returns.
				Desktop.getDesktop().open(path);
				return;
			} catch (IOException ex) {
				this.errPrintln("Couldn't open the path: "+path.getAbsolutePath() + "\nMost likely there's no default program set.");
				return;
			}
		}
		this.errPrintln("Required Desktop is not available to Java.");
	}
	
	@Override
	protected void processArgs(List<VPArgument> args) {
		// The raw string value is resolved through VPUtil.getRelativFile, not through the
		// argument's own file value.
		if (args.size() > 0) this.open(VPUtil.getRelativFile(args.get(0).getValue()));
		else this.open(Globals.currentDir);
	}
}
