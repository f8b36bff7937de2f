package mm.share.syntax;

/**
 * The SyntaxElement is an element with a certain content of a SyntaxClass.
 * 
 */
public class SyntaxElement {

	/**
	 * Specifies if the content of this class is a regularExpression
	 */
	private boolean regularExpression;

	/**
	 * Specifies if this class can be overwritten; Strings and comments can be set exlusive.
	 */
	private boolean exlusive;

	/**
	 * The content of this element
	 */
	private String content = null;

	/**
	 * Options which have to be set to use this class.
	 */
	private String[] localOptions = null;

	/**
	 * The class in which this element is stored in
	 */
	private SyntaxClass containerClass = null;

	/**
	 * Default constructor.
	 */
	public SyntaxElement() {

	}

	/**
	 * Creates a new SyntaxElement and sets all fields to the given parameters.
	 * 
	 * @param regularExpression Is the content of this object a regular expression
	 * @param content 			The content of the syntax element
	 * @param localOptions 		Local options that are applied for this syntax element
	 * @param containerClass 	The class in which this element is stored in
	 * @param exlusive 			If this parameter is true, no other element overwrite this element.
	 */
	public SyntaxElement(boolean regularExpression, String content, String[] localOptions, SyntaxClass containerClass,
			boolean exlusive) {
		this.regularExpression = regularExpression;
		this.content = content;
		this.localOptions = localOptions;
		// Registers this element in the container's element list as a side effect. A null
		// container is ignored and leaves the field null.
		setContainerClass(containerClass);
		this.exlusive = exlusive;
	}

	public SyntaxClass getContainerClass() {
		return containerClass;
	}

	/**
	 * Returns the content of the SyntaxElement.
	 * 
	 * @return The content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * Returns the local options that have to be set to use this Syntax Element.
	 * 
	 * @return Array of local options
	 */
	public String[] getLocalOptions() {
		// Returns the stored array itself, so changes to it change this element.
		return localOptions;
	}

	/**
	 * Returns whether this class can be overwritten by other SyntaxElements.
	 * 
	 * @return Is this element exlusive
	 */
	public boolean isExlusive() {
		return exlusive;
	}

	/**
	 * Returns whether the content is a regular expression.
	 * 
	 * @return Is the content a regular expression
	 */
	public boolean isRegularExpression() {
		return regularExpression;
	}

	/**
	 * Sets the containerClass and adds this SyntaxElement to the containerClass.
	 * 
	 * @param containerClass The new container class
	 */
	public void setContainerClass(SyntaxClass containerClass) {
		// Null is ignored, so an element is never detached this way. The field is set before
		// addElement, so the class only ever holds an element that already points back to it.
		// Calling this again with the same class adds nothing, because addElement skips an element
		// that is already present.
		if (containerClass != null) {
			this.containerClass = containerClass;
			containerClass.addElement(this);
		}
	}

	/**
	 * Sets the content of this object.
	 * 
	 * @param content The new content
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Sets whether this object can be overwritten by other SyntaxElements.
	 * 
	 * @param exlusive Can the element be overdrawn
	 */
	public void setExlusive(boolean exlusive) {
		this.exlusive = exlusive;
	}

	/**
	 * Sets the local options that have to be set to use this SyntaxElement.
	 * 
	 * @param localOptions 
	 */
	public void setLocalOptions(String[] localOptions) {
		this.localOptions = localOptions;
	}

	/**
	 * Sets whether this element is a regular expression.
	 * 
	 * @param regularExpression
	 */
	public void setRegularExpression(boolean regularExpression) {
		this.regularExpression = regularExpression;
	}
}
