package mm.share.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class FFileMatcher
{
   /**
    * Converts a String containing the wildcards <b>*</b> and <b>?</b> to an regex Pattern 
    * compatible String.<br><br>
    * <ul>
    *   <li><b>*</b> is converted to <b>.*</b></li>
    *   <li><b>?</b> is converted to <b>.?</b></li>
    * </ul>
    * 
    * @param wildcard The wildcard to convert
    * @return The converted <i>wildcard</i>
    */
   private static String convertWildCart(String wildcard)
   {
      // quote the pattern
      wildcard = Pattern.quote(wildcard);
      // and set the regex flags where necessary
      wildcard = wildcard.replace("*", ".*"); // <- Wildcard equivalent to .* in regex
      // '?' becomes '.?', which matches zero or one character, so "a?.tbl" matches both "a.tbl"
      // and "ab.tbl".
      wildcard = wildcard.replace("?", ".?"); // <- Wildcard equivalent to .? in regex
      // unescape them to make the regex work as intended
      wildcard = wildcard.replace(".*", "\\E" + ".*" + "\\Q");
      // The wildcards sit inside the \Q...\E block from Pattern.quote, so each is closed out of it
      // to act as regex. For example "*.tbm" becomes "\Q\E.*\Q.tbm\E"; the empty \Q\E pair is
      // harmless.
      wildcard = wildcard.replace(".?", "\\E" + ".?" + "\\Q");
      // Replacing "*" before "?" and ".*" before ".?" keeps each wildcard turned into exactly one
      // regex token.
      return wildcard;
   }
   
   /** The pattern used for matching the files */
   private Pattern matchPattern = null;
   /** Flag determining whether the whole file-path or only the filename will be used for matching */
   private boolean wholePath = false;
   
   /**
    * C'tor
    * @param pattern The pattern for the file search
    */
   public FFileMatcher(Pattern pattern)
   {
      // Matches against the file name only, not the path.
      this(pattern, false);
   }
   
   /**
    * C'tor
    * @param pattern The pattern for the file search
    * @param whole True if the whole path of a file shall be used for matching, false if only
    * the file name should be used
    */
   public FFileMatcher(Pattern pattern, boolean whole)
   {
      matchPattern = pattern;
      wholePath = whole;
   }
   
   /**
    * C'tor
    * @param regex The regular expression to use for file matching
    */
   public FFileMatcher(String regex)
   {
      this(Pattern.compile(regex), false);
   }
   
   /**
    * C'tor
    * @param string Can be a regular expression or a string with the wildcards <b>*</b> and <b>?</b>
    * @param wildcard True to treat <b>string</b> as a string containing the mentioned wildcards
    */
   public FFileMatcher(String string, boolean wildcard)
   {
      // With wildcard false the string is compiled as a raw regex, so an invalid one throws
      // PatternSyntaxException here.
      this(Pattern.compile(wildcard ? convertWildCart(string) : string), false);
   }
   
   /**
    * Tests whether the given file matches this matcher
    * @param file The file to test
    * @return True if the file matches, false otherwise
    */
   public boolean fileMatches(File file)
   {
      if(file == null)
      {
         // A null file counts as a match only for a matcher without a pattern.
         return matchPattern == null;
      }
      
      if(matchPattern == null)
      {
         // A matcher without a pattern never matches a real file.
         return false;
      }
      
      String name = file.getName();
      if(wholePath)
      {
         // With wholePath the pattern must also cover the directory part, because matches() tests
         // the whole string.
         name = file.getAbsolutePath();
      }
      
      // matches() needs the entire name to match, so the pattern "tbl" does not match "a.tbl".
      return matchPattern.matcher(name).matches();
   }
   
   /**
    * Matches the files in a folder, with the additional option of applying the matcher
    * to files in sub-folders
    * @param folder The folder to search in
    * @param subFolders True to match files in sub-folders, too
    * @return All files in the folder <b>folder</b> matching the criteria or null if an 
    * error occurred
    */
   public File[] matchFiles(File folder, boolean subFolders)
   {
      if(folder == null)
      {
         return null;
      }
      
      if(!folder.isDirectory())
      {
         return null;
      }
      
      File[] files = folder.listFiles();
      
      // A folder that can't be listed, e.g. without read permission, is an error.
      if(files == null)
      {
         return null;
      }
      
      List<File> matching = new ArrayList<File>();
      for(File f : files)
      {
         // Directories are tested against the pattern too, so a folder whose name matches is
         // returned along with its contents.
         if(fileMatches(f))
         {
            matching.add(f);
         }
         
         // The folder itself is added before anything found inside it.
         if(subFolders && f.isDirectory())
         {
            recursiveSearch(f, matching);
         }
      }
      
      return matching.toArray(new File[0]);
   }
   
   /**
    * Searches a folder recursively for matches.<br>
    * This function is <b>only</b> used by the function <b>matchFiles</b>
    * 
    * @param folder The folder to recursively search in
    * @param matching A <b>List</b> of <b>File</b>s into which matches will be inserted
    */
   private void recursiveSearch(File folder, List<File> matching)
   {
      File[] folders = folder.listFiles();
      
      // A folder whose listing fails is skipped without an error, and its files are left out of
      // the result.
      if(folders == null)
      {
         return;
      }
      
      for(File f : folders)
      {
         if(fileMatches(f))
         {
            matching.add(f);
         }
         
         if(f.isDirectory())
         {
            recursiveSearch(f, matching);
         }
      }
   }
}
