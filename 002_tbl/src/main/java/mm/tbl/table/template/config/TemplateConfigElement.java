package mm.tbl.table.template.config;

import java.io.Serializable;

/**
 * Represents an Element of a {@link TemplateConfig}.
 * 
 */
public class TemplateConfigElement implements Serializable {
	/**
	 * Changing this value makes previously serialized elements unreadable. The type field is
	 * serialized by constant name, so renaming a ConfigType constant does too.
	 */
	private static final long serialVersionUID = 660781731769128687L;
	/** The title this {@link TemplateConfigElement} will be shown with */
	private String title = null;
	/** The variable name of this {@link TemplateConfigElement} */
	private String varName = null;
	/** The {@link ConfigType} of this {@link TemplateConfigElement} */
	private ConfigType type = null;
	/** Possible values of a {@link ConfigType#Combobox} */
	private String[] values = null;

	/**
	 * Creates a new {@link TemplateConfigElement}.
	 * 
	 * @param title The title to be shown
	 * @param type The {@link ConfigType}
	 * @param varName The name of the variable
	 * @param values The selectable values of a {@link ConfigType#Combobox}
	 */
	public TemplateConfigElement(String title, ConfigType type, String varName, String... values) {
		// With no values passed, values is an empty array, while a null array passed explicitly
		// stays null. The array is kept, not copied.
		this.title = title;
		this.type = type;
		this.varName = varName;
		this.values = values;
	}
	/**
	 * Returns the title of this {@link TemplateConfigElement}.
	 * 
	 * @return The title
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * Returns the {@link ConfigType} of this {@link TemplateConfigElement}.
	 * 
	 * @return The {@link ConfigType}
	 */
	public ConfigType getType() {
		return type;
	}

	/**
	 * Returns the selectable values of a {@link ConfigType#Combobox}.
	 * 
	 * @return The selectable values
	 */
	public String[] getValues() {
		// Returns the stored array itself, so changes made by callers show up here.
		return values;
	}

	/**
	 * Returns the name of the variable of this {@link TemplateConfigElement}.
	 * 
	 * @return The name of the var
	 */
	public String getVarName() {
		return varName;
	}

	/**
	 * Replaces the title of this {@link TemplateConfigElement} with the given value.
	 * 
	 * @param title The new title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Replaces the {@link ConfigType} of this {@link TemplateConfigElement} with the given value.
	 * 
	 * @param type The new {@link ConfigType}
	 */
	public void setType(ConfigType type) {
		this.type = type;
	}

	/**
	 * Sets the selectable values of a {@link ConfigType#Combobox}.
	 * 
	 * @param values The new values
	 */
	public void setValues(String[] values) {
		this.values = values;
	}

	/**
	 * Replaces the name of the variable of this {@link TemplateConfigElement} with the given name.
	 * 
	 * @param varName The new name of the var
	 */
	public void setVarName(String varName) {
		this.varName = varName;
	}

	/**
	 * The different types of a {@link TemplateConfigElement}.
	 * 
	 */
	public enum ConfigType {
		/** A {@link ConfigType} which has only one line of editable text */
		Textfield,
		/** A {@link ConfigType} which has multiple lines of editable text */
		Textarea,
		/** A checkbox */
		Checkbox,
		/** A combobox with selectable values */
		Combobox;
		/**
		 * Returns a {@link ConfigType} for the given {@link String}.
		 * 
		 * @param s The String to parse
		 * @return The identified {@link ConfigType} or null if no type was found
		 */
		public static ConfigType forString(String s) {
			// Matching ignores case, so "TextField" gives Textfield. Null and unknown names give
			// null, which callers must check.
			if (s == null)
				return null;
			s = s.toLowerCase();
			if (s.equals("textfield"))
				return Textfield;
			if (s.equals("textarea"))
				return Textarea;
			if (s.equals("checkbox"))
				return Checkbox;
			if (s.equals("combobox"))
				return Combobox;
			return null;
		}
	}
}
