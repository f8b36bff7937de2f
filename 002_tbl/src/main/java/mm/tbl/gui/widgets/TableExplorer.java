package mm.tbl.gui.widgets;

import com.trolltech.qt.gui.QTreeWidget;
import com.trolltech.qt.gui.QTreeWidgetItem;
import com.trolltech.qt.gui.QWidget;

import mm.tbl.table.TableContent;
import mm.tbl.table.TableElement;

/**
 * A tree of parsed table elements. Selecting an item asks for its name to be highlighted in the
 * text.
 */
public class TableExplorer extends QTreeWidget {
	/**
	 * ask the {@link TMainWindow} to highlight the item (element name) on the
	 * specified position
	 */
	public Signal2<Integer, Integer> highlightText = new Signal2<Integer, Integer>();

	public TableExplorer(QWidget parent) {
		super(parent);
		this.clear();
		this.setHeaderLabel("");
		this.itemSelectionChanged.connect(this, "selectionChanged()");
	}

	/**
	 * item selection of tree has changed
	 */
	void selectionChanged() {
		if (this.selectedItems().size() <= 0)
			return;
		TableContentTreeItem item = (TableContentTreeItem) this.selectedItems().get(0);
		// Only the first selected item is used. The range is shifted one past textIndex: an
		// element at 10 named "abc" sends (11, 14).
		this.highlightText.emit(item.textIndex + 1, item.textIndex + 1 + item.element.getName().length());
	}

	/**
	 * update the tree-view with the specified elements
	 * 
	 * @param cont
	 *            if null, nothing new is drawn
	 */
	public void setTableContent(TableContent cont) {
		// The tree is cleared first, so null content leaves it empty rather than showing stale
		// elements.
		this.clear();
		if (cont == null)
			return;
		this.setHeaderLabel(this.windowTitle());
		for (TableElement e : cont.getTopLevelElements())
			addTopLevelItem(new TableContentTreeItem(e));
	}

	private class TableContentTreeItem extends QTreeWidgetItem {
		private TableElement element = null;
		private int textIndex = -1;

		/**
		 * create the TreeItem and add sub items with prefix/suffix
		 * 
		 * @param element
		 */
		public TableContentTreeItem(TableElement element) {
			super();
			this.element = element;
			this.textIndex = element.getIndex();
			if (this.element != null) {
				String content = this.getPrefix() + this.element.getName();
				// A value is shown only when its line is not blank, giving for example "$name:
				// 'v'".
				if ((element.getValue() != null) && (element.getValue().getLine() != null)
						&& !element.getValue().getLine().trim().equals(""))
					content += ": '" + this.element.getValue().getValue() + "'";
				this.setText(0, content);
				// Children are built recursively, so the tree mirrors the element hierarchy.
				for (TableElement e : this.element.getChildren())
					this.addChild(new TableContentTreeItem(e));
			}
		}

		/**
		 * return the prefix for specific table types
		 * 
		 * @return
		 */
		private String getPrefix() {
			// These prefixes match the ones in TableAnalyser.Match.
			switch (this.element.getType()) {
			case TABLE_IDENT:
				return "#";
			case OPTION:
				return "$";
			case SUBOPTION:
				return "+";
			default:
				return "";
			}
		}
	}

}
