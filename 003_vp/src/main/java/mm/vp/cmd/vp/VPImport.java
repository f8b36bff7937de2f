/*
 * Command that adds files and directory trees from disk into a directory of a VP. In NORMAL mode
 * the VP is loaded from the first argument and written back there at the end. In VP mode it comes
 * from the current mode data, and the later arguments shift down by one index. A destination path
 * that does not exist yet is created level by level, and directories get ".." back-dir entries.
 */
package mm.vp.cmd.vp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mm.vp.arg.VPArgument;
import mm.vp.arg.VPFileArgument;
import mm.vp.cmd.VPCommand;
import mm.vp.io.VPWriter;
import mm.vp.mode.VPMode;
import mm.vp.obj.VP;
import mm.vp.obj.entry.AbstractVPFile;
import mm.vp.obj.entry.VPDir;
import mm.vp.obj.entry.VPEntry;
import mm.vp.util.VPUtil;

/**
 * Adds files to a VP-file
 *
 */
public class VPImport extends VPCommand {

	public VPImport() {
		super(
				"Import",
				"import",
				"Imports files into a VP-container",
				"Imports files into a VP.",
				null,
				new VPFileArgument("vp", "This VP-file will be modified", false, false,
						new VPMode[] {VPMode.NORMAL},
						VPFileArgument.EXISTS | VPFileArgument.IS_VPFILE),
				new VPArgument("destination", "This is the destination. Must be a VPDirectory",
						false, false),
				new VPFileArgument("files", "These files will be imported into this VP", true,
						false, null, VPFileArgument.EXISTS)
				);
	}
	
	/**
	 * Recursive: entries get the target as parent through their constructor. Only a null target,
	 * meaning the top level, needs addToTopLevelItem.
	 */
	private void importFiles(List<File> input, VPDir target, VP vp) {
		for(File f : input) {
			// Skips the VP file itself, so importing the folder that holds it does not embed the
			// archive in itself.
			if(vp.getVpFile() != null && f.getAbsolutePath().equals(vp.getVpFile().getAbsolutePath())) {
				println("Can't add the destination VP to the VP itself!");
				continue;
			}
			
			println("Importing: " + f.getAbsolutePath());
			
			if(f.isDirectory()) {
				VPDir dir = new VPDir(target, f.getName(), null, null);
				
				if(target == null) {
					// Not within sub folder
					vp.addToTopLevelItem(dir);
				}
				
				// Children are created with dir as parent, so they never go to the top level.
				importFiles(Arrays.asList(f.listFiles()), dir, vp);
				new VPDir(dir, "..", null, null);
			} else {
				AbstractVPFile vpf = new AbstractVPFile(target, f.getName(), null, f);
				
				if(target == null) {
					// Not within sub folder
					vp.addToTopLevelItem(vpf);
				}
			}
		}
	}
	
	@Override
	protected void processArgs(List<VPArgument> args) {
		VP vp = null;
		
		if(VPMode.getCurrentMode() == VPMode.NORMAL) {
			File vpFile = ((VPFileArgument) args.get(0)).getFileValue();
			vp = VPUtil.loadVP(vpFile, false);
		} else if(VPMode.getCurrentMode() == VPMode.VP) {
			vp = getVPModeData();
		}
		
		// In VP mode there is no VP argument, so destination and files are read from indices 0 and
		// 1 instead of 1 and 2.
		int offset = (VPMode.getCurrentMode() == VPMode.NORMAL) ? 1 : 0;
		
		String destinationPath = args.get(0 + offset).getValue();
		List<File> input = new ArrayList<>();
		input.addAll(Arrays.asList(((VPFileArgument) args.get(1 + offset)).getFileValues()));
		
		VPEntry existing = VPUtil.getEntry(vp.getEntries(), destinationPath);
		VPDir destination = null;
		
		if(existing == null) {
			println("No matching destination found! Creating...");
			
			// Empty parts are skipped, so "/data//tables/" yields just "data" and "tables".
			String[] parts = destinationPath.split("/");
			int dirs = 0;
			destination = null;
			
			for(String part : parts) {
				if(!part.equals("")) {
					// An existing directory on the way is reused, because a new one with the same
					// name would not be added to its parent.
					VPEntry e = VPUtil.getEntry(vp.getEntries(), (destination == null ? "" : destination.getPath()) + "/" + part);
					VPDir d = (e != null && e.isDirectory()) ? (VPDir) e : new VPDir(destination, part, null, vp);
					
					if(destination == null) {
						// Not within sub folder
						vp.addToTopLevelItem(d);
					}
					
					destination = d;
					dirs++;
				}
			}
			
			importFiles(input, destination, vp);
			
			// Adds one ".." per walked level, climbing from the innermost directory. For
			// "/data/tables", dirs is 2: the first goes into tables, and the next, after moving to
			// its parent, goes into data.
			for(int i = 0; i < dirs; i++) {
				VPDir dir = new VPDir(destination, "..", null, vp);
				if(destination == null)
					vp.addToTopLevelItem(dir);
				else
					destination = destination.getParent();
			}
		} else {
			if(existing.isFile()) {
				errPrintln("Can't use a file!");
				return;
			}
			if(existing.isBackDir()) {
				println("Can't use a backdir!");
				return;
			}
			
			destination = (VPDir) existing;
			
			importFiles(input, destination, vp);
		}
		
		// Only NORMAL mode writes to disk; in VP mode the changes stay in the in-memory VP.
		if(VPMode.getCurrentMode() == VPMode.NORMAL) {
			try {
				VPWriter.writeVP(vp, ((VPFileArgument) args.get(0)).getFileValue());
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				vp.closeReader();
			} catch (IOException e) {
			}
		}
	}

}
