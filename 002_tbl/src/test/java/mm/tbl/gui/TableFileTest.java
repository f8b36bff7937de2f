package mm.tbl.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.core.QObject;
import com.trolltech.qt.core.Qt;
import com.trolltech.qt.gui.QApplication;
import com.trolltech.qt.gui.QTableWidget;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mm.tbl.Globals;
import mm.tbl.JTBLEdit;
import mm.tbl.gui.subwindow.SaveChangesDialog;
import mm.tbl.gui.widgets.CodeTabWidget;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Open / New File / Save / Save as / Close Tab, Quit with the save-changes dialog and Force Close, the
 * tray menu, all from the menu actions as a user types them.
 */
public class TableFileTest {

	static final String TABLE = "#Ship Classes\n$Name: Arrow\n+Title: \"Fighter\"\n$Name: Bolt\n+Title: \"Bomber\"\n#End\n";

	@TempDir
	Path dir;

	static final List<String> seen = new ArrayList<String>();

	@BeforeEach
	void clean() {
		new File("config/jtbledit.ini").delete();
		seen.clear();
		Globals.mainWindow = null;
	}

	/** Runs r on the GUI thread once cond holds (checked before each line of input is read). */
	static void when(BooleanSupplier cond, Runnable r) {
		QCoreApplication.invokeLater(() -> {
			if (Globals.mainWindow == null || !cond.getAsBoolean()) {
				when(cond, r);
			} else {
				r.run();
			}
		});
	}

	static CodeTabWidget tabs() {
		return Globals.mainWindow.ui.codeTabWidget;
	}

	static void type(String text) {
		Globals.mainWindow.currentEdit().textCursor().insertText(text);
	}

	String file(String name, String text) throws Exception {
		Path p = dir.resolve(name);
		Files.writeString(p, text);
		return p.toString();
	}

	int run(String input, String... files) {
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		return JTBLEdit.run(files);
	}

	@Test
	void openNewSaveSaveAsAndCloseTab() throws Exception {
		String a = file("a.tbl", TABLE), b = file("b.tbl", TABLE);
		String c = dir.resolve("c.tbl").toString(), d = dir.resolve("d.tbl").toString();
		when(() -> tabs().tabs() == 2 && tabs().currentIndex() == 0, () -> seen.add("switched"));
		when(() -> tabs().tabs() == 3, () -> type("#New\n"));
		when(() -> tabs().tabText(2).equals("c.tbl"), () -> type("$Name: x\n"));
		when(() -> tabs().tabText(2).equals("d.tbl"), () -> {
			type(";gone\n");
			seen.add(tabs().tabText(2));
		});
		assertEquals(0, run("No\nOpen\n" + a + ";" + b + "\nOpen\n" + dir.resolve("none.tbl") + "\nOpen\n" + a
				+ "\nNew File\nSave\n" + c + "\nSave as...\n" + d + "\nClose Tab\nNo\nQuit\n"));
		assertEquals(List.of("switched", "*d.tbl"), seen);
		assertEquals("#New\n", Files.readString(Path.of(c)));
		assertEquals("#New\n$Name: x\n", Files.readString(Path.of(d)));
		assertEquals(2, tabs().tabs());
	}

	@Test
	void quitAsksWhichModifiedFilesToSave() throws Exception {
		String a = file("a.tbl", TABLE), b = file("b.tbl", TABLE);
		Runnable modifyAll = () -> {
			for (int i = 0; i < tabs().tabs(); i++) {
				tabs().setCurrentIndex(i);
				type(";x\n");
			}
		};
		// Abort keeps the program running; Yes saves only the checked file (the first row)
		when(() -> tabs().tabs() == 2, modifyAll);
		when(() -> QApplication.activeModalWidget() instanceof SaveChangesDialog && tabs().tabs() == 3, () -> {
			for (QObject o : QApplication.activeModalWidget().children()) {
				if (o instanceof QTableWidget) {
					((QTableWidget) o).item(0, 0).setCheckState(Qt.CheckState.Checked);
				}
			}
		});
		assertEquals(0, run("No\nQuit\nAbort\nNew File\nQuit\nYes\n", a, b));
		assertEquals(";x\n" + TABLE, Files.readString(Path.of(a)));
		assertEquals(TABLE, Files.readString(Path.of(b)));

		// Yes to All saves every file; the files open at quit come back at the next start
		when(() -> tabs().tabs() == 2, modifyAll);
		assertEquals(0, run("No\nQuit\nYes to All\n"));
		assertEquals(";x\n;x\n" + TABLE, Files.readString(Path.of(a)));
		assertEquals(";x\n" + TABLE, Files.readString(Path.of(b)));

		// Discard saves none; Force Close asks nothing
		when(() -> tabs().tabs() == 2, modifyAll);
		assertEquals(0, run("No\nQuit\nDiscard\n"));
		assertEquals(";x\n;x\n" + TABLE, Files.readString(Path.of(a)));
		when(() -> tabs().tabs() == 2, modifyAll);
		assertEquals(0, run("No\nForce Close\n"));
		assertEquals(";x\n" + TABLE, Files.readString(Path.of(b)));
	}

	@Test
	void aFailedSaveKeepsTheEditsUnsaved() throws Exception {
		String a = file("a.tbl", TABLE), b = file("b.tbl", TABLE);
		// the file is edited, then a folder takes its place, so saving to it fails
		when(() -> tabs().tabs() == 1, () -> {
			type(";x\n");
			new File(a).delete();
			new File(a).mkdir();
		});
		// Save as to a path below a regular file fails too; closing the tab and quitting ask again
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			assertEquals(0, run("No\nSave as...\n" + b + "/x.tbl\nSave\nClose Tab\nYes\nQuit\nYes to All\nQuit\nDiscard\n", a));
		} finally {
			System.setOut(old);
		}
		// four failed saves, each shown in the tray and in a message box
		assertEquals(8, out.toString().split("Error while saving").length - 1, out.toString());
		assertEquals(2, out.toString().split("\\[Save changes\\?\\] open").length - 1, out.toString());
		assertEquals("*a.tbl", tabs().tabText(0));
		assertEquals(a, tabs().currentEdit().windowFilePath());
	}

	@Test
	void trayMenuShowsAndHidesTheWindow() throws Exception {
		when(() -> true, () -> seen.add("" + Globals.mainWindow.getSysTrayIcon().contextMenu().actions().size()));
		when(() -> !Globals.mainWindow.isVisible(), () -> seen.add("hidden"));
		when(() -> seen.contains("hidden") && Globals.mainWindow.isVisible(), () -> seen.add("shown"));
		when(() -> Globals.mainWindow.isMinimized(), () -> seen.add("minimized"));
		assertEquals(0, run("No\nHide\nShow\nShow/Hide\nNew File\nQuit\n"));
		assertEquals(List.of("hidden", "shown", "minimized"), seen.subList(1, 4));
		assertEquals(1, tabs().tabs());
		// Quit from the tray while the window is hidden ends the program
		assertEquals(0, run("No\nHide\nQuit\nNew File\n"));
		assertEquals(0, tabs().tabs());
	}
}
