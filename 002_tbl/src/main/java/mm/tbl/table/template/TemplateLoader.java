package mm.tbl.table.template;

import mm.share.util.FUtil;
import mm.share.util.LogWriter;
import mm.tbl.table.TableType;
import mm.tbl.table.template.config.TemplateConfig;
import mm.tbl.table.template.config.TemplateConfigElement;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

/**
 * SAX handler which reads Template configuration.
 * 
 */
class TemplateLoader extends DefaultHandler2 {
	/** The current {@link TableType} the {@link TableTemplate} is for */
	private TableType current = null;
	/** The visual name of a {@link TableTemplate} */
	private String name = null;
	/** Whether the current element is content */
	private boolean content = false;
	/** A {@link StringBuilder} for a {@link TableTemplate} */
	private StringBuilder stringBuilder = null;
	/** Whether the parser is inside the templates root element */
	private boolean templates = false;
	/** The {@link TemplateConfig} of a {@link TableTemplate} */
	private TemplateConfig config = null;

	/**
	 * SAX may deliver one text node in several chunks, so chunks are appended. Text outside the
	 * content of an accepted template is dropped.
	 */
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// If all fields are available, add the String to the buffer
		if (templates && current != null && content && stringBuilder != null) {
			stringBuilder.append(ch, start, length);
		}
	}

	/**
	 * Tags are matched by localName, which SAX2 readers fill while namespace processing is on, as
	 * it is by default.
	 */
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// If the root element was closed
		if (localName.equals("templates"))
			templates = false;
		if (templates)
			if (localName.equals("template")) {
				// Finish the current template
				if (stringBuilder != null)
					TableTemplate.addTemplate(new TableTemplate(stringBuilder.toString(), current, name, config));
				// Reset so the next template does not inherit this one's type or inputs.
				stringBuilder = null;
				current = null;
				config = null;
			} else if (localName.equals("content")) {
				// No longer in content
				content = false;
			}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes att) throws SAXException {
		// Root element
		if (localName.equals("templates"))
			templates = true;
		else if (templates) {
			if (localName.equals("template")) {
				String attValue = att.getValue("type");
				if (attValue == null) {
					FUtil.writeToLog("No value given to 'type' in templates.xml!", LogWriter.MessageType.WARNING);
					// Returns before current and stringBuilder are set, so this template's text
					// and inputs are discarded at its end tag.
					return;
				} else {
					name = att.getValue("name");
					if (name == null) {
						FUtil.writeToLog("Invalid Template! No name given.", LogWriter.MessageType.WARNING);
						return;
					}
					TableType newType = TableType.getTableType(attValue);
					if (newType == null) {
						FUtil.writeToLog("Invalid type: " + attValue, LogWriter.MessageType.WARNING);
						return;
					}
					current = newType;
					// Create the content buffer
					stringBuilder = new StringBuilder();
				}
			} else if (localName.equals("content")) {
				content = true;
			} else {
				// Inputs: get Type
				TemplateConfigElement.ConfigType type = TemplateConfigElement.ConfigType.forString(localName);
				// Check various values to diagnose errors
				if (type == null) {
					FUtil.writeToLog("Unknown input type: " + localName, LogWriter.MessageType.WARNING);
					return;
				}
				// Read attributes
				String title = att.getValue("title");
				String varName = att.getValue("var");
				String allValues = att.getValue("values");
				String[] values = null;
				// A missing title or var is only logged, and the input is still added with a null
				// field.
				if (title == null)
					FUtil.writeToLog("'title' field is required in element '" + localName + "'.", LogWriter.MessageType.WARNING);
				if (varName == null)
					FUtil.writeToLog("'var' field is required in element '" + localName + "'.", LogWriter.MessageType.WARNING);
				// Values are split on ';', so "a;b;c" gives three entries. Trailing empty entries
				// are dropped, so "a;b;" gives two.
				if (allValues != null)
					values = allValues.split(";");
				// Inputs collect into one config, created on the first input and cleared at each
				// template end tag.
				if (config == null)
					config = new TemplateConfig(null);
				config.addElement(new TemplateConfigElement(title, type, varName, values));
			}
		}
	}
}
