/*
 * Drives the Options dialog through scripted input lines while queued GUI jobs change and check
 * its pages. when requeues a job until its condition holds; failures inside jobs go to the shared
 * errors list, which each test expects to be empty. select picks a page as a click would. Some
 * tests read the settings file directly to see what OK, Apply, Close and the restore button left.
 * One test feeds input through a pipe, so jobs can type the closing lines only after their own
 * checks.
 */
package mm.tbl.config.entries;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.core.QObject;
import com.trolltech.qt.core.QSettings;
import com.trolltech.qt.gui.QApplication;
import com.trolltech.qt.gui.QLineEdit;
import com.trolltech.qt.gui.QRadioButton;
import com.trolltech.qt.gui.QTreeWidget;
import com.trolltech.qt.gui.QTreeWidgetItem;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import mm.share.config.FConfig;
import mm.tbl.Globals;
import mm.tbl.JTBLEdit;
import mm.tbl.config.TConfig;
import mm.tbl.gui.subwindow.FOptionsDialog;
import mm.tbl.util.TUtil;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Options dialog, its pages, what OK/Apply save and Close discards, and the unsaved-page question.
 */
public class OptionsDialogTest {

	@TempDir
	Path dir;

	/**
	 * Exceptions thrown in queued jobs do not fail the test by themselves, so they are collected
	 * here and checked after each run.
	 */
	static final List<String> errors = new ArrayList<String>();
	/**
	 * Non-null only while a test feeds input through a pipe; a failing job then uses it to type
	 * the lines that end the run, which would otherwise wait for input forever.
	 */
	static PipedOutputStream user;

	@BeforeEach
	void clean() {
		// Clears the settings before each test so values saved by one test do not appear in the
		// next.
		new QSettings("config/jtbledit.ini", QSettings.Format.IniFormat).clear();
		errors.clear();
	}

	/** Runs r on the GUI thread once cond holds (checked before each line of input is read). */
	static void when(BooleanSupplier cond, Runnable r) {
		QCoreApplication.invokeLater(() -> {
			if (!cond.getAsBoolean()) {
				when(cond, r);
				return;
			}
			try {
				r.run();
			} catch (Throwable t) {
				// Records the frame at index 4 when the trace has more than four frames, otherwise
				// the top frame; with a 10-frame trace this names frame 4.
				errors.add(t + " at " + t.getStackTrace()[t.getStackTrace().length > 4 ? 4 : 0]);
				if (user != null) {
					type("Close\nQuit\n");
				}
			}
		});
	}

	static void onOptions(Runnable r) {
		when(() -> QApplication.activeModalWidget() instanceof FOptionsDialog, r);
	}

	/** Selects the tree item of that title in the open options dialog, as a click on it does. */
	static void select(String title) {
		// Only direct children of the modal dialog are searched, and only top-level items and
		// their direct children, so deeper pages can't be selected.
		for (QObject o : QApplication.activeModalWidget().children()) {
			if (o instanceof QTreeWidget) {
				QTreeWidget tree = (QTreeWidget) o;
				List<QTreeWidgetItem> items = new ArrayList<QTreeWidgetItem>();
				for (int i = 0; i < tree.topLevelItemCount(); i++) {
					items.add(tree.topLevelItem(i));
					for (int j = 0; j < tree.topLevelItem(i).childCount(); j++) {
						items.add(tree.topLevelItem(i).child(j));
					}
				}
				for (QTreeWidgetItem item : items) {
					if (item.text(0).equals(title)) {
						// The first item with that exact title wins; setting it current makes the
						// dialog switch pages as a click does.
						tree.setCurrentItem(item);
						return;
					}
				}
			}
		}
		throw new AssertionError("no entry " + title);
	}

	static int run(String input, String... args) {
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		return JTBLEdit.run(args);
	}

	static String ini() throws Exception {
		return Files.readString(Path.of("config/jtbledit.ini"));
	}

