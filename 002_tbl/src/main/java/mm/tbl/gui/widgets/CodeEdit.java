package mm.tbl.gui.widgets;

import com.trolltech.qt.QSignalEmitter;
import com.trolltech.qt.core.QCoreApplication;
import com.trolltech.qt.core.QEvent;
import com.trolltech.qt.core.QFile;
import com.trolltech.qt.core.QPoint;
import com.trolltech.qt.core.QPointF;
import com.trolltech.qt.core.QRect;
import com.trolltech.qt.core.QRegExp;
import com.trolltech.qt.core.QSize;
import com.trolltech.qt.core.QTimer;
import com.trolltech.qt.core.Qt;
import com.trolltech.qt.gui.QApplication;
import com.trolltech.qt.gui.QBrush;
import com.trolltech.qt.gui.QColor;
import com.trolltech.qt.gui.QCompleter;
import com.trolltech.qt.gui.QFocusEvent;
import com.trolltech.qt.gui.QFont;
import com.trolltech.qt.gui.QFontMetrics;
import com.trolltech.qt.gui.QHelpEvent;
import com.trolltech.qt.gui.QKeyEvent;
import com.trolltech.qt.gui.QPaintEvent;
import com.trolltech.qt.gui.QPainter;
import com.trolltech.qt.gui.QPen;
import com.trolltech.qt.gui.QPlainTextEdit;
import com.trolltech.qt.gui.QResizeEvent;
import com.trolltech.qt.gui.QTextBlock;
import com.trolltech.qt.gui.QTextBlockUserData;
import com.trolltech.qt.gui.QTextCharFormat;
import com.trolltech.qt.gui.QTextCursor;
import com.trolltech.qt.gui.QTextDocument;
import com.trolltech.qt.gui.QTextEdit_ExtraSelection;
import com.trolltech.qt.gui.QTextFormat;
import com.trolltech.qt.gui.QTextOption;
import com.trolltech.qt.gui.QWidget;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mm.share.config.FConfig;
import mm.share.syntax.Syntaxer;
import mm.share.util.FQUtil;
import mm.share.util.FUtil;
import mm.tbl.Globals;
import mm.tbl.doc.TDocElement;
import mm.tbl.doc.TDocumentation;
import mm.tbl.doc.TTableDoc;
import mm.tbl.gui.TMainWindow;
import mm.tbl.gui.popup.TInfoPopup;
import mm.tbl.table.TableAnalyser;
import mm.tbl.table.TableContent;
import mm.tbl.table.TableElement;
import mm.tbl.table.TableType;
import mm.tbl.util.TUtil;

public class CodeEdit extends QPlainTextEdit {

	/**
	 * Holds the parsed element and table content attached to a text block.
	 */
	public static class TElementUserData extends QTextBlockUserData {

		private TableElement element = null;

		private TableContent content = null;

		public TElementUserData(TableElement element, TableContent content) {
			super();
			setElement(element);
			setContent(content);
		}

		public TableContent getContent() {
			return content;
		}

		public TableElement getElement() {
			return element;
		}

		public void setContent(TableContent content) {
			this.content = content;
		}

		public void setElement(TableElement element) {
			this.element = element;
		}

	}

	/**
	 * An instance of this class represents the area
	 * in which line numbers are displayed
	 */
	private class LineNumberArea extends QWidget {

		private CodeEdit codeEdit = null;

		/**
		 * Without an editor the area has no parent, and painting would fail on the null reference.
		 */
		public LineNumberArea(CodeEdit codeEdit) {
			super();
			if (codeEdit != null) {
				this.codeEdit = codeEdit;
				setParent(this.codeEdit);
			}
		}

