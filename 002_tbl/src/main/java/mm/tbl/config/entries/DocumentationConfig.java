/*
 * Settings page, under the FreeSpace entry, for where table documentation comes from (a host plus
 * an index path and a modular-table path) and which file the result is written to. activated fills
 * the fields from FConfig with built-in defaults, and saveConfiguration writes them back. The
 * validate button checks the host, then the index, then the modular tables, each over the network,
 * and stops at the first failure. The host check can rewrite the host field, and the two later
 * checks build their URLs from that field. reloadDoc saves the fields before asking TDocLoader to
 * update and load the documentation.
 */
package mm.tbl.config.entries;

import com.trolltech.qt.core.Qt;
import com.trolltech.qt.gui.QApplication;
import com.trolltech.qt.gui.QCursor;
import com.trolltech.qt.gui.QMessageBox;
import com.trolltech.qt.gui.QWidget;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import mm.share.config.FConfig;
import mm.share.util.FQUtil;
import mm.tbl.config.TConfig;
import mm.tbl.config.TConfigEntry;
import mm.tbl.doc.TDocLoader;
import mm.tbl.gui.TMainWindow;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

public class DocumentationConfig extends TConfigEntry {

	/**
	 * Created in createContent and null until then; every other method dereferences it, so none
	 * may run before the content exists.
	 */
	Ui_DocumentationConfig ui = null;

	public DocumentationConfig() {
		super(TConfig.getByClass(FreeSpaceConfig.class), "Documentation", null);
	}

	@Override
	public void activated() {
		String host = FConfig.getString("doc/host", "http://www.hard-light.net");
		String index = FConfig.getString("doc/index", "/wiki/index.php/Tables");
		String modTable = FConfig.getString("doc/modularTable", "/wiki/index.php/Modular_Tables");
		// With nothing stored this is doc/table.doc, and getAbsolutePath resolves it against the
		// working directory, e.g. /home/u/app/doc/table.doc when started from /home/u/app.
		File dir = new File(FConfig.getString("doc/output", "doc"), FConfig.getString("doc/docFile", "table.doc"));
		ui.host.setText(host);
		ui.index.setText(index);
		ui.modTable.setText(modTable);
		ui.output.setText(dir.getAbsolutePath());
	}

	void browse() {
		String path = FQUtil.saveFile(null, "Please select an output file", FQUtil.getDefaultDirectory(), "All Files (*.*)");
		// A null result leaves the output field as it was.
		if( path == null )
			return;
		File f = new File(path);
		ui.output.setText(f.getAbsolutePath());
	}

	@Override
	protected QWidget createContent() {
		ui = new Ui_DocumentationConfig();
		QWidget wid = new QWidget();
		ui.setupUi(wid);
		// Qt Jambi resolves these slots by signature string, so renaming browse, reloadDoc or
		// validate means changing these strings too.
		ui.browseOutput.clicked.connect(this, "browse()");
		ui.reloadDoc.clicked.connect(this, "reloadDoc()");
		ui.validate.clicked.connect(this, "validate()");
		return wid;
	}

	void reloadDoc() {
		// The on-screen values are stored before updating, so a reload always follows a save of
		// what the user sees.
		saveConfiguration();
		QApplication.setOverrideCursor(new QCursor(Qt.CursorShape.WaitCursor));
		// A failed update shows nothing here; only a failed load after a successful update reports
		// an error.
		if( TDocLoader.updateDocumentation() ) {
			if( !TDocLoader.loadDocumentation() ) {
				// The busy cursor is dropped before the error box so the dialog is not shown under
				// it.
				QApplication.restoreOverrideCursor();
				TMainWindow.showError("Update failed", "An error ocurred while loading the updated Documentation.");
			}
		}
		QApplication.restoreOverrideCursor();
	}

	@Override
	public void saveConfiguration() {
		FConfig.set("doc/host", ui.host.text());
		// The slash is added in the field as well as in the stored value, so "Tables" becomes
		// "/Tables"; the host is stored exactly as typed.
		if( !ui.index.text().startsWith("/") )
			ui.index.setText("/" + ui.index.text());
		FConfig.set("doc/index", ui.index.text());
		if( !ui.modTable.text().startsWith("/") )
			ui.modTable.setText("/" + ui.modTable.text());
		FConfig.set("doc/modularTable", ui.modTable.text());
		// The path is split back into the two keys activated joins, e.g. /x/doc/table.doc gives
		// output /x/doc and docFile table.doc.
		File outFile = new File(ui.output.text());
		FConfig.set("doc/output", outFile.getParent());
		FConfig.set("doc/docFile", outFile.getName());
	}

