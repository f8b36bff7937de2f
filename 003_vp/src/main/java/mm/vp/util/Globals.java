package mm.vp.util;

import java.io.File;

/**
 * This class contains that global variables of the entire program.
 * All values contained in here are <b>unsaved</b> and/or <b>intermediate</b> and/or critical to 
 *   the function of jVP.
 */
public class Globals {

	/** The default directory which should be used to load files and plugins (only the variable, not the value of it is set to global).
	 * This value represents the current directory in the file system in which the user works with files directly.
	 * It can be used and should always be set to the correct current directory if the user changes it manually.  
	 */
	public static File currentDir = new File(System.getProperty("user.dir")).getAbsoluteFile();
	
	/** The directory in which jVP expects its plugins to lie.
	 * Can be set globally to allow simple configuration for all plugins. Is used by the loadPlugins method.
	 */
	public static File pluginDir = new File("plugins").getAbsoluteFile(); //the root directory (folder) for all plugins

	/**
	 * A general boolean value that controls whether commands are printed to the terminal screen after being loaded and parsed.
	 */
	public static boolean commandEcho = true; 
	
	/**
	 * Whether jVP runs in GUI mode.
	 */
	public static boolean guiMode = false; 
	
	/** 
	 * The version of jVP.
	 */
	public static final String version = "0.5";
	
	/** The name of jVP. */
	public static final String name = "jVP";
	
	/** A short info on jVP. */
	public static final String appInfo = "This application is still in beta-phase and created VP-files may be corrupt or other programs might not be able to read them.";
	
}
