/*
 * Lists a directory. In NORMAL mode it shows the given directory, or Globals.currentDir, with
 * counts, then sorted subdirectories followed by sorted files, marking valid VP files. In VP mode
 * it lists the top-level entries of the VP attached to that mode. In any other mode it prints
 * nothing.
 */
package mm.vp.cmd.misc;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mm.vp.arg.VPArgument;
import mm.vp.arg.VPFileArgument;
import mm.vp.cmd.VPCommand;
import mm.vp.mode.VPMode;
import mm.vp.obj.VP;
import mm.vp.obj.entry.VPEntry;
import mm.vp.util.Globals;
import mm.vp.util.VPUtil;

public class DirCommand extends VPCommand {

	public DirCommand() {
		super(
				"Dir",
				"dir",
				"Shows the directory",
				"Dumps info on the current sirectory",
				null, new VPFileArgument(
						"directory",
						"The directory that will be shown. Defaults to the current directory",
						false, true, null,
						VPFileArgument.IS_DIRECTORY | VPFileArgument.EXISTS));
	}

	/**
	 * Splits the listing into directories and everything else, and sorts each group with File's
	 * natural path ordering, so directories always come before files.
	 */
	private void normal(File dir) {
		this.println("Showing " + dir.getAbsolutePath());
		List<File> dirs = new ArrayList<File>();
		List<File> files = new ArrayList<File>();

		// listFiles gives null for a folder that is gone or cannot be read.
		File[] list = dir.listFiles();
		if (list == null) {
			this.println("Cannot read " + dir.getAbsolutePath());
			return;
		}
		for (File entry : list) {
			if (entry.isDirectory()) {
				dirs.add(entry);
			} else {
				files.add(entry);
			}
		}

		Collections.sort(dirs);
		Collections.sort(files);

		this.println(dirs.size() + " directories");
		this.println(files.size() + " files");

		for (File folder : dirs) {
			this.println("  <DIR>  " + folder.getName());
		}

		for (File file : files) {
			String suffix = "";
			// Every regular file is checked with VPUtil.checkVPFile, which adds a check per file
			// to the cost of a large listing.
			if (VPUtil.checkVPFile(file, true)) {
				suffix = "  (valid VP-file)";
			}
			this.println(" <FILE>  " + file.getName() + suffix);
		}
	}

	@Override
	protected void processArgs(List<VPArgument> args) {
		if (VPMode.getCurrentMode() == VPMode.NORMAL) {
			// The argument is optional. process adds only the arguments that were given, so
			// argSet(0) is false when the user typed just "dir".
			if (argSet(0)) {
				this.normal(this.arg(0, VPFileArgument.class).getFileValue());
			} else {
				this.normal(Globals.currentDir);
			}
			return;
		}

		if (VPMode.getCurrentMode() == VPMode.VP) {
			this.vpDir();
			return;
		}
	}

	private void vpDir() {
		VP vp = this.getVPModeData();
		// When no VP object is attached to the VP mode, nothing is printed.
		if (vp == null) return;
		for (VPEntry entry : vp.getTopLevel()) {
			if (entry.isFile()) {
				this.println(" <FILE>  " + entry.getName());
			} else if (!entry.isBackDir()) {
				this.println("  <DIR>  " + entry.getName());
			}
		}
	}
}