		@Override
		protected void paintEvent(QPaintEvent event) {
			QPainter painter = new QPainter(this);
			painter.setPen(new QPen(QColor.gray));
			painter.fillRect(event.rect(), new QBrush(QColor.white));
			painter.drawLine(event.rect().width(), event.rect().y(),  event.rect().width(),  event.rect().width());
			QTextBlock block = codeEdit.firstVisibleBlock();
			int blockNumber = block.blockNumber();
			// Block positions are in document coordinates; adding contentOffset maps them into the
			// viewport so they line up with the scrolled text.
			int top = (int)codeEdit.blockBoundingGeometry(block).translated(codeEdit.contentOffset()).top();
			int bottom = top + (int)codeEdit.blockBoundingRect(block).height();
			// Walks blocks from the first visible one until past the bottom of the repaint
			// rectangle. Numbers shown are one-based.
			while (block.isValid() && top <= event.rect().bottom()) {
				if (block.isVisible() && bottom >= event.rect().top()) {
					String number = String.valueOf(blockNumber + 1);
					painter.drawText(0, top, width(), fontMetrics().height(), Qt.AlignmentFlag.AlignRight.value(), number);
				}
				block = block.next();
				top = bottom;
				bottom = top + (int)codeEdit.blockBoundingRect(block).height();
				blockNumber++;
			}
		}

		@Override
		public QSize sizeHint() {
			return new QSize(codeEdit.lineAreaWidth(), 0);
		}
	}

	private QCompleter completer = null;

	public Signal0 saved = new Signal0();

	private int lastProg = -1;

	public Signal1<Integer> parserProgChange = new Signal1<Integer>();

	private boolean parse = true;

	/**
	 * Contains a reference to a TableContent object
	 * that represents this table
	 */
	private TableContent tableContent = null;

	/**
	 * A reference to an object whose instances represent the area
	 * in which line numbers are drawn
	 */
	private LineNumberArea lineArea = null;

	/**
	 * Signal that will be emitted when this editor's table definition
	 * has changed. The signal will be transmitted with a data of the
	 * newly updated table content, as parsed by TableAnalyser
	 * @see TableAnalyser
	 */
	public Signal1<TableContent> tableDefChanged = new Signal1<TableContent>();

	public Signal1<String> filePathChanged = new Signal1<String>();

	private boolean reParsePending = false;

	/**
	 * A reference to the object used to recognise
	 * the table element on a line of text
	 */
	private Syntaxer syntaxer = null;

	/**
	 * A boolean indicating if a documentation-popup is currently shown,
	 * therefore should not be refreshed
	 */
	private boolean popupShown = false;

	/**
	 * A reference to the popup currently shown
	 */
	private TInfoPopup currentPopup = null;

	public CodeEdit(QWidget parent, String filePath, String text,
			boolean parse, Syntaxer syntaxer) {
		super(parent);
		this.parse = parse;
		this.syntaxer = syntaxer;
		setFilePath(filePath);
		initialize(text);
	}

	public void autoComplete() {
		if (completer == null) {
			return;
		}
		if (completer.popup().isVisible()) {
			return;
		}
		// The prefix is the whole text of the current line. The popup is fixed at 300 px wide.
		completer.setCompletionPrefix(textUnderCursor());
		QRect rect = cursorRect();
		rect.setWidth(300);
		completer.complete(rect);
	}

	@Override
	public boolean event(QEvent event) {
		// Tooltip events are always consumed, so the default tooltip never appears. When popups
		// are disabled or one is already open, nothing is shown.
		if ((event.type() == QEvent.Type.ToolTip)) {
			if (!showPopups()) {
                return true;
            }
			if (popupShown) {
                return true;
            }
			QHelpEvent helpEvent = (QHelpEvent) event;
			processToolTip(helpEvent);
			return true;
		}
		return super.event(event);
	}

	@Override
	protected void focusInEvent(QFocusEvent event) {
		// Regaining focus closes any open documentation popup.
		if (popupShown) {
            setPopupShown(false);
        }
		super.focusInEvent(event);
	}

