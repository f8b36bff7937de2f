package mm.tbl.util;

import com.trolltech.qt.core.QByteArray;
import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.core.QFile;
import com.trolltech.qt.core.QIODevice;
import com.trolltech.qt.core.QRegExp;
import com.trolltech.qt.gui.QApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import mm.share.syntax.SyntaxClass;
import mm.share.syntax.SyntaxElement;
import mm.share.syntax.Syntaxer;
import mm.share.util.FUtil;
import mm.share.util.LogWriter;
import mm.tbl.JTBLEdit;
import mm.tbl.table.TableElement;
import mm.tbl.table.exept.TableFormatException;
import mm.tbl.table.value.TArrayValue;
import mm.tbl.table.value.TableValue;

public class TUtil {
  /**
   * Returns type of line for easier thinking. Warning: Single lines might be not analysed correctly
   */
  public static TableValue analyseLineForValue(String line) {
    // A line with '(' that fails array parsing yields null rather than a plain value.
    try {
      if(line.contains("(")) {
        return new TArrayValue(line);
      } else {
        return new TableValue(line);
      }
    } catch (TableFormatException e) {
    }
    return null;
  }

  /**
   * Starts a blocking download of a file, returns it
   * @return Read bytes
   */
  public static QByteArray downloadFile(URL url) throws IOException {
    if(url == null) return null;
    InputStream stream = null;
    try {
      stream = url.openStream();
    } catch (NullPointerException ex) {
      // A NullPointerException from openStream is reported as a malformed URL.
      throw new MalformedURLException("The URL " + url.toString() + " caused an error.");
    }
    if(stream == null) return null;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    int read = 0;
    byte[] data = new byte[128];
    // read returns -1 at end of stream, ending the loop. The bytes are kept as they come, and
    // processEvents keeps the Qt event loop running during the blocking read.
    try {
      while((read = stream.read(data)) > 0) {
        buffer.write(data, 0, read);
        QCoreApplication.processEvents();
      }
    } finally {
      stream.close();
    }
    return new QByteArray(buffer.toByteArray());
  }

  /**
   * Downloads file at given url to specified location in file system
   */
  public static long downloadFile(URL url, QFile target) throws IOException {
    // Returns -1 for a missing argument, otherwise the result of writing the whole download.
    if(target == null || url == null) return -1;
    // download file to given file
    target.open(new QIODevice.OpenMode(QIODevice.OpenModeFlag.WriteOnly));
    return target.write(downloadFile(url));
  }

  public static TableElement getElementFromLine(Syntaxer syntaxer, String line) {
    if(syntaxer == null) return null;
    if(line == null) return null;
    if(line.trim().equals("")) return null;

    if(syntaxer.getSyntaxClass("comment") != null) {
      String[] comments = (String[]) syntaxer.getSyntaxClass("comment").getClassData();
      if(comments != null) {
        // Each marker cuts the line at its first occurrence; later markers are searched in the
        // already shortened line.
        for(String comm : comments) {
          int i = line.indexOf(comm);
          if(i >= 0) {
            line = line.substring(0, i).trim();
          }
        }

        if(line.equals("")) // line is just comment
          return null;
      }
    }

    Map<TableElement.ElementType, QRegExp> regs = new HashMap<TableElement.ElementType, QRegExp>();
    // Only the first element of each class marked for table parsing is used; its content is
    // escaped unless it is flagged as a regular expression.
    for(SyntaxClass sc : syntaxer.getSyntaxClassForOption("tableparse")) {
      // Add first element of each class
      if(sc.getElements().size() > 0) {
        SyntaxElement se = sc.getElements().get(0);
        try {
          regs.put(TableElement.ElementType.getValue(sc.getName().toUpperCase()), new QRegExp(se.isRegularExpression() ? se.getContent() : QRegExp.escape(se.getContent())));
        } catch(NullPointerException ex) {
          // A class that raises a NullPointerException here is logged and left out of the search.
          FUtil.writeToLog("Invalid Table type specified for table parsing! Name: " + sc.getName(), LogWriter.MessageType.WARNING);
        }
      }
    }

    TableElement.ElementType currentType = null;
    String currentName = null;
    // Find first table element in this line
    int currentIndex = line.length();
    for(TableElement.ElementType type : regs.keySet()) {
      int i = regs.get(type).indexIn(line);
      if(i >= 0 && i < currentIndex) {
        currentIndex = i;
        currentType = type;
        // The element name is capture group 1, so each pattern needs a group.
        currentName = regs.get(type).cap(1);
      }
    }

    if(currentName == null) return null;

    // The value is analysed from the comment-stripped line.
    return new TableElement(currentName, null, currentType, currentIndex, TUtil.analyseLineForValue(line));
  }

  /**
   * Returns a human-readable name of the given FSO exe file name
   * e.g. "6.9.8.1 Special Build" for fs2_open_6_9_8_1_Special_Build.exe
   * @return exe name as string for GUI or given fileName if it could not be matched
   */
  public static String getFSExeName(String fileName) {
    if(fileName.toLowerCase().equals("fs2.exe")) return "Retail FreeSpace 2";

    if(fileName.toLowerCase().startsWith("fs2_open_")) {
      // Drops the prefix and a four-character ".exe" suffix. Example: fs2_open_3_6_9r.exe leaves
      // 3_6_9r, which becomes "3.6.9 Release".
      fileName = fileName.substring("fs2_open_".length(), fileName.length() - ".exe".length());
      String[] lparts = fileName.split("_");
      String exeName = "";
      for(int i = 0; i < lparts.length; i++) {
        String aPart = lparts[i].trim();
        if(aPart.equals("")) continue;
        if(FUtil.isDigitString(aPart)) {
          // Number parts are joined with dots, with none before the first part.
          exeName += ((i != 0 ? "." : "") + aPart);
        } else if(aPart.toLowerCase().equals("inf") ||
            aPart.toLowerCase().equals("inferno")) {
          exeName += " Inferno";
        } else {
          // A part such as 9r splits into its leading digits and a suffix; r and d become Release
          // and Debug, and any other suffix is appended as is.
          if(Character.isDigit(aPart.charAt(0))) {
            StringBuilder build = new StringBuilder();
            int j = 0;
            for(j = 0; j < aPart.length(); j++) {
              if(Character.isDigit(aPart.charAt(j)))
                build.append(aPart.charAt(j));
              else
                break;
            }

            exeName += ("." + build.toString());
            String text = aPart.substring(j);

            // Determine specified text
            if(text.equals("r")) {
              exeName += " Release";
            } else if(text.equals("d")) {
              exeName += " Debug";
            } else {
              exeName += text;
            }
          } else
            exeName += (" " + aPart);
        }
      }
      return exeName;
    }
    return fileName;
  }

  /**
   * Current data will be lost after
   * @return true if restart is executed, false otherwise
   */
  public static boolean restart() {
    // Refuses while the application is starting up or closing down.
    if(QCoreApplication.startingUp() || QCoreApplication.closingDown())
      return false;

    QApplication.closeAllWindows();

    // Only ends the event loop with code 73; nothing here starts a new process, so the restart
    // relies on whatever receives that exit code.
    QCoreApplication.exit(JTBLEdit.restartExitVal);
    return true;
  }
}
