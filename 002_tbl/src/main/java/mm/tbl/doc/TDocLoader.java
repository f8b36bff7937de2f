/*
 * Downloads wiki table documentation, turns it into a serialized TDocumentation file, and loads
 * that file into the global documentation. updateDocumentation fetches the index page and collects
 * stylesheet links and table page links. It builds table types, optionally resolving modular
 * parents through getModularTableMap, and then downloads each stylesheet and table page.
 * parseTableDoc splits each page into TDocElements. load deserializes the file, installs it
 * globally and registers each stored type. loadDocumentation can trigger an update first, and the
 * static progress dialog is shared only during an update.
 */
package mm.tbl.doc;

import com.trolltech.qt.core.QByteArray;
import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.core.QRegExp;
import com.trolltech.qt.gui.QMessageBox;
import com.trolltech.qt.gui.QProgressDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mm.share.config.FConfig;
import mm.share.util.FUtil;
import mm.share.util.LogWriter;
import mm.tbl.table.TableSyntax;
import mm.tbl.table.TableType;
import mm.tbl.util.TUtil;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

public class TDocLoader {

	/**
	 * Exists only while updateDocumentation runs; each return path closes it and sets it back to
	 * null, and it also parents the error dialogs.
	 */
	private static QProgressDialog progressDial = null;
	
	/**
	 * Concatenates the inner content of each element, without the element's own tags; an empty
	 * list yields "".
	 */
	private static String asTrueHTML(List<Element> elements) {
		String tmp = "";
		for (Element e : elements) {
			tmp += e.getContent().toString();
		}
		return tmp;
	}
	/**
	 * Takes the href of the first anchor in each element, in element order, and skips anchors
	 * without an href.
	 */
	private static List<String> getAllPaths(List<Element> elements) {
		List <String> paths = new ArrayList<String>();
		String tmp;
		Element dest;
		for (Element e : elements) {
			dest = e.getFirstElement("a");
			tmp = dest.getAttributeValue("href");
			if (tmp != null) {
				paths.add(tmp);
			}
		}
		return paths;
	}
	/**
	 * Collects href values in order, for example from link elements, and skips those without one.
	 */
	private static List<String> getCssPaths(List<Element> elements) {
		List<String> paths = new ArrayList<String>();
		String tmp;
		for (Element e : elements) {
			tmp = e.getAttributeValue("href");
			if (tmp != null) {
				paths.add(tmp);
			}
		}
		return paths;
	}
	
	/**
	 * Uses the configured host and page path, falling back to built-in defaults.
	 */
	private static Map<String, String> getModularTableMap(boolean writeToLog) {
		return getModularTableMap(writeToLog, FConfig.getString("doc/host", "http://www.hard-light.net"), FConfig.getString("doc/modularTable", "/wiki/index.php/Modular_Tables"));
	}
	
