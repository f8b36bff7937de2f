/*
 * Shows a dialog that describes a caught Throwable and logs it as soon as the dialog is built.
 * Both constructors pass the message and the exception to initialize. initialize builds the form,
 * fills its labels, derives a date-stamped report file name and writes the message and stack trace
 * to the log. The stack trace is captured as text through a private OutputStream, and the save
 * button runs saveBug, which writes a report file under that name.
 */
package mm.share.subwindow;

import com.trolltech.qt.gui.QDialog;
import com.trolltech.qt.gui.QWidget;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Calendar;

import mm.share.util.FUtil;
import mm.share.util.LogWriter;

public class ExceptionWindow extends QDialog {
	Ui_ExceptionWindow ui = new Ui_ExceptionWindow();
	private Throwable exception = null;
	private String timeString = null;
	private String outputName = null;
	private String stacktraceString = null;
	
	public ExceptionWindow(QWidget parent, String msg, Throwable ex, boolean bugReportActive) {
		super(parent);
		this.initialize(msg, ex);
	}

	public ExceptionWindow(String msg, Throwable ex, boolean bugReportActive) {
		super();
		this.initialize(msg, ex);
	}

	/*
	 * returns the stack trace as a string, computed once and cached
	 */
	private String getStackTraceString() {
		// Needs exception to be non-null, or printStackTrace throws a NullPointerException; the
		// second call in initialize, for the log, reuses the text from the first.
		if (stacktraceString == null) {
			OutputStreamToString err = new OutputStreamToString();
			exception.printStackTrace(new PrintStream(err));

			stacktraceString = err.getString();
		}
		return stacktraceString;
	}

	private void initialize(String msg, Throwable ex) {
		// exception must be set before getStackTraceString is called below.
		this.exception = ex;
		// The form creates its widgets here, so every ui field is null until this line has run.
		this.ui.setupUi(this);
		this.ui.message.setText(msg);
		this.ui.exceptType.setText(ex.getClass().getName());
		Calendar now = Calendar.getInstance();
		this.ui.exeptMessage.setText(ex.getMessage());
		// Calendar.MONTH counts from zero, hence the +1; the parts are not zero-padded, so a
		// single-digit month or day stays one digit.
		timeString = Integer.toString(now.get(Calendar.YEAR)) + "-"
				+ Integer.toString(now.get(Calendar.MONTH) + 1) + "-"
				+ Integer.toString(now.get(Calendar.DATE));
		// The name is taken before the time of day is appended below, so it holds only the date
		// and the simple class name, e.g. the date part directly followed by IOException.log.
		outputName = timeString + ex.getClass().getSimpleName() + ".log";
		timeString += "|" + Integer.toString(now.get(Calendar.HOUR_OF_DAY))
				+ ":" + Integer.toString(now.get(Calendar.MINUTE)) + ":"
				+ Integer.toString(now.get(Calendar.SECOND)) + ":"
				+ Integer.toString(now.get(Calendar.MILLISECOND));

		this.ui.bugreport.setText(outputName);
		// The string must match saveBug's name and its empty parameter list, or the button is not
		// connected to it.
		this.ui.save.clicked.connect(this, "saveBug()");
		this.ui.stacktrace.setText(getStackTraceString());
		/*
		 * sets the message to the log
		 */
		FUtil.writeToLog(
				"An exception of type '"
						+ ex.getClass().getSimpleName()
						+ "' was thrown.\n"
						+ "Message of exception: "
						+ ((ex.getMessage() != null && !ex.getMessage()
								.equals("")) ? ex.getMessage() : "Not available")
						+ "Stacktrace:\n" + getStackTraceString(), LogWriter.MessageType.EXCEPTION);
	}

	public void saveBug() {
		final String lineSep = "\n";
		final String offset = "";
		/*
		 * Inform the user about the internal state of the program at the time
		 * of the exception
		 */
		String output = "Bugreport from " + timeString + ". "
				+ "Type of Exception: " + exception.getClass().getName() + lineSep;

		output += offset + "Stacktrace: " + lineSep;

		OutputStreamToString err = new OutputStreamToString();
		exception.printStackTrace(new PrintStream(err));

		output += err.getString();

		try {
			// The relative name resolves against the process working directory; a write failure
			// goes to stderr and is not rethrown, so the dialog stays usable.
			FUtil.write(output, new File(outputName).getAbsolutePath(), false);
		} catch (IOException e) {
			System.err.println("Fehler beim Schreiben des ExceptionLogs");
			e.printStackTrace();
		}

	}

	/*
	 * class OutputStreamToString
	 * 
	 * * an OutputStream target for printStackTrace *
	 */
	private class OutputStreamToString extends OutputStream {
		private final StringBuffer err = new StringBuffer();

		private String getString() {
			return err.toString();
		}

		@Override
		public void write(int b) throws IOException {
			// Each byte is appended as one char, so the buffer mirrors the bytes printStackTrace
			// emits through the PrintStream.
			err.append((char) b);
		}
	}
}
