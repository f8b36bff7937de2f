package mm.tbl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The start reads the settings, syntax and templates, opens the files given on the command line in the main
 * window, writes the settings at quit and opens those files again at the next start.
 */
public class JTBLEditStartTest {

	@TempDir
	Path dir;

	@Test
	void startOpensFilesAndReopensThemAtNextStart() throws Exception {
		new File("config/jtbledit.ini").delete();
		File table = dir.resolve("ships.tbl").toFile();
		String text = "#Ship Classes\n$Name: Arrow\n$Speed: 50\n#End\n";
		Files.writeString(table.toPath(), text);

		// the documentation question is answered No, then the user quits
		System.setIn(new ByteArrayInputStream("No\nQuit\n".getBytes()));
		assertEquals(0, JTBLEdit.run(new String[] { table.getPath() }));
		assertEquals(text, Globals.mainWindow.currentEdit().toPlainText());
		assertTrue(Globals.mainWindow.windowTitle().contains("ships.tbl"));
		assertTrue(Files.readString(Path.of("config/jtbledit.ini")).contains("openedFiles/1/file=" + table.getPath()));

		// no arguments and end of input: the file open at quit is there again
		System.setIn(new ByteArrayInputStream("No\n".getBytes()));
		assertEquals(0, JTBLEdit.run(new String[0]));
		assertEquals(table.getAbsolutePath(), Globals.mainWindow.currentEdit().windowFilePath());
	}
}
