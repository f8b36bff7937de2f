package mm.share.syntax;

import com.trolltech.qt.gui.QColor;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import mm.share.util.FUtil;
import mm.share.util.LogWriter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the syntax XML files via SAX
 */
class SyntaxXMLParser extends DefaultHandler {

	private XMLSyntaxer parent = null;

	/**
	 * Open state is tracked per tag name, not per depth: closing any tag of a name marks that name
	 * as closed.
	 */
	private final Map<String, Boolean> inSectionMap = new HashMap<String, Boolean>();

	/**
	 * Top of the stack of open tags. Each start tag pushes an entry and each end tag pops back to
	 * its parent.
	 */
	private ElementInfo current = null;

	private SyntaxElement currentElement = null;

	/**
	 * Text collected since the last start or end tag; both kinds of tag reset it to null.
	 */
	private String currentSubstring = null;

	public SyntaxXMLParser(XMLSyntaxer parent) {
		this.parent = parent;
	}

	/**
	 * Reads the section between a tag. Adds the content to the current string.
	 */
	@Override
	public void characters(char[] c, int start, int length) throws SAXException {
		// SAX may deliver one text node in several chunks, so the pieces are appended rather than
		// replaced.
		currentSubstring = (currentSubstring == null ? "" : currentSubstring) + new String(c, start, length);
	}

	/**
	 * Finalizes the comment and string classes and sorts the classes of the Syntaxer.
	 */
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();

		// Must run before sorting, because it lowers the weights of the string and comment
		// classes.
		finalizeSpecialClasses();