	/**
	 * Returns a map from a table page href to the name of the table it extends. It returns null,
	 * not an empty map, when the page cannot be read or its heading or list is missing, so callers
	 * must handle null.
	 */
	public static Map<String, String> getModularTableMap(boolean writeToLog, String host, String path) {
		Map<String, String> modmap = new HashMap<String, String>();
		
		Source source = null;
		List<Element> allElem = null;
		try {
			source = new Source(new URL(host + path));
			// A full sequential parse up front makes the following element queries consistent, and
			// allElem gives document order for the position checks below.
			source.fullSequentialParse();
			allElem = source.getAllElements();
			
		} catch (MalformedURLException e2) {
			e2.printStackTrace();
		} catch (IOException e2) {
			
			if (writeToLog) {
				FUtil.writeToLog("Modular Table site is not reachable. No support for Modular Tables will be available.", LogWriter.MessageType.WARNING);
			}
			e2.printStackTrace();
		}
		
		// A malformed URL also leaves source null, so both failure paths end here.
		if (source == null) {
			return null;
		}
		
		Element modularTableSection = null;
		// The heading text must match exactly, and the first such h2 wins.
		for (Element e : source.getAllElements("h2")) {
			if (e.getTextExtractor().toString().equals("Supported Modular Tables")) {
				modularTableSection = e;
				break;
			}
		}
		if (modularTableSection == null) {
			if (writeToLog) {
				FUtil.writeToLog("No matching Headline for identifying modular Tables section found. Please report!",LogWriter.MessageType.WARNING);
			}
			return null;
		}
		
		Element list = null;
		// Positions in allElem stand in for document order; getAllElements("ul") is also in
		// document order, so the first list with a larger index is the first one after the
		// heading.
		int sectionIndex = allElem.indexOf(modularTableSection);
		for (Element e : source.getAllElements("ul")) {
			if (allElem.indexOf(e) > sectionIndex) {
				list = e;
				break;
			}
		}
		if (list == null) {
			if (writeToLog) {
				FUtil.writeToLog("No list found after Modular Table headline. Please report!",LogWriter.MessageType.WARNING);
			}
			return null;
		}
		

		
		Element link;
		String parentTable;
		for (Element e : list.getChildElements()) {
			link = e.getFirstElement("a");
			parentTable = e.getFirstElement("b").getTextExtractor().toString();
			// Keeps the text between the last '-' and the last '.', so "mod-ships.tbm" gives
			// "ships".
			parentTable = parentTable.substring(parentTable.lastIndexOf('-')+1, parentTable.lastIndexOf('.'));
			// A repeated href overwrites the earlier entry.
			modmap.put(link.getAttributeValue("href"), parentTable);
		}
		
		
		return modmap;
	}

	/**
	 * Deserializes a TDocumentation, installs it as the global one, and registers each stored
	 * table type. It returns true even when the stored object is null, leaving the global
	 * unchanged, and logs and returns false on any read error.
	 */
	private static boolean load(File file) {
		TDocumentation doc;
		try (FileInputStream fis = new FileInputStream(file); ObjectInputStream ois = new ObjectInputStream(fis)) {
			doc = (TDocumentation) ois.readObject();
			
			if (doc != null)  {
				TDocumentation.setGlobalsDoc(doc);
				for (TableType type : TDocumentation.getGlobalsDoc().getTableTypes()) {
					type.register();
				}
			}
			return true;
		} catch (FileNotFoundException e) {
			FUtil.writeToLog("Documentation file " + file.getName() + " was not found! No Documentation available!",LogWriter.MessageType.ERROR);
			return false;
		} catch (IOException e) {
			FUtil.writeToLog("Error while loading the documentation: " + e.getMessage(),LogWriter.MessageType.ERROR);
			return false;
		} catch (ClassNotFoundException e) {
			FUtil.writeToLog("The Object stored in the documentation file is Invalid! Message: " + e.getMessage(),LogWriter.MessageType.ERROR);
			return false;
		}
	}
	
	/**
	 * Always reads doc/table.doc and ignores the configured output location.
	 */
	public static boolean loadDefaultDocumentation() {
		return load(new File("doc/" + "table.doc"));
	}
	
	/**
	 * If the configured file is missing, it asks the user; any answer but No runs an update first.
	 * When that update writes nothing, load then reports the file as not found and returns false.
	 */
	public static boolean loadDocumentation() {
		File file = new File(FConfig.getString("doc/output","doc"), FConfig.getString("doc/docFile", "table.doc"));
		if (!file.exists()) {
			QMessageBox.StandardButton ans = QMessageBox.question(
					null, 
					"No doc found", 
					"No documentation file was found.\nDo you want to update the documentation?", 
					new QMessageBox.StandardButtons(QMessageBox.StandardButton.Yes, QMessageBox. StandardButton.No));
			if (ans == QMessageBox.StandardButton.No) {
				return false;
			} else {
				updateDocumentation();
			}
		}
		return load(file);
	}
	
