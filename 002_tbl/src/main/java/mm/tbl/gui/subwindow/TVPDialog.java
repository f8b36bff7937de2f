/*
 * Lets the user pick files from a VP archive in a checkable tree, then on OK either writes them
 * next to the archive or reads their bytes into memory. setVP fills the tree, and each item keeps
 * its VPEntry in its user data. Check marks are toggled with the check box or by double-clicking.
 * accept gathers the checked entries through getAllEntries and calls extractAll or
 * readSelectedData, depending on the read-only box. Afterwards the caller reads getExtractedFiles
 * or getData, and each of these returns null when the other mode was chosen.
 */
package mm.tbl.gui.subwindow;

import com.trolltech.qt.core.QByteArray;
import com.trolltech.qt.core.Qt;
import com.trolltech.qt.gui.QDialog;
import com.trolltech.qt.gui.QMessageBox;
import com.trolltech.qt.gui.QTreeWidgetItem;
import com.trolltech.qt.gui.QWidget;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mm.share.util.FUtil;
import mm.vp.io.VPReader;
import mm.vp.obj.VP;
import mm.vp.obj.entry.VPDir;
import mm.vp.obj.entry.VPEntry;
import mm.vp.obj.entry.VPFile;

public class TVPDialog extends QDialog {

	Ui_TVPDialog ui = new Ui_TVPDialog();
	/**
	 * Set only by a successful setVP. extractAll takes this VP's folder as its target, so setVP
	 * must succeed before the dialog is accepted in extract mode.
	 */
	private VP vp = null;
	/**
	 * Null until accept runs in extract mode. It then holds only the files whose write did not
	 * throw.
	 */
	private List<File> extractedFiles = null;
	/**
	 * Null until accept runs in read-only mode. Entries are in tree order, and any file whose read
	 * failed is left out.
	 */
	private List<QByteArray> readData = null;

	/**
	 * Builds the whole subtree for an entry in its constructor, recursing through directory
	 * children. The entry is stored under UserRole so that getAllEntries can read it back.
	 */
	private class VPTreeWidgetItem extends QTreeWidgetItem
	{
		public VPTreeWidgetItem(VPEntry entry, QTreeWidgetItem parent) {
			super(parent);
			this.setData(0, Qt.ItemDataRole.UserRole, entry);
			if(entry!=null)
			{
				this.setText(0, entry.getName());
				if(entry.isDirectory() && !entry.isBackDir())
				{
					VPDir dir = (VPDir) entry;
					if(dir.getChildren()!=null)
					{
						for (VPEntry en : dir.getChildren()) {
							// Back-directory entries are never shown, at any level.
							if(!en.isBackDir()) new VPTreeWidgetItem(en, this);
						}
					}
				} else if(!entry.isBackDir()){
					// Only non-directory entries get a check box, so directories can never be
					// selected themselves.
					this.setCheckState(0, Qt.CheckState.Unchecked);
				}
			}
		}
	}

	public TVPDialog(QWidget parent) {
		super(parent);
		ui.setupUi(this);
		ui.vpTree.itemDoubleClicked.connect(this,
				"doubleClicked(QTreeWidgetItem)");
	}

	public TVPDialog() {
		ui.setupUi(this);
		ui.vpTree.itemDoubleClicked.connect(this,
				"doubleClicked(QTreeWidgetItem)");
	}

	@Override
	public void accept() {
		if (isNoExtract())
			readSelectedData();
		else
			extractAll();

		super.accept();
	}

	@SuppressWarnings("unused")
	void doubleClicked(QTreeWidgetItem item) {
		// Only items without children toggle, which leaves populated directories unchecked.
		if (item != null && item.childCount() <= 0) {
			item
					.setCheckState(
							0,
							item.checkState(0) == Qt.CheckState.Checked ? Qt.CheckState.Unchecked
									: Qt.CheckState.Checked);
		}
	}

