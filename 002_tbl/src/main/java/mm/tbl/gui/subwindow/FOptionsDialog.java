/*
 * Shows the options window: a tree of configuration entries on the left and, on the right, the
 * page of the selected entry. init fills the tree from TConfig's top-level entries, and
 * FConfigItem adds each entry's children recursively. Changing the tree's current item runs
 * updateView. It first settles unsaved edits on the old page (save, discard or abort the switch),
 * then builds a titled page around the new entry's content, activates the new entry and
 * deactivates the old one. Apply and OK save every initialized entry reachable from the top-level
 * list. Showing and hiding set a static flag and store the window geometry.
 */
package mm.tbl.gui.subwindow;

import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.core.QObject;
import com.trolltech.qt.core.QPoint;
import com.trolltech.qt.core.QSize;
import com.trolltech.qt.core.Qt;
import com.trolltech.qt.gui.QAbstractButton;
import com.trolltech.qt.gui.QApplication;
import com.trolltech.qt.gui.QCursor;
import com.trolltech.qt.gui.QDialog;
import com.trolltech.qt.gui.QDialogButtonBox;
import com.trolltech.qt.gui.QFont;
import com.trolltech.qt.gui.QFrame;
import com.trolltech.qt.gui.QGridLayout;
import com.trolltech.qt.gui.QHBoxLayout;
import com.trolltech.qt.gui.QHideEvent;
import com.trolltech.qt.gui.QLabel;
import com.trolltech.qt.gui.QMessageBox;
import com.trolltech.qt.gui.QShowEvent;
import com.trolltech.qt.gui.QTreeWidget;
import com.trolltech.qt.gui.QTreeWidgetItem;
import com.trolltech.qt.gui.QVBoxLayout;
import com.trolltech.qt.gui.QWidget;

import java.util.List;

import mm.share.config.FConfig;
import mm.tbl.config.TConfig;
import mm.tbl.config.TConfigEntry;

public class FOptionsDialog extends QDialog
{
	/**
	 * Static, so it is one flag for all instances: showEvent sets it and hideEvent clears it.
	 */
	private static boolean optionsShown = false;

	public static boolean isShown()
	{
		return optionsShown;
	}

	protected static synchronized void setShown(boolean shown)
	{
		optionsShown = shown;
	}

	private QTreeWidget optionsTree = null;
	private QWidget centralContainer = null;

	/**
	 * Top-level entries from TConfig, set once in init; null means there are no options, and
	 * save() then does nothing.
	 */
	private List<TConfigEntry> displayedEntries = null;

	public FOptionsDialog()
	{
		// setupUI must run before init, because init adds items to optionsTree and a label to
		// centralContainer, and both are created in setupUI.
		setupUI();
		init();
	}

	public FOptionsDialog(QWidget parent)
	{
		super(parent);
		setupUI();
		init();
	}

	@Override
	public void accept()
	{
		// Saves before super.accept(), which hides the dialog and so reaches hideEvent, where
		// visible entries are deactivated.
		save();
		super.accept();
	}

	void buttonClick(QAbstractButton button)
	{
		// The button is matched by its visible text, so this depends on the Apply button's label;
		// OK and Close are handled through accepted/rejected instead.
		if (button.text().equalsIgnoreCase("Apply"))
		{
			QApplication.setOverrideCursor(new QCursor(Qt.CursorShape.WaitCursor));
			save();
			QApplication.restoreOverrideCursor();
		}
	}

	@Override
	protected void hideEvent(QHideEvent event)
	{
		// save the window size and position
		FConfig.set("options/size", size());
		FConfig.set("options/position", pos());
		// Walks TConfig's full entry list, not only the page on display, so every visible entry is
		// deactivated when the window hides.
		for (TConfigEntry entry : TConfig.getEntries())
		{
			if (entry.isVisible())
			{
				entry.deactivate();
			}
		}
		setShown(false);
		super.hideEvent(event);
	}