	void validate() {
		// first, validate the host
		if( !validateHost() ) {
			QMessageBox.critical(getParentDialog(), "Failed!", "The validation failed!");
			return;
		}

		// get the (possibly) fixed host
		String host = ui.host.text();

		// validate the index
		String index = ui.index.text();
		// The index is passed as typed; validateIndex writes its slash-fixed form back only on
		// success.
		if( !validateIndex(index, host) ) {
			QMessageBox.critical(getParentDialog(), "Failed!", "The validation failed!");
			return;
		}
		
		String modTable = ui.modTable.text();
		if( !validateModTable(modTable, host) ) {
			QMessageBox.critical(getParentDialog(), "Failed!", "The validation failed!");
			return;
		}

		// done
		QMessageBox.information(getParentDialog(), "Success", "Validation successfull!");
	}

	/**
	 * Normalises a local copy of the host, asking before each change, then checks URL syntax and
	 * makes a test connection. Declining a fix or any failure returns false and leaves the field
	 * untouched; only full success writes the result back.
	 */
	private boolean validateHost() {
		String host = ui.host.text();
		// at least prepend http
		int idx = host.indexOf("://");
		if( idx < 0 ) {
			if( QMessageBox.warning(getParentDialog(), "No Protocol", "The specified host has no protocol specified. Should this be fixed?",
					new QMessageBox.StandardButtons(QMessageBox.StandardButton.Yes, QMessageBox.StandardButton.No)) != QMessageBox.StandardButton.Yes )
				return false;
			host = "http://" + host;
		}
		else {
			// check if we have support for this protocol
			String protocol = host.substring(0, idx + 3);
			if( !protocol.equalsIgnoreCase("http://") ) {
				// so far we have support for the standard-http only
				if( QMessageBox.warning(getParentDialog(), "Wrong Protocol",
						"The specified Protocol is not supported. Should this be changed to \"http://\"?",
						new QMessageBox.StandardButtons(QMessageBox.StandardButton.Yes, QMessageBox.StandardButton.No)) != QMessageBox.StandardButton.Yes )
					return false;
				host = host.replace(protocol, "http://");
			}
		}

		// check if the host ends with a '/'
		if( host.endsWith("/") ) {
			if( QMessageBox.warning(getParentDialog(), "Ending Slash", 
					"The host adress end with a slash (\"/\"). This can lead to trouble in resolving the following adresses.\n" +
					"Should all trailing slashes be removed?",
					new QMessageBox.StandardButtons(QMessageBox.StandardButton.Yes, QMessageBox.StandardButton.No)) != QMessageBox.StandardButton.Yes )
				return false;
			int endIdx = host.lastIndexOf('/');
			if( endIdx >= 0 ) {
				// slash removal
				while( endIdx >= 0 && host.charAt(endIdx) == '/' )
					--endIdx;
			}
			host = host.substring(0, endIdx + 1);
		}

		// check if the host is valid
		URL url = null;
		try {
			// The URL constructor checks only syntax and whether the protocol is known; it does
			// not contact the host.
			url = new URL(host);
		}
		catch( MalformedURLException exc ) {
			QMessageBox.warning(getParentDialog(), "Invalid URL", "The specified URL is invalid!");
			return false;
		}

		// try to open a connection
		URLConnection con = null;
		try {
			// openConnection only creates the connection object; connect does the network round
			// trip.
			con = url.openConnection();
		}
		catch( IOException exc ) {
			QMessageBox.warning(getParentDialog(), "Can't open Connection",
					"An attempt to open the connection has failed. This means that the URL does not exist.");
			return false;
		}

		try {
			con.connect();
		}
		catch( IOException exc ) {
			QMessageBox.warning(getParentDialog(), "Can't open Connection",
					"An attempt to open the connection has failed. This means that the URL does not exist.");
			return false;
		}
		// the connection was only a test
		((HttpURLConnection) con).disconnect();

		ui.host.setText(host);
		return true;
	}

