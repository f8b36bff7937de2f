package mm.share.syntax;

import com.trolltech.qt.core.QRegExp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * This class is a collection of all necessary data for the highlighting.
 * It contains all important information like the SyntaxClasses and -Elements.
 * If these elements should be read from an XML-file: {@link XMLSyntaxer}.
 * 
 */
public class Syntaxer {

	/**
	 * The filenames which can't be opened by the default file extension rules
	 */
	private List<String> specialFilenames = new ArrayList<String>();

	/**
	 * A list of all syntax classes that could be parsed
	 */
	private List<SyntaxClass> syntaxClasses = new ArrayList<SyntaxClass>();

	/**
	 * The name of the parsed syntax description
	 */
	private String name = null;

	/**
	 * All default endings of this syntax (*.java, *.c, *.sql ...)
	 */
	private List<String> fileEndings = new ArrayList<String>();

	/**
	 * Creates a regular expression from the given comment starts.
	 * 
	 * @return RegExp matching one of the comment starts followed by the rest of the line
	 */
	public static String getCommentRegEx(String[] comments) {
		// Delimiters are escaped and joined as alternatives. Example: {"#", "//"} gives "(#|//)[^\\n]*".
		String result = "(";

		for (int i = 0; i < comments.length; i++) {
			result += QRegExp.escape(comments[i]) + (i + 1 == comments.length ? "" : "|");
		}
		result += ")[^\\n]*";

		return result;
	}

	/**
	 * Creates a regular expression from the given string delimiters.
	 * 
	 * @return RegExp matching a delimiter followed by all chars up to the next delimiter.
	 */
	public static String getStringRegExp(String[] strings) {
		// Delimiters are escaped and joined as alternatives. Example: for the delimiters " and ' the
		// result is ("|')(?:(?!"|').)*.
		String result = "(";

		List<String> stringsList = Arrays.asList(strings);
		for (String string : stringsList) {
			result += QRegExp.escape(string) + "|";
		}
		result = result.substring(0, result.length() - 1) + ")";

		// Get all chars until next string
		result += "(?:(?!";
		for (String string : stringsList) {
			result += QRegExp.escape(string) + "|";
		}
		result = result.substring(0, result.length() - 1) + ").)*";

		return result;
	}

	/**
	 * Creates an empty Syntaxer.
	 */
	protected Syntaxer() {

	}

	/**
	 * Creates a new Syntaxer and sets its fields to the given parameters.
	 * 
	 * @param specialFilenames The filenames which can't be opened by the default file extension rules
	 * @param syntaxClasses The SyntaxClass list for this syntax
	 * @param name The name of the parsed syntax description
	 * @param fileEndings The file endings which are highlighted by this syntax description
	 * @param addDigitClass Should the digit class be used (for 0-9 and . and -)
	 */
	public Syntaxer(List<String> specialFilenames, List<SyntaxClass> syntaxClasses, String name,
			List<String> fileEndings, boolean addDigitClass) {
		// The lists are kept as given and must be modifiable, because addDigit and the add methods
		// write into them. They are assigned before addDigit, which reads them.
		this.specialFilenames = specialFilenames;
		this.syntaxClasses = syntaxClasses;
		this.name = name;
		this.fileEndings = fileEndings;

		if (addDigitClass) {
			addDigit();
		}
	}

	/**
	 * Adds a new SyntaxClass "digit" with regular expression "\\b[\\d\\.\\-]*\\b" to the syntax class list at the
	 * first position and gives it the lowest weight.
	 */
	protected void addDigit() {
		SyntaxClass sc = new SyntaxClass();
		sc.setName("digit");
		// One below the current minimum, so the class sorts first. With no classes the minimum is
		// Integer.MAX_VALUE, so the weight becomes Integer.MAX_VALUE - 1.
		sc.setWeight(getMinimalWeight() - 1);

		SyntaxElement element = new SyntaxElement();
		element.setRegularExpression(true);
		element.setContent("\\b[\\d\\.\\-]*\\b");

		// Automatically adds the syntaxElement to the syntaxClass
		element.setContainerClass(sc);

		// Inserted at index 0, so lookups by name find this class before any older class with the
		// same name.
		syntaxClasses.add(0, sc);
	}

	/**
	 * Adds a new typical file ending to the list.
	 * 
	 * @param fileEnding The file ending this syntax should be applied to. e.g. *.java and *.h 
	 */
	public void addFileEnding(String fileEnding) {
		fileEndings.add(fileEnding);
	}

	/**
	 * Adds a new special filename to the list.
	 * 
	 * @param specialFilename The filename which does not contain the default file ending.
	 */
	public void addSpecialFilename(String specialFilename) {
		specialFilenames.add(specialFilename);
	}

	/**
	 * Adds a new SyntaxClass to the list.
	 * 
	 * @param sc
	 */
	public void addSyntaxClass(SyntaxClass sc) {
		syntaxClasses.add(sc);
	}

	/**
	 * Adds a new SyntaxElement to the SyntaxClass with the given name. It fails
	 *  if no such SyntaxClass could be found. This method parses the className
	 * case insensitive.
	 * 
	 * @param element The SyntaxElement which should be added
	 * @param className The name of the SyntaxClass to which the element should
	 *  be added
	 */
	public void addSyntaxElement(String className, SyntaxElement element) {
		addSyntaxElement(className, element, false);
	}

