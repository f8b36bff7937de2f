package mm.vp.cmd.misc;

import java.io.IOException;
import java.util.List;

import mm.vp.arg.VPArgument;
import mm.vp.arg.VPFileArgument;
import mm.vp.cmd.VPCommand;
import mm.vp.io.VPWriter;
import mm.vp.mode.VPMode;
import mm.vp.obj.VP;
import mm.vp.util.Globals;
import mm.vp.util.VPUtil;

public class ChangeDir extends VPCommand {

	public ChangeDir() {
		super(
				"ChangeDir",
				"cd",
				"Changes the current directory",
				"Changes the working directory the path given.\nUse 'cd <a VP-file>' to change to the VP-Mode.",
				null, new VPFileArgument(
						"target",
						"The directory or VP-file that you want to change to.",
						false, false, null, VPFileArgument.EXISTS));
	}

	@Override
	protected void processArgs(List<VPArgument> args) {
		VPFileArgument argument = (VPFileArgument) args.get(0);
		if (!argument.getFileValue().isDirectory()) {
			// We have to check whether it is a VP-file
			if (VPUtil.checkVPFile(argument.getFileValue(), false)) {
				print("Given file is a VP-file. Do you want to change to the VP-Mode?(y/n) ");
				try {
					String ans = this.readLine();
					// Only exactly "y" switches modes. "n" declines silently, and any other answer
					// or the end of input declines with a note.
					if ("y".equals(ans)) {
						// An open VP is written back to its file, still in currentDir, before the
						// next one replaces it.
						if (VPMode.getCurrentMode() == VPMode.VP)
							VPWriter.writeVP(getVPModeData(), Globals.currentDir);
						// Do the mode change
						VPMode.setCurrentMode(VPMode.VP);
						VP vp = VPUtil.loadVP(argument.getFileValue());
						VPMode.setModeData(VPMode.VP, vp);
						// While in VP mode, currentDir holds the VP file itself. Leaving VP mode
						// writes the file back to that location.
						Globals.currentDir = argument.getFileValue()
								.getAbsoluteFile();
					} else if (!"n".equals(ans)) {
						this.println("No recognized answer. Defaulting to 'no'.");
					}
					return;
				} catch (IOException e) {
					// Can't detect user action, or the open VP could not be written back...
					return;
				}
			}
			this.println("Not a directory: "
					+ argument.getFileValue().getAbsolutePath());
			return;
		}
		try {
			// The open VP is written back to its file, which is still in currentDir, before
			// currentDir moves. Mode data is cleared before returning to NORMAL.
			if (VPMode.getCurrentMode() == VPMode.VP) { // We need to close this vp-thing first
				this.println("Closing current VP-file...");
				VPWriter.writeVP(getVPModeData(), Globals.currentDir);
				VPMode.setModeData(VPMode.VP, null);
				VPMode.setCurrentMode(VPMode.NORMAL);
			}

			// Stored in canonical form so Delete can compare paths with currentDir.
			Globals.currentDir = argument.getFileValue().getCanonicalFile();
		} catch (IOException e) {
			e.printStackTrace(this.getErr());
		}
	}
}
