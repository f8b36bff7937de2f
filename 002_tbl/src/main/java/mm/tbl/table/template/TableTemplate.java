package mm.tbl.table.template;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mm.tbl.table.TableType;
import mm.tbl.table.template.config.TemplateConfig;

/**
 * Represents a Template that can be used for a {@link TableType}.
 *
 */
public class TableTemplate implements Serializable {
	/**
	 * Serialized instances carry the parent, content, name and config; the static registry is not
	 * serialized. Changing this value makes previously serialized templates unreadable.
	 */
	private static final long serialVersionUID = -8026684070208432443L;
	/** {@link TableTemplate}s */
	private static List<TableTemplate> templates = new ArrayList<TableTemplate>();

	/**
	 * Adds a new {@link TableTemplate} to the Registry.
	 * 
	 * @param template The {@link TableTemplate} to register.
	 * @return Whether the registration has been successful
	 */
	public static boolean addTemplate(TableTemplate template) {
		// Rejects null, templates without a parent TableType, and templates already in the
		// registry (compared with equals). Returns true only when the list grew.
		if (template == null)
			return false;
		if (template.getParent() == null)
			return false;
		if (templates.contains(template))
			return false;
		if (templates == null)
			templates = new ArrayList<TableTemplate>();
		templates.add(template);
		return true;
	}

	/** The {@link TemplateConfig} for this {@link TableTemplate} */
	private TemplateConfig config = null;
	/** The content of this {@link TableTemplate} */
	private String content = null;
	/** The parent {@link TableType} of this {@link TableTemplate} */
	private TableType parent = null;
	/** The visual name of this {@link TableTemplate} */
	private String name = null;
	/**
	 * Clears all registered templates.
	 */
	public static void clearTemplated() {
		if (templates != null)
			templates.clear();
	}

	/**
	 * Returns a {@link List} of registered {@link TableTemplate}s.
	 * 
	 * @return The registered {@link TableTemplate}s.
	 */
	public static List<TableTemplate> getTemplates() {
		// The live registry list is returned, so changes made by callers alter the registry.
		return templates;
	}

	/**
	 * Creates a new {@link TableTemplate}.
	 * 
	 * @param content The content of this {@link TableTemplate}.
	 * @param type The parent {@link TableType}.
	 * @param name The visual name.
	 * @param config The {@link TemplateConfig} for this {@link TableTemplate}.
	 */
	public TableTemplate(String content, TableType type, String name, TemplateConfig config) {
		this.content = content;
		// Must run before addTemplate below, which rejects a template whose parent is still null.
		setParent(type);
		this.name = name;
		this.config = config;
		// Every template built with a non-null type registers itself here, so a later register()
		// or addTemplate() on the same object returns false.
		addTemplate(this);
	}

	/**
	 * Returns the {@link TemplateConfig} of this {@link TableTemplate}.
	 * 
	 * @return The {@link TemplateConfig}
	 */
	public TemplateConfig getConfig() {
		return config;
	}

	/**
	 * Returns the content of this {@link TableTemplate}.
	 * 
	 * @return The content.
	 */
	public String getContent() {
		return content;
	}

	/**
	 * Returns the visual name of this {@link TableTemplate}.
	 * 
	 * @return The name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Gets the parent {@link TableType} of this {@link TableTemplate}.
	 * 
	 * @return The parent as {@link TableType}
	 */
	public TableType getParent() {
		return parent;
	}

	/**
	 * Registers this {@link TableTemplate}.
	 * 
	 * @return Whether the registration was successful.
	 */
	public boolean register() {
		return addTemplate(this);
	}

	/**
	 * Sets the {@link TemplateConfig} of this {@link TableTemplate}.
	 * 
	 * @param config The new {@link TemplateConfig}
	 */
	public void setConfig(TemplateConfig config) {
		this.config = config;
	}

	/**
	 * Sets the content of this {@link TableTemplate}.
	 * 
	 * @param content The new content.
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Sets the visual name of this {@link TableTemplate}.
	 * 
	 * @param name The new name.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Sets the parent {@link TableType} of this {@link TableTemplate}.
	 * 
	 * @param parent The parent {@link TableType}
	 */
	public void setParent(TableType parent) {
		// Also points the parent TableType back to this template unless it already holds an equal
		// one. A null parent clears only this side.
		if (parent != null)
			if (parent.getTemplate() == null || !parent.getTemplate().equals(this))
				parent.setTemplate(this);
		this.parent = parent;
	}
}
