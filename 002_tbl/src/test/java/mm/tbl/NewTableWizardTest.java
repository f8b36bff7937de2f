/*
 * Checks the New Table wizard end to end: after the documentation download registers the ships
 * template, the wizard is driven by scripted input to a modular table in a temporary folder. A
 * queued job on the option page sets each template variable, records the preview, and counts
 * preview updates. The target file already holds text, so the overwrite question appears. Finally
 * the written file and the opened tab are checked.
 */
package mm.tbl;

import static mm.tbl.DocumentationUpdateTest.descendants;
import static mm.tbl.DocumentationUpdateTest.when;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.trolltech.qt.core.QObject;
import com.trolltech.qt.gui.QApplication;
import com.trolltech.qt.gui.QCheckBox;
import com.trolltech.qt.gui.QComboBox;
import com.trolltech.qt.gui.QLineEdit;
import com.trolltech.qt.gui.QTextEdit;
import com.trolltech.qt.gui.QWizard;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import mm.tbl.gui.newWizard.TSpecialOptionPage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * New Table lists the templates, proposes new-shp.tbm for a modular ships table, fills the template variables
 * into the preview as the options change, asks before overwriting a non-empty file and opens the written file.
 */
public class NewTableWizardTest {

	@TempDir
	Path dir;

	@Test
	void wizardFillsPreviewWritesAndOpensTheFile() throws Exception {
		// Answering Yes to the download registers the ships template that the wizard lists.
		DocumentationUpdateTest.freshStart(DocumentationUpdateTest.wikiHost());
		Path out = dir.resolve("new-shp.tbm");
		// A non-empty file at the proposed name makes Finish ask before overwriting.
		Files.writeString(out, "old");
		List<String> seen = new ArrayList<String>();
		when(() -> QApplication.activeModalWidget() instanceof QWizard
				&& ((QWizard) QApplication.activeModalWidget()).currentPage() instanceof TSpecialOptionPage, () -> {
			TSpecialOptionPage page = (TSpecialOptionPage) ((QWizard) QApplication.activeModalWidget()).currentPage();
			QTextEdit preview = null;
			for (QObject o : descendants(page))
				if (o instanceof QTextEdit && ((QTextEdit) o).isReadOnly())
					preview = (QTextEdit) o;
			// each of the four inputs updates the preview once per change
			Count updates = new Count();
			// Connected after the preview is found but before any input changes, so the count
			// covers exactly the four changes made below.
			preview.textChanged.connect(updates, "count()");
			for (QObject o : descendants(page)) {
				// Inputs are found by object name; a renamed widget is silently skipped and the
				// update count falls below four.
				if ("name".equals(o.objectName()))
					((QLineEdit) o).setText("Arrow");
				else if ("description".equals(o.objectName()))
					((QTextEdit) o).setText("Fast");
				else if ("player".equals(o.objectName()))
					((QCheckBox) o).click();
				else if ("class".equals(o.objectName()))
					((QComboBox) o).setCurrentIndex(1);
			}
			seen.add(preview.toPlainText());
			seen.add("updates: " + updates.n);
		});
		// The first Finish asks about the existing file and No keeps the wizard open; the second
		// Finish asks again and Yes overwrites it.
		DocumentationUpdateTest.runCapturing("Yes\nNew Table\nBrowse\n" + dir + "\nModular Table\nNext\nFinish\nNo\nFinish\nYes\nQuit\n");

		String preview = seen.get(0);
		assertTrue(preview.contains("$Name: Arrow\n\t+Title: \"Arrow\"\n$Description: \"Fast\"\n$Class: Bomber\n$Player Ship: YES"), preview);
		assertEquals("updates: 4", seen.get(1));
		String written = Files.readString(out);
		// No "${" left means every template variable in the file was replaced by a value.
		assertTrue(written.startsWith("#Ship Classes\n") && written.contains("$Name: Arrow\n") && !written.contains("${"), written);
		assertEquals(out.toString(), Globals.mainWindow.currentEdit().windowFilePath());
	}

	/**
	 * Receiver for the string-based connection above; count() must keep its exact name and empty
	 * parameter list to match "count()".
	 */
	static class Count {
		int n;

		void count() {
			n++;
		}
	}
}