		parent.sortClasses();
	}

	/**
	 * Is called, when a section ends: Update booleans etc
	 * 
	 * @param elementName
	 */
	private void endElement(String elementName) {

		// Set the content of the current SyntaxElement if the closing tag belongs to its class
		if (currentElement != null && currentSubstring != null
				&& elementName.equals(currentElement.getContainerClass().getName())) {
			// Only a closing tag named like the element's class sets the content. The container is
			// never null here, because the parser sets it before use.
			currentElement.setContent(currentSubstring);
		}

		currentSubstring = null;
		inSectionMap.put(elementName, false);

		if (current != null) {
			current = current.parent;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		endElement(localName);
	}

	/**
	 * Replaces the elements of the string and comment classes by a single regular expression if these classes are specified
	 */
	private void finalizeSpecialClasses() {
		// If String was defined
		SyntaxClass stringClass = parent.getSyntaxClass("string");
		if (stringClass != null) {
			// All delimiters read from the file are turned into one regex element that replaces
			// them. The raw delimiters are kept as class data.
			String strings[] = new String[stringClass.getElements().size()];
			for (int i = 0; i < strings.length; i++) {
				strings[i] = stringClass.getElements().get(i).getContent();
			}

			String stringRegExp = Syntaxer.getStringRegExp(strings);
			stringClass.getElements().clear();
			// The SyntaxElement constructor has already added the element to the class, so this
			// call is skipped as a duplicate.
			stringClass.addElement(new SyntaxElement(true, stringRegExp, null, stringClass, false));
			// Placed below every current weight so that it sorts first. Example: with a minimum of
			// 0, string gets -1, and comment, computed afterwards, gets -2, so comment sorts ahead
			// of string.
			stringClass.setWeight(parent.getMinimalWeight() - 1);
			stringClass.setClassData(strings);
		}

		// If comment was defined
		SyntaxClass commentClass = parent.getSyntaxClass("comment");
		if (commentClass != null) {
			String comments[] = new String[commentClass.getElements().size()];
			for (int i = 0; i < comments.length; i++) {
				comments[i] = commentClass.getElements().get(i).getContent();
			}

			String commentRegEx = Syntaxer.getCommentRegEx(comments);
			commentClass.getElements().clear();
			// Comments are marked exclusive; strings are not.
			commentClass.addElement(new SyntaxElement(true, commentRegEx, null, commentClass, true));
			commentClass.setWeight(parent.getMinimalWeight() - 1);
			commentClass.setClassData(comments);
		}
	}

	/**
	 * Parses the {@link Attributes} and puts parsed data to an array of ints with the length 4. array[0] -> red array[1] -> green array[2] -> blue array[3] -> typeOfText. If
	 * a value could not be parsed, it is set to 0 and the error is logged; the other values are unaffected.
	 * 
	 * @param attrs The attributes of the color entry.
	 * @return int array with the length of four.
	 */
	private int[] getColorData(Attributes attrs) {
		int array[] = new int[4];
		String rValue = attrs.getValue("r");
		String gValue = attrs.getValue("g");
		String bValue = attrs.getValue("b");
		String nameValue = attrs.getValue("name");
		String typeValue = attrs.getValue("type");

		int r = 0, g = 0, b = 0;
		int typeOfText = 0;

		// Read rgb values
		if (rValue != null && gValue != null && bValue != null) {
			try {
				// Explicit r, g and b are used only when all three are present. A value that fails
				// to parse stays 0.
				r = Integer.parseInt(rValue);
			} catch (NumberFormatException e) {
				FUtil.writeToLog("Error while parsing 'red' value of XMLSyntax. Using default "+r+"\nReason: "+e.getMessage(), LogWriter.MessageType.ERROR);
			}
			try {
				g = Integer.parseInt(gValue);
			} catch (NumberFormatException e) {
				FUtil.writeToLog("Error while parsing 'green' value of XMLSyntax. Using default "+g+"\nReason: "+e.getMessage(), LogWriter.MessageType.ERROR);
			}
			try {
				b = Integer.parseInt(bValue);
			} catch (NumberFormatException e) {
				FUtil.writeToLog("Error while parsing 'blue' value of XMLSyntax. Using default "+b+"\nReason: "+e.getMessage(), LogWriter.MessageType.ERROR);
			}

		// Read from colorString
		} else {
			// With neither rgb nor a name, the color falls back to black.
			if (nameValue == null) {
				FUtil.writeToLog("Error while parsing 'name' value of XMLSyntax. \nReason: Value doesn't exist. Black is used as default.", 
						LogWriter.MessageType.ERROR);
				nameValue = "black";
			}

			QColor color = new QColor(nameValue);

			// Convert color to RGB
			r = color.red();
			g = color.green();
			b = color.blue();

		}

		// Read typeOfText
		if (typeValue == null) {
			FUtil.writeToLog("Error while parsing 'type' value of XMLSyntax. Using default "+typeOfText+"\nReason: Attribut not existing", LogWriter.MessageType.ERROR);
		}
		try {
			// A missing type reaches parseInt as null, which throws NumberFormatException.
			// typeOfText then stays 0, which maps to no TextWeight.
			typeOfText = Integer.parseInt(typeValue);
		} catch (NumberFormatException e) {
			FUtil.writeToLog("Error while parsing 'type' value of XMLSyntax. Using default "+typeOfText+"\nReason: "+e.getMessage(), LogWriter.MessageType.ERROR);
		}
		array[0] = r;
		array[1] = g;
		array[2] = b;
		array[3] = typeOfText;
		return array;
	}

	/**
	 * Checks if the current section is in the given element
	 * 
	 * @param name Name of the element of which it should be checked if we 
	 * are currently in this secion
	 * @return Whether we are currently in the given section
	 */
	private boolean inElement(String name) {
		Boolean b = inSectionMap.get(name);

		if (b != null && b.booleanValue())
			return true;
		else
			return false;
	}

	/**
	 * Reads the options from the {@link Attributes} and stores them in the given {@link SyntaxClass} 
	 * 
	 * @param sc {@link SyntaxClass} in which the values should be stored.
	 * @param attrs {@link Attributes} which should be parsed.
	 */
	private void process(SyntaxClass sc, Attributes attrs) {
		// Without attributes nothing is added. Options are separated by semicolons: "a;b" adds a
		// and b.
		if (attrs == null || attrs.getLength() < 1)
			return;

		// Get the global options of the classes
		String globalOptions = attrs.getValue("globalOption");
		if (globalOptions != null) {
			String[] splittedOptions = globalOptions.split(";");

			for (String option : splittedOptions)
				sc.addGlobalOption(option);
		}
	}

	/**
	 * Is called, when a new document is started.
	 */
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	/**
	 * Is called, when a new section starts; For parsing the character content of the values we need to set booleans and store the string.
	 * @param name
	 * @param attrs
	 */
	private void startElement(String name, Attributes attrs) {
		// The flag is set before the branch checks, so a tag already counts as inside its own
		// section. This is why the tests below also compare the current name.
		inSectionMap.put(name, true);

		// Append the new element
		current = new ElementInfo(name, current, attrs);

		// Reset the substring as a new section is started
		currentSubstring = null;

		// Do special stuff if we are in a Color section
		if (inElement("color") && !current.name.equals("color")) {
			
			// Add the digit element
			if (name.equals("digit")) {
				// addDigit must run before the lookup below. It inserts the new class at index 0,
				// so getSyntaxClass finds it first.
				parent.addDigit();
			}

			SyntaxClass syntaxClass = parent.getSyntaxClass(name);

			// Color entries must follow the definition of their class. An unknown name is logged
			// and its color is dropped.
			if (syntaxClass == null) {
				FUtil.writeToLog("Color entry specified for non existing Syntax Class '" + name +
						"'. Specify all Syntax Classes before Color-sction", LogWriter.MessageType.WARNING);
				return;
			}

			// Channel values outside 0..255 make java.awt.Color throw IllegalArgumentException.
			int colorData[] = getColorData(attrs);
			syntaxClass.setHighlightInfo(new HighligtInfo(new Color(colorData[0], colorData[1], colorData[2]),
					HighligtInfo.TextWeight.getTextWeight(colorData[3])));

			// Do special stuff if we are in the general syntax section
		} else if (inElement("syntax") && !current.name.equals("syntax") && !current.name.equals("color")) {

			// Repeated tags with the same name share one SyntaxClass, and each tag adds another
			// element to it.
			SyntaxClass syntaxClass = parent.getSyntaxClass(name);
			// Create a new syntaxclass with the given name if it isn't already existing.
			if (syntaxClass == null) {
				syntaxClass = new SyntaxClass();
				syntaxClass.setName(name);
			}

			// Update values
			process(syntaxClass, attrs);

			// Create new syntaxElement (with container) and save it
			currentElement = new SyntaxElement();
			currentElement.setContainerClass(syntaxClass);

			// Update the values of the syntax element
			if (attrs != null && attrs.getLength() > 0) {

				currentElement.setContainerClass(syntaxClass);

				// Define if it is a regular expression
				String regexValue = attrs.getValue("regex");

				if (regexValue != null) {
					// Boolean.parseBoolean gives true only for "true", ignoring case.
					boolean regular = Boolean.parseBoolean(regexValue);
					currentElement.setRegularExpression(regular);
				}

				// Add the local options to the element
				String optionsValue = attrs.getValue("options");

				if (optionsValue != null) {
					String[] optionArray = optionsValue.split(";");
					currentElement.setLocalOptions(optionArray);
				}

				// Add if the class is exlusive or not
				String exclusivValue = attrs.getValue("exclusiv");

				if (exclusivValue != null) {
					currentElement.setExlusive(Boolean.parseBoolean(exclusivValue));
				}

				// Add the weight to the syntax class 
				String weightValue = attrs.getValue("weight");

				if (weightValue != null) {
					try {
						int weight = Integer.parseInt(weightValue);
						// Every tag of a class may carry a weight; the last one parsed wins.
						syntaxClass.setWeight(weight);
					} catch (NumberFormatException e) {
						System.err.println("Malformatted value for 'weight' in element '" + name + "'.\nCause: "
								+ e.getMessage());
					}
				}
			}

			parent.addSyntaxClass(syntaxClass);

			// Do special stuff if we are in the <syntax> section 
		} else if (inElement("syntax") && current.name.equals("syntax")) {

			// Parse the given attributes
			String nameValue = attrs.getValue("name");
			// Attributes of the syntax tag itself. The endings and spfilename lists are separated
			// by semicolons.
			String endingsValue = attrs.getValue("endings");
			String specialFilenameValue = attrs.getValue("spfilename");

			// Add the name to the XMLSyntaxer
			if (nameValue != null)
				parent.setName(nameValue);

			// Add the endings to the XMLSyntaxer
			if (endingsValue != null) {

				String[] split = endingsValue.split(";");

				for (String ending : split)
					parent.addFileEnding(ending);
			}

			// Add the special files to the XMLSyntaxer
			if (specialFilenameValue != null) {

				String[] split = specialFilenameValue.split(";");

				for (String filename : split)
					parent.addSpecialFilename(filename);
			}
		}

	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
		startElement(localName, attrs);
	}

	/**
	 * Entry of the parser ElementTree. Contains information about the section which is currently
	 * parsed
	 */
	private class ElementInfo {

		/**
		 * Name of the element which is parsed at the moment. In syntax files
		 * can be nested tags therefore we need a data structure that stores the
		 * parent sections.
		 */
		String name = null;

		/**
		 * The parent section
		 */
		ElementInfo parent = null;

		/**
		 * @param name Name of the current section which should be stored in the tree.
		 * @param parent The parent section in which the current section should be stored.
		 * The root must be null.
		 * @param attributes The attributes of the current section.
		 */
		public ElementInfo(String name, ElementInfo parent, Attributes attributes) {
			this.name = name;
			this.parent = parent;
		}
	}
}
