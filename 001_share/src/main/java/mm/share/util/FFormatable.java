package mm.share.util;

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
}
