// Stand-in for Qt Jambi 4's QMessageBox (no registry serves Qt Jambi): prints the message and reads the chosen button from standard input.
package com.trolltech.qt.gui;

import com.trolltech.qt.QFlags;
import com.trolltech.qt.QtEnumerator;
import com.trolltech.qt.internal.StandInUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QMessageBox extends QDialog {
    public enum StandardButton implements QtEnumerator {
        NoButton(0x0, ""),
        Ok(0x400, "OK"),
        Save(0x800, "Save"),
        SaveAll(0x1000, "Save All"),
        Open(0x2000, "Open"),
        Yes(0x4000, "&Yes"),
        YesToAll(0x8000, "Yes to &All"),
        No(0x10000, "&No"),
        NoToAll(0x20000, "N&o to All"),
        Abort(0x40000, "Abort"),
        Retry(0x80000, "Retry"),
        Ignore(0x100000, "Ignore"),
        Close(0x200000, "Close"),
        Cancel(0x400000, "Cancel"),
        Discard(0x800000, "Discard"),
        Help(0x1000000, "Help"),
        Apply(0x2000000, "Apply"),
        Reset(0x4000000, "Reset"),
        RestoreDefaults(0x8000000, "Restore Defaults");

        private final int value;
        private final String text;

        StandardButton(int value, String text) {
            this.value = value;
            this.text = text;
        }

        public int value() {
            return value;
        }
    }

    public static final class StandardButtons extends QFlags<StandardButton> {
        public StandardButtons(StandardButton... buttons) {
            super(buttons);
        }
    }

    public static StandardButton information(QWidget parent, String title, String text) {
        return tell(title, text);
    }

    public static StandardButton information(QWidget parent, String title, String text, StandardButtons buttons) {
        return ask(title, text, listOf(buttons), StandardButton.NoButton);
    }

    public static StandardButton warning(QWidget parent, String title, String text) {
        return tell(title, text);
    }

    public static StandardButton warning(QWidget parent, String title, String text, StandardButtons buttons) {
        return ask(title, text, listOf(buttons), StandardButton.NoButton);
    }

    public static StandardButton critical(QWidget parent, String title, String text) {
        return tell(title, text);
    }

    public static StandardButton question(QWidget parent, String title, String text, StandardButtons buttons) {
        return ask(title, text, listOf(buttons), StandardButton.NoButton);
    }

    public static StandardButton question(QWidget parent, String title, String text, StandardButtons buttons,
            StandardButton defaultButton) {
        return ask(title, text, listOf(buttons), defaultButton);
    }

    /** The two-button form returns the chosen button's value (NoButton's 0 on cancel). */
    public static int question(QWidget parent, String title, String text, StandardButton button0,
            StandardButton button1) {
        return ask(title, text, Arrays.asList(button0, button1), StandardButton.NoButton).value();
    }

    private static StandardButton tell(String title, String text) {
        // Returns Ok at once without reading input, whereas Qt's box blocks until the user closes
        // it.
        StandInUser.print(title + ": " + text);
        return StandardButton.Ok;
    }

    private static List<StandardButton> listOf(StandardButtons buttons) {
        List<StandardButton> list = new ArrayList<StandardButton>();
        for (StandardButton b : StandardButton.values()) {
            if (b != StandardButton.NoButton && buttons.isSet(b)) {
                list.add(b);
            }
        }
        return list;
    }

    /** Prints title, text and choices, then reads lines until one names a button; empty line or end of input cancels. */
    private static StandardButton ask(String title, String text, List<StandardButton> buttons,
            StandardButton defaultButton) {
        StandInUser.print(title + ": " + text);
        StringBuilder choices = new StringBuilder();
        for (StandardButton b : buttons) {
            choices.append(choices.length() == 0 ? "" : " | ").append(b.text.replace("&", ""));
            if (b == defaultButton) {
                choices.append(" (default)");
            }
        }
        StandInUser.print("Choices: " + choices);
        while (true) {
            String line = StandInUser.readLine();
            if (line == null) {
                return StandardButton.NoButton;
            }
            if (line.trim().isEmpty()) {
                // Every caller except the five-argument question passes NoButton, so an empty line
                // gives NoButton; Qt instead picks a suitable default button when NoButton is
                // given.
                return defaultButton;
            }
            for (StandardButton b : buttons) {
                if (StandInUser.matches(b.text, line)) {
                    return b;
                }
            }
            StandInUser.print("No such choice: " + line.trim());
        }
    }
}
