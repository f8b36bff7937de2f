package mm.tbl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.core.QObject;
import com.trolltech.qt.core.QSettings;
import com.trolltech.qt.gui.QApplication;
import com.trolltech.qt.gui.QLineEdit;
import com.trolltech.qt.gui.QTreeWidget;
import com.trolltech.qt.gui.QTreeWidgetItem;
import com.trolltech.qt.gui.QWidget;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import mm.share.config.FConfig;
import mm.tbl.doc.TDocLoader;
import mm.tbl.doc.TDocumentation;
import mm.tbl.doc.TTableDoc;
import mm.tbl.gui.subwindow.FOptionsDialog;
import mm.tbl.table.TableType;
import mm.tbl.table.template.TableTemplate;

import org.junit.jupiter.api.Test;

/**
 * The documentation is downloaded from the wiki stand-in (served here on loopback), validated and reloaded from
 * Options > FreeSpace > Documentation, and loading it registers the table types the templates need.
 */
public class DocumentationUpdateTest {

	private static String host = null;

	/** Serves stubs/wiki on a free loopback port once; returns its address for doc/host. */
	static synchronized String wikiHost() throws Exception {
		if (host == null) {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", ex -> {
				File f = new File("../stubs/wiki" + ex.getRequestURI().getPath());
				byte[] body = f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0];
				ex.sendResponseHeaders(f.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
				ex.getResponseBody().write(body);
				ex.close();
			});
			server.start();
			host = "http://127.0.0.1:" + server.getAddress().getPort();
		}
		return host;
	}

	/** Fresh settings (only doc/host), no doc/table.doc and no main window from an earlier run. */
	static void freshStart(String docHost) {
		QSettings s = new QSettings("config/jtbledit.ini", QSettings.Format.IniFormat);
		s.clear();
		s.setValue("doc/host", docHost);
		new File("doc/table.doc").delete();
		Globals.mainWindow = null;
	}

	/** Runs the job once the condition holds, checked before each line the user types. */
	public static void when(BooleanSupplier condition, Runnable job) {
		QCoreApplication.invokeLater(() -> {
			if (condition.getAsBoolean())
				job.run();
			else
				when(condition, job);
		});
	}

	static List<QObject> descendants(QObject root) {
		List<QObject> all = new ArrayList<QObject>();
		for (QObject o : root.children()) {
			all.add(o);
			all.addAll(descendants(o));
		}
		return all;
	}

	static String runCapturing(String input, String... args) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		try {
			assertEquals(0, JTBLEdit.run(args));
		} finally {
			System.setOut(out);
			out.print(buffer);
		}
		return buffer.toString();
	}

	@Test
	void updateAtStartValidateAndReload() throws Exception {
		freshStart(wikiHost());
		// the Documentation page: a wrong index path is validated, then the right one is reloaded
		when(() -> QApplication.activeModalWidget() instanceof FOptionsDialog,
				() -> index(documentationPage()).setText("wiki/index.php/Nope"));
		String out = runCapturing("Yes\nOptions\nValidate\nYes\nClose\nQuit\n");
		assertTrue(new File("doc/table.doc").isFile());
		assertTrue(out.contains("No leading slash in index"), out);
		assertTrue(out.contains("Failed!: The validation failed!"), out);

		// Reload Documentation writes the file again from the values on the page
		when(() -> QApplication.activeModalWidget() instanceof FOptionsDialog, () -> {
			new File("doc/table.doc").delete();
			documentationPage();
		});
		out = runCapturing("Options\nValidate\nReload Documentation\nClose\nQuit\n");
		assertTrue(out.contains("Success: Validation successfull!"), out);
		assertTrue(new File("doc/table.doc").isFile());
		assertEquals("/wiki/index.php/Tables", FConfig.getString("doc/index", null));

		assertEquals("shp", TableType.getTableType("ships").getModularPrefix());
		assertEquals("wep", TableType.getTableType("weapons").getModularPrefix());
		assertEquals(2, TableTemplate.getTemplates().size());
		assertEquals("ships", TableType.getTableType("ships").getTemplate().getParent().getName());
	}

	/** Selects FreeSpace > Documentation in the open Options dialog and returns the dialog. */
	private static QWidget documentationPage() {
		QWidget dialog = QApplication.activeModalWidget();
		for (QObject o : descendants(dialog))
			if (o instanceof QTreeWidget)
				for (int i = 0; i < ((QTreeWidget) o).topLevelItemCount(); i++) {
					QTreeWidgetItem top = ((QTreeWidget) o).topLevelItem(i);
					for (int j = 0; j < top.childCount(); j++)
						if (top.child(j).text(0).equals("Documentation"))
							((QTreeWidget) o).setCurrentItem(top.child(j));
				}
		return dialog;
	}

	/** The index line edit of the Documentation page: the one showing the index path. */
	private static QLineEdit index(QWidget dialog) {
		for (QObject o : descendants(dialog))
			if (o instanceof QLineEdit && ((QLineEdit) o).text().endsWith("/Tables"))
				return (QLineEdit) o;
		throw new AssertionError("no index field");
	}

	@Test
	void unreachableHostGivesErrorAndProgramGoesOn() throws Exception {
		freshStart("http://127.0.0.1:1");
		String out = runCapturing("Yes\nQuit\n");
		assertTrue(out.contains("Download error: An error occured while fownloading the file 'http://127.0.0.1:1/wiki/index.php/Tables'"), out);
		assertFalse(new File("doc/table.doc").exists());
	}

	/** The pages of the stand-in as the loader reads them: types, modular prefixes, headings with parents. */
	@Test
	void parsingRules() throws Exception {
		Map<String, String> mod = TDocLoader.getModularTableMap(false, wikiHost(), "/wiki/index.php/Modular_Tables");
		assertEquals(Map.of("/wiki/index.php/Ships.tbl", "shp", "/wiki/index.php/Weapons.tbl", "wep"), mod);
		assertNull(TDocLoader.getModularTableMap(false, wikiHost(), "/wiki/index.php/Tables"));

		freshStart(wikiHost());
		runCapturing("Yes\nQuit\n");
		TTableDoc ships = TDocumentation.getGlobalsDoc().getTableDoc(TableType.getTableType("ships"));
		assertEquals(List.of("#Ship Classes", "$Name", "+Title", "$Description", "$Class", "$Player Ship", "$Speed", "#End"),
				ships.getElements().stream().map(e -> e.getName()).toList());
		assertNull(ships.getElements().get(0).getParent());
		assertEquals("#Ship Classes", ships.getElements().get(6).getParent().getName());
		assertTrue(ships.getElements().get(7).getContent().contains("Ends the table."));
		// the page's dash (three bytes) lies across two blocks of the download
		assertTrue(ships.getDocumentation("$Speed", "#Ship Classes").contains("Top speed of the ship class in metres per second, unboosted \u2013 the"));
		assertNull(ships.getDocumentation("$Speed", null));

		TableType shipsType = TableType.getTableType("ships");
		assertEquals(shipsType, TableType.fromFileName("ships.tbl"));
		assertEquals(shipsType, TableType.fromFileName("Ships.tbl"));
		assertEquals(shipsType, TableType.fromFileName("my-mod-shp.tbm"));
		assertEquals(TableType.getTableType("weapons"), TableType.fromFileName("wep.tbm"));
		assertNull(TableType.fromFileName("xyz-abc.tbm"));
		assertNull(TableType.fromFileName("ships.txt"));
	}
}
