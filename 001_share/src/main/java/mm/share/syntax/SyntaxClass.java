package mm.share.syntax;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to represent a certain class which has a given set of SyntaxElements. The HightlightInfo defines how an element
 * of the highlight class should be displayed and the globalOptions define in which global options the class should be
 * available.
 * 
 */
public class SyntaxClass implements Comparable<SyntaxClass> {

	/**
	 * Set of Elements which belongs to this class
	 */
	private List<SyntaxElement> elements = new ArrayList<SyntaxElement>();

	/**
	 * Name of the class
	 */
	private String name = null;

	/**
	 * The weight of the class. Classes are sorted by their weight in ascending order.
	 */
	private int weight = 0;

	/**
	 * Defines how this class is highlighted
	 */
	private HighligtInfo highlightInfo = null;

	/**
	 * Options which have to be set to use this class.
	 */
	private List<String> globalOptions = new ArrayList<String>();

	/**
	 * Generic holder for additional data.
	 */
	private Object data = null;

	/**
	 * Default constructor.
	 */
	public SyntaxClass() {

	}

	/**
	 * Creates a new SyntaxClass object and sets all its fields to the given parameters.
	 * 
	 * @param elements 		The SyntaxElements that belong to this class
	 * @param name 		The name of the class
	 * @param highlightInfo The highlightInfo for this class
	 * @param globalOptions A list of globalOptions in which this class should be available
	 * @param weight 	The weight of the class, used for sorting in ascending order
	 */
	public SyntaxClass(List<SyntaxElement> elements, String name, HighligtInfo highlightInfo,
			List<String> globalOptions, int weight) {
		// The lists are stored as given, not copied, so changes made through the caller's
		// references show up here.
		this.elements = elements;
		this.name = name;
		this.highlightInfo = highlightInfo;
		this.globalOptions = globalOptions;
		this.weight = weight;
	}

	/**
	 * Adds a new element, if it isn't existing.
	 * 
	 * @param element The new element
	 */
	public void addElement(SyntaxElement element) {
		// Recreates the list, so a null list passed to the constructor or setElements does not
		// break adding.
		if (elements == null)
			elements = new ArrayList<SyntaxElement>();

		// Duplicates are found by equals. SyntaxElement does not override it, so only the very
		// same object counts as present. This is what lets SyntaxElement.setContainerClass be
		// called repeatedly without adding an element twice.
		if (elements.contains(element))
			return;

		elements.add(element);
	}

	/**
	 * Adds a global option to the list of used global options if it isn't already existing.
	 * 
	 * @param option The global option
	 */
	public void addGlobalOption(String option) {
		if (globalOptions == null)
			globalOptions = new ArrayList<String>();

		// Same rule as for elements: an equal option string is added only once.
		if (globalOptions.contains(option))
			return;

		globalOptions.add(option);
	}

	/**
	 * Orders by weight in ascending order; null is placed first.
	 */
	@Override
	public int compareTo(SyntaxClass sc) {
		if (sc == null)
			return 1;

		// Equal weights compare as 0. Collections.sort is stable, so such classes keep their
		// insertion order.
		if (getWeight() < sc.getWeight())
			return -1;
		else if (getWeight() == sc.getWeight())
			return 0;
		else
			return 1;
	}

	/**
	 * Returns the object stored in the data field.
	 * 
	 * @return Generic object
	 */
	public Object getClassData() {
		// Holds whatever setClassData stored. For the string and comment classes, the parser
		// stores the original delimiter array (String[]) here.
		return data;
	}

	/**
	 * Returns the elements specified for this SyntaxClass
	 */
	public List<SyntaxElement> getElements() {
		return elements;
	}

	/**
	 * Returns the global options.
	 */
	public List<String> getGlobalOptions() {
		return globalOptions;
	}

	/**
	 * Returns the highlightInfo for this SyntaxClass.
	 */
	public HighligtInfo getHighlightInfo() {
		return highlightInfo;
	}

	/**
	 * Returns the name of the class.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the weight of this class.
	 */
	public int getWeight() {
		return weight;
	}

	/**
	 * Sets the data field.
	 * 
	 * @param data The new object.
	 */
	public void setClassData(Object data) {
		this.data = data;
	}

	/**
	 * Sets the elements of this class
	 */
	public void setElements(List<SyntaxElement> elements) {
		this.elements = elements;
	}

	/**
	 * Sets the global options of this class
	 */
	public void setGlobalOptions(List<String> globalOptions) {
		this.globalOptions = globalOptions;
	}

	/**
	 * Sets the HightligtInfo.
	 */
	public void setHighlightInfo(HighligtInfo highlightInfo) {
		this.highlightInfo = highlightInfo;
	}

	/**
	 * Sets the name of this class.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Sets the weight of this class.
	 */
	public void setWeight(int weight) {
		this.weight = weight;
	}
}
