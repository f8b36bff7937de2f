/*
 * Command that writes entries of a VP into an output directory. It exports either every entry, or
 * only those matching the given paths, where a matching directory pulls in every entry below it.
 * Each file lands under its parent's path inside the output directory, or directly in it when the
 * flat flag is set. Any target that resolves outside the output directory is skipped. Existing
 * files prompt y/n/a on standard input, and "a" overwrites for the rest of the call.
 */
package mm.vp.cmd.vp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mm.share.util.FUtil;
import mm.vp.arg.VPArgument;
import mm.vp.arg.VPBoolArgument;
import mm.vp.arg.VPFileArgument;
import mm.vp.cmd.VPCommand;
import mm.vp.obj.VP;
import mm.vp.obj.entry.VPEntry;
import mm.vp.obj.entry.VPFile;
import mm.vp.util.VPUtil;

/**
 * Exports the vp-file content
 *
 */
public class VPExport extends VPCommand {

	public VPExport() {
		super(
				"Export",
				"export",
				"Exports file out of a VP-file",
				"Exports the denoted paths or the whole file",
				null,
				
				new VPFileArgument("inputVp", "The VP-file from what files are exported", false, false, null,
						VPFileArgument.EXISTS | VPFileArgument.IS_VPFILE),
				new VPFileArgument("output",
						"The directory where the files will be exported to.", false, false, null,
						VPFileArgument.IS_DIRECTORY),
				new VPArgument("paths", "These paths will be exported", true, true),
				new VPBoolArgument("flat",
						"Should all files be extracted into one directory?", false, true)
				);
	}

	/**
	 * Checks whether the given file lies inside of the given base directory
	 */
	private static boolean isWithin(File base, File f) {
		// Compares canonical paths, so ".." segments are resolved before the prefix test.
		// Appending the separator keeps a sibling such as /out2 from passing as inside /out. If
		// canonicalisation fails, the file counts as outside.
		try {
			String b = base.getCanonicalPath();
			String p = f.getCanonicalPath();
			return p.equals(b) || p.startsWith(b.endsWith(File.separator) ? b : b + File.separator);
		} catch(IOException e) {
			return false;
		}
	}
	
	/**
	 * Exports all given elements
	 */
	private void exportEntries(List<VPEntry> entries, File to) {
		// Kept across the loop so a single "a" answer covers every later file of this export.
		boolean overwriteall = false;
		
		for(VPEntry entry : entries) {
			if(entry.isBackDir())
				continue;
			if(entry.isDirectory()) {
				// Directory entries are recreated relative to the output directory, so even empty
				// directories appear.
				File d = new File(to, entry.getPath());
				if(!isWithin(to, d)) {
					errPrintln("Skipping entry outside of the output directory: " + entry.getPath());
					continue;
				}
				d.mkdirs();
				continue;
			}
			
			println("Exporting " + entry.getPath());
			
			// Top-level files have no parent and go straight into the output directory.
			File dest = entry.getParent() == null ? to : new File(to, entry.getParent().getPath());
			
			// The flat flag is the fourth argument and is read for each entry. When it is true,
			// all files share one directory, so equal names from different folders collide and
			// trigger the overwrite prompt.
			if(argSet(3)) {
				boolean flat = arg(3, VPBoolArgument.class).getBooleanValue();
				
				if(flat)
					dest = to;
			}
			
			File f = new File(dest, entry.getName());
			if(!isWithin(to, dest) || !isWithin(to, f)) {
				errPrintln("Skipping entry outside of the output directory: " + entry.getPath());
				continue;
			}
			
			if(!dest.exists())
				dest.mkdirs();
			
			
			boolean overwrite = overwriteall;
			if(f.exists() && !overwrite) {
				System.out.print("Target file '" + f + "' already exists. Do you want to overwrite? (y/n/a) ");
				
				try {
					// Only exactly "y" or "a" overwrite. Any other answer, including an empty line
					// or end of input, skips the file.
					String ans = getIn().readLine();
					if("y".equals(ans))
						overwrite = true;
					else if("a".equals(ans)) {
						overwrite = true;
						overwriteall = true;
					} else
						println("Skipping file...");
				} catch (IOException e) {
					errPrintln("Exception while reading answer. Skipping file...\nMessage was: " + e.getMessage());
					continue;
				}
			}
			
			// After a declined prompt the file still exists, so this block runs only for files
			// that were absent.
			if(!f.exists()) {
				// A newly created file has to be written
				overwrite = true;
				try {
					f.createNewFile();
				} catch(IOException e) {
					println("Error while creating file '" + f.getAbsolutePath() + "'.");
					e.printStackTrace(getOut());
				}
			}
			
			// Reached with overwrite false only when the user declined, which skips the write.
			if(!overwrite && f.exists())
				continue;
			
			VPFile vpf = (VPFile) entry;
			try {
				FUtil.write(vpf.getData(), f.getAbsolutePath(), false);
			} catch (IOException e) {
				errPrintln("Error while writing file:");
				e.printStackTrace(getErr());
			}
		}
	}
	
	/**
	 * Flattens the values of all path arguments into one list, keeping duplicates.
	 */
	private List<String> makePaths(List<VPArgument> args) {
		List<String> p = new ArrayList<>();
		
		for(VPArgument a : args) {
			p.addAll(Arrays.asList(a.getValues()));
		}
		
		return p;
	}
	
	@Override
	protected void processArgs(List<VPArgument> args) {
		File vp = ((VPFileArgument) args.get(0)).getFileValue();
		
		File dest = ((VPFileArgument) args.get(1)).getFileValue();
		if(!dest.exists()) {
			println("Output directory does not exist. It will be created.");
			dest.mkdirs();
		}
		
		VP vpo = VPUtil.loadVP(vp);
		
		if(vpo == null)
			return;
		
		System.out.println("Exporting...");
		
		// Exactly two arguments means no paths were given, so the whole entry list is exported.
		if(args.size() == 2) {
			// Export everything
			exportEntries(vpo.getEntries(), dest);
		} else {
			List<VPEntry> entries = new ArrayList<>();
			List<String> files = makePaths(args.subList(2, args.size()));
			
			for(String file : files) {
				// Paths get a leading slash to match entry paths; for example "data/tables"
				// becomes "/data/tables".
				if(!file.startsWith("/"))
					file = "/" + file;
				
				for(VPEntry entry : vpo.getEntries()) {
					if(entry.getPath().equals(file)) {
						if(!entry.isBackDir()) {
							// The contains checks stop overlapping paths, such as "/data" and
							// "/data/tables", from exporting an entry twice.
							if(!entries.contains(entry))
								entries.add(entry);
							
							// When the searched entry is a directory, everything below it is added too
							if(entry.isDirectory()) {
								for(VPEntry e2 : vpo.getEntries()) {
									// The trailing slash keeps "/data" from also pulling in
									// "/database".
									if(e2.getPath().startsWith(file + "/") && !e2.isBackDir() && !entries.contains(e2)) {
										entries.add(e2);
									}
								}
							}
						}
					}
				}
			}
			
			exportEntries(entries, dest);
		}
		
		try {
			vpo.closeReader();
		} catch (IOException e) {}
	}
	
}
