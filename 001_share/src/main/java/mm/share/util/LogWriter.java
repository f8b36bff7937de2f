package mm.share.util;

import java.io.File;
import java.io.IOException;

/**
 * This class writes log messages to a file.These can be distinguished
 * using a message type
 */
public class LogWriter
{
   /** The global instance */
   private static LogWriter globInst = null;
   
   /**
    * Gets the global instance of this class. Initializes the
    * instance using default values if it isn't already initialized
    * @return The global instance
    */
   public static LogWriter getGlobalInstance()
   {
      // Without an earlier initLogWriter, the first access creates "applicationLog.log" in the
      // working directory, with console echo on.
      if(globInst == null)
      {
         try
         {
            LogWriter.initLogWriter("applicationLog.log");
         }
         catch (IOException e)
         {
            // globInst stays null after a failure, so callers must check for null; the next call
            // tries again.
            System.err.println("IO-Exception while creating default LogWriter!");
            e.printStackTrace();
         }
      }
      
      return globInst;
   }
   
   /**
    * Initializes the global instance using default values
    * 
    * @param fileName The name/path of the file to write the log to
    * @throws IOException If the specified log file could not be created
    */
   public static void initLogWriter(String fileName) throws IOException
   {
      // Replaces any existing global instance; console echo is always on here.
      globInst = new LogWriter(fileName, true);
   }
   
   /**
    * Initializes the global instance using default values and a
    * notification interface
    * 
    * @param fileName The name/path of the file to write the log to
    * @param n The interface instance to use
    * @throws IOException If the specified log file could not be created
    */
   public static void initLogWriter(String fileName, LogNotification n) 
         throws IOException
   {
      globInst = new LogWriter(fileName, true, n);
   }
   
   /** The interface used to notify the owner of this LogWriter in case
    * a log has been written*/
   private LogNotification notify = null;
   /** The name/path of the file to write log to */
   private String fileName = null;
   /** Indicates whether the content written to the file should also be
    * written to <p>System.out</p> */
   private boolean writeToSystemOut = false;
   
   /**
    * C'tor
    * 
    * @param logFileName The name/path of the file to write log to
    * @param writeToConsole Indicates whether the log should also be
    * written to the console
    * @throws IOException
    */
   protected LogWriter(String logFileName, boolean writeToConsole) throws IOException
   {
      File logFile = new File(logFileName);
      
      // An existing log file is deleted, so each new LogWriter starts with an empty file.
      if(logFile.exists())
         logFile.delete();
      
      // The file is created up front so that FUtil.write finds it existing; otherwise a bare name
      // with no parent directory would be written nowhere.
      if(!logFile.exists())
         logFile.createNewFile();
      
      setFileName(logFileName);
      setWriteToSystemOut(writeToConsole);
   }
   
   /**
    * C'tor
    * 
    * @param logFileName The name/path of the file to write log to
    * @param writeToConsole Indicates whether the log should also be
    * written to the console
    * @param n The notification interface to use
    * @throws IOException
    */
   protected LogWriter(String logFileName, boolean writeToConsole, 
         LogNotification n) throws IOException
   {
      this(logFileName, writeToConsole);
      // The notifier is set only after the file is prepared, so a failing constructor never keeps
      // one.
      setNotifyInterface(n);
   }
   
   /**
    * Gets the name/path of the file to write the log content to
    * @return See description of return value
    */
   public String getFileName() { return fileName; }
   /**
    * Gets the notification interface of this LogWriter
    * @return See description of return value
    */
   public LogNotification getNotifyInterface() { return notify; }
   /**
    * Gets whether the content written to the file should also be
    * written to <b>System.out</b>
    * @return See description of return value
    */
   public boolean isWriteToSystemOut() { return writeToSystemOut; }
   
   /**
    * Sets the name/path of the file to write the content to
    * @param fileName The name/path of the file
    */
   public void setFileName(String fileName) { this.fileName = fileName; }
   /**
    * Sets the notification interface to use
    * @param n The interface instance
    */
   public void setNotifyInterface(LogNotification n) { this.notify = n; }
   /**
    * Sets whether the content written to the file should also be
    * written to <b>System.out</b>
    * @param writeToSystemOut <b>True</b> to increase output verbosity,
    * <b>false</b> otherwise
    */
   public void setWriteToSystemOut(boolean writeToSystemOut)
   {
      this.writeToSystemOut = writeToSystemOut;
   }
   
   /**
    * Writes a message with a type prefix to the log file; messages
    * without a type are ignored
    * 
    * @param msg The message to write
    * @param type The type of the message
    * @throws IOException If the log file could not be written
    */
   public void writeLog(String msg, MessageType type) throws IOException
   {
      // NORMAL has no case below, so its messages get no prefix.
      String writeMsg = "";
      
      // A null type writes nothing and triggers no notification.
      if(type != null)
      {
         switch(type)
         {
            case WARNING:
               writeMsg = "WARNING: ";
               break;
            case ERROR:
               writeMsg = "ERROR: ";
               break;
            case EXCEPTION:
               writeMsg = "EXCEPTION: ";
               break;
            case VP_ERROR:
               writeMsg = "VP ERROR: ";
               break;
            case VP_WARNING:
               writeMsg = "VP WARNING: ";
               break;
         }
         
         writeMsg += msg;
         
         // The file is reopened in append mode for every message.
         FUtil.write(writeMsg + "\n", fileName, true);
         
         if(notify != null)
         {
            // The listener gets the message without the type prefix.
            notify.onLogWrite(msg, type);
         }
         
         if(writeToSystemOut)
         {
            // ERROR, EXCEPTION and VP_ERROR go to stderr; all other types go to stdout.
            if(type == MessageType.ERROR || type == MessageType.EXCEPTION || 
                  type == MessageType.VP_ERROR)
            {
               System.err.println("LOG: " + writeMsg);
            }
            else
            {
               System.out.println("LOG: " + writeMsg);
            }
         }
      }
   }
   
   /**
    * Represents the type of a message to write to the file
    */
   public enum MessageType
   {
      /** A message that doesn't represent an warning, an error or an exception, in fact it's
       * simply a general message */
      NORMAL,
      /** A warning */
      WARNING,
      /** An error */
      ERROR,
      /** An exception */
      EXCEPTION,
      VP_ERROR,
      VP_WARNING
   }
   
   /**
    * This interface is used to notify the object using the LogWriter
    * in case a new content has been written to the log
    */
   public interface LogNotification
   {
      /**
       * Indicates to the object that new log content has been written
       * 
       * @param msg The message that has been written
       * @param type The type of the message
       */
      public void onLogWrite(String msg, MessageType type);
   }
}
