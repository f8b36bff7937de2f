package mm.tbl.gui.widgets;

import com.trolltech.qt.gui.QFrame;
import com.trolltech.qt.gui.QHBoxLayout;
import com.trolltech.qt.gui.QLabel;
import com.trolltech.qt.gui.QProgressBar;
import com.trolltech.qt.gui.QWidget;

/**
 * A label beside a progress bar. Every setter does nothing until both child widgets exist.
 */
public class TProgressBar extends QFrame {
	private QLabel label = null;
	private QProgressBar bar = null;

	/**
	 * empty constructor
	 */
	public TProgressBar() {
		super();
		this.initialize();
	}

	public TProgressBar(QWidget parent) {
		super(parent);
		this.initialize();
	}

	private void initialize() {
		label = new QLabel(this);
		bar = new QProgressBar(this);

		this.setLayout(new QHBoxLayout());
		this.layout().addWidget(label);
		this.layout().addWidget(bar);
	}

	private boolean initialized() {
		return label != null && bar != null;
	}

	public void reset() {
		if (!initialized())
			return;
		this.bar.reset();
		this.label.setText("");
	}

	/**
	 * show busy-reaction of progress bar
	 * 
	 * @param busy
	 */
	public void setBusy(boolean busy) {
		if (!initialized())
			return;
		// A 0..0 range puts QProgressBar into busy-indicator mode. Leaving busy mode sets the
		// default 0..100 range again and rewinds the value.
		if (busy)
			this.setRange(0, 0);
		else {
			this.setRange(0, 100);
			this.bar.reset();
		}
	}

	/**
	 * set min and max value for progress bar
	 * 
	 * @param min
	 * @param max
	 */
	public void setRange(int min, int max) {
		if (!initialized())
			return;
		this.bar.setRange(min, max);
	}

	/**
	 * set the label-text for the progress bar
	 * 
	 * @param text
	 */
	public void setText(String text) {
		if (!initialized())
			return;
		this.label.setText(text);
	}

	/**
	 * set value of progress bar
	 * 
	 * @param value
	 */
	public void setValue(int value) {
		if (!initialized())
			return;
		this.bar.setValue(value);
	}

	@Override
	public void setVisible(boolean b) {
		// The children may still be null here, so only the frame itself is toggled in that case.
		if (this.initialized()) {
			this.label.setVisible(b);
			this.bar.setVisible(b);
		}
		super.setVisible(b);
	}

}
