/*
 * Command that extracts the named files from a VP into a "temp" folder under the working directory
 * and opens each with the desktop's default program. The copies are marked for deletion when the
 * JVM exits. Unknown paths and directories are reported and skipped.
 */
package mm.vp.cmd.vp;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.List;

import mm.share.util.FUtil;
import mm.vp.arg.VPArgument;
import mm.vp.arg.VPFileArgument;
import mm.vp.cmd.VPCommand;
import mm.vp.obj.VP;
import mm.vp.obj.entry.VPEntry;
import mm.vp.obj.entry.VPFile;
import mm.vp.util.VPUtil;

/**
 * Opens a file from the VP that will be deleted if
 * the application closes.
 * 
 *
 */
public class VPTemp extends VPCommand {

	public VPTemp() {
		super(
				"Temp",
				"temp",
				"Temporaly extracts file sfrom the vp to open",
				"This commands extracts a file from the VP and opens them with the default program.",
				null,
				new VPFileArgument("vpFile", "This is the source", false, false, null,
						VPFileArgument.IS_FILE | VPFileArgument.EXISTS | VPFileArgument.IS_VPFILE),
				new VPArgument("open", "Thiese paths will be opened", true, false)
				);
	}

	/**
	 * Canonical-path containment test: a file name whose ".." or separators would leave the temp
	 * folder is rejected.
	 */
	private static boolean isWithin(File base, File f) {
		try {
			String b = base.getCanonicalPath();
			String p = f.getCanonicalPath();
			return p.equals(b) || p.startsWith(b.endsWith(File.separator) ? b : b + File.separator);
		} catch(IOException e) {
			return false;
		}
	}
	
	private void open(VPFile f) {
		File dir = new File(System.getProperty("user.dir"), "temp");
		File target = new File(dir, f.getName());
		if(!isWithin(dir, target)) {
			errPrintln("Invalid file name: " + f.getName());
			return;
		}
		// Registered before writing, so the copy is removed at JVM exit even if opening fails.
		target.deleteOnExit();
		
		try {
			FUtil.write(f.getData(), target.getAbsolutePath(), false);
			
			if(Desktop.isDesktopSupported()) {
				try {
					Desktop.getDesktop().open(target);
				} catch (IOException e) {
					errPrintln("No default program found open containing folder?");
					// Answering "y" opens the temp folder instead of the file.
					String ans = readLine();
					if("y".equals(ans))
						Desktop.getDesktop().open(target.getParentFile());
				}
			} else { 
				// Without desktop support the file cannot be opened, so the copy is deleted at
				// once.
				target.delete();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void processArgs(List<VPArgument> args) {
		File vpFile = arg(0, VPFileArgument.class).getFileValue();
		String[] files = arg(1).getValues();
		
		VP vpo = VPUtil.loadVP(vpFile, false);
		
		for(String file : files) {
			// Each path is looked up separately, so one bad path does not stop the others.
			VPEntry entry = VPUtil.getEntry(vpo.getEntries(), file);
			
			if(entry == null)
				errPrintln("No matching entry found!");
			else {
				if(entry.isDirectory())
					errPrintln("Can't open a directory");
				else {
					VPFile f = (VPFile) entry;
					open(f);
				}
			}
		}
		
		try {
			vpo.closeReader();
		} catch (IOException e) {}
	}

}
