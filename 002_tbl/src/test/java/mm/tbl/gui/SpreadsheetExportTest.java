/*
 * Drives the spreadsheet export through the program's typed-input loop and checks the written
 * files and the status bar. Each test sets System.in to scripted lines and calls JTBLEdit.run,
 * expecting 0. The table written before each test gives two $Name columns, Alpha and Beta, and
 * three sub-element rows.
 */
package mm.tbl.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import jxl.CellType;
import jxl.Sheet;
import jxl.Workbook;

import mm.tbl.Globals;
import mm.tbl.JTBLEdit;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Export to Spreadsheet writes the current table as CSV or XLS: one column per child of a top-level element
 * (named by its value), one row per sub-element, ',' turned into '\''; the status bar tells the size.
 */
public class SpreadsheetExportTest {

	@TempDir
	Path dir;
	File table;

	@BeforeEach
	void write() throws Exception {
		new File("config/jtbledit.ini").delete();
		table = dir.resolve("ships.tbl").toFile();
		// Alpha has $Mass and $Speed and Beta has $Mass and $Desc, so the export has a header row
		// plus $Mass, $Speed and $Desc in first-seen order (4 rows), and a label column plus two
		// value columns (3 columns).
		Files.writeString(table.toPath(), "#Ship Classes\n$Name: Alpha, A\n$Mass: 10\n$Speed: 50.5\n"
				+ "$Name: Beta\n$Mass: 20\n$Desc: fast, small\n#End\n");
	}

	static int run(String input, String... args) {
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		return JTBLEdit.run(args);
	}

	String status() {
		return Globals.mainWindow.statusBar().currentMessage();
	}

	@Test
	void csvHasAColumnPerElementAndARowPerSubElement() throws Exception {
		File out = dir.resolve("ships.csv").toFile();
		assertEquals(0, run("No\nExport to Spreadsheet\n" + out + "\nCSV - Character Seperated Values (Pure Text)\n", table.getPath()));
		// The header starts with an empty corner cell, 'Alpha, A' becomes Alpha' A, a sub-element
		// one element lacks leaves its cell empty, and every line ends with a comma.
		assertEquals(",Alpha' A,Beta,\n$Mass,10,20,\n$Speed,50.5,,\n$Desc,,fast' small,\n", Files.readString(out.toPath()));
		assertEquals(table.getAbsolutePath() + " was exported as CSV. It consists of 4 rows and 3 columns.", status());
	}

	@Test
	void xlsReadsBackAsAWorkbookWithNumbersAsNumbers() throws Exception {
		File out = dir.resolve("ships.xls").toFile();
		// Here the format is picked by its number 2 rather than by its label.
		assertEquals(0, run("No\nExport to Spreadsheet\n" + out + "\n2\n", table.getPath()));
		Workbook w = Workbook.getWorkbook(out);
		Sheet s = w.getSheet(0);
		assertEquals("Export of ships.tbl", s.getName());
		// getCell takes the column first, then the row, so (1, 2) is Alpha's $Speed, stored as a
		// number, and (2, 2) is Beta's absent $Speed.
		assertEquals("", s.getCell(0, 0).getContents());
		assertEquals("Alpha' A", s.getCell(1, 0).getContents());
		assertEquals("$Speed", s.getCell(0, 2).getContents());
		assertEquals(CellType.NUMBER, s.getCell(1, 2).getType());
		assertEquals("50.5", s.getCell(1, 2).getContents());
		assertEquals(CellType.EMPTY, s.getCell(2, 2).getType());
		assertEquals(CellType.LABEL, s.getCell(2, 3).getType());
		assertEquals("fast' small", s.getCell(2, 3).getContents());
		w.close();
		assertTrue(status().contains("was exported as XLS. It consists of 4 rows and 3 columns."));
	}

	@Test
	void noTabWarnsAndCancelWritesNothing() throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream shown = new ByteArrayOutputStream();
		System.setOut(new PrintStream(shown, true));
		try {
			// With no file argument no tab is open, so the export only shows its warning, which is
			// captured from System.out.
			assertEquals(0, run("No\nExport to Spreadsheet\nQuit\n"));
		} finally {
			System.setOut(old);
		}
		assertTrue(shown.toString().contains("No editor: There is no editor opened!"), shown.toString());

		// the save dialog cancelled, then the format question cancelled: no file, no message
		File out = dir.resolve("ships.csv").toFile();
		assertEquals(0, run("No\nExport to Spreadsheet\n\nExport to Spreadsheet\n" + out + "\n\n", table.getPath()));
		assertFalse(out.exists());
		// currentMessage may be null when nothing was shown, hence the null check before contains.
		assertFalse(status() != null && status().contains("exported"));
	}
}
