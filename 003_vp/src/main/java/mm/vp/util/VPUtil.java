package mm.vp.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import mm.share.util.FUtil;
import mm.vp.JVP;
import mm.vp.io.VPReader;
import mm.vp.obj.VP;
import mm.vp.obj.entry.VPEntry;

/**
 * A class with utility method for jVP. Its methods can be seen as jVP specific, global methods.
 * Mostly they use other classes of jVP or share knowledge of other implemented parts of jVP.
 */
public class VPUtil {

	/**
	 * Checks if the given File is a VP file. 
	 * @param file the file to be checked
	 * @param requireVpExtension if true, the file MUST end with the '.vp' extension FOR testing it (not very neccessary)
	 * @return whether the file is a VP file or not.
	 */
	public static boolean checkVPFile(File file, boolean requireVpExtension) {
		
		if(file == null) 
			return false;
		
		if(!file.isFile()) 
			return false;
		
		if(!file.exists()) 
			return false;
		
		if(!file.canRead()) 
			return false;
		
		if(requireVpExtension) {
			// The check ignores case, so "DATA.VP" passes.
			if(!file.getName().toLowerCase().endsWith(".vp")) 
				return false;
		}
		
		// The header is read last, so only readable regular files are opened.
		if(VPReader.readHeader(file) == null) 
			return false;
		
		return true;
	}
	
