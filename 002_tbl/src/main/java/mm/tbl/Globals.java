package mm.tbl;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import mm.tbl.gui.TMainWindow;

/**
 * Static holders shared across the application. mainWindow stays null until run() creates the
 * window, and it is replaced on each restart.
 */
public class Globals
{
	/**
	 * Represents the (global) main window
	 */
	public static TMainWindow mainWindow = null;
	
	/**
	 * Represents the application wide thread pool executor
	 */
	public static Executor threadPool = Executors.newCachedThreadPool();
	
	public static final String buildDate = "January 1 2011";
}
