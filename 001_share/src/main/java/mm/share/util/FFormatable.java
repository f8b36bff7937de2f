package mm.share.util;

import com.trolltech.qt.gui.QTextDocument;

/**
 * Interface with a function to format anything.<br>
 * This could be as well HTML as Wiki Markup or QT Text Format...
 */
public interface FFormatable
{
   /**
    * Formats a text
    * @param text The text to format
    * @return The formated text
    */
   public String format(String text);

   /**
    * Formats a Qt text document
    * @param document The document to format
    * @return The formated document
    */
   public QTextDocument format(QTextDocument document);
}
