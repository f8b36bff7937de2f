package mm.tbl.table.formatter;

import com.trolltech.qt.gui.QTextBlock;
import com.trolltech.qt.gui.QTextBlockUserData;
import com.trolltech.qt.gui.QTextCursor;
import com.trolltech.qt.gui.QTextDocument;

import java.util.ArrayList;
import java.util.List;

import mm.share.config.FConfig;
import mm.share.util.FFormatable;
import mm.tbl.gui.widgets.CodeEdit;
import mm.tbl.table.TableElement;

/**
 * Shared instance is created lazily on the first getInstance call.
 */
public class TableFormatter implements FFormatable {

	private static TableFormatter instance = null;

	public static QTextDocument formatDocument(QTextDocument document) {
		return getInstance().format(document);
	}

	public static String formatTable(String table) {
		return getInstance().format(table);
	}

	public static TableFormatter getInstance() {
		if (instance == null) {
			instance = new TableFormatter();
		}
		return instance;
	}

	protected TableFormatter() {

	}

	@Override
	public QTextDocument format(QTextDocument document) {
		if (document == null) {
			return null;
		}
		// Every block this pass edits is set to the starting revision plus one.
		int oldRevision = document.revision();

		QTextBlock block = document.begin();
		while (block.isValid()) {
			QTextBlockUserData userData = block.userData();
			QTextCursor cursor = new QTextCursor(block);
			// Blocks without table element data are left unchanged.
			if (userData == null) {
				block = block.next();
				continue;
			}

			if (!(userData instanceof CodeEdit.TElementUserData)) {
				block = block.next();
				continue;
			}

			CodeEdit.TElementUserData d = (CodeEdit.TElementUserData) userData;
			TableElement element = d.getElement();

			// 1: If present, remove whitespace at beginning of line
			cursor.movePosition(QTextCursor.MoveOperation.StartOfLine);
			char currentChar = document.characterAt(cursor.position());
			System.out.println(currentChar);
			// deleteChar removes the char after the cursor, so the first char is read again after
			// each delete. The block's end (Qt's paragraph separator) is not deleted.
			while (Character.isWhitespace(currentChar) && currentChar != '\u2029') {
				cursor.deleteChar();

				cursor.movePosition(QTextCursor.MoveOperation.StartOfLine);
				currentChar = document.characterAt(cursor.position());
			}

			// 2: Correct the tab-depth (depending on the elements depth)
			String tabs = "";
			// An element at depth 2 gets "\t\t".
			for (int i = 0; i < element.getDepth(); i++) {
				tabs = tabs + "\t";
			}
			cursor.insertText(tabs);

			// 3: Align elements
			int sepPosition = block.text().indexOf(':');
			if (sepPosition >= 0) {
				// length of the longest element name in the content
				int align = d.getContent().getLongestElement();
				// Example: longest name 20, separator at 8, 4 spaces per tab: (20 - 8) / 4 = 3
				// tabs. If the separator is past align the count is zero or negative, so no tabs
				// are added.
				int tabCount = (align - sepPosition) / FConfig.getInt("editor/font/tabSpaces", 4);

				// move right just past the separator char (tabs before it would become part of the
				// element's name); the cursor already stands after the inserted tabs, which
				// sepPosition counts
				cursor.movePosition(QTextCursor.MoveOperation.Right,
						QTextCursor.MoveMode.MoveAnchor, sepPosition - tabs.length() + 1);

				for (int i = 0; i < tabCount; i++) {
					cursor.insertText("\t");
				}
			}
			block.setRevision(oldRevision + 1);
			block = block.next();
		}
		return document;
	}

	@Override
	public String format(String table) {
		if (table == null) {
			return null;
		}

		// split drops trailing empty lines. Lines are joined with "\n", with no final newline.
		String[] lines = table.split("\n");
		List<String> formattedLines = new ArrayList<String>();
		for (String line : lines) {
			formattedLines.add(processLine(line));
		}

		String result = "";
		for (int i = 0; i < formattedLines.size(); i++) {
			result = result + formattedLines.get(i) + (i + 1 == formattedLines.size() ? "" : "\n");
		}
		return result;
	}

	/**
	 * Example: "\tName:\tx \r" becomes "Name: x". trim also removes "\r" left from "\r\n" endings.
	 */
	protected String processLine(String line) {
		// 1: Replace Tabs with spaces
		line = line.replace('\t', ' ');

		// 2: remove whitespace at beginning & end of lines
		line = line.trim();

		return line;
	}

}
