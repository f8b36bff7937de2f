/*
 * Starts the editor on a small ship table through JTBLEdit.run with scripted input and checks
 * highlighting, the Table Explorer tree, the status labels, Find and Format Code, then calls the
 * parser, highlighter and Find dialog helpers directly. Settings go through both the ini file and
 * FConfig's in-memory values. The helpers when, type and tabs and the shared seen list come from
 * TableFileTest. Because parsing runs after a delay, tests poll with sleep until the tree or block
 * data appear.
 */
package mm.tbl.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static mm.tbl.gui.TableFileTest.seen;
import static mm.tbl.gui.TableFileTest.tabs;
import static mm.tbl.gui.TableFileTest.type;
import static mm.tbl.gui.TableFileTest.when;

import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.core.QObject;
import com.trolltech.qt.gui.QLabel;
import com.trolltech.qt.gui.QTextBlock;
import com.trolltech.qt.gui.QTextCursor;
import com.trolltech.qt.gui.QTextDocument;
import com.trolltech.qt.gui.QTreeWidgetItem;

import com.trolltech.qt.gui.QTextDocument.FindFlag;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import mm.share.config.FConfig;
import mm.tbl.Globals;
import mm.tbl.gui.subwindow.FindInFileDialog;
import mm.tbl.gui.syntax.SyntaxHighligter;
import mm.tbl.gui.widgets.CodeEdit;
import mm.tbl.table.TableAnalyser;
import mm.tbl.table.TableContent;
import mm.tbl.table.TableElement;
import mm.tbl.table.TableSyntax;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Editing (highlighting, parse into the Table Explorer, status bar, tab and window titles, clipboard), Find,
 * Format Code, and the table parsing and find rules they rest on.
 */
public class TableEditTest {

	/**
	 * Blocks are numbered from 0: a comment, #Ship Classes, Arrow's $Name, its +Title with a
	 * trailing comment, $Speed, Bolt's $Name and +Title, #End, and a final empty block.
	 */
	static final String TABLE = "; ships\n#Ship Classes\n$Name: Arrow\n+Title: \"Light Fighter\" ; a comment\n"
			+ "$Speed: 50\n$Name: Bolt\n+Title: \"Heavy Bomber\"\n#End\n";

	@TempDir
	Path dir;

	String table;

	@BeforeEach
	void setUp() throws Exception {
		new File("config").mkdirs();
		// A short re-parse delay lets the polling loops see the Table Explorer update within a few
		// sleeps.
		Files.writeString(Path.of("config/jtbledit.ini"), "editor/reParseDelay=50\n");
		// settings files are read once per process; later starts keep the values in memory
		if (FConfig.settings != null) {
			FConfig.settings.clear();
			FConfig.set("editor/reParseDelay", 50);
		}
		seen.clear();
		// when() waits while this is null, so clearing it keeps queued actions from running on the
		// previous test's window.
		Globals.mainWindow = null;
		table = dir.resolve("ships.tbl").toString();
		Files.writeString(Path.of(table), TABLE);
	}

	static CodeEdit edit() {
		return Globals.mainWindow.currentEdit();
	}

	/**
	 * Joins the text of every QLabel in the status bar, each followed by '|', giving for example
	 * 'Unchanged|6 : 6|'.
	 */
	static String status() {
		String s = "";
		for (QObject o : Globals.mainWindow.ui.statusbar.children()) {
			if (o instanceof QLabel) {
				s += ((QLabel) o).text() + "|";
			}
		}
		return s;
	}

	/**
	 * Renders an item and, recursively, each of its children in brackets, so a whole parse reads
	 * as one string.
	 */
	static String tree(QTreeWidgetItem i) {
		String s = i.text(0);
		for (int c = 0; c < i.childCount(); c++) {
			s += "[" + tree(i.child(c)) + "]";
		}
		return s;
	}