	/**
	 * Ensures a leading slash, joins the path to the host, checks syntax and reachability, then
	 * parses the page with Jericho and requires at least one element whose align attribute is
	 * "right". Several matches only inform the user; none fails. On success the slash-fixed index
	 * goes back into the field.
	 */
	private boolean validateIndex(String index, String host) {
		// at least check the leading slash
		if( !index.startsWith("/") ) {
			if( QMessageBox.warning(getParentDialog(), "No leading slash in index",
					"There's no leading slash in the index path. Should this be fixed?",
					new QMessageBox.StandardButtons(QMessageBox.StandardButton.Yes, QMessageBox.StandardButton.No)) != QMessageBox.StandardButton.Yes )
				return false;
			index = "/" + index;
		}

		// check if the index is valid (not neccesarily correct)
		URL url = null;
		try {
			// After validateHost the host has no trailing slash, so "/wiki/..." joins with exactly
			// one slash.
			url = new URL(host + index);
		}
		catch( MalformedURLException exc ) {
			QMessageBox.warning(getParentDialog(), "Invalid URL", "The specified URL is invalid!");
			return false;
		}

		// try to open a connection
		URLConnection con = null;
		try {
			con = url.openConnection();
		}
		catch( IOException exc ) {
			QMessageBox.warning(getParentDialog(), "Can't open Connection",
					"An attempt to open the connection has failed. This means that the URL does not exist.");
			return false;
		}

		try {
			con.connect();
		}
		catch( IOException exc ) {
			QMessageBox.warning(getParentDialog(), "Can't open Connection",
					"An attempt to open the connection has failed. This means that the URL does not exist.");
			return false;
		}
		// the connection was only a test
		((HttpURLConnection) con).disconnect();

		// now check if the url points to the right index
		Source source;
		try {
			// Source fetches the page again on its own; the connection above was only a
			// reachability test.
			source = new Source(url);
		}
		catch( IOException exc ) {
			QMessageBox.warning(getParentDialog(), "Can't open Connection",
					"An attempt to open the connection has failed. This means that the URL does not exist.");
			exc.printStackTrace();
			return false;
		}
		List<Element> elements = source.getAllElements("align", "right", false);
		if( elements.size() > 1 ) {
			// multiple matches
			QMessageBox.information(getParentDialog(), "Multiple Matches",
					"Found more than one matching table in \"Table Overview\". Possibly incorrect Documentation!");
		}
		else if( elements.size() < 1 ) {
			// no matches
			QMessageBox.critical(null, "No matching table", "Couldn't locate the \"Table Overview\" table. The URL is invalid!.");
			return false;
		}

		ui.index.setText(index);
		return true;
	}

	/**
	 * Same slash fix and reachability test as validateIndex, but the path is accepted only if
	 * TDocLoader can build a modular-table map from it.
	 */
	private boolean validateModTable(String modTable, String host) {
		if( !modTable.startsWith("/") ) {
			if( QMessageBox.warning(getParentDialog(), "No leading slash",
					"There's no leading slash in the path for the modular tables. Should this be fixed?",
					new QMessageBox.StandardButtons(QMessageBox.StandardButton.Yes, QMessageBox.StandardButton.No)) != QMessageBox.StandardButton.Yes )
				return false;
			modTable = "/" + modTable;
		}

		// check if the path is valid (not neccesarily correct)
		URL url = null;
		try {
			url = new URL(host + modTable);
		}
		catch( MalformedURLException exc ) {
			QMessageBox.warning(getParentDialog(), "Invalid URL", "The specified URL is invalid!");
			return false;
		}

		// try to open a connection
		URLConnection con = null;
		try {
			con = url.openConnection();
		}
		catch( IOException exc ) {
			QMessageBox.warning(getParentDialog(), "Can't open Connection",
					"An attempt to open the connection has failed. This means that the URL does not exist.");
			return false;
		}

		try {
			con.connect();
		}
		catch( IOException exc ) {
			QMessageBox.warning(getParentDialog(), "Can't open Connection",
					"An attempt to open the connection has failed. This means that the URL does not exist.");
			return false;
		}
		// the connection was only a test
		((HttpURLConnection) con).disconnect();
		
		// if that page is not a correct wiki page, we don't get it
		if( TDocLoader.getModularTableMap(false, host, modTable) == null ) {
			QMessageBox.warning(getParentDialog(), "Loading Modular Tables failed", "Reading the modular tables from the specified path failed! That path is invalid.");
			return false;
		}

		// ok
		ui.modTable.setText(modTable);
		return true;
	}
}
