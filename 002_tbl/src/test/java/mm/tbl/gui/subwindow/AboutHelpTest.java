package mm.tbl.gui.subwindow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.gui.QApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import mm.tbl.JTBLEdit;

import org.junit.jupiter.api.Test;

/**
 * About shows the dialog titled with name and version, its three buttons show and hide their sections, About Qt
 * and About Qt Jambi answer; Help says it is not available yet.
 */
public class AboutHelpTest {

	TAboutDialog about;

	void catchAbout() {
		QCoreApplication.invokeLater(() -> {
			if (QApplication.activeModalWidget() instanceof TAboutDialog) {
				about = (TAboutDialog) QApplication.activeModalWidget();
			} else {
				catchAbout();
			}
		});
	}

	@Test
	void aboutTogglesItsSectionsAndHelpSaysNotYet() {
		new File("config/jtbledit.ini").delete();
		catchAbout();
		PrintStream old = System.out;
		ByteArrayOutputStream shown = new ByteArrayOutputStream();
		System.setOut(new PrintStream(shown, true));
		try {
			// Close ends the About dialog, Quit the program
			System.setIn(new ByteArrayInputStream(
					"No\nHelp\nAbout\nLicence\nLinks\nApplication Info\nLinks\nAbout Qt\nAbout Qt Jambi\nClose\nQuit\n".getBytes()));
			assertEquals(0, JTBLEdit.run(new String[0]));
		} finally {
			System.setOut(old);
		}
		String out = shown.toString();
		assertTrue(out.contains("Not avaiable: This feature is not yet implemented."), out);
		assertTrue(out.contains("About Qt: "), out);
		assertTrue(out.contains("About Qt Jambi: "), out);
		assertFalse(out.contains("No button"), out);
		assertEquals("About jTBLEdit 0.1 Alpha", about.windowTitle());
		// Licence shown, Links shown and hidden again, Application Info (shown at start) hidden
		assertTrue(about.ui.licenceButton.isChecked());
		assertFalse(about.ui.licenceLbl.isHidden());
		assertFalse(about.ui.linksButton.isChecked());
		assertTrue(about.ui.linkLbl.isHidden());
		assertFalse(about.ui.appInfoButton.isChecked());
		assertTrue(about.ui.appInfo.isHidden());
	}
}