	String run(String input) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			System.setIn(new java.io.ByteArrayInputStream(input.getBytes()));
			assertEquals(0, mm.tbl.JTBLEdit.run(new String[] { table }));
		} finally {
			System.setOut(old);
		}
		return out.toString();
	}

	@Test
	void editingHighlightsParsesAndShowsState() {
		run("No\n");
		for (int i = 0; i < 100 && Globals.mainWindow.ui.tableExplorer.topLevelItemCount() < 2; i++) {
			sleep();
		}
		seen.add(tree(Globals.mainWindow.ui.tableExplorer.topLevelItem(0)));
		// Selecting Bolt's $Name in the tree selects 'Name' in the editor, which the copy below
		// puts on the clipboard, and leaves the cursor at 6 : 6.
		Globals.mainWindow.ui.tableExplorer.topLevelItem(0).child(1).setSelected(true);
		seen.add(edit().textCursor().selectedText());
		seen.add(status() + Globals.mainWindow.windowTitle().endsWith("ships.tbl") + tabs().tabText(0));
		edit().copy();
		QTextCursor c = edit().textCursor();
		// characterCount includes the final paragraph separator, so minus one is the end of the
		// text.
		c.setPosition(edit().document().characterCount() - 1);
		edit().setTextCursor(c);
		type("$");
		edit().paste();
		// The '$', the pasted 'Name' and this text give '$Name: Comet' after #End. The cursor ends
		// at 10 : 1 and the tab is marked modified with '*'.
		type(": Comet\n");
		seen.add(status() + tabs().tabText(0));
		for (int i = 0; i < 100 && !tree(Globals.mainWindow.ui.tableExplorer.topLevelItem(1)).contains("Comet"); i++) {
			sleep();
		}
		seen.add(tree(Globals.mainWindow.ui.tableExplorer.topLevelItem(1)));
		assertEquals(List.of("#Ship Classes[$Name: 'Arrow'[+Title: '\"Light Fighter\"'][$Speed: '50']]"
				+ "[$Name: 'Bolt'[+Title: '\"Heavy Bomber\"']]", "Name", "Unchanged|6 : 6|trueships.tbl",
				"Modified|10 : 1|*ships.tbl", "#End[$Name: 'Comet']"), seen);
		// comments, strings and #, $, + elements keep the formats the highlighter gave them
		for (int b : new int[] { 0, 1, 2 }) {
			assertEquals(1, edit().document().findBlockByNumber(b).layout().additionalFormats().size(), "" + b);
		}
		// Block 6 has two formats: its +Title element and its quoted string.
		assertEquals(2, edit().document().findBlockByNumber(6).layout().additionalFormats().size());
	}

	/**
	 * Sleeps 20 ms, ignoring an interrupt, then runs pending Qt events so delayed re-parses and
	 * queued when() checks can happen on this thread.
	 */
	static void sleep() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
		}
		QCoreApplication.processEvents();
	}

	static void set(String exp, boolean regEx, boolean caseSensitive, boolean words) {
		FConfig.set("searchDialog/searchExp", exp);
		FConfig.set("searchDialog/regularExpression", regEx);
		FConfig.set("searchDialog/caseSensitive", caseSensitive);
		FConfig.set("searchDialog/searchWord", words);
	}

	static boolean selected(String text) {
		return edit() != null && edit().textCursor().selectedText().equals(text);
	}

	@Test
	void findSearchesPlainTextOrRegularExpressionsAndRepeats() throws Exception {
		Files.writeString(Path.of("config/jtbledit.ini"), "searchDialog/searchExp=$Name: B\n");
		set("$Name: B", false, false, false);
		FConfig.set("searchDialog/direction", false);
		// the dialog's plain search backward from the top wraps to the end, then Find Next with a regular expression
		// wraps to the start, and Find Previous from the first of three matches wraps to the last
		when(() -> selected("$Name: B"), () -> set("h\\w+r", true, false, false));
		when(() -> selected("hter"), () -> set("arrow", false, false, false));
		when(() -> selected("Arrow"), () -> set("\\$\\w+", true, false, false));
		// The block check tells the wrapped match on Bolt's line (block 5) from the first $Name at
		// block 2, which the previous Find Previous selects.
		when(() -> selected("$Name") && edit().textCursor().blockNumber() == 5, () -> set("arrow", false, true, false));
		// Find... and Search select $Name: B and Find Next selects hter in Fighter. The three Find
		// Previous steps then select Arrow, the $Name at block 2 and, after wrapping, the one at
		// block 5. The last Find Next looks for case-sensitive 'arrow' and fails.
		String out = run("No\nFind...\nSearch\nFind Next\nFind Previous\nFind Previous\nFind Previous\nFind Next\n");
		assertTrue(out.contains("Not found: The expression 'arrow' was not found.\n"), out);
		// Splitting yields one more piece than there are occurrences, so this requires exactly one
		// failed search.
		assertEquals(1, out.split("Not found").length - 1);
		// the rules: plain text is escaped for the search, the flags come from the saved settings
		set("a.b", false, true, true);
		FConfig.set("searchDialog/direction", false);
		// With regular expressions off the '.' is escaped, turning a.b into a\.b.
		assertEquals("a\\.b", FindInFileDialog.getConfigString());
		assertEquals(List.of(FindFlag.FindBackward, FindFlag.FindCaseSensitively, FindFlag.FindWholeWords),
				List.of(FindInFileDialog.getConfigFlags()));
	}

	@Test
	void formatCodeIndentsParsedElementsOnlyWhenEnabled() throws Exception {
		// Without override/qTextBlock set, the action only reports that it is disabled.
		assertTrue(run("No\nFormat Code\n").contains("Disabled feature: This feature has to be disabled."));
		FConfig.set("override/qTextBlock", true);
		run("No\n");
		// Waits until the parse has attached user data to block 2, Arrow's $Name, before editing.
		for (int i = 0; i < 50 && edit().document().findBlockByNumber(2).userData() == null; i++) {
			sleep();
		}
		// the $Speed line is emptied to blanks before the next parse: its end is kept
		QTextCursor c = new QTextCursor(edit().document().findBlockByNumber(4));
		c.select(QTextCursor.SelectionType.LineUnderCursor);
		c.insertText("  ");
		// Each element gets one tab per depth and a tab after its ':', keeping the original space,
		// so '$Name: Arrow' becomes '\t$Name:\t Arrow'. The blanked line ends up as two tabs.
		Globals.mainWindow.ui.actionFormat_Code.trigger();
		// the alignment tabs follow the separator at every depth
		assertEquals("; ships\n#Ship Classes\n\t$Name:\t Arrow\n\t\t+Title:\t \"Light Fighter\" ; a comment\n\t\t\n"
				+ "\t$Name:\t Bolt\n\t\t+Title:\t \"Heavy Bomber\"\n#End\n", edit().toPlainText());
	}

	static List<Integer> states(QTextDocument doc) {
		List<Integer> s = new ArrayList<Integer>();
		for (QTextBlock b = doc.begin(); b.isValid(); b = b.next()) {
			s.add(b.userState());
		}
		return s;
	}

	@Test
	void stringsRunOverLinesUntilTheirClosingQuote() {
		TableSyntax.loadTableSyntax();
		QTextDocument doc = new QTextDocument("$Desc: \"one\n\ntwo\"\n$A: \"x\n$B: 1");
		// rehighlight runs over every block at once, so the states can be read without waiting for
		// events.
		new SyntaxHighligter(doc, TableSyntax.getDefaultSyntaxer()).rehighlight();
		// 1 is inside a string: it goes on through the blank line and ends at the third line's quote
		assertEquals(List.of(1, 1, -1, 1, 1), states(doc));
		// closing the fourth line's string ends it there
		QTextCursor c = new QTextCursor(doc.findBlockByNumber(3));
		c.movePosition(QTextCursor.MoveOperation.EndOfLine);
		// The last block drops to -1 as well, because when a block's end state changes the
		// highlighter reworks the blocks after it.
		c.insertText("\"");
		assertEquals(List.of(1, 1, -1, -1, -1), states(doc));
	}

	@Test
	void aSyntaxNamingTheFileHighlightsItsTab() throws Exception {
		Path syntax = Files.createDirectory(dir.resolve("syntax"));
		String xml = Files.readString(Path.of("table/syntax/default.xml"));
		Files.writeString(syntax.resolve("default.xml"), xml);
		// the syntax for ships.tbl gives comments no colour
		Files.writeString(syntax.resolve("ships.xml"), xml.replace("name=\"Table\"", "name=\"Ships\" spfilename=\"ships.tbl\"")
				.replace("<comment r=\"0\" g=\"128\" b=\"0\" type=\"2\"/>", ""));
		// Points the startup run at this folder. The setting is removed afterwards so later tests
		// use the default syntax.
		FConfig.set("syntax/dir", syntax.toString());
		try {
			run("No\n");
		} finally {
			FConfig.settings.remove("syntax/dir");
		}
		// Block 0 is the comment, now uncoloured, while block 1's #Ship Classes keeps its single
		// format.
		assertEquals(0, edit().document().findBlockByNumber(0).layout().additionalFormats().size());
		assertEquals(1, edit().document().findBlockByNumber(1).layout().additionalFormats().size());
	}

	@Test
	void tableParsingNestsElementsWithTheirValues() {
		TableSyntax.loadTableSyntax();
		// The ';' starts a comment, so $Bad is not parsed. +Sub nests under the first $Name, and
		// #B starts the second top-level element.
		TableContent c = TableAnalyser.parse("#A\n$Name: x ; $Bad: y\n+Sub: 1\n$Name: z\n#B\n$Opt: \"s\"\n");
		assertEquals(2, c.getTopLevelElements().size());
		TableElement a = c.getTopLevelElements().get(0);
		assertEquals(List.of("$Name", "$Name"), a.getChildren().stream().map(TableElement::toString).toList());
		assertEquals("x", a.getChildren().get(0).getValue().getValue());
		assertEquals("+Sub", a.getChildren().get(0).getChildren().get(0).toString());
		// The index is a character offset: '#A\n' is 3 characters and '$Name: x ; $Bad: y\n' is
		// 19, so +Sub starts at 22.
		assertEquals(22, a.getChildren().get(0).getChildren().get(0).getIndex());
	}
}