	private void init()
	{
		displayedEntries = TConfig.getTopLevel();

		// With no entries, a single placeholder row is shown and no prompt label is added.
		if (displayedEntries == null)
		{
			QTreeWidgetItem item = new QTreeWidgetItem(optionsTree);
			item.setText(0, "No options to be displayed,");
			optionsTree.addTopLevelItem(item);
		} else
		{
			for (TConfigEntry entry : displayedEntries)
			{
				// A null parent makes it a top-level item; the FConfigItem constructor builds the
				// whole subtree, so one call per top-level entry fills the tree.
				FConfigItem item = new FConfigItem(null, entry);
				optionsTree.addTopLevelItem(item);
			}
			// no entry is selected, write a label
			centralContainer.layout().addWidget(new QLabel("Please select one of the config entries on the left."));
		}
	}

	public void resetAll()
	{
		// Only entries reporting isContentInitialized are reset; the others are left untouched.
		for (TConfigEntry entry : TConfig.getEntries())
		{
			if (entry.isContentInitialized())
			{
				entry.resetConfiguration();
			}
		}
	}

	public void save()
	{
		if (displayedEntries != null)
		{
			for (TConfigEntry entry : displayedEntries)
			{
				saveAll(entry);
			}
		}
	}

	/**
	 * Depth-first and pre-order: an entry saves before its children. A null entry or a null child
	 * list ends that branch, and uninitialized entries are skipped but their children are still
	 * visited.
	 */
	private void saveAll(TConfigEntry entry)
	{
		if (entry == null)
		{
			return;
		}

		if (entry.isContentInitialized())
		{
			entry.saveConfiguration();
		}

		if (entry.getChildren() != null)
		{
			for (TConfigEntry child : entry.getChildren())
			{
				saveAll(child);
			}
		}
	}

	void setContent(QWidget content)
	{
		// Closes every child widget, meaning the previous page or the initial prompt label. The
		// container's layout is a QObject but not a QWidget, so the instanceof check leaves it in
		// place for the addWidget below.
		for (QObject obj : centralContainer.children())
		{
			if (obj instanceof QWidget)
			{
				((QWidget) obj).close();
			}
		}
		centralContainer.layout().addWidget(content);
	}

	private void setupUI()
	{
		// Grid: tree at row 0 column 0, page area at row 0 column 1, and the button box at row 1
		// under the page.
		QGridLayout grid = new QGridLayout(this);
		grid.setMargin(0);
		setLayout(grid);

		optionsTree = new QTreeWidget(this);
		optionsTree.setMaximumWidth(170);
		optionsTree.setHeaderLabel("");
		// Connected by signature string, so updateView must keep exactly this parameter list.
		optionsTree.currentItemChanged.connect(this, "updateView(QTreeWidgetItem,QTreeWidgetItem)");
		optionsTree.setColumnCount(1);
		grid.addWidget(optionsTree, 0, 0);

		centralContainer = new QWidget(this);
		centralContainer.setLayout(new QHBoxLayout());
		grid.addWidget(centralContainer, 0, 1);

		// Ok emits accepted, which runs accept() and saves; Close emits rejected, which does not
		// save; every click, including Apply, also reaches buttonClick.
		QDialogButtonBox buttons = new QDialogButtonBox(new QDialogButtonBox.StandardButtons(QDialogButtonBox.StandardButton.Apply, QDialogButtonBox.StandardButton.Ok, QDialogButtonBox.StandardButton.Close), Qt.Orientation.Horizontal, this);
		buttons.accepted.connect(this, "accept()");
		buttons.rejected.connect(this, "reject()");
		buttons.clicked.connect(this, "buttonClick(QAbstractButton)");
		grid.addWidget(buttons, 1, 1);

		// Restores the geometry stored by hideEvent; on first use the defaults are position 70,70
		// and size 800x400.
		QPoint pos = FConfig.getObject("options/position", new QPoint(70, 70), QPoint.class);
		QSize size = FConfig.getObject("options/size", new QSize(800, 400), QSize.class);
		move(pos);
		resize(size);
		setWindowTitle("Options for " + QCoreApplication.applicationName() + " - " + QCoreApplication.applicationVersion());
	}