	/**
	 * Selects the next match of the regular expression exp after the cursor (before it with
	 * FindBackward), as find does for plain text; false when there is none.
	 */
	public boolean findRegExp(String exp, QTextDocument.FindFlag... options) {
		List<QTextDocument.FindFlag> flags = Arrays.asList(options);
		QRegExp rx = new QRegExp(exp, flags.contains(QTextDocument.FindFlag.FindCaseSensitively)
				? Qt.CaseSensitivity.CaseSensitive : Qt.CaseSensitivity.CaseInsensitive);
		QTextCursor c = textCursor();
		c = document().find(rx, flags.contains(QTextDocument.FindFlag.FindBackward) ? c.selectionStart() : c.selectionEnd(), options);
		if (c.isNull()) {
			return false;
		}
		setTextCursor(c);
		return true;
	}

	public QCompleter getCompleter() {
		return completer;
	}

	/**
	 * Zero-based block number of the text cursor.
	 */
	public int getCurrentLine() {
		return textCursor().blockNumber();
	}

	private List<String> getItemsFromDoc(TTableDoc doc) {
		List<String> items = new ArrayList<String>();
		for (TDocElement element : doc.getElements()) {
			items.add(element.getName());
		}
		return items;
	}

	/**
	 * Attempts to search for a {@link TableElement}
	 * located at the given position
	 */
	private TableElement getMatchingElement(int position) {
		if (getTableContent() == null) {
            return null;
        }
		return searchElement(getTableContent().getTopLevelElements(), position);
	}

	public TableContent getTableContent() {
		return tableContent;
	}

	/**
	 * Tries to determine this object's {@link TableType}
	 */
	public TableType getTableType() {
		// Derived only from the file name, so it may be null for unrecognised names.
		return TableType.fromFileName(new File(windowFilePath()).getName());
	}

	private void highlight(QTextCursor cursor) {
		List<QTextEdit_ExtraSelection> list = new ArrayList<QTextEdit_ExtraSelection>();
		// Defining a new selection
		QTextEdit_ExtraSelection selection = new QTextEdit_ExtraSelection();
		// Defining the color of the selection
		QColor color = QColor.gray.lighter(120);
		// Defining the format to apply the color to the selection
		QTextCharFormat ch = selection.format();
		ch.setBackground(new QBrush(color));
		// Setting the format to the selections format
		selection.setFormat(ch);
		// Setting the selection text cursor
		selection.setCursor(cursor);
		// Setting selection to our list
		list.add(selection);
		// Applying the extra selections
		setExtraSelections(list);
	}

	private void highlightCurrentLine() {
		List<QTextEdit_ExtraSelection> extra = new ArrayList<QTextEdit_ExtraSelection>();

		if (!isReadOnly()) {
			QTextEdit_ExtraSelection selection = new QTextEdit_ExtraSelection();
			QColor color = QColor.blue.lighter(190);
			QTextCharFormat ch = selection.format();
			ch.setBackground(new QBrush(color));
			ch.setProperty(QTextFormat.Property.FullWidthSelection.value(), true);
			selection.setFormat(ch);
			QTextCursor cursor = textCursor();
			cursor.clearSelection();
			selection.setCursor(cursor);
			extra.add(selection);
		}

		setExtraSelections(extra);
	}

	private void initialize(String text) {
		lineArea = new LineNumberArea(this);
		cursorPositionChanged.connect(this, "highlightCurrentLine()");
		updateRequest.connect(this, "updateLineArea(QRect, int)");
		blockCountChanged.connect(this, "updateViewPortMargins(int)");
		setWordWrapMode(QTextOption.WrapMode.NoWrap);
		// Connected before setPlainText, so loading the initial text also schedules a delayed
		// reparse, in addition to the immediate parse below.
		textChanged.connect(this, "modified()");
		setPlainText(text);
		int tabSpaces = FConfig.getInt("editor/font/tabSpaces", 4);

        QFont font = FConfig.getObject("editor/font", new QFont(QFont.substitute("Courier New")
                , 9), QFont.class);

		setFont(font);
		// Tab width is the space width times tabSpaces. For example, 7 px and 4 give 28 px. The
		// font is set first so the metrics match it.
		setTabStopWidth(new QFontMetrics(font()).width(' ') * tabSpaces);
		updateViewPortMargins(0);
		highlightCurrentLine();
		updateTableDefinition(true);
		// A completer is built only when the file name maps to a table type and global
		// documentation is loaded.
		if ((getTableType() != null)
				&& (TDocumentation.getGlobalsDoc() != null)) {
			setCompleter(new QCompleter(getItemsFromDoc(TDocumentation
					.getGlobalsDoc().getTableDoc(getTableType()))));
		}
	}

