/*
 * Holds one named section of table documentation: a heading name, the section's HTML, and an
 * optional parent section for nesting. It is serializable, so it is stored inside the saved
 * documentation file.
 */
package mm.tbl.doc;

import java.io.Serializable;

public class TDocElement implements Serializable {
	
	private static final long serialVersionUID = -2613298531197615464L;
	
	private String name = null;
	private String content = null;
	private TDocElement parent = null;
	
	/**
	 * The name goes through setName, so constructed elements get the same normalization as renamed
	 * ones.
	 */
	public TDocElement(String name, String content, TDocElement parent) {
		setName(name);
		this.content = content;
		this.parent  = parent;
	}
	
	public String getContent() {
		return content;
	}
	public String getName() {
		return name;
	}
	public TDocElement getParent() {
		return parent;
	}
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * Trims the name and drops one trailing colon, for example " Name: " becomes "Name"; a null
	 * name throws.
	 */
	public void setName(String name) {
		name = name.trim();
		if (name.endsWith(":")) {
			this.name = name.substring(0, name.length()-1);
		} else {
			this.name = name;
		}
	}
	public void setParent(TDocElement parent) {
		this.parent = parent;
	}

}
