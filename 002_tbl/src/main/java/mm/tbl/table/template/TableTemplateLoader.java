/*
 * Rebuilds the template registry from an XML file: clears the registered templates, resolves the
 * file, and stops with a warning if it is missing or unreadable. Otherwise it streams the file
 * through a SAX reader whose TemplateLoader handler creates and registers templates while elements
 * are read.
 */
package mm.tbl.table.template;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import mm.share.config.FConfig;
import mm.share.util.FUtil;
import mm.share.util.LogWriter;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Loads Templates from the configured templates file.
 * 
 */
public class TableTemplateLoader {
	/**
	 * Loads templates from the configured templates file.
	 */
	public static void loadTemplates() {
		FUtil.writeToLog("Loading Table templates...", LogWriter.MessageType.NORMAL);
		// Clear old templates
		TableTemplate.clearTemplated();
		// The path comes from the "template/file" configuration key, falling back to
		// "table/templates.xml".
		File f = new File(FConfig.getString("template/file", "table/templates.xml"));
		// Check for errors
		if (!f.exists()) {
			FUtil.writeToLog("No table template found. Templates will be unavailable!", LogWriter.MessageType.WARNING);
			return;
		} else if (!f.canRead()) {
			FUtil.writeToLog("File '" + f.getName() + "' cannot be read!", LogWriter.MessageType.WARNING);
			return;
		}
		// Parse xml
		try (FileInputStream in = new FileInputStream(f)) {
			XMLReader parser = XMLReaderFactory.createXMLReader();
			// Do not resolve external entities
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Templates are registered as each template element closes, not after parsing ends.
			parser.setContentHandler(new TemplateLoader());
			parser.parse(new InputSource(in));
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached after a caught exception too, so this message is logged whether or not parsing
		// succeeded.
		FUtil.writeToLog("Loaded Table templates.", LogWriter.MessageType.NORMAL);
	}
}