	/**
	 * Adds a new SyntaxElement to the SyntaxClass with the given name. It fails
	 *  if no such SyntaxClass could be found.
	 * 
	 * @param element The SyntaxElement which should be added
	 * @param className The name of the SyntaxClass to which the element should
	 *  be added
	 * @param caseSensitive Whether we should search case sensitive
	 */
	public void addSyntaxElement(String className, SyntaxElement element, boolean caseSensitive) {
		// An unknown name does nothing, because the overload below ignores a null class.
		addSyntaxElement(getSyntaxClass(className, caseSensitive), element);
	}

	/**
	 * Adds the given SyntaxElement to the SyntaxClass. Does nothing if the SyntaxClass is null.
	 * 
	 * @param sc SyntaxClass to which the element should be added
	 * @param element Element which should be added to the list
	 */
	public void addSyntaxElement(SyntaxClass sc, SyntaxElement element) {
		if (sc == null)
			return;

		sc.addElement(element);
	}

	/**
	 * Returns the list of file endings.
	 * 
	 * @return File endings
	 */
	public List<String> getFileEndings() {
		// Returns the live list; changes made to it affect this syntax.
		return fileEndings;
	}

	/**
	 * Loops over all SyntaxClasses and returns the smallest
	 * of all weight fields
	 * 
	 * @return Smallest weight value of all declared {@link SyntaxClass} objects
	 */
	public int getMinimalWeight() {
		// With no classes, the result stays Integer.MAX_VALUE.
		int min = Integer.MAX_VALUE;

		for (SyntaxClass sc : getSyntaxClasses()) {
			if (sc.getWeight() < min)
				min = sc.getWeight();
		}

		return min;
	}

	/**
	 * Returns the name of the syntax.
	 * 
	 * @return Name of the syntax
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the filenames which can't be opened by the default file extension rules.
	 * 
	 * @return List of filenames and/or file extensions of this syntax.
	 */
	public List<String> getSpecialFilenames() {
		return specialFilenames;
	}

	/**
	 * Returns the SyntaxClass with the given name. Parses the name case 
	 * insensitive.
	 * 
	 * @param className Name of the SyntaxClass whichs content we need
	 * @return SyntaxClass with the given name
	 */
	public SyntaxClass getSyntaxClass(String className) {
		return getSyntaxClass(className, false);
	}

	/**
	 * Returns the SyntaxClass with the given name.
	 * 
	 * @param className Name of the SyntaxClass whichs content we need
	 * @param caseSensitive Case sensitive? (true) Or not?
	 * @return SyntaxClass with the given name
	 */
	public SyntaxClass getSyntaxClass(String className, boolean caseSensitive) {
		for (SyntaxClass sc : syntaxClasses) {

			if (!caseSensitive) {
				// An empty list returns null before className is touched. Otherwise className and
				// every class name must be non-null.
				className = className.toLowerCase();
			}

			String scName = caseSensitive ? sc.getName() : sc.getName().toLowerCase();
			// The first match in list order wins.
			if (scName.equals(className))
				return sc;
		}

		return null;
	}

	/**
	 * Returns the SyntaxClasses of this parser
	 * 
	 * @return SyntaxClass list
	 */
	public List<SyntaxClass> getSyntaxClasses() {
		return syntaxClasses;
	}

	/**
	 * Returns all SyntaxClass objects that contain the given option.
	 * 
	 * @param option The option for which we need all classes
	 * @return All SyntaxClass objects with the given option
	 */
	public List<SyntaxClass> getSyntaxClassForOption(String option) {
		List<SyntaxClass> classesWithOption = new ArrayList<SyntaxClass>();

		for (SyntaxClass sc : getSyntaxClasses()) {
			// Options are compared exactly, including case.
			if (sc.getGlobalOptions().contains(option))
				classesWithOption.add(sc);
		}

		return classesWithOption;
	}

	/**
	 * Returns the SyntaxElements of the SyntaxClass with the given name. All SyntaxClass names are parsed
	 * case insensitive
	 * 
	 * @param className The class for which we need the elements
	 * @return SyntaxClass list for Elements or null if no such class could be found
	 */
	public List<SyntaxElement> getSyntaxElements(String className) {
		return getSyntaxElements(className, false);
	}

	/**
	 * Returns the SyntaxElements of the SyntaxClass with the given name.
	 * 
	 * @param className The class for which we need the elements
	 * @param caseSensitive Case sensitive? (true) Or not?
	 * @return SyntaxClass list for Elements or null if no such class could be found
	 */
	public List<SyntaxElement> getSyntaxElements(String className, boolean caseSensitive) {
		SyntaxClass syntaxClass = getSyntaxClass(className, caseSensitive);

		if (syntaxClass == null)
			return null;

		return syntaxClass.getElements();
	}

	/**
	 * Sets the name of the parsed Syntax.
	 * 
	 * @param name New name of the Syntax
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Sets the special filenames.
	 * 
	 * @param specialFilenames
	 */
	public void setSpecialFilenames(List<String> specialFilenames) {
		this.specialFilenames = specialFilenames;
	}

	/**
	 * Sets the SyntaxClasses
	 * 
	 * @param syntaxClasses
	 */
	public void setSyntaxClasses(List<SyntaxClass> syntaxClasses) {
		this.syntaxClasses = syntaxClasses;
	}

	/**
	 * Sorts the SyntaxClass list by their weights in ascending order.
	 */
	public void sortClasses() {
		// Relies on SyntaxClass.compareTo. The sort is stable, so classes with equal weights keep
		// their list order.
		Collections.sort(getSyntaxClasses());
	}

}
