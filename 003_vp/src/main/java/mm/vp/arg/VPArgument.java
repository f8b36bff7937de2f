package mm.vp.arg;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import mm.vp.mode.VPMode;

/**
 * A base class for command-line arguments. A VPArgument typically has
 * several properties and can give feedback on itself (via
 * {@link #getErrorString()}), can handle its own content and invoke a few
 * methods on this content.
 * 
 * One of the most important functions is {@link #accept(String)} which decides
 * whether this String is acceptable as a value (returns true) or not.
 * 
 * 
 */
public class VPArgument {
	/**
	 * Stays null until setContent accepts a value; a rejected value leaves the previous content in
	 * place.
	 */
	private String content = null;
	private String helpText = null;
	private boolean multiValued = false;
	/**
	 * Set on each rejection and not cleared when a later value is accepted.
	 */
	private String errorString = null;
	private String name = null;
	/**
	 * Called with no modes, the varargs constructor stores an empty array, not null; null results
	 * only from passing null explicitly.
	 */
	private VPMode[] modes = null;
	private boolean optional = false;

	@Deprecated
	public VPArgument(String name, String helpText, boolean multi,
			boolean valueField, boolean optional, VPMode... modes) {
		// valueField is not used.
		this(name, helpText, multi, optional, modes);
	}

	/**
	 * Creates a new argument. When this is a single-valued argument the content
	 * must not contain a ',' character.
	 * 
	 * @param name
	 *            This argument's name. Must be unique.
	 * @param helpText
	 *            The help text that gets displayed when a user queries for help
	 * @param multiValue
	 *            True if this can store more than one comma-separated value
	 * @param optional
	 *            True if this argument should NOT be displayed in the command's
	 *            help text
	 */
	public VPArgument(String name, String helpText, boolean multiValue,
			boolean optional, VPMode... modes) {
		this.helpText = helpText;
		this.multiValued = multiValue;
		this.name = name;
		this.modes = modes;
		this.optional = optional;
	}

	/**
	 * Returns true if this argument determines this value as a valid argument.
	 * The default implementation simply tests whether a single-valued argument
	 * does not contain a ',' character. Extending classes should override this
	 * method to determine their own validity rules.
	 * 
	 * @param value
	 *            The string to check
	 * @return True if this is a valid argument for this VPArgument
	 */
	public boolean accept(String value) {
		// null values are not allowed
		if (value == null)
			return false;

		// single-valued arguments may only contain one value
		if (multiValued == false && value.contains(","))
			return false;

		// Empty strings pass here, and a multi-valued argument accepts any number of commas.
		return true;
	}

	/**
	 * Builds the error message for this value from a list of single error
	 * descriptions.
	 * 
	 * @param errors
	 *            The single error descriptions, may be null or empty
	 * @param value
	 *            The value that was rejected
	 * @return The complete error message
	 */
	private String generateErrorString(List<String> errors, String value) {
		// With two errors the header reads "Errors on argument 'x'. Errors are listed:" followed
		// by one "\n  - " line each; a null or empty list gives only the short message.
		if (errors != null && errors.size() >= 1) {
			String result = "Error" + (errors.size() == 1 ? "" : "s")
					+ " on argument '" + value + "'. Error"
					+ (errors.size() == 1 ? " is" : "s are") + " listed:";
			for (String error : errors)
				result += "\n  - " + error;
			return result;
		}
		return "Error on argument '" + value + "'!";
	}

	/**
	 * Returns the content as raw string. This is particularly useful for String
	 * values or comma-separated lists of a String.
	 * 
	 * @return The string content of this argument
	 */
	public final String getContent() {
		return content;
	}

	/**
	 * Returns the current error string of this argument. This is an error
	 * message in case {@link #setContent(String)} returns false. The default
	 * implementation should suffice in most cases
	 * 
	 * @return The error string of this argument
	 */
	public final String getErrorString() {
		return errorString;
	}

	/**
	 * Returns a detailed description of this argument. Here we put all
	 * important information about this argument, typically in human-readable
	 * form. This text will be displayed on a user's help request for
	 * command-lines.
	 * 
	 * @return The detailed description of this argument
	 */
	public final String getHelpText() {
		return helpText;
	}

	/**
	 * Returns the modes that are allowed for this argument. When this method
	 * returns null then this arguments is allowed in all modes.
	 * 
	 * @return The modes that are allowed for this argument
	 */
	public final VPMode[] getModes() {
		return modes;
	}

	/**
	 * This argument's name. This name is used as unique identifier to
	 * distinguish this from other VPArguments in the same command.
	 * 
	 * @return A unique name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * The type of this argument. The default is "String". When the current
	 * content is suitable to be parsed to a float value or timestamp, this
	 * would be nice to know.
	 * 
	 * @return The type of this argument
	 */
	public String getType() {
		return "String";
	}