	/**
	 * Builds one table's documentation from a page. Headings h1 to h6 count as entries when their
	 * text starts, after whitespace, with one of the configured doc marker characters. Headings
	 * are keyed by document position and sorted, so entries follow page order whatever their
	 * level.
	 */
	private static TTableDoc parseTableDoc(String content, TableType type) {
		String marker;
		List<Element> elements;
		TDocElement docElement;
		String[] contentHeadings = {"h1", "h2", "h3", "h4", "h5", "h6"};
		Source source = new Source(content);
		source.fullSequentialParse();
		/* Sort the elements */
		TTableDoc doc = new TTableDoc();
		doc.setType(type);
		elements = source.getAllElements();
		Map<Integer, Element> sortMap = new HashMap<Integer, Element>(); // indexOf(Element) : sorting index, Element head(line)
		// The marker characters come from the first docElement syntax element, escaped into a
		// character class; group 1 captures the marker found.
		QRegExp nameRegex = new QRegExp("\\s*([" + QRegExp.escape(TableSyntax.getDefaultSyntaxer().getSyntaxElements("docElement").get(0).getContent()) +"])(.*)");

		for (String h : contentHeadings) {
			for (Element e : source.getAllElements(h)) {
				if (nameRegex.indexIn(e.getContent().getTextExtractor().toString()) >= 0) {
					// here we are only if expression is matched
					sortMap.put(elements.indexOf(e), e);
				}
			}
		}
		
		/* Read the elements out of the sorted map */
		List<Integer> indexList = new ArrayList<Integer>(sortMap.keySet());
		Collections.sort(indexList);
		
		Element docHead;
		
		TDocElement parent = null; // last element whose heading starts with '#'
		
		for (int i = 0; i < indexList.size(); i++) {
			docHead = sortMap.get(indexList.get(i));
			List<Element> sectionElements;
			List<Element> sectionRange;
			int docHeadDepth = docHead.getDepth();
			// Each section runs from just after its heading to the next matched heading, so
			// content is never shared between two entries.
			int docHeadIndex = elements.indexOf(docHead);
			// the last heading's content runs to the end of the page
			sectionRange = elements.subList(docHeadIndex + 1, i + 1 < indexList.size() ? elements.indexOf(sortMap.get(indexList.get(i+1))) : elements.size());
			sectionElements = new ArrayList<Element>();
			
			for (Element e : sectionRange) {
				// Keeping only elements at the heading's depth avoids adding nested elements
				// twice, since asTrueHTML already includes each element's inner content.
				if (e.getDepth() == docHeadDepth) {
					sectionElements.add(e);
				}
			}
			// now we have all elements we want add to sectionHtml
			String sectionHtml = asTrueHTML(sectionElements);

			// The regex runs again to fill cap(1) for this heading.
			nameRegex.indexIn(docHead.getTextExtractor().toString());
			marker = nameRegex.cap(1);
			// The name is the full heading text, marker included, with one trailing colon removed
			// by TDocElement. The element gets the parent current before this heading, so a '#'
			// heading becomes a child of the previous '#' heading.
			docElement = new TDocElement(docHead.getTextExtractor().toString(), sectionHtml, parent);
			if (marker != null && marker.equals("#")) {// this is the case if the first char is #
				parent = docElement;
			}
			doc.addElement(docElement);
		}
		return doc;
	}
	
	/**
	 * Creates a TableType for each element whose first anchor has an href. The name is the element
	 * text up to its last '.', so "weapons.tbl" gives "weapons". The modular parent is looked up
	 * by that same href, or is null when the map could not be built.
	 */
	private static List<TableType> parseTableTypes(List<Element> tableList) {
		Map<String, String> moduleList = getModularTableMap(true);
		List<TableType> types = new ArrayList<TableType>();
		String linkTo;
		for (Element e : tableList) {
			linkTo = e.getFirstElement("a").getAttributeValue("href");
			if (linkTo != null) {
				types.add(new TableType(
						e.getTextExtractor().toString().substring(0, e.getTextExtractor().toString().lastIndexOf('.')),//filename
						moduleList != null ? moduleList.get(linkTo) : null
						));
			}
		}
		return types;
	}
	
