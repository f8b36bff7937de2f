package mm.tbl.table;

import java.util.ArrayList;
import java.util.List;

/**
 * a structured reference to the parsed table
 */
public class TableContent {
	private List<TableElement> topLevelElements = new ArrayList<TableElement>();
	private final long creationTime;
	/**
	 * The value is -1 until the first element is recorded, so the first recorded length always
	 * replaces it.
	 */
	private int longestElement = -1;

	public TableContent() {
		super();
		// This is stamped once, so the age of two parse results can be compared.
		this.creationTime = System.currentTimeMillis();
	}

	/**
	 * 
	 * @param l
	 *            the elements
	 */
	public TableContent(List<TableElement> l) {
		this();
		// The list is stored as given, so later changes to the caller's list show up here.
		this.topLevelElements = l;
	}

	/**
	 * add a top level element
	 * 
	 * @param element
	 */
	public void addTopLevelElement(TableElement element) {
		this.topLevelElements.add(element);
	}

	/**
	 * gets the timestamp generated when the instance was created
	 * 
	 * @return creation time in milliseconds
	 */
	public long getCreationTime() {
		return this.creationTime;
	}

	/**
	 * the longest element in the table of name + prefix + arguments
	 * 
	 * @return the amount of characters
	 */
	public int getLongestElement() {
		return longestElement;
	}

	/**
	 * returns all top level table elements
	 * 
	 * @return
	 */
	public List<TableElement> getTopLevelElements() {
		// This returns the internal list; additions through it change this content.
		return topLevelElements;
	}

	/**
	 * sets amount of characters for the maximal element
	 * 
	 * @param longestElement
	 */
	public void setLongestElement(int longestElement) {
		this.longestElement = longestElement;
	}

	public void setTopLevelElements(List<TableElement> topLevelElements) {
		this.topLevelElements = topLevelElements;
	}
}
