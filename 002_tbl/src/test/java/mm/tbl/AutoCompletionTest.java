package mm.tbl;

import static mm.tbl.DocumentationUpdateTest.when;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.core.QEvent;
import com.trolltech.qt.core.QPoint;
import com.trolltech.qt.gui.QCompleter;
import com.trolltech.qt.gui.QHelpEvent;
import com.trolltech.qt.gui.QTextCursor;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import mm.tbl.gui.popup.TInfoPopup;
import mm.tbl.gui.widgets.CodeEdit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Auto Completion in a ships.tbl tab offers the names of the ships documentation and inserts the chosen one; a
 * tooltip event over an element line shows that element's documentation.
 */
public class AutoCompletionTest {

	@TempDir
	Path dir;

	@Test
	void completionAndDocumentationPopup() throws Exception {
		DocumentationUpdateTest.freshStart(DocumentationUpdateTest.wikiHost());
		Path table = dir.resolve("ships.tbl");
		Files.writeString(table, "#Ship Classes\n$Name: Arrow\n$Sp");
		List<String> seen = new ArrayList<String>();
		when(() -> Globals.mainWindow != null && Globals.mainWindow.currentEdit() != null
				&& Globals.mainWindow.currentEdit().getCompleter() != null, () -> {
			CodeEdit edit = Globals.mainWindow.currentEdit();
			QTextCursor c = edit.textCursor();
			c.setPosition(edit.toPlainText().length());
			edit.setTextCursor(c);
		});
		when(() -> Globals.mainWindow != null && Globals.mainWindow.currentEdit() != null
				&& Globals.mainWindow.currentEdit().getCompleter() != null
				&& Globals.mainWindow.currentEdit().getCompleter().popup().isVisible(), () -> {
			CodeEdit edit = Globals.mainWindow.currentEdit();
			QCompleter completer = edit.getCompleter();
			completer.setCurrentRow(0);
			seen.add(completer.completionCount() + " " + completer.currentCompletion());
			completer.activated.emit(completer.currentCompletion());
			seen.add(edit.toPlainText());
			// the table is parsed on a worker thread; the mouse comes later
			for (int i = 0; i < 250 && edit.getTableContent() == null; i++)
				sleep();
			// the mouse rests over "$Name" on the second line (16 px lines, 8 px characters)
			edit.event(new QHelpEvent(QEvent.Type.ToolTip, new QPoint(12, 20), new QPoint(12, 20)));
			seen.add(popupText(edit));
		});
		DocumentationUpdateTest.runCapturing("Yes\nAuto Completion\nQuit\nDiscard\n", table.toString());

		assertEquals("1 $Speed", seen.get(0));
		assertEquals("#Ship Classes\n$Name: Arrow\n$Speed", seen.get(1));
		assertTrue(seen.get(2).contains("Name of the ship class."), seen.get(2));
	}

	private static void sleep() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		// the parse result is taken on the application thread, which this wait holds
		QCoreApplication.processEvents();
	}

	private static String popupText(CodeEdit edit) {
		try {
			Field f = CodeEdit.class.getDeclaredField("currentPopup");
			f.setAccessible(true);
			TInfoPopup popup = (TInfoPopup) f.get(edit);
			return popup.getTitle() + ": " + popup.getContent();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