	/**
	 * Runs the whole download and parse pipeline under a modal progress dialog. It returns false
	 * on a download error, a bad URL, a missing overview table or cancellation, and otherwise
	 * returns whether the file was written.
	 */
	public static boolean updateDocumentation() {
		String host = FConfig.getString("doc/host", "http://www.hard-light.net");
		progressDial = new QProgressDialog();
		// A range of 0 to 0 shows a busy indicator until the real maximum is known further down.
		progressDial.setRange(0, 0);
		progressDial.setLabelText("Downloading from host: " + host);
		progressDial.setMinimumDuration(0);
		progressDial.setWindowTitle("Updating Documentation");
		progressDial.setModal(true);
		progressDial.show();
		QCoreApplication.processEvents(); // it gives a little time out, otherwise the window wont be shown
		//Sources
		List<String> tableDocPaths, cssDocPaths;
		// misc
		QByteArray fileContentQt = null; 
		String fileContent = "";
		Source source;
		List<Element> cssElements;
		List<Element> tableOverview;
		List<Element> tableTypes;
		Element tableOverviewTable = null;
		// download index
		FUtil.writeToLog("Updating Documentation", LogWriter.MessageType.NORMAL);
		FUtil.writeToLog("Downloading table index...", LogWriter.MessageType.NORMAL);
		
		try {
			fileContentQt = TUtil.downloadFile(new URL(host + FConfig.getString("doc/index", "/wiki/index.php/Tables")));
		} catch (MalformedURLException e1) {
			QMessageBox.critical(progressDial, "Wrong URL", "The URL specified in the configuration file is invalid!\n" + e1.getMessage());
			progressDial.close();
			progressDial = null;
			return false;
		} catch (IOException e1) {
			QMessageBox.critical(progressDial, "Download error", "An error occured while fownloading the file '" + host + FConfig.getString("doc/index", "/wiki/index.php/Tables") + "'.\nCause: " + e1.getMessage() + "\nThe update process has been stopped.");
			e1.printStackTrace();
			progressDial.close();
			progressDial = null;
			return false;
		}
		if (fileContentQt == null) {
			FUtil.writeToLog("Error while downloading table Index!", LogWriter.MessageType.ERROR);
			progressDial.close();
			progressDial = null;
			return false;		
		}
		
		fileContent = fileContentQt.toString();
		source = new Source(fileContent);
		// find css paths
		cssElements = source.getAllElements("rel", "stylesheet", false);
		cssDocPaths = getCssPaths(cssElements);
		// locate table overview
		tableOverview = source.getAllElements("align", "right", false);
		if (tableOverview.size() > 1) {
			QMessageBox.warning(
					progressDial, 
					"Multiple matches", 
					"Found more than one matching table in \"Table Overview\". Possibly incorrect Documentation!"
					);
		} else if (tableOverview.size() < 1) {
			QMessageBox.critical(
					null, 
					"Wrong URL", 
					"Couldn't locate the \"Table Overview\" table. The URL must be wrong.\nIf it isn't please report this."
					);
			progressDial.close();
			progressDial = null;
			return false;
		}
		tableOverviewTable = tableOverview.get(0);
		
		progressDial.setLabelText("Searching Table documentation paths...");
		// Document paths and table types are both read from the centre-aligned cells of the
		// overview table.
		tableOverview = tableOverviewTable.getAllElements("align", "center", false);
		tableDocPaths = getAllPaths(tableOverview);
		progressDial.setLabelText("Searching table types...");
		tableTypes = tableOverviewTable.getAllElements("align", "center", false);
		List<TableType> typeList = parseTableTypes(tableTypes);
		// The types are added before the page loop calls TableType.fromFileName.
		TableType.addAll(typeList);
		progressDial.setMinimum(0);
		// One step per download; for example, 2 stylesheets and 30 table pages give a maximum of
		// 32.
		progressDial.setMaximum(cssDocPaths.size() + tableDocPaths.size());
		
		/* Download CSS */
		FUtil.writeToLog("Downloading CSS...", LogWriter.MessageType.NORMAL);
		progressDial.setLabelText("Downloading CSS...");
		String css = "";
		for (String path : cssDocPaths) {
			// Cancelling is checked only between downloads and returns false before anything is
			// written.
			if (progressDial.wasCanceled()) {
				progressDial.close();
				progressDial = null;
				return false;
			}
			fileContentQt = null;
			try {
				fileContentQt = TUtil.downloadFile(new URL(host + path));
			} catch (MalformedURLException e) {
				QMessageBox.critical(progressDial, "Wrong URL", "The URL specified in the configuration file is invalid!\n" + e.getMessage());
				progressDial.close();
				progressDial = null;
				return false;
			} catch (IOException e) {
				QMessageBox.critical(progressDial, "Download error", "An error occured while fownloading the file '" + host + path + "'.\nCause: " + e.getMessage() + "\nThe update process has been stopped.");
				e.printStackTrace();
				progressDial.close();
				progressDial = null;
				return false;
			}
			
			progressDial.setValue(progressDial.value() + 1);
			// Stylesheets are joined in download order, each preceded by a newline.
			css += "\n" + fileContentQt.toString();
			
		}
		
		/* download Table documentation : parse everything to TDocument */
		FUtil.writeToLog("Downloading and updating raw table doc...", LogWriter.MessageType.NORMAL);
		List<TTableDoc> rawTableDoc = new ArrayList<TTableDoc>();
		for (String path : tableDocPaths) {
			if (progressDial.wasCanceled()) {
				progressDial.close();
				progressDial = null;
				return false;
			}
			progressDial.setLabelText("Processing " + host + path);
			fileContentQt = null;
			try {
				fileContentQt = TUtil.downloadFile(new URL(host + path));
			} catch (MalformedURLException e) {
				QMessageBox.critical(progressDial, "Wrong URL", "The URL specified in the configuration file is invalid!\n" + e.getMessage());
				progressDial.close();
				progressDial = null;
				return false;
			} catch (IOException e) {
				QMessageBox.critical(progressDial, "Download error", "An error occured while fownloading the file '" + host + path + "'.\nCause: " + e.getMessage() +"\nThe update process has been stopped.");
				e.printStackTrace();
				progressDial.close();
				progressDial = null;
				return false;
			}
			fileContent = fileContentQt.toString();
			// The type comes from the last path segment, so "/wiki/index.php/Ships.tbl" gives
			// "Ships.tbl".
			TTableDoc doc = parseTableDoc(fileContent,TableType.fromFileName(path.substring(path.lastIndexOf('/') + 1)));
			progressDial.setValue(progressDial.value() + 1);
			rawTableDoc.add(doc);
		}
		progressDial.setValue(-1);
		progressDial.setLabelText("Writing documentation...");
		// The stored type list is everything TableType.getAll returns, not only the types parsed
		// in this run.
		TDocumentation doc = new TDocumentation(rawTableDoc, css, TableType.getAll());
			
		File file = new File(FConfig.getString("doc/output","doc"), FConfig.getString("doc/docFile", "table.doc"));
		
		// Missing parent directories are created first; a failed createNewFile is only printed,
		// and opening the stream still tries to write.
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		FileOutputStream fos;
		ObjectOutputStream oos;
		boolean written = false;
		// written becomes true only after writeObject and both closes succeed.
		try {
			fos = new FileOutputStream(file);
			oos = new ObjectOutputStream(fos);
			
			oos.writeObject(doc);
			oos.close();
			fos.close();
			written = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		progressDial.close();
		progressDial = null;
		
		return written;
	}

	/**
	 * Only static methods exist, so instances are blocked.
	 */
	private TDocLoader() {};
}