	@Test
	void pagesSaveOnOkAndShowAgainAtNextStart() throws Exception {
		File exe = dir.resolve("fs2_open_3_6_12.exe").toFile();
		// The executable is copied with its file attributes into the temporary folder.
		Files.copy(Path.of("../stubs/freespace/fs2_open_3_6_12.exe"), exe.toPath(), StandardCopyOption.COPY_ATTRIBUTES);
		Files.createDirectories(dir.resolve("retail"));
		// An empty FS2.exe in a subfolder gives the search a second executable, so two rows
		// appear.
		Files.writeString(dir.resolve("retail/FS2.exe"), "");

		onOptions(() -> {
			select("Application");
			ApplicationConfig app = TConfig.getByClass(ApplicationConfig.class);
			app.ui.style.setCurrentIndex(app.ui.style.findText("Motif"));
			select("FreeSpace");
			FreeSpaceConfig f = TConfig.getByClass(FreeSpaceConfig.class);
			// The rows appear only after the Search line is read, so this nested job waits for
			// both.
			when(() -> f.ui.availableExes.rowCount() == 2, () -> {
				assertEquals("3.6.12", ((QRadioButton) f.ui.availableExes.cellWidget(0, 0)).text());
				assertEquals("Retail FreeSpace 2", ((QRadioButton) f.ui.availableExes.cellWidget(1, 0)).text());
				assertEquals(0, f.selectedIndex());
				((QRadioButton) f.ui.availableExes.cellWidget(1, 0)).setChecked(true);
				assertEquals(1, f.selectedIndex());
				// Selecting the second row makes the next input line, Remove, drop it, which
				// leaves one row.
				f.ui.availableExes.selectRow(1);
			});
			when(() -> f.ui.availableExes.rowCount() == 1, () -> {
				// With the second row removed, the remaining executable becomes the selected one.
				assertEquals(exe.getPath(), f.selectedExe());
				select("Command line");
				FSCommandLineConfig c = TConfig.getByClass(FSCommandLineConfig.class);
				c.ui.useCmdBox.setChecked(true);
				c.ui.cmdEdit.setPlainText("-window -nosound");
			});
		});
		// Search asks for a folder, Remove drops the selected row; leaving the changed FreeSpace page asks and
		// Apply saves it; OK saves the rest
		assertEquals(0, run("No\nOptions\nSearch...\n" + dir + "\nRemove\nApply\nOK\nQuit\n"));
		assertEquals(List.of(), errors);
		String ini = ini();
		assertTrue(ini.contains("application/Style=Motif"), ini);
		assertTrue(ini.contains("general/fsPaths/1/path=" + exe), ini);
		assertTrue(ini.contains("general/fsPaths/size=1"), ini);
		assertTrue(ini.contains("general/selectedExe=" + exe), ini);
		assertTrue(ini.contains("freespace/cmdLine=-window -nosound"), ini);
		// OK also stores the dialog's size; the value written here is 800 by 400.
		assertTrue(ini.contains("options/size=@Size(800 400)"), ini);

		// next start: the style is applied and the pages show the saved values; Close keeps the file as it was
		onOptions(() -> {
			select("FreeSpace");
			FreeSpaceConfig f = TConfig.getByClass(FreeSpaceConfig.class);
			assertEquals(0, f.selectedIndex());
			assertEquals(exe.getPath(), f.ui.availableExes.item(0, 1).text());
			select("Command line");
			FSCommandLineConfig c = TConfig.getByClass(FSCommandLineConfig.class);
			assertEquals(exe.getPath(), c.ui.pathEdit.text());
			assertTrue(c.ui.cmdEdit.isEnabled());
			c.ui.cmdEdit.setPlainText("-changed");
		});
		// Setting another style before the next run makes the check below show that the start
		// applied the saved one.
		QApplication.setStyle("Windows");
		assertEquals(0, run("No\nOptions\nClose\nQuit\n"));
		assertEquals(List.of(), errors);
		assertEquals("motif", QApplication.style().objectName());
		// The command line typed into the page before Close is not written; the file keeps the
		// value saved by OK.
		assertTrue(ini().contains("freespace/cmdLine=-window -nosound"));
	}

