package mm.tbl.gui.syntax;

import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.core.QRegExp;
import com.trolltech.qt.gui.QSyntaxHighlighter;
import com.trolltech.qt.gui.QTextCharFormat;
import com.trolltech.qt.gui.QTextDocument;

import java.util.Vector;

import mm.share.config.FConfig;
import mm.share.syntax.SyntaxClass;
import mm.share.syntax.SyntaxElement;
import mm.share.syntax.Syntaxer;
import mm.share.util.FUtil;
import mm.share.util.LogWriter;
import mm.tbl.table.TableSyntax;

/**
 * SyntaxHighlighter implementation that highlights text in a source code
 * document. Highligthing is based on syntax configuration ({@link mm.share.syntax.Syntaxer}).
 * 
 */
public class SyntaxHighligter extends QSyntaxHighlighter
{
  /** State for string-highlighting. */
  private final static int STATE_STRING = 1;

  /** Neutral state (no highlighting). */
  private final static int STATE_NEUTRAL = -1;

  /**
   * The highlighting rules that are used to highlight the text.
   */
  private final Vector<HighlightingRule> rules = new Vector<>();

  /**
   * The syntaxer used.
   */
  private Syntaxer syntaxer = null;

  /**
   * QTextCharFormat to use for strings.
   */
  private QTextCharFormat stringFormat = new QTextCharFormat();

  /**
   * Create a new Highlighter.
   * @param document
   *          The document to be highlighted
   * @param syntaxer
   *          The {@link Syntaxer} object containing the syntax rules for highlighting.
   */
  public SyntaxHighligter(QTextDocument document, Syntaxer syntaxer)
  {
    super(document);
    if (syntaxer != null)
    {
      this.syntaxer = syntaxer;

      for (SyntaxClass sc : this.syntaxer.getSyntaxClasses())
      {
        // Classes with the noHighlight global option add no rules and cannot supply the string
        // format.
        if (sc.getGlobalOptions().contains("noHighlight")) continue;
        if (sc.getHighlightInfo() == null)
        {
          FUtil.writeToLog("No highlighning information found for Syntax Class '" + sc.getName() + "'.",
              LogWriter.MessageType.WARNING);
        }
        else
        {
          // Only the class named "string" supplies the format used to continue strings across
          // blocks. Without such a class, stringFormat stays the empty format.
          if (sc.getName().equals("string"))
          {
            this.stringFormat = QHighlightInfo.convert(sc.getHighlightInfo()).getFormat();
          }
          for (SyntaxElement element : sc.getElements())
          {
            // Plain content is escaped so it matches literally, e.g. "a+b" matches only those
            // three characters.
            QRegExp exp = new QRegExp(element.isRegularExpression() ? element.getContent() : QRegExp.escape(element.getContent()));
            // Rules keep the order of the classes and their elements, and that order decides
            // precedence in highlightBlock.
            this.rules.add(new HighlightingRule(exp, QHighlightInfo.convert(sc.getHighlightInfo()).getFormat(), element.isExlusive()));
          }
        }
      }
    }
  }

  /* (non-Javadoc)
   * @see com.trolltech.qt.gui.QSyntaxHighlighter#highlightBlock(java.lang.String)
   */
  @Override
  protected void highlightBlock(String text)
  {
    // Blank blocks are not formatted and pass the previous block's state on, so a string
    // continues through them.
    if (text.trim().equals(""))
    {
      setCurrentBlockState(previousBlockState());
      return;
    }
    // The state is set anew on every pass, so an edit that closes a string ends it.
    setCurrentBlockState(SyntaxHighligter.STATE_NEUTRAL);

    // This optional setting lets pending UI events run between blocks during a long rehighlight.
    if (FConfig.getBoolean("override/QAppProcessEvents", false))
    {
      if (QCoreApplication.hasPendingEvents())
      {
        QCoreApplication.processEvents();
      }
    }

    //If highlighting spans multiple lines:
    //do not overwrite previous highlighting (like keywords)
    QTextCharFormat format = format(0);

    // The previous block ended inside a string, so everything up to the first quote still belongs
    // to it.
    if (previousBlockState() == SyntaxHighligter.STATE_STRING)
    {
      int indexOf = text.indexOf(TableSyntax.stringIdent);
      if (indexOf < 0)
      {
        //no stringend found, whole text is a string
        setFormat(0, text.length(), this.stringFormat);
        // Returning here skips all rules, so the whole block keeps the string format.
        setCurrentBlockState(SyntaxHighligter.STATE_STRING);
        return;
      }
      else
      {
        //highlight string until stringend
        setFormat(0, indexOf, this.stringFormat);
        setCurrentBlockState(SyntaxHighligter.STATE_NEUTRAL);
      }
    }

    if (this.syntaxer == null) return;
    boolean stop = false;
    for (HighlightingRule rule : this.rules)
    {
      if (stop) break;
      QRegExp regExp = rule.regExp;
      int indexIn = regExp.indexIn(text);
      while (indexIn >= 0)
      {
        //highlight everthing where there is not already highlighting
        int matchedLength = regExp.matchedLength();
        for (int i = indexIn; i < indexIn + matchedLength; i++)
        {
          // A character takes a rule's format only while it still has the block's starting format.
          // So the first matching rule wins, and a string carried over from the previous block is
          // not overwritten.
          if (format(i).equals(format))
          {
            //override format
            setFormat(i, 1, rule.format);
          }
        }
        // A zero-length match would be found again at the same index. Advancing by one, e.g. from
        // 4 to 5, keeps the loop finite.
        indexIn = regExp.indexIn(text, indexIn + (matchedLength > 0 ? matchedLength : 1));
        // An exclusive rule still applies all of its matches. Stop only prevents later rules from
        // running, and only once this rule has matched.
        if (rule.exclusive)
        {
          stop = true;
        }
      }
    }

    //ignore comments
    int indexOf = text.indexOf(TableSyntax.comment);
    // Text after the first semicolon is a comment, so quotes there do not count toward an unclosed
    // string.
    if (indexOf >= 0)
    {
      text = text.substring(0, indexOf);
      // A block that holds only a comment keeps whatever block state was set above.
      if (text.trim().equals("")) return;
    }

    //an unclosed string continues in the next block; a string continued from the previous block
    //was closed by the first quote, which opens nothing
    if ((FUtil.occurences(text, TableSyntax.stringIdent) + (previousBlockState() == SyntaxHighligter.STATE_STRING ? 1 : 0)) % 2 != 0)
    {
      //odd number means a string was started but not ended on this line
      setCurrentBlockState(SyntaxHighligter.STATE_STRING);
    }
  }

  /**
   * A rule used for highlighting.
   * 
   */
  private class HighlightingRule
  {
    /** The expression to be found in the text. */
    public QRegExp regExp;

    /** The format description to apply to the found text. */
    public QTextCharFormat format;

    /** Stop further highlighting if expression occurs (only first match highlighted). */
    public boolean exclusive;

    /**
     * Create a new rule with this parameter.
     * @param regExp
     *          The expression to be found in the text.
     * @param format
     *          The format description to apply to the found text.
     * @param exclusive
     *          Stop further highlighting if expression occurs (only first match highlighted).
     */
    public HighlightingRule(QRegExp regExp, QTextCharFormat format, boolean exclusive)
    {
      super();
      this.regExp = regExp;
      this.format = format;
      this.exclusive = exclusive;
    }
  }
}
