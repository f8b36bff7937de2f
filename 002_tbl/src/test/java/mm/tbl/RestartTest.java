package mm.tbl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.trolltech.qt.core.QSettings;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import mm.share.config.FConfig;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Restart ends the event loop with 73 and the start is run again with the same command line, as
 * JTBLEdit.main's loop does; a normal quit ends with 0.
 */
public class RestartTest {

	@TempDir
	Path dir;

	@BeforeEach
	void clean() {
		new QSettings("config/jtbledit.ini", QSettings.Format.IniFormat).clear();
	}

	static int run(String input, String[] args) {
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		return JTBLEdit.run(args);
	}

	/** The arguments JTBLEdit.main hands to the next run after exit code 73. */
	static String[] nextArgs() {
		return FConfig.getObject("application/commandLine", new String[0], String[].class);
	}

	@Test
	void restartRerunsTheStartWithTheSameCommandLine() throws Exception {
		Path table = dir.resolve("ships.tbl");
		Files.writeString(table, "#Ship Classes\n$Name: Arrow\n#End\n");
		String[] args = { table.toString() };

		assertEquals(JTBLEdit.restartExitVal, run("No\nRestart\n", args));
		assertArrayEquals(args, nextArgs());
		assertEquals(0, run("No\nQuit\n", nextArgs()));
		assertEquals(table.toAbsolutePath().toString(), Globals.mainWindow.currentEdit().windowFilePath());
	}

}
