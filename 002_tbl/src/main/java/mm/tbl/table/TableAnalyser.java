package mm.tbl.table;

import com.trolltech.qt.core.QObject;
import com.trolltech.qt.core.QRegExp;
import com.trolltech.qt.gui.QTextBlock;
import com.trolltech.qt.gui.QTextDocument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mm.share.syntax.SyntaxClass;
import mm.share.syntax.SyntaxElement;
import mm.share.syntax.Syntaxer;
import mm.share.util.FUtil;
import mm.share.util.LogWriter;
import mm.tbl.gui.widgets.CodeEdit;
import mm.tbl.table.TableElement.ElementType;
import mm.tbl.table.value.TableValue;
import mm.tbl.util.TUtil;

/**
 * A line-based parser. Each line is matched against per-ElementType regexes from the default table
 * syntax, and the matches are then nested into a TableContent by level.
 */
public class TableAnalyser extends QObject {

	/**
	 * the progress in percent (0-100) of the parsing
	 */
	public Signal1<Integer> progressChanged = new Signal1<Integer>();

	/**
	 * definitions for the tables
	 */
	private final Map<ElementType, List<String>> idents = new HashMap<ElementType, List<String>>();
	/**
	 * syntaxer for definitions
	 */
	private Syntaxer syntaxer = null;

	/**
	 * 
	 * @return
	 */
	public static TableAnalyser getInstance() {
		// Every call creates a fresh instance, so idents and syntaxer are never shared between
		// parses.
		return new TableAnalyser();
	}

	/**
	 * parses the specified code for its content
	 * 
	 * @param code
	 * @return
	 */
	public static TableContent parse(String code) {
		return getInstance().parseCode(code);
	}

	/**
	 * can be called using getInstance()
	 */
	protected TableAnalyser() {
		super();
		this.setObjectName(TableAnalyser.class.getCanonicalName());
	}

	/**
	 * analyse the specific line for table definitions
	 * 
	 * @param line
	 * @param lineStart
	 * @return a match, or null, if nothing found
	 */
	private Match analyseLine(String line, int lineStart) {
		int len = line.length();
		if (line.trim().equals("")) {
			// ignore empty lines
			lineStart += len + 1;
			return null;
		}
		// The first element of the "comment" class is used as a regex. Its matches are removed, so
		// tokens inside comments are not found, and a line that is only a comment yields null.
		String lineCom = line.replaceAll(
				syntaxer.getSyntaxClass("comment").getElements().get(0).getContent(), "");
		if (lineCom.trim().equals("")) {
			// ignore lines with comments only
			lineStart += len + 1;
			return null;
		}
		int firstStart = line.length();
		Match match = null;

		// used to match textline-tokens with definitions for each table-element
		for (ElementType type : idents.keySet()) {
			// Only the first regex of each type is used, and its capture group 1 becomes the
			// element name.
			String regex = idents.get(type).get(0);
			QRegExp rx = new QRegExp(regex);
			int start = rx.indexIn(lineCom);
			// The earliest start across all types wins. On a tie the type seen first keeps the
			// match, and that depends on HashMap iteration order.
			if (start >= 0 && start < firstStart) {
				// a token for this table-element was found
				firstStart = start;
				// The index is the line offset plus the column counted in the comment-stripped
				// text.
				match = new Match(type, lineStart + start, rx.cap(1), null);
			}
		}
		if (match != null) {
			// determine table value
			TableValue val = TUtil.analyseLineForValue(lineCom);
			if (val != null && val.getLine() != null && !val.getLine().trim().equals("")) {
				match.val = val;
			}
		}
		return match;
	}

	/**
	 * creates a {@link TableContent} of the specified parsed tableMatches
	 * 
	 * @param tableMatches
	 * @return
	 */
	private TableContent createContent(List<Match> tableMatches) {
		// creates the main table for this file
		TableContent cont = new TableContent();
		// current super element
		TableElement currSuper = null;
		// handle every match which was found
		for (Match m : tableMatches) {
			// The first match always becomes a top-level element, whatever its type.
			if (currSuper == null) {
				// the first element which was found is always a top
				// level-element
				currSuper = getTblElement(m, null);
				cont.addTopLevelElement(currSuper);
				if (m.textBlock != null)
					m.textBlock.setUserData(new CodeEdit.TElementUserData(currSuper, cont));
				makeLongestElement(cont, currSuper);
			} else {
				TableElement currTable = getTblElement(m, null);
				if (m.textBlock != null)
					m.textBlock.setUserData(new CodeEdit.TElementUserData(currTable, cont));
				// A lower level becomes a child of the current element and then the new current
				// element, so deeper elements nest beneath it.
				if (currTable.isLowerThan(currSuper)) {
					currTable.setParent(currSuper);
					currSuper = currTable;
				} else if (currTable.isEqualTo(currSuper)) {
					currTable.setParent(currSuper.getParent());
					if (currSuper.getParent() == null)
						cont.addTopLevelElement(currTable);
					currSuper = currTable;
				} else {
					// A higher-level TABLE_IDENT always starts a new top-level element.
					if (m.type == ElementType.TABLE_IDENT) {
						currSuper = currTable;
						cont.addTopLevelElement(currSuper);

					} else {
						// Otherwise ancestors at the same or lower level are skipped. The first
						// higher one adopts the element; if none is found, it becomes top-level.
						TableElement withDiffType = currSuper.getParent();
						while (withDiffType != null && (withDiffType.isLowerThan(currTable)
								|| withDiffType.isEqualTo(currTable)))
							withDiffType = withDiffType.getParent();
						if (withDiffType == null) {
							currSuper = currTable;
							cont.addTopLevelElement(currTable);
						} else {
							currSuper = currTable;
							currTable.setParent(withDiffType);
						}
					}
				}
				this.makeLongestElement(cont, currTable);
			}
		}
		return cont;
	}

