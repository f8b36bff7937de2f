// Stand-in for Qt Jambi 4's QInputDialog (no registry serves Qt Jambi): prints the items and reads the choice from standard input.
package com.trolltech.qt.gui;

import com.trolltech.qt.internal.StandInUser;

import java.util.List;

public class QInputDialog extends QDialog {
    /** A line gives an item by its text or its number (from 1); empty line or end of input cancels with null. */
    public static String getItem(QWidget parent, String title, String label, List<String> items, int current,
            boolean editable) {
        StandInUser.print(title + ": " + label);
        for (int i = 0; i < items.size(); i++) {
            StandInUser.print("  " + (i + 1) + ") " + items.get(i) + (i == current ? " (current)" : ""));
        }
        while (true) {
            String line = StandInUser.readLine();
            if (line == null || line.trim().isEmpty()) {
                return null;
            }
            String s = line.trim();
            for (String item : items) {
                if (StandInUser.matches(item, s)) {
                    return item;
                }
            }
            try {
                int n = Integer.parseInt(s);
                if (n >= 1 && n <= items.size()) {
                    return items.get(n - 1);
                }
            } catch (NumberFormatException e) {
                // not a number: an editable box takes the text itself
            }
            if (editable) {
                return s;
            }
            StandInUser.print("No such item: " + s);
        }
    }
}