	@Test
	void editorAndConfigurationValuesPages() throws Exception {
		onOptions(() -> {
			select("Editor");
			EditorConfig e = TConfig.getByClass(EditorConfig.class);
			e.ui.tabSpace.setValue(8);
			e.ui.parseDel.setValue(1000);
		});
		// the font dialog, then OK saves and asks whether to restart now
		assertEquals(0, run("No\nOptions\nChoose font\nDejaVu Sans Mono\nOK\nNo\nQuit\n"));
		String ini = ini();
		assertTrue(ini.contains("editor/font/tabSpaces=8") && ini.contains("editor/reParseDelay=1000"), ini);
		assertTrue(ini.contains("editor/font=") && ini.contains("DejaVu Sans Mono"), ini);

		// a new process start reads the settings from the file: the font is the editor's and the page is unchanged
		Field stores = QSettings.class.getDeclaredField("stores");
		// The private static map of QSettings stores is emptied, so the next run reads values from
		// the file.
		stores.setAccessible(true);
		((Map<?, ?>) stores.get(null)).clear();
		onOptions(() -> {
			assertEquals("DejaVu Sans Mono", Globals.mainWindow.currentEdit().font().family());
			select("Editor");
			EditorConfig e = TConfig.getByClass(EditorConfig.class);
			assertEquals(8, e.ui.tabSpace.value());
			assertEquals("DejaVu Sans Mono", e.ui.preview.font().family());
			assertFalse(e.isModified());
			select("Configuration Values");
			ConfigOverview c = TConfig.getByClass(ConfigOverview.class);
			// The key/value dialog's line edits are taken in child order: the first gets the key,
			// the second the value.
			when(() -> QApplication.activeModalWidget() != null && QApplication.activeModalWidget().windowTitle().startsWith("Please enter"), () -> {
				List<QLineEdit> edits = new ArrayList<QLineEdit>();
				for (QObject o : QApplication.activeModalWidget().children()) {
					if (o instanceof QLineEdit) {
						edits.add((QLineEdit) o);
					}
				}
				edits.get(0).setText("test/key");
				edits.get(1).setText("v1");
			});
			// Waits until the key is stored, which happens after the dialog's OK line.
			when(() -> FConfig.get("test/key") != null, () -> {
				assertEquals("v1", valueOf(c, "test/key"));
				assertEquals("1000", valueOf(c, "editor/reParseDelay"));
				for (int i = 0; i < c.ui.table.rowCount(); i++) {
					if (c.ui.table.item(i, 0).text().equals("test/key")) {
						// Selecting the row makes the following Remove line act on the new key.
						c.ui.table.selectRow(i);
					}
				}
			});
		});
		// Add (key/value dialog, OK), Remove (Yes), Restore defaults (Yes)
		assertEquals(0, run("No\nNew File\nOptions\nAdd\nOK\nRemove\nYes\nRestore\nYes\nClose\nQuit\n"));
		assertEquals(List.of(), errors);
		ini = ini();
		assertFalse(ini.contains("test/key"), ini);
		// After Restore the delay is back to 3000 from the 1000 set earlier.
		assertTrue(ini.contains("editor/reParseDelay=3000") && ini.contains("doc/host=http://www.hard-light.net"), ini);
	}

	@Test
	void yesToTheEditorsRestartQuestionRestarts() throws Exception {
		onOptions(() -> {
			select("Editor");
			TConfig.getByClass(EditorConfig.class).ui.tabSpace.setValue(6);
		});
		// OK on the changed Editor page asks about restarting; Yes ends the run with the restart
		// value, and the settings are already written.
		assertEquals(JTBLEdit.restartExitVal, run("No\nOptions\nOK\nYes\n"));
		assertTrue(ini().contains("editor/font/tabSpaces=6"));
		// A normal start after the restart still ends with 0.
		assertEquals(0, run("No\nQuit\n"));
	}

	@Test
	void unsavedPageQuestionSystemInfoAndCommandLineWithoutExe() throws Exception {
		File exe = dir.resolve("fs2_open_3_6_9r.exe").toFile();
		Files.writeString(exe.toPath(), "");
		// A pipe lets jobs add input lines during the run; lines written before the run sit in the
		// pipe's buffer, which holds 1024 bytes by default.
		user = new PipedOutputStream();
		PipedInputStream in = new PipedInputStream(user);
		// Abort and Discard answer the unsaved-page questions raised by the two select calls in
		// the job below.
		user.write(("No\nOptions\nRemove\nAdd\n" + exe + "\nAbort\nDiscard\n").getBytes());
		onOptions(() -> {
			select("FreeSpace");
			FreeSpaceConfig f = TConfig.getByClass(FreeSpaceConfig.class);
			when(() -> f.ui.availableExes.rowCount() == 1, () -> {
				// The row label comes from the file name: "fs2_open_3_6_9r.exe" reads as "3.6.9
				// Release".
				assertEquals("3.6.9 Release", ((QRadioButton) f.ui.availableExes.cellWidget(0, 0)).text());
				assertTrue(f.isModified());
				// Abort stays on the page, Discard drops the added row
				select("Application");
				assertTrue(f.isVisible());
				select("System info");
				assertEquals(0, f.ui.availableExes.rowCount());
				assertFalse(f.isModified() || f.isVisible());
				SystemInfoConfig si = TConfig.getByClass(SystemInfoConfig.class);
				assertTrue(si.ui.memCur.text().endsWith("M") && si.ui.memTotal.text().endsWith("M"));
				// Emptied so the job below can see the timer write the text again.
				si.ui.memCur.setText("");
				// the timer updates the page within a second
				when(() -> si.ui.memCur.text().endsWith("M"), () -> {
					select("Command line");
					FSCommandLineConfig c = TConfig.getByClass(FSCommandLineConfig.class);
					assertTrue(c.ui.errorLbl.isVisible());
					// Without an executable the error label shows and the command line controls
					// stay disabled and unmodified.
					assertFalse(c.ui.useCmdBox.isEnabled() || c.ui.cmdEdit.isEnabled() || c.isModified());
					// The closing lines are typed only after every check, so the run blocks on the
					// pipe until then.
					type("Close\nQuit\n");
				});
			});
		});
		// stdin is switched after the jobs are queued; they run only once the run starts
		// processing events.
		System.setIn(in);
		assertEquals(0, JTBLEdit.run(new String[0]));
		user.close();
		// Reset so a later test's failing job does not write into this closed pipe.
		user = null;
		assertEquals(List.of(), errors);
		// Discard kept the added executable out of the saved settings.
		assertFalse(ini().contains("general/fsPaths"));
	}

