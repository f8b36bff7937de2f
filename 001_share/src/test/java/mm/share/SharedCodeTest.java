package mm.share;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.trolltech.qt.core.QSize;
import com.trolltech.qt.gui.QPlainTextEdit;
import com.trolltech.qt.gui.QTextEdit;
import com.trolltech.qt.gui.QWidget;

import mm.share.syntax.Syntaxer;
import mm.share.util.FFileMatcher;
import mm.share.util.FQUtil;
import mm.share.util.FUtil;
import mm.share.var.FVarEngine;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Cases for the shared code that the table editor's and the VP tool's tests don't reach. */
public class SharedCodeTest {

	@TempDir
	Path dir;

	@Test
	void fileUtilities() throws Exception {
		// an empty search string is found at each index and at the end
		assertEquals(4, assertTimeoutPreemptively(Duration.ofSeconds(5), () -> FUtil.occurences("abc", "")));

		// a bare file name is created in the working folder
		File bare = new File("shared-code-test.txt");
		try {
			FUtil.write("data", bare.getName(), false);
			assertEquals("data", Files.readString(bare.toPath()));
		} finally {
			bare.delete();
		}

		// a folder that can't be listed gives matchFiles' null, and nothing found for searchRecursive
		File unlisted = new File(dir.toFile(), "x") {
			public boolean isDirectory() { return true; }
			public boolean exists() { return true; }
			public File[] listFiles() { return null; }
		};
		assertNull(new FFileMatcher("*.tbl", true).matchFiles(unlisted, true));
		assertTrue(FUtil.searchRecursive(unlisted, new FFileMatcher("*.tbl", true)).isEmpty());
	}

	@Test
	void varEngineReplacesInTextEdits() {
		FVarEngine engine = new FVarEngine("${", "}", false);
		engine.setValue("x", "1");
		QPlainTextEdit plain = new QPlainTextEdit(null);
		engine.register(plain);
		plain.setPlainText("a ${x}");
		assertEquals("a 1", plain.toPlainText());
		QTextEdit rich = new QTextEdit();
		engine.register(rich);
		rich.setText("b ${x}");
		assertEquals("b 1", rich.toPlainText());
	}

	@Test
	void syntaxerTakesDelimitersLiterally() {
		// only ";" and "//" start a comment, not a pipe or a lone slash
		assertEquals("a|b/c ", "a|b/c ;x".replaceAll(Syntaxer.getCommentRegEx(new String[] {";", "//"}), ""));

		// a pipe neither starts nor ends a string
		Matcher m = Pattern.compile(Syntaxer.getStringRegExp(new String[] {"\""})).matcher("x|y \"a|b\"");
		assertTrue(m.find());
		assertEquals("\"a|b", m.group());
	}

	@Test
	void packKeepsThePosition() {
		QWidget w = new QWidget();
		w.move(10, 20);
		w.setMinimumSize(new QSize(50, 60));
		FQUtil.packWidget(w);
		assertEquals(10, w.pos().x());
		assertEquals(20, w.pos().y());
		assertEquals(new QSize(50, 60), w.size());
	}
}
