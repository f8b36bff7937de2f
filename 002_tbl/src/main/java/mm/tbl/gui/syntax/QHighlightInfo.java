package mm.tbl.gui.syntax;

import com.trolltech.qt.core.Qt;
import com.trolltech.qt.gui.QBrush;
import com.trolltech.qt.gui.QColor;
import com.trolltech.qt.gui.QFont;
import com.trolltech.qt.gui.QTextCharFormat;

import java.awt.Color;

import mm.share.syntax.HighligtInfo;

/**
 * Class containing information for highlighting a text (Qt implementation).
 * 
 */
public class QHighlightInfo
{
  /** The Qt format for highlighting text. */
  private QTextCharFormat format = null;

  /**
   * Conversion from {@link HighligtInfo} to {@link QHighlightInfo}
   * 
   * @param info
   *          The source
   * @return The target, or null if the source is null
   */
  public static QHighlightInfo convert(HighligtInfo info)
  {
    // A null source yields null, so callers must check before calling getFormat().
    if (info == null) return null;

    QTextCharFormat format = new QTextCharFormat();
    Color color = info.getColor();
    // Only the RGB channels are copied, so any alpha in the source color is dropped. The brush is
    // always solid.
    format.setForeground(new QBrush(new QColor(color.getRed(), color.getGreen(), color.getBlue()), Qt.BrushStyle.SolidPattern));
    // ITALIC is one of the weight values, so italic text keeps the default weight and bold italic
    // cannot be expressed.
    if (info.getTextWeight() == HighligtInfo.TextWeight.ITALIC)
    {
      format.setFontItalic(true);
    }
    else
    {
      format.setFontWeight(convertToQWeight(info.getTextWeight()));
    }
    return new QHighlightInfo(format);
  }

  /**
   * Conversion from {@link mm.share.syntax.HighligtInfo.TextWeight} to {@link com.trolltech.qt.gui.QFont.Weight}
   * 
   * @param weight
   *          The source
   * @return The target
   */
  private static int convertToQWeight(HighligtInfo.TextWeight weight)
  {
    // Null and any value other than BOLD fall back to normal weight.
    if (weight == null) return QFont.Weight.Normal.value();
    if (weight.equals(HighligtInfo.TextWeight.BOLD))
    {
      return QFont.Weight.Bold.value();
    }
    else if (weight.equals(HighligtInfo.TextWeight.NORMAL))
    {
      return QFont.Weight.Normal.value();
    }

    return QFont.Weight.Normal.value();
  }

  /**
   * Create a new instance with the given format.
   * @param format
   *          The format
   */
  public QHighlightInfo(QTextCharFormat format)
  {
    this.format = format;
  }

  /**
   * @return the format
   */
  public QTextCharFormat getFormat()
  {
    return format;
  }

  /**
   * @param format
   *          the format to set
   */
  public void setFormat(QTextCharFormat format)
  {
    this.format = format;
  }

}