	@SuppressWarnings("unused")
	void insertCompletion(String completion) {
		QTextCursor tc = textCursor();
		// Only the part of the completion beyond the typed prefix is inserted. For example, prefix
		// "ab" and completion "abcdef" insert "cdef".
		int extra = completer.completionPrefix().length();
		tc.movePosition(QTextCursor.MoveOperation.Left);
		tc.movePosition(QTextCursor.MoveOperation.EndOfWord);
		tc.insertText(completion.substring(extra));
		setTextCursor(tc);
	}

	public boolean isModified() {
		return document().isModified();
	}

	public boolean isParse() {
		return parse;
	}

	@Override
	protected void keyPressEvent(QKeyEvent event) {
		if ((completer != null) && completer.popup().isVisible()) {
			// While the completion popup is open, these keys are ignored here so the completer
			// handles choosing or dismissing an entry.
			switch (Qt.Key.resolve(event.key())) {
			case Key_Enter:
			case Key_Return:
			case Key_Escape:
			case Key_Tab:
			case Key_Backtab:
				event.ignore();
				return;
			default:
				break;
			}
			event.accept();
			super.keyPressEvent(event);
			// The prefix is refreshed after the key has been applied to the text.
			completer.setCompletionPrefix(textUnderCursor());
		} else {
			event.accept();
			super.keyPressEvent(event);
		}
	}

	protected int lineAreaWidth() {
		int digits = 1;
		int max = Math.max(1, blockCount());
		while (max >= 10) {
			max /= 10;
			digits++;
		}
		// Example: 1234 blocks give 4 digits, so the width is 3 px plus four widths of '9'. An
		// empty document still reserves one digit.
		return 3 + (fontMetrics().width('9') * digits);
	}

	/**
	 * An internal slot connected to the editor's textChanged signal.
	 * Schedules a delayed reparse unless one is already pending
	 */
	private void modified() {
		// Coalesces bursts of edits: only one delayed reparse is pending at a time. With the
		// default 3000 ms, any number of keystrokes within three seconds cause a single reparse.
		if (reParsePending) {
            return;
        }
		reParsePending = true;
		QTimer.singleShot(FConfig.getInt("editor/reParseDelay", 3000), this,
				"reParse()");

	}

	protected void openPopup(int x, int y, String title, String html) {
		if ((title == null) || (html == null)) {
            return;
        }
		currentPopup = TInfoPopup.showInfoPopup(title, html, x, y);
		setPopupShown(true);
		currentPopup.closed.connect(this, "popupClosed()");
	}

	/**
	 * An internal slot that is used to detect
	 * when a popup has been closed
	 */
	@SuppressWarnings("unused")
	void popupClosed() {
		// Disconnects the popup that closed, so it cannot call back into this editor again.
		QSignalEmitter.signalSender().disconnect(this);
		setPopupShown(false);
	}

