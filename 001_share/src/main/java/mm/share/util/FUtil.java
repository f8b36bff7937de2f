package mm.share.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Small collection of helpful functions
 */
public class FUtil
{
   /**
    * Checks whether a generic array contains a specific element
    * @param array The array to search
    * @param elm The element to search for
    * @return True if <b>array</b> contains <b>elm</b> at least once, false otherwise
    */
   public static <T> boolean arrayContains(T[] array, T elm)
   {
      // A null element is never found, even in an array that holds null.
      if(elm == null)
      {
         return false;
      }
      
      for(T c : array)
      {
         // Compares with equals, not identity.
         if(c.equals(elm))
         {
            return true;
         }
      }
      
      return false;
   }
   
   /**
    * Check for existance of the required <b>QT</b> libraries
    * @return True if the required <b>QT</b> classes were found, false otherwise
    */
   public static boolean checkForQT()
   {
      try
      {
         // Class.forName also runs the class's static initializer, which is why the initializer
         // error is caught below.
         Class<?> qt_lib = Class.forName("com.trolltech.qt.gui.QApplication");
         
         if(qt_lib != null)
         {
            return true;
         }
         else
         {
            return false;
         }
      }
      catch(ClassNotFoundException cnfe)
      {
         return false;
      }
      catch(ExceptionInInitializerError eiie)
      {
         // Raised when the class is present but its initialization fails
         return false;
      }
   }
   
   /**
    * Deletes the file <b>file</b> if <b>file</b> is not a folder, the files in 
    * <b>file</b> if <b>file</b> is a folder and then <b>file</b> itself
    * 
    * @param file The file or folder to delete
    */
   public static void deleteFile(File file)
   {
      // If the file represents a directory
      if(file.isDirectory())
      {
         // Delete each file and directory inside
         for(File f : file.listFiles())
         {
            // Children are deleted first because File.delete fails on a non-empty directory. The
            // first failure throws and leaves the rest of the tree in place.
            deleteFile(f);
         }
         
         // If deleting the directory fails...
         if(!file.delete())
         {
            // throw exception
            throw new RuntimeException("File could not be deleted.");
         }
      }
      // If the file represents a file
      else
      {
         // If deleting the file fails...
         if(!file.delete())
         {
            // throw exception
            throw new RuntimeException("File could not be deleted.");
         }
      }
   }
   
   /**
    * Gets all sub directories of the given directory
    * 
    * @param dir The directory whose sub-directories will be returned
    * @return A <b>List</b> of <b>File</b>s that contains all found directories
    * or <b>null</b> if <b>dir</b> is not a valid directory
    */
   public static List<File> getDirectories(File dir)
   {
      if(dir == null|| !dir.isDirectory() || !dir.exists())
      {
         return null;
      }
      
      List<File> subs = new ArrayList<File>();
      
      // The filter keeps directories only, so plain files never enter the result.
      File files[] = dir.listFiles(new FileFilter()
      {
         @Override
         public boolean accept(File f)
         {
            return f.isDirectory();
         }
      });
      
      // The direct children come first, followed by each child's descendants in turn.
      subs.addAll(Arrays.asList(files));
      
      for(File f : files)
      {
         // Every f passed isDirectory, so the recursive call returns a list rather than null
         // unless the folder vanishes meanwhile.
         subs.addAll(getDirectories(f));
      }
      
      return subs;
   }
   
   /**
    * Checks whether a <b>String</b> contains only digits.
    * 
    * @param s The string to check
    * @return <b>True</b> if all characters in the string represent a digit (0-9),
    * false otherwise
    */
   public static boolean isDigitString(String s)
   {
      // null gives false, while the empty string gives true because the loop never runs.
      if(s == null)
      {
         return false;
      }
      
      for(int i = 0; i < s.length(); i++)
      {
         // Character.isDigit also accepts non-ASCII decimal digits, such as fullwidth or
         // Arabic-Indic ones, not only 0-9.
         if(!Character.isDigit(s.charAt(i)))
         {
            return false;
         }
      }
      
      return true;
   }
   
