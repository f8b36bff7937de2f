/*
 * Builds a tree of table elements, each with a name, type, optional value, parent and children.
 * Types rank TABLE_IDENT above OPTION above SUBOPTION, and between two OPTIONs the one named
 * "Name" ranks higher. Setting a parent, also through the constructor, adds the element to that
 * parent's children and removes it from a different former parent, so both links stay in step.
 */
package mm.tbl.table;

import java.util.ArrayList;
import java.util.List;

import mm.tbl.table.value.TableValue;

public class TableElement {

	public static enum ElementType {
		TABLE_IDENT, OPTION, SUBOPTION;

		/**
		 * Matches "tableident" in any letter case to TABLE_IDENT; other text goes through valueOf
		 * in upper case, so "suboption" gives SUBOPTION and an unknown word throws
		 * IllegalArgumentException.
		 */
		public static ElementType getValue(final String value) {
			if (value.toLowerCase().equals("tableIdent".toLowerCase())) {
				return ElementType.TABLE_IDENT;
			} else {
				return ElementType.valueOf(value.toUpperCase());
			}
		}

		/**
		 * Ranks TABLE_IDENT over OPTION over SUBOPTION; a type is never higher than itself, and
		 * null counts as lower than every type.
		 */
		public boolean isHigherThan(final ElementType element) {
			if (element == null) {
				return true;
			}
			switch (this) {
			case TABLE_IDENT:
				if (element == TABLE_IDENT) {
					return false;
				}
				return true;
			case OPTION:
				if (element != TABLE_IDENT && element != OPTION) {
					return true;
				}
				return false;
			case SUBOPTION:
				return false;
			}
			return false;
		}

		/**
		 * SUBOPTION is lower than both other types, OPTION only than TABLE_IDENT; a null argument
		 * returns true here just as it does in isHigherThan.
		 */
		public boolean isLowerThan(final ElementType element) {
			if (element == null) {
				return true;
			}
			switch (this) {
			case TABLE_IDENT:
				return false;
			case OPTION:
				if (element != TABLE_IDENT) {
					return false;
				}
				return true;
			case SUBOPTION:
				if (element != SUBOPTION) {
					return true;
				}
				return false;
			}
			return false;
		}
	}

	private TableValue value = null;
	private String name = null;
	private List<TableElement> children = new ArrayList<TableElement>();

	private TableElement parent = null;
	private ElementType type = null;

	// index/position inside parent object (starts at 0, -1 is invalid)
	private int index = -1;

	public TableElement(String name, TableElement parent, ElementType type,
			int index, TableValue value) {
		this.name = name;
		setParent(parent);
		this.type = type;
		setIndex(index);
		setValue(value);
	}

	@Override
	public String toString() {
		return getPrefix() + getName();
	}

	public void addChild(TableElement child) {
		if (children.contains(child)) {
			return;
		}
		children.add(child);
	}

	/**
	 * Collects descendants depth-first, each child directly followed by its own descendants: for A
	 * with children B (holding C) and D, A gives [B, C, D].
	 */
	public List<TableElement> getAllChildren() {
		List<TableElement> childs = new ArrayList<TableElement>();
		for (TableElement child : this.getChildren()) {
			childs.add(child);
			childs.addAll(child.getAllChildren());
		}
		return childs;
	}

	public List<TableElement> getChildren() {
		return children;
	}

	public int getDepth() {
		int depth = 0;
		TableElement element = this.getParent();
		while (element != null) {
			depth++;
			element = element.getParent();
		}
		return depth;
	}

	public int getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}

	public TableElement getParent() {
		return parent;
	}

	private String getPrefix() {
		switch (this.getType()) {
		case TABLE_IDENT:
			return "#";
		case OPTION:
			return "$";
		case SUBOPTION:
			return "+";
		}
		return "";
	}

	/**
	 * Returns the root of the tree this element is in, but null when this element is itself a
	 * root.
	 */
	public TableElement getTopLevelParent() {
		if (getParent() == null) {
			return null;
		}
		TableElement top = getParent();
		while (top != null) {
			if (top.getParent() == null) {
				return top;
			}
			top = top.getParent();
		}
		return top;
	}

	public ElementType getType() {
		return type;
	}

	public TableValue getValue() {
		return value;
	}

	/**
	 * True when neither ranks above the other, as for two SUBOPTIONs; a null argument makes both
	 * checks true, so the result is false.
	 */
	public boolean isEqualTo(final TableElement element) {
		return !this.isHigherThan(element) && !this.isLowerThan(element);
	}

	/**
	 * Two OPTIONs compare by name only: the one named "Name" is higher than any other option,
	 * otherwise neither is higher.
	 */
	public boolean isHigherThan(final TableElement element) {
		if (element == null) {
			return true;
		}
		if (element.getType() == null) {
			return true;
		}
		if (this.getType() == ElementType.OPTION
				&& element.getType() == ElementType.OPTION) {
			if (this.getName().equals("Name")
					&& !element.getName().equals("Name")) {
				return true;
			}
			return false;
		}
		return this.getType().isHigherThan(element.getType());
	}

	public boolean isLowerThan(final TableElement element) {
		if (element == null) {
			return true;
		}
		if (element.getType() == null) {
			return true;
		}
		if (this.getType() == ElementType.OPTION
				&& element.getType() == ElementType.OPTION) {
			if (element.getName().equals("Name")
					&& this.getName().equals("Name")) {
				return false;
			}
			if (element.getName().equals("Name")
					&& !this.getName().equals("Name")) {
				return true;
			}
			return false;
		}
		return this.getType().isLowerThan(element.getType());
	}

	public void setChildren(List<TableElement> children) {
		this.children = children;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The parent is set even when it equals this element, but then the element is not added to its
	 * own children. A different former parent no longer lists the element.
	 */
	public void setParent(TableElement parent) {
		// Skipping removal when the parent is unchanged keeps the element at its place in that
		// parent's list, since addChild then finds it there and does nothing.
		if (this.parent != null && this.parent != parent) {
			this.parent.getChildren().remove(this);
		}
		this.parent = parent;
		if (parent == null) {
			return;
		}
		if (parent.equals(this)) {
			return;
		}
		parent.addChild(this);
	}

	public void setType(ElementType type) {
		this.type = type;
	}

	public void setValue(TableValue value) {
		this.value = value;
	}
}