	private void processToolTip(QHelpEvent event) {
		if (popupShown) {
            return;
        }
		QTextCursor cursor = cursorForPosition(event.pos());
		cursor.select(QTextCursor.SelectionType.LineUnderCursor);
		String text = cursor.selectedText();
		QTextCursor tc = new QTextCursor(cursor);
		tc.movePosition(QTextCursor.MoveOperation.EndOfLine);
        QRect rect = cursorRect(tc);

		// Hovering more than 120 px to the right of the line's end shows nothing.
		if (event.x() > rect.x() + 120) {
            return;
        }

		TableElement element = TUtil.getElementFromLine(syntaxer, text);
		if (element == null) {
            return;
        }
		// The pointer is shifted by contentOffset into document coordinates before testing it
		// against the line's block.
		if (!blockBoundingGeometry(tc.block()).contains(
				new QPointF(event.x(), event.y()).add(contentOffset())))
		{
            return;
        }
		tc = new QTextCursor(document());
		tc.setPosition(cursor.anchor() + element.getIndex(),
				QTextCursor.MoveMode.MoveAnchor);
		rect = cursorRect(tc);
		// The popup is placed just below the element's first character, with a 2 px gap. The
		// line-number margin is added because cursorRect is relative to the viewport.
		int x = rect.x() + lineAreaWidth();
		int y = rect.y() + rect.height() + 2;
		QPoint point = mapToGlobal(new QPoint(x, y));
		x = point.x();
		y = point.y();
		// The highlight spans the element's name plus one character after it.
		tc.setPosition(cursor.anchor() + element.getIndex()
				+ element.getName().length() + 1,
				QTextCursor.MoveMode.KeepAnchor);
		highlight(tc);
		TableElement parent = getMatchingElement(cursor.anchor() + element.getIndex());
		String values = "";
		String value = "";
		if (element.getValue() != null) {
			// "Value" becomes "Values" when more than one value exists; an empty array replaces
			// the heading with a notice.
			values = "\nValue" + ((element.getValue().getValues().length > 1) ? "s" : "") + ":";
			if (element.getValue().getValues().length < 1) {
                values = "\nNo values specified.";
            } else {
                for (String v : element.getValue().getValues()) {
                    values += " " + v;
                }
            }
		} else {
			values = "No value found";
		}
		TDocumentation documentation = TDocumentation.getGlobalsDoc();
		if (documentation != null) {
			TTableDoc doc = documentation.getTableDoc(getTableType());
			if (doc != null) {
				TableElement topLevel = (parent == null) ? null : parent.getTopLevelParent();
				value = doc.getDocumentation(element.toString(),
								(topLevel == null) ? null : topLevel.toString());
				if (value == null) {
					value = "<i>No documentation was found for this element.</i>"
									+ "<br><br>" + values;
				}
				openPopup(x, y, element.toString(), value);
				return;
			}
		}
		openPopup(x, y, element.toString(), values + "<br><br>" +
				"<i>Documentation for element is unavailable.</i>");
	}

	@SuppressWarnings("unused")
	public void progressChange(final int progress) {
		// Repeated progress values are dropped. Listeners are notified through the event loop, so
		// they run on the application thread even when the parser reports from the pool.
		if (progress != lastProg) {
            lastProg = progress;
        }
		else {
            return;
        }
		QCoreApplication.invokeLater(new Runnable() {

			@Override
			public void run() {
				parserProgChange.emit(progress);
			}
		});
	}

	public void reParse() {
		// Set only while a delayed reparse is pending, so this runs the parse on the event loop.
		// Otherwise a call here just starts the delay.
		if (reParsePending) {
			QCoreApplication.invokeLater(new Runnable() {
				@Override
				public void run() {
					reParseNow();
				}
			});
		} else {
			modified();
		}
	}

	/**
	 * Analyses this document and updates the underlying {@link TableContent}.
	 * This is an immediate reparse; {@link #reParse()} is the
	 * delayed variant
	 */
	public void reParseNow() {
		// Cleared before parsing, so edits made during the parse schedule a fresh reparse.
		reParsePending = false;
		updateTableDefinition(true);
	}

	@Override
	protected void resizeEvent(final QResizeEvent e) {
		super.resizeEvent(e);

		QRect cr = contentsRect();
		lineArea.setGeometry(new QRect(cr.left(), cr.top(), lineAreaWidth(),
				cr.height()));
	}