	/** 
	 * Executes files so that the execution and catching of the results does take place in one step.
	 * A file is line break (\n) separated and every line is read and parsed. Comments and empty lines are
	 *   ignored. And a precedenting asteriks '*' suppresses the echo of the executed command.
	 * For each line the {@link JVP#process(String)} method is called. And if the result of an execution is false,
	 *   the process (and file loading) stops.
	 * While processing a file, the {@link Globals#currentDir} is set to the directory the file is located in
	 *   to avoid FileNotFound errors from within the scripts, which can be located in other directories and
	 *   are dependant from each other.
	 * 
	 * @param file the file that should be executed as a script.
	 * @return the number of successfully executed commands, or -1 if the file is not valid.
	 */
	public static int execute(File file) {
		//check file
		if(!file.isFile()) 
			return -1;
		if(!file.exists()) 
			return -1;
		
		//save copies of important values for restoration
		File oldDir = Globals.currentDir;
		
		//set default directory
		Globals.currentDir = file.getAbsoluteFile().getParentFile();
		
		// Counts commands that returned true, including echo-suppressed ones. currentDir points at
		// the script's directory until the loop ends, so relative paths and nested scripts resolve
		// from there.
		int result = 0;
		
		try {
			// Only "\n" splits lines; a trailing "\r" from "\r\n" is removed by trim below.
			String[] lines = FUtil.readFile(file).split("\n");
			
			for (String line : lines) {
				String command = line.trim();
				
				// Everything from the first "//" on is dropped, also inside an argument. Example:
				// "cd data // go" runs "cd data".
				int commentIndex = command.indexOf("//");
				if(commentIndex >= 0) {
					command = command.substring(0, commentIndex);
					command = command.trim();
				}
				
				if(command.equals("")) { //ignore empty lines (or lines with only a comment)
				} else {
					//no suppression-mark found -> print
					if(!command.startsWith("*")) { 
						if(Globals.commandEcho) {
							System.out.println(Globals.currentDir.getAbsolutePath() + "> " + command);
						}
					} else { //suppression-mark found
						// Only the '*' is removed. The rest is not trimmed again, so "* ls" is
						// passed on as " ls".
						command = command.substring(1);
					}
					
					// The first failing command stops the script; the lines after it are not run.
					if(JVP.process(command) == false) {
						System.out.println("Failed to execute '" + command + "'. Ending file execution.");
						break;
					} else {
						result++;
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		//restore important values
		Globals.currentDir = oldDir;
		
		return result;
	}
	
	/**
	 * Tries to find an entry with a given path in the given volume.
	 * @param vol the volume which should be searched.
	 * @param path the path that is necessary to find the entry.
	 * 
	 * @return the found entry or null, if the path does not lead to a valid entry.
	 */
	public static VPEntry getEntry(List<VPEntry> vol, String path) {
		if(vol == null) 
			return null;
		for(VPEntry e : vol) {
			// The list is searched in order for an exact match of the whole path, e.g. "/data/x",
			// with no trailing '/'.
			if(e.getPath().equals(path)) 
				return e;
		}
		return null;
	}
	
	/** Returns the given input as a real file by interpreting the String as a relative OR absolute path. 
	 * Useful to handle the low-level jVP {@link Globals#currentDir} configuration.
	 */
	public static File getRelativFile(String path) {
		File f;
		if(path == null) {
			// null yields currentDir itself.
			f = Globals.currentDir;
		} else {
			f = new File(path);
			// Relative paths are resolved against currentDir, not the working directory of the
			// process. ".." is removed by name, so in VP mode (currentDir is the VP file) ".."
			// gives the VP's folder.
			if(!f.isAbsolute()) 
				f = new File(Globals.currentDir, path).toPath().normalize().toFile();
		}
		return f;
	}
	
	/** Returns the given filesize as a String. */
	public static String getSizeString(int size) {
		// Decimal units, rounded down: 999 -> "999B", 1500 -> "1KB", 2500000 -> "2MB". Negative
		// sizes fall through to "B".
		if(size >=  1000 && size < 1000000) 
			return Integer.toString(size/1000)  + "KB";
		if(size >= 1000000 && size < 1000000000) 
			return Integer.toString(size/1000000) + "MB";
		if(size >= 1000000000) 
			return Integer.toString(size/1000000000) + "GB";
		return Integer.toString(size) + "B";
	}
	
	/** Returns the given timestamp as a String. */
	public static String getTimeString(int seconds) {
		Calendar c = Calendar.getInstance();
		// 1000L makes the multiplication long, so large second counts do not overflow int.
		c.setTimeInMillis(seconds * 1000L);
		return new SimpleDateFormat("HH:mm:ss dd.MM.yyyy").format(c.getTime());
	}
	
	/**
	 * Returns a string representation for the type of file a given VP entry (file or directory) is.
	 */
	public static String getTypeName(VPEntry e) {
		if(e.isBackDir()) return "Back Dir (End of directory)";
		if(e.isDirectory()) return "Directory";
		
		// Takes everything after the first '.': "a.tar.gz" gives "tar.gz". With no dot, indexOf
		// returns -1, so the whole name is used.
		String ext = e.getName().substring(e.getName().indexOf('.')+1, e.getName().length()).toLowerCase();
		if(ext.equals("dds") || ext.equals("pcx") || ext.equals("tga")) //graphic file (DDS, PCX, TGA)
			return "Image File";
		if(ext.equals("pof")) //model file
			return "Model File";
		if(ext.equals("tbl")) //table file
			return "Table File";
		if(ext.equals("tbm")) //modular table file
			return "Modular Table File";
		if(ext.equals("ibx") || ext.equals("tsb")) //cache/index files
			return "Cache File";
		if(ext.equals("ani") || ext.equals("eff")) //animation (ANI, EFF)
			return "Animated Sprite";
		if(ext.equals("wav")) //sound file
			return "Sound File";
		if(ext.equals("ogg")) //ogg audio file
			return "Sound or Cutscene file";
		if(ext.equals("mve")) //old cutscene file
			return "Cutscene (old)";
		if(ext.equals("fs2")) 
			return "FreeSpace 2 Mission file";
		if(ext.equals("fc2")) 
			return "FreeSpace 2 Campaign file";
		if(ext.equals("txt")) 
			return "Text file";
		if(ext.equals("lua")) 
			return "Lua Scripting Source file";
		
		// Unknown extensions are returned as lowercase text.
		return ext;
	}
	
	/** Transforms the given int into a byte array with 4 elements (LSB at position 0). */
	public static byte[] intToByteArray(int i) {
		byte[] b = new byte[4];
		// Little-endian: 0x01020304 gives {0x04, 0x03, 0x02, 0x01}.
		b[0] = (byte) i;
		b[1] = (byte) (i >>> 8);
		b[2] = (byte) (i >>> 16);
		b[3] = (byte) (i >>> 24);
		return b;
	}

	/**
	 * An easy to use reading method for {@link VP} Objects. Contains general handling of exceptions
	 *   that may occur while reading the file and general echo handling.
	 * Only visual handling of exceptions/warnings. Messages are always printed.
	 * 
	 * @param vpFile the file to read in
	 * @return the read in VP object or null if the VP object wasn't created.
	 */
	public static VP loadVP(File vpFile) {
		return VPUtil.loadVP(vpFile, true);
	}
	
	/**
	 * An easy to use reading method for {@link VP} Objects. Contains general handling of exceptions
	 *   that may occur while reading the file and general echo handling.
	 * Only visual handling of exceptions/warnings.
	 * 
	 * @param vpFile the file to read in
	 * @param echoMessages should the messages of the reading (only visual) be printed to the console
	 * @return the read in VP object or null if the VP object wasn't created.
	 */
	public static VP loadVP(File vpFile, boolean echoMessages) {
		VP vp = null;
		
		try {
			vp = VPReader.readVP(vpFile);
		} catch (FileNotFoundException e) {
			// Only FileNotFoundException is handled here.
			return null; //everything we could do here is done
		}
		
		if(echoMessages)
			for(VP.VPMessage msg : vp.getMessages())
				System.out.println((msg.error ? "ERROR: " : "WARNING: ") + msg.content);
		
		// Messages are printed before this check, so the reasons a VP is invalid are still shown.
		if(!vp.isValid()) {
			return null;
		}
		
		return vp;
	}
	
}
