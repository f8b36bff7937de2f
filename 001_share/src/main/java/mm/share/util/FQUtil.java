package mm.share.util;

import com.trolltech.qt.core.QPoint;
import com.trolltech.qt.core.QRect;
import com.trolltech.qt.gui.QFileDialog;
import com.trolltech.qt.gui.QWidget;

import java.io.File;
import java.util.List;

import mm.share.config.FConfig;

public class FQUtil
{
   /**
    * Qt filter syntax: entries are separated by ";;", and each entry lists its globs in
    * parentheses.
    */
   private static final String tblFilter = "Table files (*.tbl *.tbm);;All files (*.*)";
   private static final String vpFilter = "VP files (*.vp);;All files (*.*)";
   
   /**
    * Gets the last used directory from the <b>FConfig</b>
    * @return The last used directory or <b>.</b>
    */
   public static String getDefaultDirectory()
   {
      // All open and save dialogs read and write this same "save/lastDir" key, so each dialog
      // starts where the last one ended.
      return FConfig.getString("save/lastDir", ".");
   }
   
   /**
    * Gets a folder to save to using a QT file-dialog
    * @return The selected directory, does not end with a separator
    */
   public static String getSaveDirectory()
   {
      String path = QFileDialog.getExistingDirectory(null, "Please select directory...", getDefaultDirectory(), QFileDialog.Option.createQFlags(QFileDialog.Option.ShowDirsOnly));
      
      // Qt returns an empty string when the dialog is cancelled; that is mapped to null.
      if(path.equals(""))
      {
         return null;
      }
      else
      {
         // Stored only after a confirmed selection, so cancelling keeps the previous directory.
         FConfig.set("save/lastDir", path);
         return path;
      }
   }
   
   /**
    * Opens a file using a QT file-dialog
    * @param parent The parent of the dialog window
    * @param caption The caption for the dialog
    * @param defDir The default directory
    * @param filter The filter to use
    * @return The path of the selected file or <b>null</b> if the operation was cancelled
    */
	public static String openFile(QWidget parent, String caption, String defDir, String filter)
	{
		String file = QFileDialog.getOpenFileName(parent, caption, defDir, new QFileDialog.Filter(filter));
      
      if(file.equals(""))
      {
         return null;
      }
      else
      {
         // The directory of the chosen file is stored, not the file path itself.
         FConfig.set("save/lastDir", new File(file).getParent());
         return file;
      }
	}
   
   /**
    * Opens mutliple files using a QT file-dialog
    * @param parent The parent of the dialog window
    * @param caption The caption for the dialog
    * @param defDir The default directory
    * @param filter The filter to use
    * @return A <b>List</b> containing the paths of the selected files or <b>null</b> 
    * if the operation was cancelled or no file is selected
    */
   public static List<String> openFiles(QWidget parent, String caption, String defDir, String filter)
   {
      List<String> files = QFileDialog.getOpenFileNames(parent, caption, defDir, new QFileDialog.Filter(filter));
      
      // A cancelled dialog gives an empty list, which is mapped to null.
      if(files.size() < 1)
      {
         return null;
      }
      else
      {
         // Only the first file's folder is recorded; files picked in one dialog share a folder.
         File file = new File(files.get(0));
         
         if(file.exists())
         {
            FConfig.set("save/lastDir", file.getParent());
         }
         
         return files;
      }
   }
   
   /**
    * Opens a <b>TBL/TBM</b> file using a QT file-dialog
    * @return The path to the selected file or <b>null</b> if the operation was cancelled
    */
   public static String openTBLFileDialog()
   {
      return openFile(null, "Open Table file", getDefaultDirectory(), tblFilter);
   }
   
   /**
    * Opens multiple <b>TBL/TBM</b> files using a QT file-dialog
    * @return A <b>List</b> containing the selected file paths or <b>null</b>
    * if the operation was cancelled or no file is selected
    */
   public static List<String> openTBLFiles()
   {
      return openFiles(null, "Open Table files", getDefaultDirectory(), tblFilter);
   }
   
   /**
    * Opens a <b>VP</b> file using a QT file-dialog
    * @return The path to the selected file or <b>null</b> if the operation was cancelled

    */
   public static String openVPFileDialog()
   {
      return openFile(null, "Open VP file", getDefaultDirectory(), vpFilter);
   }
   
   /**
    * Packs a QT widget
    * @param widget The widget to pack
    */
   public static void packWidget(QWidget widget)
   {
       QPoint topLeft = widget.pos();
       // Keeps the top-left corner and shrinks the widget to its minimum size.
       QRect rect = new QRect(topLeft, widget.minimumSize());
       widget.setGeometry(rect);
   }
   
   /**
    * Saves a file using a QT file-dialog
    * @param parent The parent of the dialog window
    * @param caption The caption for the dialog
    * @param defDir The default directory
    * @param filter The filter to use
    * @return The path of the selected file or <b>null</b> if the operation was cancelled
    */
	public static String saveFile(QWidget parent, String caption, String defDir, String filter)
	{
		// The chosen file may not exist yet; getParent still works on the path string.
		String file = QFileDialog.getSaveFileName(parent, caption, defDir, new QFileDialog.Filter(filter));
      
      if(file.equals(""))
      {
         return null;
      }
      else
      {
         FConfig.set("save/lastDir", new File(file).getParent());
         return file;
      }
	}
   
   /**
    * Saves a <b>TBL/TBM</b> file using a QT file-dialog
    * @return The path to the selected file or <b>null</b> if the operation was cancelled
    */
   public static String saveTBLFileFialog()
   {
      return saveFile(null, "Save Table file", getDefaultDirectory(), tblFilter);
   }
}