	public void save() {
		// A missing, empty or nonexistent path is routed through the save dialog; cancelling it
		// leaves saveAs with nothing to do.
		if (windowFilePath() == null) {
			saveAs(FQUtil.saveTBLFileFialog());
			return;
		} else {
			if (windowFilePath().equals("")) {
				saveAs(FQUtil.saveTBLFileFialog());
				return;
			}
		}
		if (!QFile.exists(windowFilePath())) {
			saveAs(FQUtil.saveTBLFileFialog());
			return;
		}
		try {
			FUtil.write(toPlainText(), windowFilePath(), false);
			// The reparse and the saved signal run only after a successful write.
			reParseNow();
			saved.emit();
		} catch (IOException e) {
			TMainWindow.showError(tr("Error while saving"), tr("An error occured while saving the file ")
					+ windowFilePath() + ":\n" + e.getMessage());
			e.printStackTrace();
			return;
		}
		setModified(false);
	}

	public void saveAs(String tableFile) {
		// Null or empty paths, as from a cancelled dialog, are ignored.
		if (tableFile == null) {
            return;
        }
		if (tableFile.equals("")) {
            return;
        }
		try {
			FUtil.write(toPlainText(), tableFile, false);
		} catch (IOException e) {
			TMainWindow.showError(tr("Error while saving"), tr("An error occured while saving the file ")
					+ tableFile + "\n" + e.getMessage());
			e.printStackTrace();
			return;
		}
		setModified(false);
		// The path is set before reparsing and rebuilding the completer, because the table type is
		// derived from the file name.
		setFilePath(tableFile);
		reParseNow();
		saved.emit();
		setReadOnly(false);
	}

	/**
	 * Recursively searches the given elements and their children
	 * for the element matching the given position
	 */
	private TableElement searchElement(List<TableElement> currentElements, int position) {
		int index = position;
		TableElement e = null;
		// A match found among children returns immediately. An empty list returns null.
		for (TableElement element : currentElements) {
			int wIndex = position + element.getIndex();
			if ((element.getIndex() < position)
					|| (wIndex < index)) {
				if (element.getChildren().size() > 0) {
					e = searchElement(element.getChildren(), position);
					if (e != null) {
                        return e;
                    }
				}
				index = wIndex;
				continue;
			}
			if (wIndex <= index) {
                continue;
            }
			e = element;
			break;
		}
		return e;
	}

	/**
	 * Selects the text between the two given cursor-positions
	 */
	public void selectText(int start, int end) {
		QTextCursor cursor = textCursor();
		cursor.setPosition(start, QTextCursor.MoveMode.MoveAnchor);
		cursor.setPosition(end, QTextCursor.MoveMode.KeepAnchor);
		setTextCursor(cursor);
	}

	public void setCompleter(QCompleter completer) {
		// A null completer is ignored and the current one is kept.
		if (completer == null) {
            return;
        }
		// The old completer is disconnected so a single activation does not insert twice.
		if (this.completer != null) {
			this.completer.disconnect(this);
		}
		this.completer = completer;
		this.completer.setWidget(this);
		this.completer.setCompletionMode(QCompleter.CompletionMode.PopupCompletion);
		this.completer.setCaseSensitivity(Qt.CaseSensitivity.CaseInsensitive);
		this.completer.activated.connect(this, "insertCompletion(String)");
	}

	public void setFilePath(String filePath) {
		setWindowFilePath(filePath);
		filePathChanged.emit(filePath);
		// Tabs get their path after construction, so the completer follows the path's table type.
		if ((getTableType() != null)
				&& (TDocumentation.getGlobalsDoc() != null)) {
			setCompleter(new QCompleter(getItemsFromDoc(TDocumentation
					.getGlobalsDoc().getTableDoc(getTableType()))));
		}
	}

	public void setModified(boolean value) {
		document().setModified(value);
	}

	public void setParse(boolean parse) {
		this.parse = parse;
	}

	/**
	 * Sets the flag indicating if a popup is currently being shown.
	 * If not shown, the currently visible popup will be closed, so that
	 * another can be shown without overlapping
	 * @param shown Whether a popup is shown; false closes the current popup
	 */
	protected void setPopupShown(boolean shown) {
		// Passing false closes and forgets the current popup, so the next one does not overlap it.
		popupShown = shown;
		if (!shown) {
			if (currentPopup != null) {
                currentPopup.close();
            }
			currentPopup = null;
		}
	}

	public void setTableContent(TableContent content) {
		setTableContent(content, false);
	}
	
