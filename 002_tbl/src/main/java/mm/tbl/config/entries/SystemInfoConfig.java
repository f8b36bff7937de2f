/*
 * Shows the JVM's current, maximum and total heap in megabytes with a usage bar, refreshed once a
 * second while the page is visible. activated creates the timer once and starts it, and
 * deactivated stops it. The timer slot also stops the timer when the page is hidden. A button runs
 * garbage collection and refreshes the values at once.
 */
package mm.tbl.config.entries;

import com.trolltech.qt.core.QTimer;
import com.trolltech.qt.core.Qt;
import com.trolltech.qt.gui.QApplication;
import com.trolltech.qt.gui.QCursor;
import com.trolltech.qt.gui.QWidget;

import mm.tbl.config.TConfig;
import mm.tbl.config.TConfigEntry;

public class SystemInfoConfig extends TConfigEntry
{
	Ui_SystemInfoConfig	ui		= null;
	private QTimer		timer	= null;

	public SystemInfoConfig()
	{
		super(TConfig.getByClass(ApplicationConfig.class), "System info",
				null);
	}

	@Override
	public void activated()
	{
		if (timer == null)
		{
			timer = new QTimer();
			timer.timeout.connect(this, "timerEvent()");
		}
		if (!timer.isActive())
			timer.start(1000);
		update();
	}

	@Override
	protected QWidget createContent()
	{
		ui = new Ui_SystemInfoConfig();
		QWidget c = new QWidget();
		ui.setupUi(c);

		ui.runGC.clicked.connect(this, "gc()");

		return c;
	}

	@Override
	protected void deactivated()
	{
		if (timer != null && timer.isActive())
			timer.stop();
	}

	@SuppressWarnings("unused")
	void gc()
	{
		QApplication.setOverrideCursor(new QCursor(
				Qt.CursorShape.WaitCursor));
		Runtime.getRuntime().gc();
		update();
		QApplication.restoreOverrideCursor();
	}

	void timerEvent()
	{
		if (isVisible())
			update();
		else
			timer.stop();
	}

	private void update()
	{
		long max = Runtime.getRuntime().maxMemory();
		long free = Runtime.getRuntime().freeMemory();
		long totalMem = Runtime.getRuntime().totalMemory();
		long curUsed = totalMem - free;
		// Values are divided by 1000000, so 268435456 bytes show as 268M. A maxMemory of
		// Long.MAX_VALUE means no limit and shows as Unlimited.
		ui.memCur.setText(curUsed / 1000000 + "M");
		ui.memMax
				.setText(max == Long.MAX_VALUE ? "Unlimited" : max / 1000000
						+ "M");
		ui.memTotal.setText(totalMem / 1000000 + "M");

		ui.memStatus.setRange(0, 100);
		// The bar shows use of the currently allocated heap, not of the maximum: 50M used of 200M
		// total gives 25.
		ui.memStatus.setValue((int) ((curUsed / (double) totalMem) * 100));
	}
}
