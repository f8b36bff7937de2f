/*
 * Keeps a static list of syntax definitions for table files and picks one per file name.
 * loadTableSyntax empties the list and reads each .xml file in the configured syntax directory,
 * and the one named default.xml also becomes the fallback; getTableSyntax then returns the first
 * definition whose special file names match the whole name, or that fallback.
 */
package mm.tbl.table;

import com.trolltech.qt.core.QRegExp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mm.share.config.FConfig;
import mm.share.syntax.Syntaxer;
import mm.share.syntax.XMLSyntaxer;
import mm.share.util.FUtil;
import mm.share.util.LogWriter;

import org.xml.sax.SAXException;

public class TableSyntax {

	private static List<Syntaxer> tableSyntaxer = new ArrayList<Syntaxer>();
	private static Syntaxer defaultSyntaxer = null;

	public static final String comment = ";";
	public static final String stringIdent = "\"";

	/**
	 * Ignores a syntaxer equal to one already listed; loadTableSyntax adds to the list directly
	 * without this check.
	 */
	public static void addSyntaxer(Syntaxer syntaxer) {
		for (Syntaxer sx : tableSyntaxer) {
			if (sx.equals(syntaxer)) {
				return;
			}
		}
		tableSyntaxer.add(syntaxer);
	}

	/**
	 * Leaves defaultSyntaxer as it is, so after a reload without default.xml the previous default
	 * remains.
	 */
	public static void clearSyntaxer() {
		if (tableSyntaxer != null) {
			tableSyntaxer.clear();
		}
	}

	public static Syntaxer getDefaultSyntaxer() {
		return defaultSyntaxer;
	}

	// builds an alternation of all given file names
	private static QRegExp getRegExp(List<String> filenames) {
		String exp = "(";
		for (int i = 0; i < filenames.size(); i++) {
			// For ["a", "b"] this builds "(a|b)".
			exp = exp + filenames.get(i) + (i + 1 == filenames.size() ? ")" : "|");
		}
		return new QRegExp(exp);
	}

	public static Syntaxer getTableSyntax(String filename) {
		if (filename == null) {
			return defaultSyntaxer;
		}
		// Names with other endings get no syntax at all, while a null name gets the default.
		if (!filename.endsWith(".tbl") && !filename.endsWith(".tbm")) {
			return null;
		}

		for (Syntaxer syntaxer : tableSyntaxer) {
			if (getRegExp(syntaxer.getSpecialFilenames()).exactMatch(filename)) {
				return syntaxer;
			}
		}
		return defaultSyntaxer;
	}

	public static void loadTableSyntax() {
		clearSyntaxer();
		FUtil.writeToLog("Loading Table Syntax...", LogWriter.MessageType.NORMAL);

		File dir = new File(FConfig.getString("syntax/dir", "table/syntax"));
		if (!dir.exists()) {
			FUtil.writeToLog("Table Syntax directory not found! "
					+ "No Syntax highlighning for table files will be available.", LogWriter.MessageType.NORMAL);
		}

		// listFiles returns null when the directory is missing, which the check below turns into
		// an early return after the warning above; the files come in no set order, so which of two
		// matching definitions wins in getTableSyntax can change.
		File[] files = dir.listFiles(new FilenameFilter() {

			@Override
			public boolean accept(File dir, String name) {
				return name.endsWith(".xml");
			}

		});
		if (files == null) {
			return;
		}

		for (File file : files) {
			FUtil.writeToLog("Loading syntax from: " + file.getName(), LogWriter.MessageType.NORMAL);
			XMLSyntaxer xml = null;
			// A file that fails to load is skipped; the remaining files still load.
			// FileNotFoundException must be caught before IOException, which it extends.
			// XMLSyntaxer throws IllegalArgumentException for a file that is gone or unreadable,
			// and for a colour value outside 0..255.
			try {
				xml = new XMLSyntaxer(file.getAbsolutePath());
			} catch (FileNotFoundException e) {
				FUtil.writeToLog("Syntax file not found: " + file.getName(), LogWriter.MessageType.WARNING);
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				FUtil.writeToLog("Syntax file not loaded: " + e.getMessage(), LogWriter.MessageType.WARNING);
				continue;
			} catch (SAXException e) {
				FUtil.writeToLog("XML Syntax error: " + e.getMessage(), LogWriter.MessageType.ERROR);
				e.printStackTrace();
				continue;
			} catch (IOException e) {
				FUtil.writeToLog("IO-Exception while loading Syntax from: " + file.getName(),
						LogWriter.MessageType.WARNING);
				e.printStackTrace();
				continue;
			}

			// Still null only after FileNotFoundException, whose handler does not continue.
			if (xml == null) {
				continue;
			}

			if (file.getName().equals("default.xml")) {
				defaultSyntaxer = xml;
			}

			tableSyntaxer.add(xml);
		}
	}
}
