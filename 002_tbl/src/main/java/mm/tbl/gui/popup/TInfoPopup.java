/*
 * Frameless tool dialog that shows a bold title, a horizontal rule and HTML content at given
 * screen coordinates. The position is clamped so the popup fits on the desktop, and its size comes
 * from the "popup/size" setting, which closeEvent saves again so the next popup reuses it. The
 * popup closes when it loses focus, when the mouse leaves while it has no focus, or when the
 * "popup/hideDelay" timer (default 3000 ms) finds it unfocused. If the cursor is still inside 500
 * ms after entering, the popup switches to a bordered window.
 */
package mm.tbl.gui.popup;

import com.trolltech.qt.core.QEvent;
import com.trolltech.qt.core.QPoint;
import com.trolltech.qt.core.QSize;
import com.trolltech.qt.core.QTimer;
import com.trolltech.qt.core.Qt;
import com.trolltech.qt.gui.QApplication;
import com.trolltech.qt.gui.QCloseEvent;
import com.trolltech.qt.gui.QCursor;
import com.trolltech.qt.gui.QDesktopWidget;
import com.trolltech.qt.gui.QDialog;
import com.trolltech.qt.gui.QFocusEvent;
import com.trolltech.qt.gui.QFont;
import com.trolltech.qt.gui.QTextBlockFormat;
import com.trolltech.qt.gui.QTextCharFormat;
import com.trolltech.qt.gui.QTextCursor;
import com.trolltech.qt.gui.QTextEdit;
import com.trolltech.qt.gui.QVBoxLayout;

import mm.share.config.FConfig;

public class TInfoPopup extends QDialog
{
	public Signal0 closed = new Signal0(this);
	private String title = null, content = null;
	private QTextEdit contentWidget = null;
	
	private static QSize getDefaultSize()
	{
		// The default is 400x150 when nothing is stored.
		return FConfig.getObject("popup/size", new QSize(400, 150), QSize.class);
	}
	
	public static TInfoPopup showInfoPopup(String title, String content, int x, int y)
	{
		QSize size = getDefaultSize();
		QDesktopWidget desktop = QApplication.desktop();
		
		// Only the right and bottom edges are clamped: a desktop 1920 wide, a width of 400 and x
		// 1700 give 2100 > 1920, so x becomes 1520.
		if(x + size.width() > desktop.width())
			x = desktop.width() -size.width();
		if(y + size.height() > desktop.height())
			y = desktop.height() - size.height();
		
		TInfoPopup popup = new TInfoPopup(title, content, x, y);
		popup.show();

		return popup;
	}
	
	public static void showInfoPopupBlock(String title, String content, int x, int y)
	{
		// exec blocks until the popup closes.
		showInfoPopup(title, content, x, y).exec();
	}
	
	public TInfoPopup(String title, String content, int x, int y)
	{
		super();
		
		initialize(title, content, x, y);
	}
	
	private boolean checkContains(QPoint coords)
	{
		QSize size = size();
		
		// Coordinates are widget-local; points on the edge count as inside.
		if ((coords.x() < 0) || (coords.x() > size.width()) || (coords.y() < 0) || (coords.y() > size.height()))
			return false;
		
		return true;
	}
	
	void checkFocus()
	{
		// Run by the hide-delay timer: the popup closes unless the user has focused it.
		if (!hasFocus())
		{
			close();
			reject();
		}
	}
	
	@Override
	protected void closeEvent(QCloseEvent closeEvent)
	{
		super.closeEvent(closeEvent);
		closed.emit();
		
		// The size after any user resize is stored for the next popup.
		FConfig.set("popup/size", this.size());
	}
	
	@Override
	protected void enterEvent(QEvent event)
	{
		// The 500 ms delay lets setBorderEvent check that the cursor is still inside before the
		// border is added.
		QTimer.singleShot(500, this, "setBorderEvent()");
		super.enterEvent(event);
	}
	
	@Override
	protected void focusOutEvent(QFocusEvent focusEvent)
	{
		close();
		accept();
		super.focusOutEvent(focusEvent);
	}
	
	public String getContent()
	{
		return content;
	}
	
	public String getTitle()
	{
		return title;
	}
	
	private void initialize(String title, String content, int x, int y)
	{
		contentWidget = new QTextEdit();
		contentWidget.setReadOnly(true);
		setLayout(new QVBoxLayout(this));
		layout().addWidget(contentWidget);
		layout().setMargin(0);
		
		setTitle(title);
		setContent(content);
		
		setWindowFlags(new Qt.WindowFlags(Qt.WindowType.Tool, Qt.WindowType.FramelessWindowHint));
		QSize size = getDefaultSize();
		// The popup is placed 5 pixels below the requested y.
		setGeometry(x, y + 5, size.width(), size.height());
		contentWidget.setGeometry(0, 0, size.width(), size.height());
		contentWidget.setTabStopWidth(10);
		show();
		QTimer.singleShot(FConfig.getInt("popup/hideDelay", 3000), this, "checkFocus()");
	}
	
	@Override
	protected void leaveEvent(QEvent event)
	{
		if (!hasFocus())
		{
			close();
			reject();
		}
		else
		{
			super.leaveEvent(event);
		}
	}
	
	void setBorderEvent()
	{
		if (checkContains(mapFromGlobal(QCursor.pos())))
		{
			// Changing window flags hides the widget in Qt, so show() is needed again.
			setWindowFlags(new Qt.WindowFlags(Qt.WindowType.Tool, Qt.WindowType.CustomizeWindowHint));
			show();
		}
	}
	
	public void setContent(String content)
	{
		// updateContent runs before the field is set, so it gets the new content with the current
		// title; setTitle does the reverse. In initialize the title renders first with an empty
		// body.
		updateContent(getTitle(), content);
		this.content = content;
	}
	
	public void setTitle(String title)
	{
		updateContent(title, getContent());
		this.title = title;
	}
	
	public void updateContent(String title, String content)
	{
		// The whole document is rebuilt on every call.
		contentWidget.setText("");
		
		QTextCharFormat titleFormat = new QTextCharFormat();
		titleFormat.setFontPointSize(10);
		titleFormat.setFontWeight(QFont.Weight.Bold.value());
		
		QTextCursor textCur = contentWidget.textCursor();
		textCur.insertText(title == null ? "" : title, titleFormat);
		
		textCur.insertHtml("<hr>");
		
		QTextBlockFormat blockfmt = new QTextBlockFormat();
		blockfmt.setBottomMargin(4f);
		blockfmt.setTopMargin(2f);
		textCur.insertBlock(blockfmt);
		textCur.insertHtml(content == null ? "" : content);
		// The cursor goes back to the start so the view shows the top of the text.
		textCur.setPosition(0, QTextCursor.MoveMode.MoveAnchor);
		contentWidget.setTextCursor(textCur);
	}
}
