/*
 * Relays widget edits: emit(w, value) fires a single widgetChanged signal carrying the changed
 * widget and its new value.
 */
package mm.tbl.table.template;

import com.trolltech.qt.QSignalEmitter;
import com.trolltech.qt.core.QObject;
import com.trolltech.qt.gui.QWidget;

public class TemplateEmitter extends QObject {
	public static void emit(QWidget w, Object newValue) {
		getInstance().widgetChanged.emit(w, newValue);
	}

	private static TemplateEmitter inst = null;

	/**
	 * Created on first use, so every caller shares one signal.
	 */
	public static TemplateEmitter getInstance() {
		if (inst == null)
			inst = new TemplateEmitter();
		return inst;
	}

	public Signal2<QWidget, Object> widgetChanged = new QSignalEmitter.Signal2<QWidget, Object>(this);
}
