// Stand-in for Qt Jambi 4's QWizardPage (no registry serves Qt Jambi): title, registered fields and completeness.
package com.trolltech.qt.gui;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class QWizardPage extends QWidget {
    public final Signal0 completeChanged = new Signal0();

    QWizard wizard;
    final Map<String, QWidget> fields = new LinkedHashMap<String, QWidget>();
    private final Set<String> mandatory = new HashSet<String>();
    private final Map<String, Object> initialValues = new HashMap<String, Object>();
    private String title = "";
    private Boolean lastComplete;

    public QWizardPage() {
        super();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void initializePage() {
    }

    /** Complete when every mandatory field differs from its value at registration. */
    public boolean isComplete() {
        for (String name : mandatory) {
            if (Objects.equals(valueOf(fields.get(name)), initialValues.get(name))) {
                return false;
            }
        }
        return true;
    }

    protected QWizard wizard() {
        return wizard;
    }

    protected Object field(String name) {
        return wizard == null ? null : wizard.field(name);
    }

    /** A name ending in `*` makes the field mandatory; its changes then re-check completeness. */
    protected void registerField(String name, QWidget widget) {
        if (name.endsWith("*")) {
            name = name.substring(0, name.length() - 1);
            mandatory.add(name);
            if (widget instanceof QLineEdit) {
                ((QLineEdit) widget).textChanged.connect(this, "fieldChanged()");
            } else if (widget instanceof QComboBox) {
                ((QComboBox) widget).currentIndexChanged.connect(this, "fieldChanged()");
            } else if (widget instanceof QAbstractButton) {
                ((QAbstractButton) widget).clicked.connect(this, "fieldChanged()");
            }
        }
        fields.put(name, widget);
        initialValues.put(name, valueOf(widget));
    }

    private void fieldChanged() {
        Boolean complete = isComplete();
        if (!complete.equals(lastComplete)) {
            lastComplete = complete;
            completeChanged.emit();
        }
    }

    /** A line edit gives its text, a combo box its current index, a button its checked state. */
    static Object valueOf(QWidget widget) {
        if (widget instanceof QLineEdit) {
            return ((QLineEdit) widget).text();
        } else if (widget instanceof QComboBox) {
            return ((QComboBox) widget).currentIndex();
        } else if (widget instanceof QAbstractButton) {
            return ((QAbstractButton) widget).isChecked();
        }
        return null;
    }
}