	/**
	 * create the TableElement of the {@link Match}
	 * 
	 * @param m
	 * @param parent
	 * @return
	 */
	private TableElement getTblElement(Match m, TableElement parent) {
		return new TableElement(m.text, parent, m.type, m.index, m.val);
	}

	/**
	 * set longest {@link TableElement} of the specified {@link TableContent}
	 * 
	 * @param cont
	 * @param element
	 */
	private void makeLongestElement(TableContent cont, TableElement element) {
		if (cont == null || element == null)
			return;
		// Depth plus name length, plus 1 when a value exists: depth 2, name "abcd" and a value
		// give 7.
		int len = element.getDepth() + element.getName().length();
		if (element.getValue() != null)
			len += 1;
		if (len > cont.getLongestElement())
			cont.setLongestElement(len);
	}

	/**
	 * run some things to let GUI react to longer parse-time
	 * 
	 * @param start
	 * @param current
	 * @param max
	 */
	private void makeProgress(long start, int current, int max) {
		long elapsed = System.currentTimeMillis() - start;
		// Progress is reported only after 2 s of parsing. current+1 makes the last line report
		// 100: line index 49 of 200 gives 25.
		if (elapsed >= 2000)
			this.progressChanged.emit((int) ((((double) current + 1) / (double) max) * 100));
	}

	/**
	 * Parsing code
	 * 
	 * @param code
	 * @return
	 */
	public TableContent parseCode(String code) {
		if (code == null)
			return null;

		// initialize
		long start = this.setup();
		if (start < 0)
			return null;
		// Without any valid type definition the result is null, not an empty content.
		if (this.idents.size() < 1)
			return null;

		List<Match> tableMatches = new ArrayList<Match>();
		// split drops trailing empty lines, and a "\r" stays at the end of each line.
		String[] lines = code.split("\n");
		int lineStart = 0;
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			// for every line
			int lineLen = line.length();
			Match m = analyseLine(line, lineStart);
			if (m != null)
				tableMatches.add(m);
			this.makeProgress(start, i, lines.length);
			// Adding 1 covers the newline: lines "ab" and "c" start at offsets 0 and 3.
			lineStart += lineLen + 1;
		}

		return this.createContent(tableMatches);
	}

	/**
	 * parse the specified {@link QTextDocument}
	 * 
	 * @param doc
	 * @return
	 */
	public TableContent parseDocument(QTextDocument doc) {
		if (doc == null)
			return null;
		// initialize
		long start = this.setup();
		if (start < 0)
			return null;
		if (this.idents.size() < 1)
			return null;

		List<Match> tableMatches = new ArrayList<Match>();
		int lineStart = 0;
		for (QTextBlock block = doc.begin(); block.isValid(); block = block.next()) {
			// for every line
			String line = block.text();
			int lineLen = line.length();
			Match m = analyseLine(line, lineStart);
			if (m != null) {
				// The block is kept so that createContent can attach the element as user data to
				// that line.
				m.textBlock = block;
				tableMatches.add(m);
			}
			this.makeProgress(start, block.blockNumber(), doc.blockCount());
			lineStart += lineLen + 1;
		}

		return this.createContent(tableMatches);
	}

	/**
	 * initialize for parsing code/document
	 * 
	 * @return
	 */
	private long setup() {
		long start = System.currentTimeMillis();

		syntaxer = TableSyntax.getDefaultSyntaxer();
		if (syntaxer == null) {
			FUtil.writeToLog(
					"No default Syntax Definition for Tables was found by the analyser. Unable to parse code!",
					LogWriter.MessageType.WARNING);
			// A negative start tells both parse methods to return null.
			return -1;
		}

		// default parsing definitions (regexes) for parser
		for (SyntaxClass sc : syntaxer.getSyntaxClassForOption("tableparse")) {
			// table kind (type) for the specific regex list
			ElementType type = ElementType.getValue(sc.getName());
			// Unknown class names are logged and skipped.
			if (type == null) {
				FUtil.writeToLog("Invalid Table type specified for table parsing! Name: " + sc.getName(),
						LogWriter.MessageType.WARNING);
				continue;
			}
			List<String> elems = new ArrayList<String>();
			for (SyntaxElement e : sc.getElements()) {
				// used to build the regexes for the parser
				if (e.isRegularExpression())
					elems.add(e.getContent());
				else
					elems.add(QRegExp.escape(e.getContent()));
			}
			idents.put(type, elems);
		}
		return start;
	}

	/**
	 * token for parser
	 * 
	 */
	private class Match {
		/**
		 * type of table element found by the parser
		 */
		public ElementType type = null;
		/**
		 * index of the text-token in complete document
		 */
		public int index = -1;
		/**
		 * whole token in text-editor
		 */
		public String text = null;
		/**
		 * value of the token
		 */
		public TableValue val = null;
		/**
		 * TextBlock where the {@link ElementType} is located
		 */
		public QTextBlock textBlock = null;

		/**
		 * 
		 * @param type
		 * @param index
		 * @param text
		 * @param val
		 */
		public Match(ElementType type, int index, String text, TableValue val) {
			super();
			this.type = type;
			this.index = index;
			this.text = text;
			this.val = val;
		}

		/**
		 * return the prefix per {@link TableElement}-type
		 * 
		 * @return
		 */
		private String getPrefix() {
			switch (this.type) {
			case TABLE_IDENT:
				return "#";
			case OPTION:
				return "$";
			case SUBOPTION:
				return "+";
			default:
				return "";
			}
		}

		@Override
		public String toString() {
			return this.getPrefix() + this.text;
		}
	}
}
