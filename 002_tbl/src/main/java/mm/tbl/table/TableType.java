/*
 * Keeps a static registry of table types, each a lower-cased name with an optional lower-cased
 * modular prefix, and maps file names to them: a .tbl name is matched by name, a .tbm name by
 * prefix. Types enter through register or addTableType, which reject duplicates by equals on name
 * and prefix. Each type can hold a template, and setTemplate also points the template back at its
 * type.
 */
package mm.tbl.table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mm.tbl.table.template.TableTemplate;

public class TableType implements Serializable {

	private static final long serialVersionUID = 6424007401672354015L;

	private static List<TableType> tableTypes = new ArrayList<TableType>();

	public static void addAll(List<TableType> types) {
		for (TableType tt : types) {
			addTableType(tt);
		}
	}

	/**
	 * Returns false for null or for a type equal to one already registered, true when added.
	 */
	public static boolean addTableType(TableType table) {
		if (table != null) {
			if (tableTypes.contains(table)) {
				return false;
			} else {
				tableTypes.add(table);
				return true;
			}
		} else {
			return false;
		}
	}

	public static TableType fromFileName(final String filename) {
		if (filename == null) {
			return null;
		}
		if (filename.endsWith(".tbl")) {
			return getTableType(filename.substring(0, filename.lastIndexOf('.')));
		}
		if (filename.endsWith(".tbm")) {
			// Takes the text between the last '-' and the first '.': "mod-shp.tbm" gives "shp",
			// and "shp.tbm" without a dash also gives "shp" since lastIndexOf returns -1.
			String modularPrefix = filename.substring(filename.lastIndexOf('-') + 1, filename.indexOf('.')).toLowerCase();
			for (TableType type : getAll()) {
				if (type.getModularPrefix() != null && type.getModularPrefix().equals(modularPrefix)) {
					return type;
				}
			}
			return null;
		}
		return null;
	}

	public static List<TableType> getAll() {
		return tableTypes;
	}

	public static TableType getTableType(final String tableName) {
		for (TableType table : tableTypes) {
			if (tableName.toLowerCase().equals(table.getName().toLowerCase())) {
				return table;
			}
		}
		return null;
	}

	private volatile TableTemplate template = null;

	private String name = null;

	private String modularPrefix = null;

	public TableType(String name, String modularPrefix) {
		setName(name);
		setModularPrefix(modularPrefix);
	}

	@Override
	public boolean equals(Object obj) {
		// Names and prefixes count as equal when both are null or both are equal strings.
		if (obj != null && obj instanceof TableType) {
			TableType table = (TableType) obj;

			boolean equalName = false;
			if (this.getName() == null) {
				if (table.getName() == null) {
					equalName = true;
				}
			} else {
				if (table.getName() != null) {
					equalName = this.getName().equals(table.getName());
				}
			}

			boolean equalPrefix = false;
			if (this.getModularPrefix() == null) {
				if (table.getModularPrefix() == null) {
					equalPrefix = true;
				}
			} else {
				if (table.getModularPrefix() != null) {
					equalPrefix = this.getModularPrefix().equals(table.getModularPrefix());
				}
			}

			return equalName && equalPrefix;
		} else {
			return super.equals(obj);
		}
	}

	public String getModularPrefix() {
		return modularPrefix;
	}

	public String getName() {
		return name;
	}

	public TableTemplate getTemplate() {
		return template;
	}

	public boolean isModular() {
		if (modularPrefix != null) {
			return true;
		}
		return false;
	}

	public boolean register() {
		return addTableType(this);
	}

	/**
	 * A null prefix is ignored, so it cannot clear a prefix already set, and a type built with
	 * null stays non-modular.
	 */
	public void setModularPrefix(String prefix) {
		if (prefix == null) {
			return;
		}
		this.modularPrefix = prefix.toLowerCase();
	}

	public void setName(String name) {
		if (name == null) {
			return;
		}
		this.name = name.toLowerCase();
	}

	public void setTemplate(TableTemplate template) {
		this.template = template;
		if (template != null) {
			// Sets the back-link only when it is missing or points to a type not equal to this
			// one.
			if (template.getParent() == null || !template.getParent().equals(this)) {
				template.setParent(this);
			}
		}
	}

	@Override
	public String toString() {
		// For name "ships" and prefix "shp" this gives "ships.tbl (*-shp.tbm)".
		return name + ".tbl" + (isModular() ? " (*-" + getModularPrefix() + ".tbm)" : "");
	}

}