   /**
    * Tests whether a given file is a <b>TBL</b> or <b>TBM</b> file
    * 
    * @param name The filename of the file
    * @return True if the file could be a <b>TBL</b> or <b>TBM</b> file, i.e.
    * if the extension of the filename is either <b>tbl</b> or <b>tbm</b>
    */
   public static boolean isTableType(String name)
   {
      // The check is case-sensitive and needs the dot: "a.TBL" and "tbl" both give false.
      if(!name.endsWith(".tbl") && !name.endsWith(".tbm"))
      {
         return false;
      }
      return true;
   }
   
   /**
    * Checks whether a given file is a text file or not
    * 
    * @param name The name of the file to check
    * @return True if the extension of the file stands for a text file, 
    * false otherwise
    */
   public static boolean isTextType(String name)
   {
      // Without a dot, lastIndexOf gives -1 and the whole name is used, so a bare "txt" counts.
      // "a.tar.lua" gives "lua". Matching is case-sensitive.
      String ending = name.substring(name.lastIndexOf('.') + 1);
      
      String[] exts =
      {
         "tbm",
         "tbl",
         "fs2",
         "fc2",
         "eff",
         "lua",
         "txt",
      };
      
      for(String s : exts)
      {
         if(ending.equals(s))
         {
            return true;
         }
      }
      
      return false;
   }
   
   /**
    * Checks whether a <b>String</b> contains only whitespaces.
    * 
    * @param s The string to check
    * @return <b>True</b> if all characters in the string are whitespace
    * characters, false otherwise
    */
   public static boolean isWhitespaceString(String s)
   {
      // null gives false, while the empty string gives true.
      if(s == null)
      {
         return false;
      }
      
      for(int i = 0; i < s.length(); i++)
      {
         if(!Character.isWhitespace(s.charAt(i)))
         {
            return false;
         }
      }
      
      return true;
   }
   
   /**
    * Launches the QT Tool Downloader
    */
   public static void launchToolDownloader()
   {
      // TODO: Implement
   }
   
   /**
    * Shows this message whenever an operation should have been run, at which it was
    * detected that the QT libraries could not be found
    */
   public static void noQtOperation()
   {
      JOptionPane.showMessageDialog(null, "The required QT libraries weren't found on this " + 
            "system. These libraries are required and this program will now exit!", 
            "No QT!", JOptionPane.ERROR_MESSAGE);
      
      launchToolDownloader();
   }
   
   /**
    * Counts the occurences of one string within an other
    * @param where The <b>String</b> in which the occurences of <b>what</b> 
    * should be counted
    * @param what The <b>String</b> for which should be searched
    * @return The number of occurences (overlapping ones included) of <b>what</b> in 
    * <b>where</b> or <b>-1</b> if <b>where</b> is null
    */
   public static int occurences(String where, String what)
   {
      if(where == null)
      {
         // -1 marks a null source and is never a real count.
         return -1;
      }
      
      int occurences = 0;
      
      // An empty what is found at every index, so occurences("abc", "") is 4.
      int pos = where.indexOf(what);
      
      while(pos >= 0)
      {
         // Searching again from pos + 1 counts overlapping hits: "aa" occurs twice in "aaa".
         // The end of where is the last index, because indexOf keeps finding an empty what there.
         pos = pos < where.length() ? where.indexOf(what, pos + 1) : -1;
         occurences++;
      }
      
      return occurences;
   }
   
