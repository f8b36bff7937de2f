/*
 * Checks that an exception on a worker thread reaches the application's uncaught-exception handler
 * while the main window is up, and that the program keeps running. A queued runnable waits for the
 * visible main window, then starts a worker that throws. Scripted input drives the exception
 * window's Save. Afterwards the labels of that window are read to find the report file, whose
 * header and stack trace are checked before it is deleted.
 */
package mm.tbl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.core.QObject;
import com.trolltech.qt.gui.QLabel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import mm.share.subwindow.ExceptionWindow;

import org.junit.jupiter.api.Test;

/**
 * An exception escaping on a thread other than main goes to the handler main installs: the exception window
 * shows message, type, stack trace and report name, its Save writes the bug report, and the program goes on.
 */
public class ExceptionWindowTest {

	/**
	 * Walks the tree depth first, adding each label's text before the labels found below it, so
	 * the list follows child order.
	 */
	static void labels(QObject o, List<String> into) {
		for (QObject c : o.children()) {
			if (c instanceof QLabel) {
				into.add(((QLabel) c).text());
			}
			labels(c, into);
		}
	}

	@Test
	void exceptionOnAnotherThreadShowsTheWindowAndSaveWritesTheReport() throws Exception {
		// Removing the settings file makes the run start from default settings, so no earlier
		// test's values change the dialogs.
		new File("config/jtbledit.ini").delete();
		// the handler main sets as default (JTBLEdit.main itself ends the JVM)
		Thread.UncaughtExceptionHandler handler = (Thread.UncaughtExceptionHandler) Class.forName("mm.tbl.JTBLEdit$1")
				.getDeclaredConstructor().newInstance();
		// Cleared so the runnable below waits for this run's window, not one left from an earlier
		// test.
		Globals.mainWindow = null;
		QCoreApplication.invokeLater(new Runnable() {
			public void run() {
				// Requeues itself until the window is visible; the queue is only drained while the
				// run processes events, so the check repeats between input lines.
				if (Globals.mainWindow == null || !Globals.mainWindow.isVisible()) {
					QCoreApplication.invokeLater(this);
					return;
				}
				Thread worker = new Thread(() -> {
					throw new IllegalStateException("boom");
				}, "worker");
				// Set on the thread itself, so the test does not depend on a default handler being
				// installed.
				worker.setUncaughtExceptionHandler(handler);
				worker.start();
				try {
					// An uncaught handler runs on the dying thread before it ends, so after join
					// the handler has returned before the next input line is read.
					worker.join();
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}
		});
		PrintStream old = System.out;
		ByteArrayOutputStream shown = new ByteArrayOutputStream();
		System.setOut(new PrintStream(shown, true));
		try {
			System.setIn(new ByteArrayInputStream("No\nSave bugreport\nOK\nHelp\nQuit\n".getBytes()));
			assertEquals(0, JTBLEdit.run(new String[0]));
		} finally {
			// Restored in finally so a failing run does not leave later output captured.
			System.setOut(old);
		}
		String out = shown.toString();
		List<String> labels = new ArrayList<String>();
		assertTrue(out.contains("Exception in Thread 'worker'\nException is not critital."), out);
		assertTrue(out.contains("Not avaiable: This feature is not yet implemented."), out);

		// the window is a child of the main window
		for (QObject o : Globals.mainWindow.children()) {
			if (o instanceof ExceptionWindow) {
				labels(o, labels);
			}
		}

		assertTrue(labels.stream().anyMatch(s -> s.startsWith("Exception in Thread 'worker'")), labels.toString());
		assertTrue(labels.contains("java.lang.IllegalStateException"), labels.toString());
		assertTrue(labels.contains("boom"), labels.toString());
		// The report file name is taken from the label ending with the exception type plus .log;
		// get() fails the test if no such label exists.
		String name = labels.stream().filter(s -> s.endsWith("IllegalStateException.log")).findFirst().get();
		File report = new File(name);
		try {
			String text = Files.readString(report.toPath());
			assertTrue(text.startsWith("Bugreport from "), text);
			assertTrue(text.contains("Type of Exception: java.lang.IllegalStateException\nStacktrace: \n"
					+ "java.lang.IllegalStateException: boom"), text);
		} finally {
			report.delete();
		}
	}
}