	/**
	 * Sets the new content of this instance.
	 * The property will only be updated though
	 * if the given {@link TableContent} object
	 * is newer by creation-time
	 * @param content
	 * @param force Forces the update regardless of the creation-time
	 */
	public void setTableContent(TableContent content, boolean force) {
		// A replacement must be strictly newer; an equal creation time keeps the current content.
		// Once content is set, a null argument fails even when force is true, because the time
		// comparison runs first.
		if ((tableContent == null)
				|| (content.getCreationTime() > tableContent.getCreationTime())
				|| force) {
			tableContent = content;
			tableDefChanged.emit(content);
		}
	}

	public boolean showPopups() {
		if (!parse) {
            return false;
        }
		return FConfig.getBoolean("editor/popup/show", true);
	}

	private String textUnderCursor() {
		QTextCursor tc = textCursor();
		tc.select(QTextCursor.SelectionType.LineUnderCursor);
		return tc.selectedText();
	}

	/**
	 * This method updates the line area that draws line-numbers
	 * as text is being edited. Basically responds to a signal that
	 * this editor sends when text is being edited
	 */
	@SuppressWarnings("unused")
	void updateLineArea(QRect rect, int dy) {
		// A nonzero scroll moves the numbers; otherwise only the changed strip is repainted.
		if (dy > 0) {
            lineArea.scroll(0, dy);
        } else {
            lineArea.update(0, rect.y(), lineArea.width(), rect.height());
        }
		// A full-viewport update may follow a block-count change, so the margin is recalculated.
		if (rect.contains(viewport().rect())) {
            updateViewPortMargins(0);
        }
	}

	/**
	 * Updates this particular documents table definition,
	 * by asynchronously analysing the document's text,
	 * and after the analysis has completed, updating the
	 * {@link TableContent} of this editor instance
	 * @param emitSignal Whether tableDefChanged is emitted afterwards
	 */
	public void updateTableDefinition(final boolean emitSignal) {
		if (!parse) {
            return;
        }
		// The text is copied here, on the calling thread, so the worker parses a snapshot and
		// later edits do not change the running parse.
		final String text = this.toPlainText();
		Globals.threadPool.execute(new Runnable() {
			@Override
			public void run() {
				TableAnalyser analyser = TableAnalyser.getInstance();
				analyser.progressChanged.connect(CodeEdit.this,
						"progressChange(int)");
				final QTextDocument doc = new QTextDocument(text);
				final TableContent content = analyser.parseDocument(doc);
				// The document was created on the pool thread; it is moved to the application
				// thread so the posted callback below can read its blocks there.
				doc.moveToThread(QApplication.instance().thread());
				QCoreApplication.invokeLater(new Runnable() {
					@Override
					public void run() {
						// Once there is content, a parse of text that has changed since is dropped,
						// so it cannot replace a newer one; the change scheduled a newer parse. The
						// field is set here, on the application thread.
						if (tableContent != null && !text.equals(toPlainText())) {
							return;
						}
						tableContent = content;
						// Copying block user data is opt-in. Blocks are paired by order, and
						// copying stops at the end of the shorter document.
						if (FConfig.getBoolean("override/qTextBlock", false)) {
							QTextDocument thisDoc = document();
							QTextBlock blockA = doc.begin();
							QTextBlock blockB = thisDoc.begin();
							while (blockB.isValid() && blockA.isValid()) {
								blockB.setUserData(blockA.userData());
								blockB = blockB.next();
								blockA = blockA.next();
							}
						}
						if (emitSignal) {
                            tableDefChanged.emit(tableContent);
                        }
					}
				});
				analyser.disconnect(CodeEdit.this);
			}
		});
	}

	/**
	 * This method updates the margins of the view thus
	 * providing room for the line area
	 */
	@SuppressWarnings("unused")
	void updateViewPortMargins(int blockCount) {
		// The width comes from blockCount() at call time rather than from the argument.
		setViewportMargins(lineAreaWidth(), 0, 0, 0);
	}
}
