/*
 * Command that loads a VP and prints either its header and a flat list of its entries, or details
 * for one path inside it. For a directory it shows child counts and a listing of the children. For
 * a file it shows size, timestamp and type, followed by its whole content as text. The reader is
 * closed at the end of processArgs whichever branch ran.
 */
package mm.vp.cmd.vp;

import java.io.IOException;
import java.util.List;

import mm.vp.arg.VPArgument;
import mm.vp.arg.VPFileArgument;
import mm.vp.cmd.VPCommand;
import mm.vp.mode.VPMode;
import mm.vp.obj.VP;
import mm.vp.obj.VPHeader;
import mm.vp.obj.entry.VPDir;
import mm.vp.obj.entry.VPEntry;
import mm.vp.obj.entry.VPFile;
import mm.vp.util.VPUtil;

/**
 * Dumps the elements
 *
 */
public class VPDump extends VPCommand {

	public VPDump() {
		super(
				"Dump",
				"dump",
				"Dumps the VP-file elements",
				"Prints either the structor of the VP or the content of the specified file to stdout.\n"
				+ "Paths are separated by slashes (e.g. /data/tables/ships.tbl).",
				new VPMode[] {VPMode.NORMAL},
				new VPFileArgument("source", "The file that will be read for the dump.", false, false, null, VPFileArgument.EXISTS | VPFileArgument.IS_VPFILE),
				new VPArgument("path", "Path to print extendes info on", false, true,
						new VPMode[] {VPMode.NORMAL})
				);
	}

	private void dumpFile(VP vpo, String file) {
		// Backslashes become slashes, so a path like \data\tables\ships.tbl matches the
		// slash-separated entry paths.
		file = file.replace('\\', '/');
		
		VPEntry entry = VPUtil.getEntry(vpo.getEntries(), file);
		
		if(entry == null) {
			println("No matching file found!");
			return;
		}
		
		// Back-dir entries are VPDir objects too, so both cases are cast to VPDir, but only real
		// directories get a structure listing.
		if(entry.isDirectory() || entry.isBackDir()) {
			VPDir d = (VPDir) entry;
			if(entry.isBackDir()) {
				print("Can't dump structure for a backdir!");
			} else {
				int files = 0;
				int dirs = 0;
				for(VPEntry sub : d.getChildren()) {
					// Every child that is not a file is counted as a directory, including any ".."
					// back-dir child.
					if(sub.isFile())
						files++;
					else
						dirs++;
				}
				
				println("== " + d.getName() + " ==");
				println(d.getName() + " has " + d.getChildren().size() + " children");
				println("  " + dirs + " directories");
				println("  " + files + " files");
				println("== Structure ==");
			
				dumpStructure(d.getChildren());
			}
		} else {
			VPFile vpf = (VPFile) entry;
			
			try {
				println("Dumping file: " + entry.getPath());
				println("== File Information for file '" + vpf.getName() + "' ==");
				println("File Size: " + VPUtil.getSizeString(vpf.getSize()));
				println("Last Edited: " + VPUtil.getTimeString(vpf.getTimestamp()));
				println("File Type: " + VPUtil.getTypeName(entry));
				println();
				println("== File content ==");
				// The bytes are decoded with the platform default charset, so binary content
				// prints as unreadable text.
				println(new String(vpf.getData()));
			} catch (IOException e) {
				errPrintln("Error while dumping file:");
				e.printStackTrace(getErr());
			}
		}
	}
	
	/**
	 * Not recursive: prints only the given list, tagging each entry as FILE or DIR with its full
	 * path, skipping back-dirs and marking "/" as the root.
	 */
	private void dumpStructure(List<VPEntry> entries) {
		for(VPEntry entry : entries) {
			if(entry.isBackDir())
				continue;
			
			println((entry.isFile() ? " <FILE> " : "  <DIR> ") + entry.getPath() + (entry.getPath().equals("/") ? " (root)" : ""));
		}
	}
	
	private void dumpStructure(VP vpo) {
		println("== VP-Header ==");
		VPHeader header = vpo.getHeader();
		println("Format Version: " + header.getVersion());
		println("Entries: " + header.getEntries());
		println("Index Offset: " + VPUtil.getSizeString(header.getOffset()));
		
		println("== File Structure ==");
		dumpStructure(vpo.getEntries());
	}
	
	@Override
	protected void processArgs(List<VPArgument> args) {
		VP vpo = VPUtil.loadVP(((VPFileArgument) args.get(0)).getFileValue(), false);
		
		// Nothing more is printed here when loading fails.
		if(vpo == null)
			return;
		
		// One argument dumps the whole archive; two arguments dump a single path.
		if(args.size() == 1) {
			// Only VP-Name
			dumpStructure(vpo);
		} else if(args.size() == 2) {
			// With file/directory name
			dumpFile(vpo, args.get(1).getValue());
		}
		
		// Close errors are ignored because the output is already printed.
		try {
			vpo.closeReader();
		} catch (IOException e) {}
	}
}
