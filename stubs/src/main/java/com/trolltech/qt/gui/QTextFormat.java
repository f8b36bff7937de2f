// Stand-in for Qt Jambi 4's QTextFormat (no registry serves Qt Jambi): a map of format properties, compared by value.
package com.trolltech.qt.gui;

import com.trolltech.qt.QtEnumerator;

import java.util.HashMap;
import java.util.Map;

public class QTextFormat {
    public enum Property implements QtEnumerator {
        BackgroundBrush(0x820),
        ForegroundBrush(0x821),
        BlockTopMargin(0x1030),
        BlockBottomMargin(0x1031),
        FontPointSize(0x2001),
        FontWeight(0x2003),
        FontItalic(0x2004),
        FullWidthSelection(0x6000);

        private final int value;

        Property(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private final Map<Integer, Object> properties = new HashMap<Integer, Object>();

    /**
     * A null value is kept as an entry, so it affects equals; Qt clears a property set to an
     * invalid value.
     */
    public void setProperty(int propertyId, Object value) {
        properties.put(propertyId, value);
    }

    public void setBackground(QBrush brush) {
        setProperty(Property.BackgroundBrush.value(), brush);
    }

    public void setForeground(QBrush brush) {
        setProperty(Property.ForegroundBrush.value(), brush);
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((QTextFormat) o).properties.equals(properties);
    }

    @Override
    public int hashCode() {
        return properties.hashCode();
    }
}