	@Test
	void storedExesWithAMissingOneAndAnEntryMadeAChild() throws Exception {
		File b = dir.resolve("fs2_open_3_6_9.exe").toFile(), c = dir.resolve("FS2.exe").toFile();
		Files.writeString(b.toPath(), "");
		Files.writeString(c.toPath(), "");
		QSettings s = new QSettings("config/jtbledit.ini", QSettings.Format.IniFormat);
		// Written as a QSettings array, so index 0 is stored under key 1 and a size entry of 3 is
		// added.
		s.beginWriteArray("general/fsPaths");
		// The first stored path names no existing file, so the list shown can have fewer rows than
		// the settings hold.
		String[] paths = { dir.resolve("gone.exe").toString(), b.getPath(), c.getPath() };
		for (int i = 0; i < paths.length; i++) {
			s.setArrayIndex(i);
			s.setValue("path", paths[i]);
		}
		s.endArray();
		s.setValue("general/selectedExe", c.getPath());
		// the selected exe is checked in its row, though a stored one before it is gone
		onOptions(() -> {
			select("FreeSpace");
			// The selected executable is the third stored one even after the missing first one
			// drops out.
			assertEquals(c.getPath(), TConfig.getByClass(FreeSpaceConfig.class).selectedExe());
		});
		assertEquals(0, run("No\nOptions\nClose\nQuit\n"));
		assertEquals(List.of(), errors);

		// an entry without a parent that is made the child of another is listed once under it
		FreeSpaceConfig f = TConfig.getByClass(FreeSpaceConfig.class);
		ApplicationConfig app = TConfig.getByClass(ApplicationConfig.class);
		app.addChild(f);
		// Counts the occurrences in the child list; it must be exactly one.
		assertEquals(1, Collections.frequency(app.getChildren(), f));
	}

	/**
	 * Writes and flushes the lines into the pipe; an IOException, such as writing after the
	 * reading end is closed, fails the caller with a RuntimeException.
	 */
	static void type(String lines) {
		try {
			user.write(lines.getBytes());
			user.flush();
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	void readableExeNames() {
		assertEquals("Retail FreeSpace 2", TUtil.getFSExeName("FS2.exe"));
		assertEquals("6.9.8.1 Special Build", TUtil.getFSExeName("fs2_open_6_9_8_1_Special_Build.exe"));
		// A trailing "d" after the version reads as Debug and "INF" as Inferno; a name that
		// doesn't fit the pattern, like the next one, is returned unchanged.
		assertEquals("3.6.10 Debug Inferno", TUtil.getFSExeName("fs2_open_3_6_10d_INF.exe"));
		assertEquals("launcher.exe", TUtil.getFSExeName("launcher.exe"));
	}

	/**
	 * Returns the second column of the first row whose first column equals the key, or null if
	 * there is no such row.
	 */
	static String valueOf(ConfigOverview c, String key) {
		for (int i = 0; i < c.ui.table.rowCount(); i++) {
			if (c.ui.table.item(i, 0).text().equals(key)) {
				return c.ui.table.item(i, 1).text();
			}
		}
		return null;
	}
}
