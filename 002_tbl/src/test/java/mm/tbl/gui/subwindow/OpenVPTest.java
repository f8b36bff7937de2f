package mm.tbl.gui.subwindow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.gui.QApplication;
import com.trolltech.qt.gui.QTreeWidgetItem;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import mm.tbl.Globals;
import mm.tbl.JTBLEdit;
import mm.tbl.gui.widgets.CodeEdit;
import mm.vp.JVP;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Open VP lists an archive made with the VP tool; double-clicks check files; OK extracts them next to the archive
 * (asking before overwriting) and opens them, or opens them read-only; a file that is no VP shows the placeholder.
 */
public class OpenVPTest {

	@TempDir
	Path dir;
	File vp;
	final List<String> tree = new ArrayList<String>();
	final List<String> errors = new ArrayList<String>();

	static final String SHIPS = "#Ship Classes\n$Name: Arrow\n$Speed: 50\n#End\n";
	static final String WEAPONS = "#Primary Weapons\n$Name: Laser\n#End\n";

	@BeforeEach
	void makeVP() throws Exception {
		new File("config/jtbledit.ini").delete();
		Files.writeString(dir.resolve("ships.tbl"), SHIPS);
		Files.writeString(dir.resolve("weapons.tbl"), WEAPONS);
		vp = dir.resolve("out/mod.vp").toFile();
		vp.getParentFile().mkdirs();
		// as another program does: the VP tool in GUI mode, then a command line
		JVP.setGuiMode(true);
		JVP.main(new String[0]);
		assertTrue(JVP.process("mkvp " + vp + " data/tables " + dir.resolve("ships.tbl") + " " + dir.resolve("weapons.tbl")));
	}

	/** Once the VP dialog is open: notes its tree, then double-clicks the named rows (a name twice toggles back). */
	void onDialog(String... clicks) {
		QCoreApplication.invokeLater(() -> {
			if (!(QApplication.activeModalWidget() instanceof TVPDialog)) {
				onDialog(clicks);
				return;
			}
			try {
				TVPDialog d = (TVPDialog) QApplication.activeModalWidget();
				for (int i = 0; i < d.ui.vpTree.topLevelItemCount(); i++) {
					walk(d, d.ui.vpTree.topLevelItem(i), "", clicks);
				}
			} catch (Throwable t) {
				errors.add(t.toString());
			}
		});
	}

	void walk(TVPDialog d, QTreeWidgetItem item, String indent, String[] clicks) {
		tree.add(indent + item.text(0));
		for (String c : clicks) {
			if (c.equals(item.text(0))) {
				d.ui.vpTree.itemDoubleClicked.emit(item, 0);
			}
		}
		for (int i = 0; i < item.childCount(); i++) {
			walk(d, item.child(i), indent + " ", clicks);
		}
	}

	static int run(String input) {
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		return JTBLEdit.run(new String[0]);
	}

	@Test
	void extractsCheckedFilesNextToTheArchiveAndOpensThem() throws Exception {
		File ships = new File(vp.getParentFile(), "data/tables/ships.tbl");
		ships.getParentFile().mkdirs();
		Files.writeString(ships.toPath(), "old");
		// the folder rows don't toggle; weapons is checked, unchecked and checked again
		onDialog("data", "tables", "ships.tbl", "weapons.tbl", "weapons.tbl", "weapons.tbl");
		// ships.tbl exists: No keeps it
		assertEquals(0, run("No\nOpen VP\n" + vp + "\nOK\nNo\n"));
		assertEquals(List.of(), errors);
		assertEquals(List.of("data", " tables", "  ships.tbl", "  weapons.tbl"), tree);
		assertEquals("old", Files.readString(ships.toPath()));
		File weapons = new File(vp.getParentFile(), "data/tables/weapons.tbl");
		assertEquals(WEAPONS, Files.readString(weapons.toPath()));
		CodeEdit e = Globals.mainWindow.currentEdit();
		assertEquals(weapons.getAbsolutePath(), e.windowFilePath());
		assertEquals(WEAPONS, e.toPlainText());

		// both exist now: Yes to All overwrites both after one question
		Files.writeString(weapons.toPath(), "old");
		onDialog("ships.tbl", "weapons.tbl");
		assertEquals(0, run("No\nOpen VP\n" + vp + "\nOK\nYes to All\n"));
		assertEquals(SHIPS, Files.readString(ships.toPath()));
		assertEquals(WEAPONS, Files.readString(weapons.toPath()));

		// No to All keeps both
		Files.writeString(ships.toPath(), "old");
		Files.writeString(weapons.toPath(), "old");
		onDialog("ships.tbl", "weapons.tbl");
		assertEquals(0, run("No\nOpen VP\n" + vp + "\nOK\nNo to All\n"));
		assertEquals("old", Files.readString(ships.toPath()));
		assertEquals("old", Files.readString(weapons.toPath()));
	}

	@Test
	void readOnlyOpensTheCheckedFilesOutOfTheArchive() {
		onDialog("ships.tbl");
		assertEquals(0, run("No\nOpen VP\n" + vp + "\nOpen out of VP (Read-only)\nOK\n"));
		CodeEdit e = Globals.mainWindow.currentEdit();
		assertEquals(SHIPS, e.toPlainText());
		assertTrue(e.isReadOnly());
		assertEquals(new File(vp, "data/tables/ships.tbl").getAbsolutePath(), e.windowFilePath());
		assertTrue(!new File(vp.getParentFile(), "data").exists());
	}

	@Test
	void aCheckedTopLevelFileIsExtracted() throws Exception {
		File top = dir.resolve("top/top.vp").toFile();
		top.getParentFile().mkdirs();
		assertTrue(JVP.process("mkvp " + top + " / " + dir.resolve("ships.tbl")));
		onDialog("ships.tbl");
		assertEquals(0, run("No\nOpen VP\n" + top + "\nOK\n"));
		assertEquals(List.of(), errors);
		assertEquals(List.of("ships.tbl"), tree);
		assertEquals(SHIPS, Files.readString(dir.resolve("top/ships.tbl")));
	}

	@Test
	void aFileThatIsNoVPShowsThePlaceholder() throws Exception {
		Files.writeString(vp.toPath(), "this is no archive");
		onDialog();
		assertEquals(0, run("No\nOpen VP\n" + vp + "\nCancel\nQuit\n"));
		assertEquals(List.of("Inavlid VP file was choosen!"), tree);
	}
}
