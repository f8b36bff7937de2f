package mm.tbl.gui.subwindow;

import com.trolltech.qt.core.QRegExp;
import com.trolltech.qt.gui.QDialog;
import com.trolltech.qt.gui.QHideEvent;
import com.trolltech.qt.gui.QTextCursor;
import com.trolltech.qt.gui.QTextDocument;
import com.trolltech.qt.gui.QWidget;

import java.util.ArrayList;
import java.util.List;

import mm.share.config.FConfig;
import mm.tbl.gui.TMainWindow;
import mm.tbl.gui.widgets.CodeEdit;

/**
 * Find dialog whose options are kept under the "searchDialog" config group. The static getters
 * read those stored values, so a search can be repeated without the dialog.
 */
public class FindInFileDialog extends QDialog
{
	Ui_FindInFileDialog ui = new Ui_FindInFileDialog();

	public static boolean configSearchWhole()
	{
		return FConfig.getBoolean("searchDialog/searchWhole", true);
	}

	public static QTextDocument.FindFlag[] getConfigFlags()
	{
		List<QTextDocument.FindFlag> ret = new ArrayList<>();
		// Stored direction true means forward; only false adds FindBackward.
		if (!FConfig.getBoolean("searchDialog/direction", true))
		{
			ret.add(QTextDocument.FindFlag.FindBackward);
		}
		if (FConfig.getBoolean("searchDialog/caseSensitive", false))
		{
			ret.add(QTextDocument.FindFlag.FindCaseSensitively);
		}
		if (FConfig.getBoolean("searchDialog/searchWord", false))
		{
			ret.add(QTextDocument.FindFlag.FindWholeWords);
		}
		return ret.toArray(new QTextDocument.FindFlag[0]);
	}

	/**
	 * In normal mode the text is escaped to match literally, so "a.b" finds only "a.b" and not
	 * "axb".
	 */
	public static String getConfigString()
	{
		if (!FConfig.getBoolean("searchDialog/regularExpression", false))
		{
			// not regEx, escape it
			return QRegExp.escape(FConfig.getString("searchDialog/searchExp", ""));
		} else
		{
			return FConfig.getString("searchDialog/searchExp", "");
		}
	}

	/**
	 * Raw text as entered, never escaped.
	 */
	public static String getConfigTrueString()
	{
		return FConfig.getString("searchDialog/searchExp", "");
	}

	private TMainWindow parent = null;

	public FindInFileDialog()
	{
		initialize();
	}

	public FindInFileDialog(QWidget parent)
	{
		super(parent);

		initialize();
		// The search button is connected only when the parent is the main window.
		if (parent instanceof TMainWindow)
		{
			// keep reference and perform connection
			setMainWindow((TMainWindow) parent);
		}
	}

	@Override
	public void accept()
	{
		// With a main window attached, accept leaves the dialog open, so Enter does not close it.
		// Searching goes through search().
		if (getMainWindow() == null)
		{
			super.accept();
		}
	}

	public QTextDocument.FindFlag[] getFlags()
	{
		List<QTextDocument.FindFlag> ret = new ArrayList<>();
		if (ui.directionBack.isChecked())
		{
			ret.add(QTextDocument.FindFlag.FindBackward);
		}
		if (ui.caseSensitive.isChecked())
		{
			ret.add(QTextDocument.FindFlag.FindCaseSensitively);
		}
		if (ui.seachWords.isChecked())
		{
			ret.add(QTextDocument.FindFlag.FindWholeWords);
		}
		return ret.toArray(new QTextDocument.FindFlag[0]);
	}

	public TMainWindow getMainWindow()
	{
		return parent;
	}

	public String getString()
	{
		if (!ui.modeRegEx.isChecked())
		{
			// not regEx, escape it
			return QRegExp.escape(ui.findExpression.text());
		} else
		{
			return ui.findExpression.text();
		}
	}

	public String getTrueString()
	{
		return ui.findExpression.text();
	}

	@Override
	protected void hideEvent(QHideEvent event)
	{
		// Options are written on every hide so the static getters see the last state.
		saveConfiguration();
		super.hideEvent(event);
	}

	private void initialize()
	{
		ui.setupUi(this);

		ui.reset.clicked.connect(this, "reset()");

		// load the configuration
		FConfig.settings.beginGroup("searchDialog");
		ui.caseSensitive.setChecked(FConfig.getBoolean("caseSensitive", false));
		ui.seachWords.setChecked(FConfig.getBoolean("searchWord", false));
		ui.searchWhole.setChecked(FConfig.getBoolean("searchWhole", true));
		if (FConfig.getBoolean("direction", true))
		{
			ui.directionFor.setChecked(true);
		} else
		{
			ui.directionBack.setChecked(true);
		}
		if (FConfig.getBoolean("regularExpression", false))
		{
			ui.modeRegEx.setChecked(true);
		} else
		{
			ui.modeNormal.setChecked(true);
		}
		ui.findExpression.setText(FConfig.getString("searchExp", ""));
		FConfig.settings.endGroup();
	}

	public boolean isSearchWholeFile()
	{
		return ui.searchWhole.isChecked();
	}

	@Override
	public void reject()
	{
		super.reject();
		close();
	}

	void reset()
	{
		ui.findExpression.setText("");
	}

	private void saveConfiguration()
	{
		// save the configuration
		FConfig.settings.beginGroup("searchDialog");
		// The raw text is stored, not the escaped one, so the mode flag is reapplied on reading.
		FConfig.set("searchExp", getTrueString());
		FConfig.set("caseSensitive", ui.caseSensitive.isChecked());
		FConfig.set("searchWord", ui.seachWords.isChecked());
		FConfig.set("searchWhole", ui.searchWhole.isChecked());
		FConfig.set("direction", ui.directionFor.isChecked());
		FConfig.set("regularExpression", ui.modeRegEx.isChecked());
		FConfig.settings.endGroup();
	}

	/**
	 * Starts searching for the current terms
	 */
	void search()
	{
		if (getMainWindow() == null)
		{
			// should not happen
			return;
		}

		// save the settings for later use
		saveConfiguration();

		if (getTrueString().equals(""))
		{
			// nothing to do
			return;
		}

		CodeEdit edit = parent.currentEdit();

		// The search starts at the editor's cursor. On a miss with whole-file search, the cursor
		// moves to position 0, or to the end when searching backward, and one more try is made.
		if (!edit.findRegExp(getString(), getFlags()))
		{
			if (isSearchWholeFile())
			{
				// we have to search also in the rest of the file
				// set the cursor to the beginning (backward: the end) of the file and search again
				QTextCursor start = edit.textCursor();
				start.setPosition(ui.directionBack.isChecked() ? edit.document().characterCount() - 1 : 0, QTextCursor.MoveMode.MoveAnchor);
				edit.setTextCursor(start);
				if (edit.findRegExp(getString(), getFlags()))
				{
					// actually found something
					edit.setFocus();
					return;
				}
			}
			// inform the user that we could not find anything
			TMainWindow.showInfo("Not found", "The expression '" + getTrueString() + "' was not found.");
		} else
		{
			edit.setFocus();
		}
	}

	public void setMainWindow(TMainWindow parent)
	{
		if (getMainWindow() != null)
		{
			// Drops the old main window's connections to this dialog before switching.
			getMainWindow().disconnect(this);
		}
		this.parent = parent;
		ui.search.clicked.connect(this, "search()");
	}
}