   /**
    * Reads a text file and puts its content into a <b>String</b>
    * @param src The <b>File</b> from which to read the text
    * @return The content of <b>src</b> as a <b>String</b>
    * @throws IOException If an IO error occurs, <b>src</b> doesn't exist
    * or is not readable
    */
   public static String readFile(File src) throws IOException
   {
      // Existence is checked first, so a missing file gives FileNotFoundException rather than the
      // unreadable IOException.
      if(src.exists())
      {
         if(src.canRead())
         {
            StringBuilder text = new StringBuilder();
            
            // FileReader decodes with the platform default charset.
            FileReader fread = new FileReader(src);
            BufferedReader reader = new BufferedReader(fread);
            
            int data = -1;
            
            // read() returns -1 at end of stream; each other value is one char.
            while((data = reader.read()) >= 0)
            {
               text.append((char) data);
            }
            
            reader.close();
            fread.close();
            
            return text.toString();
         }
         else
         {
            throw new IOException("File " + src.getPath() + " is not readable.");
         }
      }
      else
      {
         throw new FileNotFoundException("File " + src.getPath() + " does not exist.");
      }
   }
   
   /**
    * Starts a recursive file search.</br>
    * <b>Note:</b> <i>If <b>matcher</b> is <b>null</b>, then <b>null</b> will be
    * returned instead of an empty <b>List</b>!</i>
    * </br></br>
    * 
    * @param dir The dir to search in
    * @param matcher The filter to use for matching the files
    * 
    * @return A <b>List</b> containing all <b>File</b>s in <b>dir</b> 
    * (including sub-dirs), that match the filter <b>matcher</b>, 
    * or <b>null</b> if <b>matcher</b> is <b>null</b> or if <b>dir</b> does 
    * not exist
    */
   public static List<File> searchRecursive(File dir, FFileMatcher matcher)
   {
      if(dir == null || matcher == null)
      {
         return null;
      }
      
      if(!dir.isDirectory())
      {
         // For a plain file its parent directory is searched instead.
         dir = dir.getParentFile();
      }
      
      if(!dir.exists()) return null;
      
      List<File> matchingFiles = new ArrayList<File>();
      
      // dir is an existing directory at this point, so matchFiles returns null only when dir can't be
      // listed; then nothing is found in it, as in a sub-folder that can't be listed.
      File[] found = matcher.matchFiles(dir, true);
      if(found != null) matchingFiles.addAll(Arrays.asList(found));
      
      return matchingFiles;
   }
   
   /**
    * Writes a byte array into a file.
    * @param data The <b>byte[]</b> containing the data to write
    * @param dest The path of the destination file
    * @param append <b>True</b> to open the file as append
    * @throws IOException If an error occurred while opening, creating or saving the file
    */
   public static void write(byte[] data, String dest, boolean append) throws IOException
   {
      // A null destination is ignored without error.
      if(dest ==  null) return;
      
      File file = new File(dest);
      
      if(!file.exists())
      {
         // A bare name such as "out.txt" has no parent file and needs no directories.
         if(file.getParentFile() != null)
         {
            // Just to make sure the directories exist
            file.getParentFile().mkdirs();
         }
         
         file.createNewFile();
      }
      
      // With append false an existing file is truncated.
      FileOutputStream fos = new FileOutputStream(file, append);
      
      fos.write(data);
      
      fos.flush();
      
      fos.close();
   }
   
   /**
    * Writes a text into a file
    * @param text The data to write into the file
    * @param dest The destination file. If it doesn't exist it'll be created, 
    * if the parent directory doesn't exist it'll be created, too
    * @param append Whether to append the text to an existing file
    * @throws IOException If an error occurred while opening, creating or 
    * saving to the file
    */
   public static void write(String text, String dest, boolean append) throws IOException
   {
      // getBytes encodes with the platform default charset.
      write(text.getBytes(), dest, append);
   }
   
   /**
    * Used to store a message in the program log, if this program has one
    * @param msg The message to write to the log
    * @param type The type of the message
    */
   public static void writeToLog(String msg, LogWriter.MessageType type)
   {
      // getGlobalInstance creates the default log on first use, so this is null only when that
      // creation failed.
      if(LogWriter.getGlobalInstance() != null)
      {
         try
         {
            LogWriter.getGlobalInstance().writeLog(msg, type);
         }
         catch (IOException e)
         {
            System.err.println("IO-Exception while writing the log!");
            e.printStackTrace();
         }
      }
   }
}