	@Override
	protected void showEvent(QShowEvent event)
	{
		setShown(true);
		super.showEvent(event);
	}

	void updateView(QTreeWidgetItem current, QTreeWidgetItem previous)
	{
		// Reselecting the same item does nothing.
		if (current.equals(previous))
		{
			return;
		}

		current.setSelected(true);
		// The placeholder row is a plain QTreeWidgetItem, so selecting it shows no page.
		if (!(current instanceof FConfigItem))
		{
			return;
		}

		if (previous != null && previous instanceof FConfigItem)
		{
			FConfigItem old = (FConfigItem) previous;
			if (old.entry.isContentInitialized())
			{
				// check if there were any changes
				if (old.entry.isModified())
				{
					QMessageBox.StandardButton button = QMessageBox.question(this, "Unsaved Changes", "There are unsaved changes in page " + old.entry.getTitle() + ".\nDo you want to save these changes?", new QMessageBox.StandardButtons(QMessageBox.StandardButton.Apply, QMessageBox.StandardButton.Discard, QMessageBox.StandardButton.Abort));
					switch (button)
					{
					case Apply:
						old.entry.saveConfiguration();
						break;
					case Discard:
						old.entry.resetConfiguration();
						break;
					case Abort:
						// The signal is disconnected so that setCurrentItem(previous) does not
						// re-enter updateView for the reverted switch. It is then reconnected with
						// the same signature.
						optionsTree.currentItemChanged.disconnect(this);
						optionsTree.setCurrentItem(previous);
						optionsTree.currentItemChanged.connect(this, "updateView(QTreeWidgetItem,QTreeWidgetItem)");
						return;
					// Any other answer leaves the old page in place without switching.
					default:
						return;
					}
				}
			}
		}

		FConfigItem newCurrent = (FConfigItem) current;

		// An FConfigItem built with a null entry shows no page.
		if (newCurrent.entry != null)
		{
			// display the page
			QWidget container = new QWidget();
			container.setLayout(new QVBoxLayout());
			container.setContentsMargins(4, 2, 2, 2);

			QLabel head = new QLabel(newCurrent.entry.getTitle());
			QFont headerFont = new QFont(QFont.substitute("Arial"), 12);
			headerFont.setBold(true);
			head.setFont(headerFont);
			// The header and separator heights are capped at their size hints, so extra vertical
			// space goes to the entry's content.
			head.setMaximumHeight(head.sizeHint().height());
			container.layout().addWidget(head);
			QFrame line = new QFrame();
			line.setLineWidth(2);
			line.setFrameStyle(QFrame.Shape.HLine.value());
			line.setMaximumHeight(line.sizeHint().height());
			container.layout().addWidget(line);
			container.layout().addWidget(newCurrent.entry.getContent());
			// The new entry is attached and activated before the previous one is deactivated and
			// detached; setContent then closes the old page.
			newCurrent.entry.setParentDialog(this);
			newCurrent.entry.activate();
			if (previous instanceof FConfigItem && ((FConfigItem) previous).entry != null)
			{
				((FConfigItem) previous).entry.deactivate();
				((FConfigItem) previous).entry.setParentDialog(null);
			}
			setContent(container);
		}
	}

	private class FConfigItem extends QTreeWidgetItem
	{
		public TConfigEntry entry = null;

		/**
		 * Each child FConfigItem is constructed with this item as its parent, so the full subtree
		 * of the entry is built recursively here.
		 */
		public FConfigItem(QTreeWidgetItem parent, TConfigEntry entry)
		{
			super(parent);
			this.entry = entry;
			if (entry != null)
			{
				if (entry.getIcon() != null)
				{
					setIcon(0, entry.getIcon());
				}
				setText(0, entry.getTitle());

				if (entry.getChildren() != null)
				{
					// create children items
					for (TConfigEntry child : entry.getChildren())
					{
						new FConfigItem(this, child);
					}
				}
			}
		}
	}
}
