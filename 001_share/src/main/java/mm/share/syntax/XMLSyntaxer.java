package mm.share.syntax;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * This class parses all necessary data of the given XML-file into this Syntaxer.
 * If the file could not be read, an exception is thrown.
 */
public class XMLSyntaxer extends Syntaxer {

	/**
	 * Creates a new XMLSyntaxer object and sets its fields accordingly to the given parameters.
	 * 
	 * @param specialFilenames All filenames that don't have the typical file ending, but can be opened via the syntax description
	 * @param syntaxClasses The {@link SyntaxClass} lists relating to the given syntax description
	 * @param name Name of the syntax
	 * @param fileEndings Typical file enddings of the given syntax description
	 * @param addDigitClass add the digiClass to the {@link SyntaxClass} list
	 * {@link #addDigit()}
	 */
	public XMLSyntaxer(List<String> specialFilenames, List<SyntaxClass> syntaxClasses, String name,
			List<String> fileEndings, boolean addDigitClass) {
		super(specialFilenames, syntaxClasses, name, fileEndings, addDigitClass);
	}

	/**
	 * Parses the specified file with the {@link SyntaxXMLParser} and stores the data in the Syntaxer.
	 * @param fileName The filename of the syntax file.
	 * @throws SAXException if there are errors while parsing
	 */
	public XMLSyntaxer(String fileName) throws SAXException, FileNotFoundException, IOException {
		File file = new File(fileName);

		// Existence and readability are checked first, so those failures end in
		// IllegalArgumentException rather than an IOException.
		if (file.exists()) {
			if (file.canRead()) {
				XMLReader reader = XMLReaderFactory.createXMLReader();
				// Do not resolve external entities
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				// Parameter entities are turned off together with general entities, so parsing
				// cannot pull in outside resources through either kind.
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

				// Parse file with SAX
				reader.setContentHandler(new SyntaxXMLParser(this));
				// The handler writes into the empty lists created by the protected Syntaxer
				// constructor. The stream is closed even when parse throws.
				try (FileInputStream in = new FileInputStream(fileName)) {
					reader.parse(new InputSource(in));
				}
			} else {
				throw new IllegalArgumentException("The file '" + fileName + "' cannot be read");
			}
		} else {
			throw new IllegalArgumentException("The file '" + fileName + "' doesn't exist");
		}

	}
}
