/*
 * Command that writes a new VP with an empty entry list to the output path. When destination and
 * input arguments are also given, it hands them to the registered "import" command to fill the new
 * file. A missing ".vp" ending only prints a warning.
 */
package mm.vp.cmd.vp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mm.vp.arg.VPArgument;
import mm.vp.arg.VPFileArgument;
import mm.vp.cmd.VPCommand;
import mm.vp.io.VPReader;
import mm.vp.io.VPWriter;
import mm.vp.obj.VP;
import mm.vp.obj.VPHeader;

/**
 * Creates an empty VP-file
 *
 */
public class MakeVP extends VPCommand {

	public MakeVP() {
		super(
				"Make VP",
				"mkvp",
				"Creates an empty VP-file",
				"Creates a new VP-file with no content.",
				null,
				new VPFileArgument("output", "The name under what the file be created", false, false,
						null, VPFileArgument.IS_FILE),
				new VPArgument("destinationDir",
						"The files will be placed in this directory inside the created VP.",
						false, true),
				new VPFileArgument("inputFiles", "These files will be imported into the VP.", true,
						true, null, VPFileArgument.IS_DIRECTORY | VPFileArgument.IS_FILE | VPFileArgument.EXISTS)
				);
	}

	@Override
	protected void processArgs(List<VPArgument> args) {
		File vp = ((VPFileArgument) args.get(0)).getFileValue();
		
		if(!vp.getName().endsWith(".vp"))
			println("WARNING: VP-file has not the common ending!");
		
		VPHeader head = new VPHeader(2, VPReader.headerSize, 0);
		
		VP vpo = new VP(head, new ArrayList<>(), null, null);
		
		try {
			VPWriter.writeVP(vpo, vp);
		} catch(IOException e) {
			println("Error while writing!");
			e.printStackTrace(getErr());
		}
		
		// If writing failed and no file was created, there is nothing to import into.
		if(!vp.exists())
			return;
		
		// Import runs only when input files are given. Since they are the third argument, a size
		// of at least 3 also means a destination is present; a destination alone does nothing.
		if(args.size() >= 3) {
			VPArgument target = args.get(1);
			VPFileArgument input = (VPFileArgument) args.get(2);
			
			if(!commandExists("import")) {
				errPrintln("No 'import' command found. Can't import files without this command!");
				return;
			}
			
			VPCommand cmd = getCommand("import");
			// Passes the new VP's absolute path, the destination and the input value as strings to
			// the import command.
			cmd.call(vp.getAbsolutePath(), target.getValue(),
					input.getValue());
		}
	}

}