	/**
	 * The value of this argument. This is the raw content, including all
	 * comma-separated values of a multi-valued argument.
	 * 
	 * @return The value of this argument
	 */
	public String getValue() {
		return content;
	}

	/**
	 * Returns all values of this argument. When {@link #getContent()} returns a
	 * String containing several values, these values are properly tokenized
	 * (split by ','), stored and returned here.
	 * 
	 * @return A String array with all values of this argument
	 */
	public String[] getValues() {
		if (content == null)
			return null;
		// Values are not trimmed individually: content "1, 2" yields "1" and " 2".
		return splitContent(getContent());
	}

	/**
	 * True when this is a multi-value argument.
	 * 
	 * @return True if this is a multi-value argument
	 */
	public final boolean isMultiValued() {
		return multiValued;
	}

	/**
	 * True when this argument is an optional one that is not listed to be
	 * allowed in a command-line
	 * 
	 * @return True if this argument is an optional argument that is not listed
	 *         in command-line help calls.
	 */
	public final boolean isOptional() {
		return optional;
	}

	/**
	 * An internal method called to generate the error string for more detailed
	 * information about why this argument failed.
	 * 
	 * @param value
	 *            The value to parse
	 * @return A list of strings explaining this argument
	 */
	protected List<String> makeErrorString(String value) {
		// For any non-null value this list is empty, so a base-class rejection such as a comma in
		// a single-valued argument is reported as "Error on argument 'a,b'!".
		List<String> result = new ArrayList<String>();

		if (value == null) {
			result.add("Null argument");
		}

		return result;
	}

	/**
	 * A convenience method to print the error string to the given stream.
	 * 
	 * @param out
	 *            Which console to print on
	 */
	public final void printError(PrintStream out) {
		// Before any rejection errorString is null, and this prints "null".
		out.println(errorString);
	}

	/**
	 * Sets the value of this argument. When {@link #accept(String)} returns
	 * false this does not set the value and returns false as well.
	 * 
	 * @param value
	 *            The new content. If this is an invalid value for this
	 *            particular VPArgument, this does not save it
	 * @return True if this is an acceptable value for this argument
	 */
	public final boolean setContent(String value) {
		return setContent(value, true);
	}

	/**
	 * Sets the value of this argument and optionally prints the generated error
	 * string (if this value is not acceptable) to the {@code System.out} stream
	 * 
	 * @param value
	 *            The value to set
	 * @param printError
	 *            True when this should print the error string when a wrong
	 *            value is attempted to set
	 * @return True if this value is acceptable as content of this VPArgument
	 */
	public final boolean setContent(String value, boolean printError) {
		// accept sees the untrimmed value; only the stored copy is trimmed.
		if (!accept(value)) {
			// generate the error String and store
			setErrorString(generateErrorString(makeErrorString(value), value));

			// print the error to System.out if user wants it.
			if (printError)
				printError(System.out);
			return false;
		} else {
			// store this as content of this argument.
			content = value.trim();
			return true;
		}
	}

	/**
	 * Manually sets the error string. Consider overriding
	 * {@link #accept(String)} and/or {@link #makeErrorString(String)} instead.
	 * 
	 * @param errorString
	 *            The error String to set
	 */
	protected final void setErrorString(String errorString) {
		this.errorString = errorString;
	}

	/**
	 * Sets a new help text for this argument.
	 * 
	 * @param helpText
	 *            The new help text
	 */
	public final void setHelpText(String helpText) {
		this.helpText = helpText;
	}

	/**
	 * Sets the allowed modes
	 * 
	 * @param modes
	 *            The allowed modes
	 */
	public final void setModes(VPMode[] modes) {
		this.modes = modes;
	}

	/**
	 * Sets whether this argument is a multi-valued argument.
	 * 
	 * @param multiValued
	 *            True if this should be a multi-valued argument
	 */
	public final void setMultiValued(boolean multiValued) {
		// Changing this does not revalidate content already stored.
		this.multiValued = multiValued;
	}

	/**
	 * Sets this argument's name. Should be a unique name within a certain
	 * command.
	 * 
	 * @param name
	 *            The new name of this argument
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * Changes whether this is an optional argument that should not be listed in
	 * the command's help text.
	 * 
	 * @param optional
	 *            True if this should not be listed in command help calls
	 */
	public final void setOptional(boolean optional) {
		this.optional = optional;
	}

	/**
	 * A convenience method to split up {@link #getContent()} into distinct
	 * values. If the content is {@code null} then this method also returns
	 * {@code null}.
	 * 
	 * @param content
	 *            The content to split up.
	 * @return A String array with all distinct values
	 */
	protected final String[] splitContent(String content) {
		// String.split drops trailing empty strings, so "a,b," gives two values, while empty
		// content gives one empty value.
		return content == null ? null : content.split(",");
	}
}
