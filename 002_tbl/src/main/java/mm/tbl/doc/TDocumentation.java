/*
 * Root object of the saved documentation file: per-table docs, the combined CSS, and the known
 * table types. One instance is held statically as the global documentation, and TDocLoader sets it
 * through the package-private setter after deserializing. addElement links each TTableDoc back to
 * this object, which lets TTableDoc.getStyle reach the CSS.
 */
package mm.tbl.doc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mm.share.util.FUtil;
import mm.share.util.LogWriter;
import mm.tbl.table.TableType;

public class TDocumentation implements Serializable {

	private static final long serialVersionUID = 9197408429202561164L;
	
	private static TDocumentation globalsDoc = null;

	private List<TTableDoc> elements = new ArrayList<TTableDoc>();
	private String css = null;
	private List<TableType> types = new ArrayList<TableType>();
	
	public static synchronized TDocumentation getGlobalsDoc() {
		return globalsDoc;
	}

	static void setGlobalsDoc(TDocumentation globalsDoc) {
		FUtil.writeToLog("New global Documentation was set!", LogWriter.MessageType.NORMAL);
		TDocumentation.globalsDoc = globalsDoc;
	}
	
	/**
	 * Elements are added one at a time through addElement so each gets its parent link; the types
	 * list is stored as given.
	 */
	protected TDocumentation(List<TTableDoc> elements, String css, List<TableType> types) {
		this.css = css;
		this.types = types;
		for (TTableDoc e : elements) addElement(e);
	}
	
	public void addElement(TTableDoc elem) {
		elements.add(elem);
		elem.setParent(this);
	}
	
	public String getCss() {
		return css;
	}
	
	public List<TTableDoc> getElements() {
		return elements;
	}

	/**
	 * Returns the first table doc whose type equals the argument in list order, or null if none
	 * matches.
	 */
	public TTableDoc getTableDoc(TableType type) {
		for (TTableDoc doc : elements) {
			if (doc.getType().equals(type)) {
				return doc;
			}
		}
		return null;
	}
	
	public List<TableType> getTableTypes() {
		return types;
	}
	
	public void setCss(String css) {
		this.css = css;
	}
	
	public void setElements(List<TTableDoc> elements) {
		this.elements = elements;
	}
	
	public void setTableTypes(List<TableType> types) {
		this.types = types;
	}
}
