package mm.tbl.table.template.config;

import com.trolltech.qt.QNoSuchSlotException;
import com.trolltech.qt.QSignalEmitter;
import com.trolltech.qt.gui.QCheckBox;
import com.trolltech.qt.gui.QComboBox;
import com.trolltech.qt.gui.QGridLayout;
import com.trolltech.qt.gui.QLabel;
import com.trolltech.qt.gui.QLineEdit;
import com.trolltech.qt.gui.QTextEdit;
import com.trolltech.qt.gui.QWidget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mm.share.util.FUtil;
import mm.share.util.LogWriter;
import mm.tbl.table.template.TemplateEmitter;

/**
 * A {@link TemplateConfig} holds the configuration inputs of a {@link TableTemplate}.
 * 
 */
public class TemplateConfig implements Serializable {
	/**
	 * Changing this value makes previously serialized configs unreadable.
	 */
	private static final long serialVersionUID = 583698916531160832L;
	/** The {@link TemplateConfigElement}s */
	private List<TemplateConfigElement> elements = null;
	/**
	 * Creates a new {@link TemplateConfig}.
	 * 
	 * @param elements The {@link TemplateConfigElement}s
	 */
	public TemplateConfig(List<TemplateConfigElement> elements) {
		// The list is stored as given and may be null; addElement creates one when needed.
		this.elements = elements;
	}

	/**
	 * Adds a {@link TemplateConfigElement} to this {@link TemplateConfig}.
	 * 
	 * @param toAdd the {@link TemplateConfigElement} to add
	 */
	public void addElement(TemplateConfigElement toAdd) {
		if (elements == null)
			elements = new ArrayList<TemplateConfigElement>();
		elements.add(toAdd);
	}

	/**
	 * Qt invokes this through the signature string "changeSlot(Object)" used in connect, so
	 * renaming it breaks those connections. Calls not sent by a QWidget are ignored.
	 */
	@SuppressWarnings("unused")
	void changeSlot(Object newValue) {
		if (QSignalEmitter.signalSender() == null || !(QSignalEmitter.signalSender() instanceof QWidget))
			return;
		TemplateEmitter.emit((QWidget) QSignalEmitter.signalSender(), newValue);
	}

	/**
	 * Slot for QTextEdit.textChanged, which carries no value: hands on the edit's text.
	 */
	@SuppressWarnings("unused")
	void changeSlot() {
		if (QSignalEmitter.signalSender() instanceof QTextEdit)
			changeSlot(((QTextEdit) QSignalEmitter.signalSender()).toPlainText());
	}

	/**
	 * Connects a {@link QWidget}.
	 * 
	 * @param w the {@link QWidget} to connect
	 * @param type the {@link TemplateConfigElement.ConfigType} of the {@link QWidget}
	 * @param initClass the receiver of the Slot
	 * @param methodName the name of the Slot Method
	 */
	private void connect(QWidget w, TemplateConfigElement.ConfigType type, Object initClass, String methodName) {
		// Connect if possible
		if (w == null || initClass == null || methodName == null)
			return;
		// Select Emitter: the shared signal reaches the receiver once, however many widgets and setups
		try {
			TemplateEmitter.getInstance().widgetChanged.disconnect(initClass);
			TemplateEmitter.getInstance().widgetChanged.connect(initClass, methodName);
		} catch (QNoSuchSlotException e) {
			// A receiver without the named slot is logged and left unconnected, and the widget's
			// own signal is not connected either.
			FUtil.writeToLog("The method " + methodName + " is not a valid slot " + "for Object " + initClass + "!" + "\n" + e.getMessage(), LogWriter.MessageType.EXCEPTION);
			e.printStackTrace();
			return;
		}
		// Connect to slot
		switch (type) {
		// Each cast requires the widget to be of the class matching its ConfigType; otherwise it
		// throws ClassCastException.
		case Checkbox:
			((QCheckBox) w).clicked.connect(this, "changeSlot(Object)");
			break;
		case Combobox:
			((QComboBox) w).currentStringChanged.connect(this, "changeSlot(Object)");
			break;
		case Textarea:
			((QTextEdit) w).textChanged.connect(this, "changeSlot()");
			break;
		case Textfield:
			((QLineEdit) w).textChanged.connect(this, "changeSlot(Object)");
			break;
		}
	}

	/**
	 * Returns all {@link TemplateConfigElement}s available in this {@link TemplateConfig}.
	 * 
	 * @return The {@link TemplateConfigElement}s
	 */
	public List<TemplateConfigElement> getElements() {
		return elements;
	}

	/**
	 * Replaces all current {@link TemplateConfigElement}s with the given {@link TemplateConfigElement}s.
	 * 
	 * @param elements The given {@link TemplateConfigElement}s
	 */
	public void setElements(List<TemplateConfigElement> elements) {
		this.elements = elements;
	}

	/**
	 * Sets up the given {@link QWidget} to show the configuration of the {@link TemplateConfig}.
	 * 
	 * @param w The {@link QWidget} to setup. May be null.
	 * @return The set up {@link QWidget}
	 */
	public QWidget setupWidget(QWidget w) {
		return setupWidget(w, null, null);
	}

	/**
	 * Sets up the given {@link QWidget} to show the configuration of the {@link TemplateConfig}.
	 * 
	 * @param w The {@link QWidget} to setup. May be null.
	 * @param initClass the receiver of the change slot
	 * @param methodName the name of the change slot method
	 * @return The set up {@link QWidget}
	 */
	public QWidget setupWidget(QWidget w, Object initClass, String methodName) {
		// A null widget is replaced by a new one. With no elements, the widget is returned without
		// a layout.
		if (w == null)
			w = new QWidget();
		if (elements == null)
			return w;
		QGridLayout layout = new QGridLayout(w);
		layout.setWidgetSpacing(5);
		w.setLayout(layout);
		int wPos = 0;
		// Go through each element and show on the window, two elements per row
		for (TemplateConfigElement e : elements) {
			QWidget element = null;
			QLabel label = new QLabel(e.getTitle());
			switch (e.getType()) {
			case Textfield:
				element = new QLineEdit(w);
				break;
			case Textarea:
				element = new QTextEdit(w);
				break;
			case Checkbox:
				element = new QCheckBox(w);
				break;
			case Combobox:
				element = new QComboBox(w);
				// A combobox without values stays empty.
				if (e.getValues() != null)
					for (String current : e.getValues())
						((QComboBox) element).addItem(current);
				break;
			default:
				// Reached only by a ConfigType constant with no case above. A null type already
				// throws NullPointerException at the switch.
				throw new IllegalArgumentException("Unknown or null element Type!");
			}
			// Receivers of widgetChanged get only the widget, so its object name carries the
			// variable name.
			element.setObjectName(e.getVarName());
			connect(element, e.getType(), initClass, methodName);
			// Two inputs per row, each as a label and a field. wPos 0 gives row 0, columns 0 and
			// 1; wPos 2 gives row 0, columns 2 and 3; wPos 4 gives row 1, columns 0 and 1.
			layout.addWidget(label, wPos / 2 / 2, (wPos / 2) % 2 * 2);
			layout.addWidget(element, wPos / 2 / 2, (wPos / 2) % 2 * 2 + 1);
			wPos += 2;
		}

		return w;
	}
}
