package mm.tbl.gui;

import static mm.tbl.DocumentationUpdateTest.when;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.trolltech.qt.core.QSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import mm.tbl.Globals;
import mm.tbl.JTBLEdit;
import mm.tbl.gui.subwindow.FOptionsDialog;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Run FreeSpace launches the selected executable in its folder with the command line and reports its exit
 * code; without an executable, or while the options dialog is open, it says so.
 */
public class RunFreeSpaceTest {

	@TempDir
	Path dir;

	PipedOutputStream user;
	ByteArrayOutputStream screen = new ByteArrayOutputStream();

	/** Settings as the options dialog saves them (the file and the values the running program shares). */
	static QSettings settings() {
		QSettings s = new QSettings("config/jtbledit.ini", QSettings.Format.IniFormat);
		s.clear();
		return s;
	}

	void type(String lines) {
		try {
			user.write(lines.getBytes());
			user.flush();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs the program with the first lines typed; returns what it showed. */
	String run(String lines) throws IOException {
		PrintStream out = System.out;
		user = new PipedOutputStream();
		System.setIn(new PipedInputStream(user));
		type(lines);
		System.setOut(new PrintStream(screen, true));
		try {
			assertEquals(0, JTBLEdit.run(new String[0]));
		} finally {
			System.setOut(out);
			user.close();
		}
		return screen.toString();
	}

	@Test
	void runFreeSpaceLaunchesTheSelectedExeWithTheCommandLine() throws Exception {
		Path exe = dir.resolve("fs2_open_3_6_12.exe");
		Files.copy(Path.of("../stubs/freespace/fs2_open_3_6_12.exe"), exe, StandardCopyOption.COPY_ATTRIBUTES);
		QSettings s = settings();
		s.setValue("general/selectedExe", exe.toString());
		s.setValue("freespace/cmdLine", "-window -nosound -mod test");

		when(() -> Globals.mainWindow.statusBar().currentMessage().startsWith("FreeSpace terminated"), () -> type("Quit\n"));
		run("No\nRun FreeSpace\n");
		assertEquals("FreeSpace terminated with exit code 0", Globals.mainWindow.statusBar().currentMessage());
		// the window was minimized while the game ran and is shown again
		assertFalse(Globals.mainWindow.isMinimized());
		String log = Files.readString(dir.resolve("fs2_open.log"));
		assertTrue(log.contains("arguments:\n-window\n-nosound\n-mod\ntest\nworking"), log);
		assertTrue(log.contains("working directory: " + dir.toRealPath()), log);
	}

	@Test
	void runFreeSpaceWithoutExeOrWhileOptionsAreOpen() throws Exception {
		settings();
		when(() -> screen.toString().contains("Can't launch FreeSpace!"), () -> type("Options\n"));
		when(() -> FOptionsDialog.isShown(), () -> Globals.mainWindow.ui.actionRun_FreeSpace.trigger());
		when(() -> screen.toString().contains("Options opened"), () -> type("Close\nQuit\n"));
		String shown = run("No\nRun FreeSpace\n");
		assertTrue(shown.contains("Launch Error!: The path to the FreeSpace 2 executable is invalid. Can't launch FreeSpace!"), shown);
		assertTrue(shown.contains("Options opened: The options dialog is still opened."), shown);
	}
}
