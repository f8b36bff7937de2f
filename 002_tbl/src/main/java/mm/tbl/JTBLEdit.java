package mm.tbl;

import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.gui.QApplication;
import com.trolltech.qt.gui.QIcon;
import com.trolltech.qt.gui.QPixmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import jcmdline.FileParam;
import jcmdline.HelpCmdLineHandler;
import jcmdline.Parameter;

import mm.share.config.FConfig;
import mm.share.util.FUtil;
import mm.share.util.LogWriter;
import mm.share.var.FVarEngine;
import mm.tbl.config.TConfig;
import mm.tbl.doc.TDocLoader;
import mm.tbl.gui.TMainWindow;
import mm.tbl.table.TableSyntax;
import mm.tbl.table.template.TableTemplateLoader;

/**
 * The main class. First class that will be executed on application start
 */
public class JTBLEdit {
	/**
	 * Exit value that triggers the application restart after exit
	 */
	public static final int restartExitVal = 73;

	/**
	 * Handles all necessary action that have to be executed after Qt has set itself up.
	 */
	private static void afterQTInit()
	{
		int loadedEntries = TConfig.loadEntries();
		
		// Picks the singular form only for exactly 1, for example "1 config entry" but "7 config
		// entries".
		FUtil.writeToLog("Loaded " + loadedEntries + " config entr" + (loadedEntries != 1 ? "ies" : "y") + ".", LogWriter.MessageType.NORMAL);
	}
	
	/**
	 * Handles the entire initialization of theconfig wrapper and all necessary steps for the QT library
	 * @param args Application startup arguments
	 */
	private static void initialize( String[] args )
	{
		// Initializing the log file
		FileParam param = new FileParam("file", "Files to be opened on application start", 0xFFCA, true, true);
				
		FConfig.initialize(args, "jtbledit.log", "jtbledit.ini", new HelpCmdLineHandler("This program open and edits FreeSpace Table files", "jtbledit", "Opens Table-files (*.tbl, *.tbm)", null, new Parameter[]{param}) );
		
		// Stored so that a restart triggered by exit code 73 reruns with the same arguments.
		FConfig.set("application/commandLine", args);
		
		// onStartOpen is assigned only when files were given on the command line.
		if (param.isSet()) {
			FConfig.onStartOpen = param.getValues();
		}
		
		// Loading the syntax files for the text editor
		TableSyntax.loadTableSyntax();
		
		// Setting the style of the application
		if (FConfig.get("application/Style") != null) {
			// The key is checked first, so an unset style keeps Qt's default.
			QApplication.setStyle(FConfig.getString("application/Style", null));
		}
		
		// Setting the application name and version
		QCoreApplication.setApplicationName("jTBLEdit");
		QCoreApplication.setApplicationVersion("0.1 Alpha");
		
		// TODO Handle the initialization the QT libary if the dlls aren't found.
		
		// Establishing the var engine
		try {
			// Variables use ${name} delimiters. On failure only a stack trace is printed and
			// startup goes on without the engine.
			FVarEngine.initialize(new File("var/jTBLEdit"), "${", "}");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The entry point of the application
	 * 
	 * @param args The application startup arguments
	 */
	public static void main(String[] args)
	{
		// Setting the Default Exception Handler
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				// %1$s receives the name of the failing thread.
				String message = String.format(QCoreApplication.translate("UncaughtExceptionHandler", "Exception in Thread '%1$s'\n"), t.getName());
				
				e.printStackTrace();

				// Only an exception on the thread named "main" is fatal. An exception on any other
				// thread shows a non-fatal window and execution continues.
				if (t.getName().equals("main")) {
					message += QCoreApplication.translate("UncaughtExceptionHandler", "Exception occured in the GUI-Event thread and it is possible that any changes are lost.\nProgramm will now terminate.", null);
					System.out.println(message);
					
					TMainWindow.showExceptionWindow(message, e, true);

					if (Globals.mainWindow != null) {
						Globals.mainWindow.close();
					}
					
					// Ends the JVM directly with code 1, so the restart loop in main never sees
					// this exit.
					System.exit(1);
				} else {
					message += QCoreApplication.translate("UncaughtExceptionHandler", "Exception is not critital.\nProgram will continue to execute.", null);
					System.out.println(message);
					
					TMainWindow.showExceptionWindow(message, e, false);
				}
			}
		});
		
		// Running the application
		int exitVal;
		
		// Reruns run() for as long as it returns restartExitVal (73). Later runs take their
		// arguments from "application/commandLine", which initialize stores; an empty array is the
		// fallback when the key is unset.
		for (exitVal = run(args); exitVal == restartExitVal; exitVal = run(FConfig.getObject("application/commandLine", new String[0], String[].class))) {
			FUtil.writeToLog("Recieved exit code " + exitVal + ". Application is being restarted...", LogWriter.MessageType.NORMAL);
		}
		
		// Shutting down the application
		System.exit(exitVal);
	}
	
	/**
	 * Handles the entire runtime of the application
	 * @param args The starup arguments of the application
	 * @return The exit value of the application
	 */
	public static int run( String[] args )
	{
		// Checking if the QT libary exists
		if (FUtil.checkForQT() == false) {
			FUtil.noQtOperation();
			
			// A missing Qt yields -1. This differs from restartExitVal, so main exits with -1
			// instead of restarting.
			return -1;
		}
		
		// Initializing all necessary variables and QT functions
		initialize(args);
		// afterQTInit must follow this call because the config entries it builds use QApplication,
		// for example windowIcon().
		QApplication.initialize(args);
		
		afterQTInit();
		
		QApplication.setWindowIcon(new QIcon(new QPixmap("classpath:mm/img/Icon.png")));
		
		// Loading all available Table-Documentation files
		TDocLoader.loadDocumentation();
		
		// Loading all available Table-Templates
		TableTemplateLoader.loadTemplates();
		
		// Creating the MainWindow
		Globals.mainWindow = new TMainWindow();
		
		// Executing the event loop
		Globals.mainWindow.show();
		int exitVal = QApplication.exec();
		
		// Codes 0 and restartExitVal are normal endings. Any other code is logged as a warning.
		if (exitVal != 0 && exitVal != restartExitVal) {
			FUtil.writeToLog("Exiting with exit code '" + exitVal + "'.", LogWriter.MessageType.WARNING);
		}
		
		FUtil.writeToLog("Shutting down...", LogWriter.MessageType.NORMAL);
		
		return exitVal;
	}
}