	private void extractAll() {
		File baseDir = vp.getVpFile().getParentFile();

		List<VPEntry> lst = new ArrayList<VPEntry>();
		for (int i = 0; i < ui.vpTree.topLevelItemCount(); i++) {
			lst.addAll(getAllEntries(ui.vpTree.topLevelItem(i)));
		}

		extractedFiles = new ArrayList<File>();

		boolean yesToAll = false;
		boolean noToAll = false;

		for (VPEntry entry : lst) {
			if (!entry.isFile())
				continue;

			// Entry paths resolve against the archive's folder. For example, an archive in /games
			// with entry data/a.tbl becomes /games/data/a.tbl.
			File outfile = new File(baseDir, entry.getPath());
			if (!isInsideDir(baseDir, outfile)) {
				System.err.println("Skipping entry outside of the target folder: "
						+ entry.getPath());
				continue;
			}
			if (!outfile.exists()) {
				outfile.getParentFile().mkdirs();
				try {
					outfile.createNewFile();
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				try {
					FUtil.write(((VPFile) entry).getData(), outfile
							.getAbsolutePath(), false);
					extractedFiles.add(outfile);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				// Ask if the file should be overwriten

				if (noToAll)
					continue;

				// Once YesToAll has been chosen, every later existing file is overwritten without
				// asking.
				boolean overwrite = yesToAll;

				if (!yesToAll) {
					QMessageBox.StandardButton answer = QMessageBox.question(this,
							"Overwrite?",
							"The file "
									+ outfile.getAbsolutePath()
									+ " already exists. Overwrite?",
							new QMessageBox.StandardButtons(QMessageBox.StandardButton.Yes,
									QMessageBox.StandardButton.YesToAll, QMessageBox.StandardButton.No,
									QMessageBox.StandardButton.NoToAll),
							QMessageBox.StandardButton.Yes);

					switch (answer) {

					case Yes:
						overwrite = true;
						break;
					case YesToAll:
						yesToAll = true;
						overwrite = true;
						break;
					case No:
						overwrite = false;
						break;
					case NoToAll:
						noToAll = true;
						overwrite = false;
						break;
					// Any other answer leaves overwrite false, so the existing file is kept.
					default:
						break;
					}
				}

				if (overwrite) {
					try {
						FUtil.write(((VPFile) entry).getData(), outfile
								.getAbsolutePath(), false);
						extractedFiles.add(outfile);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

	/**
	 * Canonicalizes both paths, then walks up from the file's parent, looking for the base among
	 * its ancestors. For example, /games/data/a.tbl climbs to /games and matches, while a path of
	 * ../x resolves to /x and reaches the root without a match. A null base means the working
	 * directory, and an IOException gives false.
	 */
	private static boolean isInsideDir(File baseDir, File file) {
		try {
			File base = (baseDir == null ? new File("") : baseDir)
					.getCanonicalFile();
			File current = file.getCanonicalFile().getParentFile();
			while (current != null) {
				if (current.equals(base))
					return true;
				current = current.getParentFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	private List<VPEntry> getAllEntries(QTreeWidgetItem item) {
		List<VPEntry> lst = new ArrayList<VPEntry>();

		// The item itself, for a top-level file: a folder with children has no check box, and
		// checked children are taken in the loop below.
		if (item.checkState(0) == Qt.CheckState.Checked)
			lst.add((VPEntry) item.data(0, Qt.ItemDataRole.UserRole));

		if (item.childCount() > 0) {
			for (int i = 0; i < item.childCount(); i++) {
				QTreeWidgetItem citem = item.child(i);
				if (citem.checkState(0) == Qt.CheckState.Checked)
					lst.add((VPEntry) citem.data(0, Qt.ItemDataRole.UserRole));

				if (citem.childCount() > 0)
					lst.addAll(getAllEntries(citem));
			}

		}

		return lst;
	}

	/**
	 * Returns the bytes read on accept in read-only mode. Indices may not line up with
	 * getSelectedPaths when a read failed.
	 */
	public List<QByteArray> getData() {
		if (isExtract())
			return null;

		return readData;
	}

	public List<File> getExtractedFiles() {
		if (isNoExtract())
			return null;
		return extractedFiles;
	}

	/**
	 * Lists the path of every checked entry, whatever the mode, and works even before accept.
	 */
	public List<String> getSelectedPaths() {
		List<VPEntry> lst = new ArrayList<VPEntry>();

		for (int i = 0; i < ui.vpTree.topLevelItemCount(); i++) {
			lst.addAll(getAllEntries(ui.vpTree.topLevelItem(i)));
		}

		List<String> paths = new ArrayList<String>();
		for (VPEntry entry : lst) {
			paths.add(entry.getPath());
		}

		return paths;
	}

	public boolean isExtract() {
		return !isNoExtract();
	}

	public boolean isNoExtract() {
		return ui.noExctract.isChecked();
	}

	private void readSelectedData() {

		List<VPEntry> lst = new ArrayList<VPEntry>();
		for (int i = 0; i < ui.vpTree.topLevelItemCount(); i++) {
			lst.addAll(getAllEntries(ui.vpTree.topLevelItem(i)));
		}

		readData = new ArrayList<QByteArray>();

		for (VPEntry entry : lst) {
			if (!entry.isFile())
				continue;

			VPFile file = (VPFile) entry;
			try {
				byte[] data = file.getData();
				readData.add(new QByteArray(data));
			} catch (IOException e) {
				// A failed read is reported and skipped, and the rest are still read.
				QMessageBox.warning(this, "Read exception", "The data for path '"
						+ entry.getPath() + "' could not be read.\nCause: "
						+ (e.getMessage() == null ? "No cause available."
								: e.getMessage())
						+ "\nThe file won't be available.");
				e.printStackTrace();
			}
		}
	}

	public void setVP(File vpFile) throws IOException {
		// A null file is ignored without any change to the tree. An IOException from reading the
		// archive reaches the caller.
		if(vpFile==null)return;
		this.setVP(VPReader.readVP(vpFile));
	}

	public void setVP(VP vp) {
		// Shows a placeholder row, then throws. readVP gives a VP whose messages hold an error for a file that is no VP.
		if (vp == null || !vp.isValid()) {
			ui.vpTree.clear();

			QTreeWidgetItem top = new QTreeWidgetItem();
			top.setText(0, "Inavlid VP file was choosen!");
			ui.vpTree.addTopLevelItem(top);
			throw new IllegalArgumentException("The given VP file is inavlid!");
		} else {
			// The tree is not cleared in this branch, so each valid call appends more top-level
			// items.
			this.vp = vp;
			for (VPEntry entry : vp.getTopLevel()) {
				ui.vpTree.addTopLevelItem(new VPTreeWidgetItem(entry, null));
			}
		}

		// Expands nested items down to depth 3 so that the first levels of folders are visible at
		// once.
		ui.vpTree.expandToDepth(3);
	}


}
