/*
 * Holds one table's documentation entries in page order, together with its table type and the
 * TDocumentation it belongs to. getDocumentation finds an entry by name and prefixes it with a
 * style block built from the parent's CSS, so a parent must be set before lookups, as
 * TDocumentation.addElement does.
 */
package mm.tbl.doc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mm.tbl.table.TableType;

public class TTableDoc implements Serializable {
	
	private static final long serialVersionUID = -2440126810053334672L;
	
	private List<TDocElement> elements = new ArrayList<TDocElement>();
	private TableType type = null;
	private TDocumentation parent = null;
	
	public TTableDoc() {
		
	}
	
	public TTableDoc(List<TDocElement> elements, TableType type, TDocumentation parent) {
		this.elements = elements;
		this.type = type;
		this.parent = parent;
	}
	
	public void addElement(TDocElement elem) {
		this.elements.add(elem);
	}
	
	/**
	 * Matching ignores case and the first entry in list order wins. Entries without a parent match
	 * on the child name alone, even when a parent name is given. Entries with a parent match only
	 * when name_parent is non-null and equals the parent's name. Names compare against the full
	 * heading text, marker character included.
	 */
	public String getDocumentation(String name_child, String name_parent) {
		if (name_child == null) {
			return null;
		}
		name_child = name_child.toLowerCase();
		for (TDocElement elem : elements) {
			if (elem.getParent() == null) {
				if (elem.getName().toLowerCase().equals(name_child)) {
					return getStyle() + elem.getContent();
				}
			} else if (name_parent == null) {
				continue;
			} else {
				name_parent = name_parent.toLowerCase();
				if (elem.getName().toLowerCase().equals(name_child)) {
					if (elem.getParent().getName().toLowerCase().equals(name_parent)) {
						return getStyle() + elem.getContent();
					}
				}
			}
		}
		return null;
	}
	public List<TDocElement> getElements() {
		return elements;
	}
	public TDocumentation getParent() {
		return parent;
	}
	
	/**
	 * Wraps the parent's CSS in a style tag; if the CSS is null, it shows up as the text "null".
	 */
	public String getStyle() {
		return "<style>" +  getParent().getCss() + "</style>";
	}
	
	public TableType getType() {
		return type;
	}
	
	public void setElements(List<TDocElement> elements) {
		this.elements = elements;
	}

	public void setParent(TDocumentation parent) {
		this.parent = parent;
	}
	
	public void setType(TableType type) {
		this.type = type;
	}
	
}
